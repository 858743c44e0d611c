/*
 * Fills AdBannerComponent's settings and db fields from Dagger providers. injectMembers sets both
 * at once, while the static injectSettings and injectDb helpers set one field each.
 */
package de.raltatia.whatsinthefoto.ads;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class AdBannerComponent_MembersInjector implements MembersInjector<AdBannerComponent> {
  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public AdBannerComponent_MembersInjector(
      Provider<SettingsStorage> settingsProvider, Provider<DatabaseAdapter> dbProvider) {
    // These asserts check the providers only when assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(AdBannerComponent instance) {
    // A null target fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.db = dbProvider.get();
  }

  public static MembersInjector<AdBannerComponent> create(
      Provider<SettingsStorage> settingsProvider, Provider<DatabaseAdapter> dbProvider) {
    return new AdBannerComponent_MembersInjector(settingsProvider, dbProvider);
  }

  public static void injectSettings(
      AdBannerComponent instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDb(AdBannerComponent instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
}
