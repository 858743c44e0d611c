package de.raltatia.whatsinthefoto.component;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

/**
 * Hands out the one ApplicationComponent of the app. It is built on the first request, so the app
 * and every other caller share its singletons.
 */
public final class Components {

    private static ApplicationComponent applicationComponent;
    private static WhatsInTheFoto application;

    private Components() {
    }

    /**
     * Synchronized, so concurrent first callers get one component and not two.
     */
    public static synchronized ApplicationComponent getApplicationComponent() {
        // The component holds the app it was built for. A process normally has one app; a new app
        // instance, as test runners create one per test, gets a new component.
        WhatsInTheFoto app = WhatsInTheFoto.getInstance();
        // Identity check: any different app instance, even an equal one, triggers a rebuild.
        if (applicationComponent == null || application != app) {
            applicationComponent = DaggerApplicationComponent.create();
            application = app;
        }
        return applicationComponent;
    }
}
