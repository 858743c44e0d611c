/*
 * Supplies the app-wide Tracker to the dependency graph by calling TrackingModule.provideTracker
 * with the application object and two config objects. The module and the three providers are set
 * once at construction. Each get() fetches all three values from their providers and calls the
 * module again, so whether one Tracker is shared is decided by the module and providers, not here.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<AdjustConfig> adjustConfigProvider;
  private final Provider<FacebookConfig> facebookConfigProvider;

  public TrackingModule_ProvideTrackerFactory(
    TrackingModule module,
    Provider<WhatsInTheFoto> appProvider,
    Provider<AdjustConfig> adjustConfigProvider,
    Provider<FacebookConfig> facebookConfigProvider) {
    // These asserts only check anything when assertions are enabled. Without them, a null provider
    // is stored and fails with a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert adjustConfigProvider != null;
    this.adjustConfigProvider = adjustConfigProvider;
    assert facebookConfigProvider != null;
    this.facebookConfigProvider = facebookConfigProvider;
  }

  @Override
  public Tracker get() {
    // The providers are read in argument order: app, then the first config, then the second. A
    // null result from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTracker(appProvider.get(), adjustConfigProvider.get(), facebookConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(
    TrackingModule module,
    Provider<WhatsInTheFoto> appProvider,
    Provider<AdjustConfig> adjustConfigProvider,
    Provider<FacebookConfig> facebookConfigProvider) {
    return new TrackingModule_ProvideTrackerFactory(module, appProvider, adjustConfigProvider, facebookConfigProvider);
  }

  /** Proxies {@link TrackingModule#provideTracker(WhatsInTheFoto, AdjustConfig, FacebookConfig)}. */
  public static Tracker proxyProvideTracker(TrackingModule instance, WhatsInTheFoto app, AdjustConfig adjustConfig, FacebookConfig facebookConfig) {
    return instance
        .provideTracker(app, adjustConfig, facebookConfig);
  }
}
