/*
 * Sets the settings field of an FCMReceiver from its provider. injectMembers rejects a null
 * receiver and then assigns the field. injectSettings assigns it without the null check.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class FCMReceiver_MembersInjector implements MembersInjector<FCMReceiver> {
  private final Provider<SettingsStorage> settingsProvider;

  public FCMReceiver_MembersInjector(Provider<SettingsStorage> settingsProvider) {
    // The null check only runs when JVM assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FCMReceiver> create(Provider<SettingsStorage> settingsProvider) {
    return new FCMReceiver_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(FCMReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether receivers share one SettingsStorage
    // depends on that provider.
    instance.settings = settingsProvider.get();
  }

  public static void injectSettings(
      FCMReceiver instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
