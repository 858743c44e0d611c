/*
 * Builds a new BlurringPuzzleImageLoader on every get call, taking a Picasso and a Blur from the
 * two providers at that moment; create wraps the constructor.
 */
package de.raltatia.whatsinthefoto.graphics;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlurringPuzzleImageLoader_Factory implements Factory<BlurringPuzzleImageLoader> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Blur> blurProvider;

  public BlurringPuzzleImageLoader_Factory(
      Provider<Picasso> picassoProvider, Provider<Blur> blurProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert blurProvider != null;
    this.blurProvider = blurProvider;
  }

  @Override
  public BlurringPuzzleImageLoader get() {
    // Nothing is cached here, so each call yields a fresh loader; whether the Picasso and Blur are
    // shared depends on the scopes of their providers.
    return new BlurringPuzzleImageLoader(picassoProvider.get(), blurProvider.get());
  }

  public static Factory<BlurringPuzzleImageLoader> create(
      Provider<Picasso> picassoProvider, Provider<Blur> blurProvider) {
    return new BlurringPuzzleImageLoader_Factory(picassoProvider, blurProvider);
  }
}
