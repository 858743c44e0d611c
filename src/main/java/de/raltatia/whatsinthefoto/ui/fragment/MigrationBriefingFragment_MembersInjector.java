/*
 * Copies one value from each of two providers into a MigrationBriefingFragment, database first and
 * sound second. injectMembers sets both after rejecting a null target. injectDatabase and
 * injectSound each set one field from a provider passed in per call and have no null check.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

/**
 * Fills the two injected fields of a MigrationBriefingFragment.
 */
public final class MigrationBriefingFragment_MembersInjector implements MembersInjector<MigrationBriefingFragment> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SoundAdapter> soundProvider;

  public MigrationBriefingFragment_MembersInjector(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SoundAdapter> soundProvider) {
    // Assertions only; when they are disabled, a null provider gets through until its first get.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<MigrationBriefingFragment> create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SoundAdapter> soundProvider) {
    return new MigrationBriefingFragment_MembersInjector(databaseProvider, soundProvider);
  }

  @Override
  public void injectMembers(MigrationBriefingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // database is fetched before sound, so if its provider throws, sound is left untouched.
    instance.database = databaseProvider.get();
    instance.sound = soundProvider.get();
  }

  public static void injectDatabase(MigrationBriefingFragment instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSound(MigrationBriefingFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
