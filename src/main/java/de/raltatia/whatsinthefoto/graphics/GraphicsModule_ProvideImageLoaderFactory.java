/*
 * Supplies the PuzzleImageLoader binding. Each get fetches the quiz Picasso from its provider and
 * hands it to GraphicsModule.provideImageLoader, which returns the non-blurring loader.
 */
package de.raltatia.whatsinthefoto.graphics;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphicsModule_ProvideImageLoaderFactory implements Factory<PuzzleImageLoader> {
  private final GraphicsModule module;

  private final Provider<Picasso> picassoProvider;

  public GraphicsModule_ProvideImageLoaderFactory(
      GraphicsModule module, Provider<Picasso> picassoProvider) {
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public PuzzleImageLoader get() {
    // A null return from the module becomes a NullPointerException with this message rather than a
    // null injected value.
    return Preconditions.checkNotNull(
        module.provideImageLoader(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PuzzleImageLoader> create(
      GraphicsModule module, Provider<Picasso> picassoProvider) {
    return new GraphicsModule_ProvideImageLoaderFactory(module, picassoProvider);
  }

  /** Proxies {@link GraphicsModule#provideImageLoader(Picasso)}. */
  public static PuzzleImageLoader proxyProvideImageLoader(
      GraphicsModule instance, Picasso picasso) {
    // Bypasses both the provider and the null check, and the caller supplies the Picasso.
    return instance.provideImageLoader(picasso);
  }
}
