/*
 * Dagger factory for the env string named "pvp-api-env". It asks the module's providesEnv, which
 * returns the subclass's getEnv value; a null env throws a NullPointerException with the given
 * message.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbstractApiModule_ProvidesEnvFactory implements Factory<String> {
  private final AbstractApiModule module;

  public AbstractApiModule_ProvidesEnvFactory(AbstractApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.providesEnv(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AbstractApiModule module) {
    return new AbstractApiModule_ProvidesEnvFactory(module);
  }

  /**
   * Proxies {@link AbstractApiModule#providesEnv()}.
   */
  public static String proxyProvidesEnv(AbstractApiModule instance) {
    return instance.providesEnv();
  }
}
