/*
 * Copies one value from each of four providers into a DownloadFragment: sound, which the class
 * comment places in LightAlertFragment, then flavorConfig, database and tracker, in that order.
 * injectMembers sets all four after rejecting a null target. Each static inject method sets a
 * single subclass field from a provider passed in per call, and no static setter for sound is
 * defined here.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

/**
 * Fills sound, declared in LightAlertFragment, and the three fields of DownloadFragment.
 */
public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<Tracker> trackerProvider;

  public DownloadFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {
    // Checked only with assertions enabled. When they are off, a null provider is stored and fails
    // on its first use.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DownloadFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {
    return new DownloadFragment_MembersInjector(soundProvider, flavorConfigProvider, databaseProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DownloadFragment instance) {
    // Checked before any provider is asked for a value, so a null target triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection. Whether it yields a shared object or a new one depends on
    // how the provider is bound.
    instance.sound = soundProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.database = databaseProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectFlavorConfig(DownloadFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectDatabase(DownloadFragment instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectTracker(DownloadFragment instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
