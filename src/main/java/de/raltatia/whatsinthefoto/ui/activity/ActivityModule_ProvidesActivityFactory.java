/*
 * Dagger factory exposing the activity held by ActivityModule as a WhatsInTheFotoActivity binding.
 * Every get asks the module again, and the null check turns a null activity into a
 * NullPointerException with the message below.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public final class ActivityModule_ProvidesActivityFactory implements Factory<WhatsInTheFotoActivity>
{

    private final ActivityModule module;

    public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
        // Only verified when JVM assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public WhatsInTheFotoActivity get() {
        return Preconditions.checkNotNull(
                module.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WhatsInTheFotoActivity> create(ActivityModule module) {
        return new ActivityModule_ProvidesActivityFactory(module);
    }

    /** Proxies {@link ActivityModule#providesActivity()}. */
    public static WhatsInTheFotoActivity proxyProvidesActivity(ActivityModule instance) {
        // Calls the module directly, bypassing the null check in get.
        return instance.providesActivity();
    }
}
