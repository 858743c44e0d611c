/*
 * Copies one value from each provider into a ChallengeOverview's fields, sound first and then
 * database. injectMembers fills both fields at once. The static injectDatabase sets only the
 * database field, from a provider passed in per call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

/**
 * Fills sound, declared in DarkAlertFragment, and the database of a ChallengeOverview.
 */
public final class ChallengeOverview_MembersInjector implements MembersInjector<ChallengeOverview> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  public ChallengeOverview_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // surfaces later as a NullPointerException when get is called.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<ChallengeOverview> create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    return new ChallengeOverview_MembersInjector(soundProvider, databaseProvider);
  }

  @Override
  public void injectMembers(ChallengeOverview instance) {
    // Fails fast with a clear message on a null target, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.database = databaseProvider.get();
  }

  public static void injectDatabase(ChallengeOverview instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
