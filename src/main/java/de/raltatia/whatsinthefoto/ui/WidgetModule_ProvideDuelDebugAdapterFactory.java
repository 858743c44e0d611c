/*
 * Dagger factory for DuelDebugAdapter. get calls WidgetModule.provideDuelDebugAdapter each time,
 * so every request receives a new no-op adapter, and a null result is turned into an exception.
 */
package de.raltatia.whatsinthefoto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.debug.DuelDebugAdapter;

public final class WidgetModule_ProvideDuelDebugAdapterFactory implements Factory<DuelDebugAdapter> {

    private final WidgetModule module;

    public WidgetModule_ProvideDuelDebugAdapterFactory(WidgetModule module) {
        // Checked only when JVM assertions are enabled; otherwise a null module fails later, on
        // the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public DuelDebugAdapter get() {
        return Preconditions.checkNotNull(
                module.provideDuelDebugAdapter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DuelDebugAdapter> create(WidgetModule module) {
        return new WidgetModule_ProvideDuelDebugAdapterFactory(module);
    }

    /** Proxies {@link WidgetModule#provideDuelDebugAdapter()}. */
    public static DuelDebugAdapter proxyProvideDuelDebugAdapter(WidgetModule instance) {
        // Calls the module directly, without the null check that get applies.
        return instance.provideDuelDebugAdapter();
    }
}
