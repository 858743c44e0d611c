/*
 * Supplies InstallReceiverDelegate to the dependency graph by calling
 * TrackingModule.provideInstallReceiverDelegate with two config objects pulled from its providers.
 * The module and both providers are fixed at construction. Each get() asks the providers again and
 * calls the module again, so whether the delegate is shared is decided by those providers and the
 * module, not by this class.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideInstallReceiverDelegateFactory implements Factory<InstallReceiverDelegate> {
  private final TrackingModule module;
  private final Provider<AdjustConfig> adjustConfigProvider;
  private final Provider<FyberConfig> fyberConfigProvider;

  public TrackingModule_ProvideInstallReceiverDelegateFactory(
    TrackingModule module,
    Provider<AdjustConfig> adjustConfigProvider,
    Provider<FyberConfig> fyberConfigProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null is stored, and
    // the failure surfaces at get().
    assert module != null;
    this.module = module;
    assert adjustConfigProvider != null;
    this.adjustConfigProvider = adjustConfigProvider;
    assert fyberConfigProvider != null;
    this.fyberConfigProvider = fyberConfigProvider;
  }

  @Override
  public InstallReceiverDelegate get() {
    // Turns a null from the module into a NullPointerException carrying the message below, instead
    // of letting it reach injection sites.
    return Preconditions.checkNotNull(
        module.provideInstallReceiverDelegate(adjustConfigProvider.get(), fyberConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallReceiverDelegate> create(
    TrackingModule module,
    Provider<AdjustConfig> adjustConfigProvider,
    Provider<FyberConfig> fyberConfigProvider) {
    return new TrackingModule_ProvideInstallReceiverDelegateFactory(module, adjustConfigProvider, fyberConfigProvider);
  }

  /** Proxies {@link TrackingModule#provideInstallReceiverDelegate(AdjustConfig, FyberConfig)}. */
  public static InstallReceiverDelegate proxyProvideInstallReceiverDelegate(TrackingModule instance, AdjustConfig adjustConfig, FyberConfig fyberConfig) {
    return instance
        .provideInstallReceiverDelegate(adjustConfig, fyberConfig);
  }
}
