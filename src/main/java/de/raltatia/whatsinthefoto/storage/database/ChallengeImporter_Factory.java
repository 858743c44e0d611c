/*
 * Dagger factory that builds ChallengeImporter from the application and database providers, then
 * runs the members injector on the new object. create wraps its three arguments in a factory, and
 * get builds a fresh importer on every call.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class ChallengeImporter_Factory implements Factory<ChallengeImporter> {
  private final MembersInjector<ChallengeImporter> challengeImporterMembersInjector;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public ChallengeImporter_Factory(
      MembersInjector<ChallengeImporter> challengeImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    // The assert checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and goes unnoticed until get dereferences it.
    assert challengeImporterMembersInjector != null;
    this.challengeImporterMembersInjector = challengeImporterMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChallengeImporter get() {
    // Each call asks both providers again and constructs a new ChallengeImporter; whether those
    // providers hand out shared instances is decided by them.
    return MembersInjectors.injectMembers(
        challengeImporterMembersInjector, new ChallengeImporter(appProvider.get(), dbProvider.get()));
  }

  public static Factory<ChallengeImporter> create(
      MembersInjector<ChallengeImporter> challengeImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    return new ChallengeImporter_Factory(challengeImporterMembersInjector, appProvider, dbProvider);
  }
}
