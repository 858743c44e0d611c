/*
 * Fills the six injectable fields of a BriefingController from providers that it holds from
 * construction onward. A caller builds an injector through create or the constructor, then calls
 * injectMembers on each instance. Every call asks each provider again with get, so whether
 * instances are shared depends on the providers. The static inject methods set a single field from
 * a supplied provider without needing an injector instance, for callers that need only one member.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BriefingController_MembersInjector implements MembersInjector<BriefingController> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<DuelEntrance> duelEntranceProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  public BriefingController_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<FlavorConfig> flavorConfigProvider) {  
    // The asserts reject null providers only when the JVM runs with assertions enabled; otherwise
    // a null is stored and the failure appears later as a NullPointerException inside
    // injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert duelEntranceProvider != null;
    this.duelEntranceProvider = duelEntranceProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  /**
   * Returns a new injector for the same six providers, typed as MembersInjector, and does nothing
   * beyond what the constructor does.
   */
  public static MembersInjector<BriefingController> create(
      Provider<Tracker> trackerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<FlavorConfig> flavorConfigProvider) {    
    return new BriefingController_MembersInjector(
        trackerProvider, 
        settingsProvider, 
        dbProvider, 
        duelEntranceProvider, 
        eventAdapterProvider, 
        flavorConfigProvider);
  }

  @Override
  public void injectMembers(BriefingController instance) {
    // A null instance fails with an explicit message before any provider is asked, so no provider
    // is touched for a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields assigned before it
    // keep their new values and the later ones stay unchanged.
    instance.tracker = trackerProvider.get();
    instance.settings = settingsProvider.get();
    instance.db = dbProvider.get();
    instance.duelEntrance = duelEntranceProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * Each static inject method assigns one field from a fresh get on the given provider, with no
   * null check, so a null instance throws NullPointerException on the assignment.
   */
  public static void injectTracker(BriefingController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectSettings(BriefingController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDb(BriefingController instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectDuelEntrance(BriefingController instance, Provider<DuelEntrance> duelEntranceProvider) {
    instance.duelEntrance = duelEntranceProvider.get();
  }

  public static void injectEventAdapter(BriefingController instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectFlavorConfig(BriefingController instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
