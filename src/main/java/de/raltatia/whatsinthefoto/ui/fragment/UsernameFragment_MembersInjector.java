/*
 * Fills a UsernameFragment's four injected fields (sound, userStorage, api, validator) from
 * javax.inject Providers, as a Dagger MembersInjector. The providers are captured once, through
 * the constructor or create. Each injectMembers call asks every provider for a value and writes it
 * into the fragment. The static methods set a single field from a provider passed in with each
 * call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UsernameValidator;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class UsernameFragment_MembersInjector implements MembersInjector<UsernameFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<UsernameValidator> validatorProvider;

  public UsernameFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider,
      Provider<UsernameValidator> validatorProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider shows up as a
    // NullPointerException at the first injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert validatorProvider != null;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<UsernameFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider,
      Provider<UsernameValidator> validatorProvider) {
    return new UsernameFragment_MembersInjector(
        soundProvider,
        userStorageProvider,
        apiProvider,
        validatorProvider);
  }

  @Override
  public void injectMembers(UsernameFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // sound has no single-field injector in this class, so injectMembers is the only way this
    // class sets it.
    instance.sound = soundProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.api = apiProvider.get();
    instance.validator = validatorProvider.get();
  }

  /**
   * No null check here: a null fragment or provider ends in a NullPointerException.
   */
  public static void injectUserStorage(UsernameFragment instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  public static void injectApi(UsernameFragment instance, Provider<ApiService> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectValidator(UsernameFragment instance, Provider<UsernameValidator> validatorProvider) {
    instance.validator = validatorProvider.get();
  }
}
