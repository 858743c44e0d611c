/*
 * Dagger factory for TutorialModeCondition. On each get it pulls the app from appProvider and
 * passes it to WidgetModule.provideTutorialModeCondition, returning a new condition object per
 * call. create builds the factory, and the static proxy calls the module method directly with an
 * app the caller already holds.
 */
package de.raltatia.whatsinthefoto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class WidgetModule_ProvideTutorialModeConditionFactory
        implements Factory<TutorialModeCondition> {

    private final WidgetModule module;
    private final Provider<WhatsInTheFoto> appProvider;

    public WidgetModule_ProvideTutorialModeConditionFactory(
            WidgetModule module, Provider<WhatsInTheFoto> appProvider) {
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public TutorialModeCondition get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, instead of passing null on to the injected class.
        return Preconditions.checkNotNull(
                module.provideTutorialModeCondition(appProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TutorialModeCondition> create(
            WidgetModule module, Provider<WhatsInTheFoto> appProvider) {
        return new WidgetModule_ProvideTutorialModeConditionFactory(module, appProvider);
    }

    /** Proxies {@link WidgetModule#provideTutorialModeCondition(WhatsInTheFoto)}. */
    public static TutorialModeCondition proxyProvideTutorialModeCondition(
            WidgetModule instance, WhatsInTheFoto app) {
        // Skips the null check that get performs.
        return instance.provideTutorialModeCondition(app);
    }
}
