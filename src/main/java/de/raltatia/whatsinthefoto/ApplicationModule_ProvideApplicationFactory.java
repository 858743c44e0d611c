package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the application instance; the component wraps it so the module is asked once.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<WhatsInTheFoto> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on get().
    assert module != null;
    this.module = module;
  }

  @Override
  public WhatsInTheFoto get() {
    // Throws a NullPointerException rather than handing out a null application.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhatsInTheFoto> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideApplication()}. */
  public static WhatsInTheFoto proxyProvideApplication(ApplicationModule instance) {
    // Unlike get(), passes a null result through.
    return instance.provideApplication();
  }
}
