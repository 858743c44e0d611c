/*
 * Dagger-style member injector for InterstitialController. It keeps providers for tracker,
 * flavorConfig, settings and database, and injectMembers writes their values into the given
 * controller in that order. No base-class injector is called, so only these four fields are set
 * here. The static inject methods set one field each.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

/**
 * Fills the four injected fields of an InterstitialController, one get() per field and call.
 */
public final class InterstitialController_MembersInjector implements MembersInjector<InterstitialController> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  /**
   * All four parameters have distinct Provider types, so swapped arguments fail to compile.
   */
  public InterstitialController_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    // These asserts only run with Java assertions enabled; otherwise a null provider fails later
    // at get().
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static factory equal to the constructor, returning the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<InterstitialController> create(
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    return new InterstitialController_MembersInjector(trackerProvider, flavorConfigProvider, settingsProvider, databaseProvider);
  }

  @Override
  public void injectMembers(InterstitialController instance) {
    // A null controller is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.settings = settingsProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * The static setters skip the null check: Java evaluates get() before the write to a null
   * instance throws NullPointerException.
   */
  public static void injectTracker(InterstitialController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectFlavorConfig(InterstitialController instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectSettings(InterstitialController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabase(InterstitialController instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
