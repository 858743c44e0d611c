/*
 * Creates BonusPuzzleImporter instances from a database adapter, a flavor config and a tracker.
 * get resolves the three providers and builds a new importer each time. newBonusPuzzleImporter
 * takes the dependencies directly, for callers that already hold them.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BonusPuzzleImporter_Factory implements Factory<BonusPuzzleImporter> {
  /**
   * Providers are stored in the order in which the importer's constructor takes its arguments.
   */
  private final Provider<DatabaseAdapter> daProvider;

  private final Provider<FlavorConfig> fcProvider;

  private final Provider<Tracker> trackerProvider;

  public BonusPuzzleImporter_Factory(
      Provider<DatabaseAdapter> daProvider,
      Provider<FlavorConfig> fcProvider,
      Provider<Tracker> trackerProvider) {
    assert daProvider != null;
    this.daProvider = daProvider;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BonusPuzzleImporter get() {
    // Nothing is cached: two calls give two importers, which may still share dependencies if the
    // providers are scoped.
    return new BonusPuzzleImporter(daProvider.get(), fcProvider.get(), trackerProvider.get());
  }

  public static Factory<BonusPuzzleImporter> create(
      Provider<DatabaseAdapter> daProvider,
      Provider<FlavorConfig> fcProvider,
      Provider<Tracker> trackerProvider) {
    // Does the same as the constructor; nothing is resolved until get is called.
    return new BonusPuzzleImporter_Factory(daProvider, fcProvider, trackerProvider);
  }

  /** Proxies {@link BonusPuzzleImporter#BonusPuzzleImporter(DatabaseAdapter, FlavorConfig, Tracker)} */
  public static BonusPuzzleImporter newBonusPuzzleImporter(
      DatabaseAdapter da, FlavorConfig fc, Tracker tracker) {
    return new BonusPuzzleImporter(da, fc, tracker);
  }
}
