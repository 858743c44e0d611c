/*
 * Dagger factory building a new PuzzleImporter from the application and database providers on each
 * get, then running the members injector on it.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class PuzzleImporter_Factory implements Factory<PuzzleImporter> {
  private final MembersInjector<PuzzleImporter> puzzleImporterMembersInjector;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public PuzzleImporter_Factory(
      MembersInjector<PuzzleImporter> puzzleImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    // Effective only with assertions enabled; otherwise null providers are stored as given.
    assert puzzleImporterMembersInjector != null;
    this.puzzleImporterMembersInjector = puzzleImporterMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public PuzzleImporter get() {
    // Provider results are taken anew per call, so two gets yield two importers.
    return MembersInjectors.injectMembers(
        puzzleImporterMembersInjector, new PuzzleImporter(appProvider.get(), dbProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor.
   */
  public static Factory<PuzzleImporter> create(
      MembersInjector<PuzzleImporter> puzzleImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    return new PuzzleImporter_Factory(puzzleImporterMembersInjector, appProvider, dbProvider);
  }
}
