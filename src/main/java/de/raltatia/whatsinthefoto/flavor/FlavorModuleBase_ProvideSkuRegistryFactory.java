/*
 * Supplies a SkuRegistry to Dagger by calling the module's provideSkuRegistry on every get and
 * rejecting a null result; create wraps the constructor for a given module.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.billing.SkuRegistry;

public final class FlavorModuleBase_ProvideSkuRegistryFactory implements Factory<SkuRegistry> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideSkuRegistryFactory(FlavorModuleBase module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SkuRegistry get() {
    return Preconditions.checkNotNull(
        module.provideSkuRegistry(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SkuRegistry> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideSkuRegistryFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideSkuRegistry()}. */
  public static SkuRegistry proxyProvideSkuRegistry(FlavorModuleBase instance) {
    // Unlike get, this path passes the module's result through unchecked, so a null return reaches
    // the caller.
    return instance.provideSkuRegistry();
  }
}
