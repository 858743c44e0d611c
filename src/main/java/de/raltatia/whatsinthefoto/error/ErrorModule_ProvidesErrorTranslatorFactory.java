/*
 * Dagger factory behind the ErrorTranslator binding: each get() takes a context from its provider
 * and asks ErrorModule for a new translator.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorModule_ProvidesErrorTranslatorFactory implements Factory<ErrorTranslator> {
  private final ErrorModule module;
  private final Provider<Context> contextProvider;

  public ErrorModule_ProvidesErrorTranslatorFactory(
      ErrorModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorTranslator get() {
    // The binding is not marked @Nullable, so a null from the module becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesErrorTranslator(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorTranslator> create(ErrorModule module, Provider<Context> contextProvider) {
    return new ErrorModule_ProvidesErrorTranslatorFactory(module, contextProvider);
  }

  /** Proxies {@link ErrorModule#providesErrorTranslator(Context)}. */
  public static ErrorTranslator proxyProvidesErrorTranslator(ErrorModule instance, Context context) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.providesErrorTranslator(context);
  }
}
