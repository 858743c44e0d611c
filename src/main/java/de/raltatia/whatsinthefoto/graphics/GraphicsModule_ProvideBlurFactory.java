/*
 * Supplies a Blur to Dagger. Each get reads a Context from its provider and passes it to
 * GraphicsModule.provideBlur, failing with a NullPointerException if the module returns null.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphicsModule_ProvideBlurFactory implements Factory<Blur> {
  private final GraphicsModule module;

  private final Provider<Context> contextProvider;

  public GraphicsModule_ProvideBlurFactory(
      GraphicsModule module, Provider<Context> contextProvider) {
    // These assertions run only when enabled, so without them a null argument surfaces at the
    // first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Blur get() {
    return Preconditions.checkNotNull(
        module.provideBlur(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Blur> create(GraphicsModule module, Provider<Context> contextProvider) {
    return new GraphicsModule_ProvideBlurFactory(module, contextProvider);
  }

  /** Proxies {@link GraphicsModule#provideBlur(Context)}. */
  public static Blur proxyProvideBlur(GraphicsModule instance, Context context) {
    // Calls the module directly with a Context from the caller, skipping both the provider and the
    // null check.
    return instance.provideBlur(context);
  }
}
