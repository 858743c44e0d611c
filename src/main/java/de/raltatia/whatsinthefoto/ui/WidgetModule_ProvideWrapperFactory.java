/*
 * Dagger factory for ContentViewInjector. Each get fetches the app from appProvider and calls
 * WidgetModule.provideWrapper, so each request receives a new injector instance. The static proxy
 * makes the same module call without a factory or the null check.
 */
package de.raltatia.whatsinthefoto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class WidgetModule_ProvideWrapperFactory implements Factory<ContentViewInjector> {

    private final WidgetModule module;
    private final Provider<WhatsInTheFoto> appProvider;

    public WidgetModule_ProvideWrapperFactory(
            WidgetModule module, Provider<WhatsInTheFoto> appProvider) {
        assert module != null;
        this.module = module;
        // These asserts run only with JVM assertions enabled. With them off, a null provider first
        // shows up as an exception on get.
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public ContentViewInjector get() {
        return Preconditions.checkNotNull(
                module.provideWrapper(appProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContentViewInjector> create(
            WidgetModule module, Provider<WhatsInTheFoto> appProvider) {
        return new WidgetModule_ProvideWrapperFactory(module, appProvider);
    }

    /** Proxies {@link WidgetModule#provideWrapper(WhatsInTheFoto)}. */
    public static ContentViewInjector proxyProvideWrapper(
            WidgetModule instance, WhatsInTheFoto app) {
        return instance.provideWrapper(app);
    }
}
