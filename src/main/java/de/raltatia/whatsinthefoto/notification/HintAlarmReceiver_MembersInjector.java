/*
 * Fills HintAlarmReceiver's database and settings fields from two providers. create and the
 * constructor only store the providers. injectMembers checks for null and then resolves both,
 * database first, while injectDatabase and injectSettings each set one field alone.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class HintAlarmReceiver_MembersInjector implements MembersInjector<HintAlarmReceiver> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  public HintAlarmReceiver_MembersInjector(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider) {
    // With assertions off at runtime, a null provider is only found when injection calls get on
    // it.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<HintAlarmReceiver> create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider) {
    return new HintAlarmReceiver_MembersInjector(databaseProvider, settingsProvider);
  }

  @Override
  public void injectMembers(HintAlarmReceiver instance) {
    // Rejects a null receiver before either provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The database is set before the settings, so a failure in the settings provider leaves the
    // database already assigned.
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabase(HintAlarmReceiver instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  /**
   * Sets only the settings and leaves the database as it was.
   */
  public static void injectSettings(HintAlarmReceiver instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
