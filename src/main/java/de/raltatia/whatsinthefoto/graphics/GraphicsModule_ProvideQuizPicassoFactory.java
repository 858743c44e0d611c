/*
 * Dagger factory for the Picasso used for quiz pictures: get() takes a context from its provider,
 * asks GraphicsModule.provideQuizPicasso for the instance and refuses a null result.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the quiz Picasso; the component wraps it, so the module builds it once.
 */
public final class GraphicsModule_ProvideQuizPicassoFactory implements Factory<Picasso> {
  private final GraphicsModule module;

  /**
   * Supplies the context that is passed to the module on each get().
   */
  private final Provider<Context> contextProvider;

  public GraphicsModule_ProvideQuizPicassoFactory(
      GraphicsModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // Every call reaches the module; the factory itself keeps no Picasso.
    return Preconditions.checkNotNull(
        module.provideQuizPicasso(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(GraphicsModule module, Provider<Context> contextProvider) {
    return new GraphicsModule_ProvideQuizPicassoFactory(module, contextProvider);
  }

  /** Proxies {@link GraphicsModule#provideQuizPicasso(Context)}. */
  public static Picasso proxyProvideQuizPicasso(GraphicsModule instance, Context context) {
    // Calls the module directly and skips the null check.
    return instance.provideQuizPicasso(context);
  }
}
