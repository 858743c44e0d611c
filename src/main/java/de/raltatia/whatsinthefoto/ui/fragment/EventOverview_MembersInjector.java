/*
 * Copies one value from each of four providers into an EventOverview: sound, which the class
 * comment places in DarkAlertFragment, then db, events and assetLoader. The constructor and create
 * take the providers in that same order, and because all four types differ, a swapped argument
 * fails to compile. injectMembers sets all four at once, while injectDb, injectEvents and
 * injectAssetLoader each set a single field.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

/**
 * Fills sound, declared in DarkAlertFragment, and the three fields of EventOverview.
 */
public final class EventOverview_MembersInjector implements MembersInjector<EventOverview> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<EventAdapter> eventsProvider;

  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventOverview_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventsProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    // Runs only when assertions are enabled at runtime.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventsProvider != null;
    this.eventsProvider = eventsProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  public static MembersInjector<EventOverview> create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventsProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventOverview_MembersInjector(soundProvider, dbProvider, eventsProvider, assetLoaderProvider);
  }

  @Override
  public void injectMembers(EventOverview instance) {
    // A null target fails here with a message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider returns at this moment. The injector holds only
    // providers and caches no values.
    instance.sound = soundProvider.get();
    instance.db = dbProvider.get();
    instance.events = eventsProvider.get();
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static void injectDb(EventOverview instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectEvents(EventOverview instance, Provider<EventAdapter> eventsProvider) {
    instance.events = eventsProvider.get();
  }

  public static void injectAssetLoader(EventOverview instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
