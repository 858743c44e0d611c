/*
 * Dagger members injector that sets SeasonEndAlarmReceiver's three injected storage fields. It
 * draws them from the providers given at construction, either together through injectMembers or
 * one at a time through the static helpers.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class SeasonEndAlarmReceiver_MembersInjector implements MembersInjector<SeasonEndAlarmReceiver> {
  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public SeasonEndAlarmReceiver_MembersInjector(
      Provider<DuelStorage> duelStorageProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These asserts only fire when assertions are enabled. Otherwise a null provider is stored and
    // fails at its first get call.
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  public static MembersInjector<SeasonEndAlarmReceiver> create(
      Provider<DuelStorage> duelStorageProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new SeasonEndAlarmReceiver_MembersInjector(
        duelStorageProvider, userStorageProvider, settingsStorageProvider);
  }

  @Override
  public void injectMembers(SeasonEndAlarmReceiver instance) {
    // A null instance is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked on every call, so whether a receiver shares its storage objects with
    // others depends on the providers' scopes.
    instance.duelStorage = duelStorageProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.settingsStorage = settingsStorageProvider.get();
  }

  /**
   * The static single-field helpers skip the null check, so a null instance throws a plain
   * NullPointerException at the assignment.
   */
  public static void injectDuelStorage(SeasonEndAlarmReceiver instance,
      Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }

  /**
   * This helper sets only userStorage and leaves the other two fields as they are.
   */
  public static void injectUserStorage(SeasonEndAlarmReceiver instance,
      Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * This helper sets only settingsStorage, which onReceive reads first to decide whether to
   * continue at all.
   */
  public static void injectSettingsStorage(SeasonEndAlarmReceiver instance,
      Provider<SettingsStorage> settingsStorageProvider) {
    instance.settingsStorage = settingsStorageProvider.get();
  }
}
