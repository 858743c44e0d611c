/*
 * Dagger members injector that sets InstallReferrerReceiver's delegate field from a provider;
 * injectMembers is the instance path and injectDelegate a static one taking the provider directly.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallReferrerReceiver_MembersInjector implements MembersInjector<InstallReferrerReceiver> {
  private final Provider<InstallReceiverDelegate> delegateProvider;

  public InstallReferrerReceiver_MembersInjector(Provider<InstallReceiverDelegate> delegateProvider) {
    assert delegateProvider != null;
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<InstallReferrerReceiver> create(
      Provider<InstallReceiverDelegate> delegateProvider) {
    return new InstallReferrerReceiver_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(InstallReferrerReceiver instance) {
    // A null receiver fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.delegate = delegateProvider.get();
  }

  public static void injectDelegate(
      InstallReferrerReceiver instance, Provider<InstallReceiverDelegate> delegateProvider) {
    // Unlike injectMembers there is no explicit null check, so a null instance fails at this
    // assignment.
    instance.delegate = delegateProvider.get();
  }
}
