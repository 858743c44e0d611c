/*
 * Dagger members injector for ErrorDialogFragment: it sets the fragment's errorTranslator field
 * from a provider, asking the provider again on every injection.
 */
package de.raltatia.whatsinthefoto.error;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorDialogFragment_MembersInjector implements MembersInjector<ErrorDialogFragment> {
  private final Provider<ErrorTranslator> errorTranslatorProvider;

  public ErrorDialogFragment_MembersInjector(Provider<ErrorTranslator> errorTranslatorProvider) {
    assert errorTranslatorProvider != null;
    this.errorTranslatorProvider = errorTranslatorProvider;
  }

  public static MembersInjector<ErrorDialogFragment> create(
      Provider<ErrorTranslator> errorTranslatorProvider) {
    return new ErrorDialogFragment_MembersInjector(errorTranslatorProvider);
  }

  @Override
  public void injectMembers(ErrorDialogFragment instance) {
    // A null fragment is rejected here with a message that names the cause, before any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorTranslator = errorTranslatorProvider.get();
  }

  /**
   * Static variant that sets the same field without the null check done by injectMembers.
   */
  public static void injectErrorTranslator(
      ErrorDialogFragment instance, Provider<ErrorTranslator> errorTranslatorProvider) {
    instance.errorTranslator = errorTranslatorProvider.get();
  }
}
