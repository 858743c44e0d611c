/*
 * Dagger factory for EventImporter. It holds one provider for each of the importer's four
 * constructor arguments plus a members injector. get builds a new importer from fresh provider
 * results and injects its members, and create is the static entry point taking the same five
 * arguments.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventImporter_Factory implements Factory<EventImporter> {
  private final MembersInjector<EventImporter> eventImporterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * Supplies the nested EventLoader, whose language is fixed when it is constructed, so this
   * binding decides which event list the importer loads.
   */
  private final Provider<EventImporter.EventLoader> eventLoaderProvider;

  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventImporter_Factory(
      MembersInjector<EventImporter> eventImporterMembersInjector,
      Provider<Context> contextProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventImporter.EventLoader> eventLoaderProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    // Null checks take effect only when assertions are enabled.
    assert eventImporterMembersInjector != null;
    this.eventImporterMembersInjector = eventImporterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventLoaderProvider != null;
    this.eventLoaderProvider = eventLoaderProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public EventImporter get() {
    // Arguments are fetched in constructor order: context, database, event loader, asset loader; a
    // provider that throws stops the build before any injection.
    return MembersInjectors.injectMembers(
        eventImporterMembersInjector,
        new EventImporter(
            contextProvider.get(),
            dbProvider.get(),
            eventLoaderProvider.get(),
            assetLoaderProvider.get()));
  }

  public static Factory<EventImporter> create(
      MembersInjector<EventImporter> eventImporterMembersInjector,
      Provider<Context> contextProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventImporter.EventLoader> eventLoaderProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventImporter_Factory(
        eventImporterMembersInjector,
        contextProvider,
        dbProvider,
        eventLoaderProvider,
        assetLoaderProvider);
  }
}
