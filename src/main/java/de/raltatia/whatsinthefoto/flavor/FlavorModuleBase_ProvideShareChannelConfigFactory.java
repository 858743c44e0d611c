/*
 * Supplies a ShareChannelConfig to Dagger by calling the module's provideShareChannelConfig each
 * time get runs, and rejects a null result. The static create method builds the factory from a
 * module, and the static proxy calls the module method directly without the null check.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;

public final class FlavorModuleBase_ProvideShareChannelConfigFactory implements Factory<ShareChannelConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideShareChannelConfigFactory(FlavorModuleBase module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShareChannelConfig get() {
    // If the module returns null, this throws a NullPointerException carrying the message below
    // instead of handing null to injection targets.
    return Preconditions.checkNotNull(
        module.provideShareChannelConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareChannelConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideShareChannelConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideShareChannelConfig()}. */
  public static ShareChannelConfig proxyProvideShareChannelConfig(FlavorModuleBase instance) {
    return instance.provideShareChannelConfig();
  }
}
