/*
 * Sets four injected fields of BonusPuzzleAlarmReceiver from providers held since construction:
 * the database, the flavor config, the bonus puzzle importer and the tracker. injectMembers fills
 * all four in one pass after a null check, and each static inject method sets one field on its
 * own. The providers are asked at every injection, so a receiver gets whatever instance each
 * provider's scope yields at that time. The importer comes from its own provider even though it is
 * itself built with a database adapter, so the two need not be the same object.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BonusPuzzleAlarmReceiver_MembersInjector implements MembersInjector<BonusPuzzleAlarmReceiver> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  private final Provider<Tracker> trackerProvider;

  public BonusPuzzleAlarmReceiver_MembersInjector(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider,
      Provider<Tracker> trackerProvider) {
    // When assertions are off at runtime, a null provider is only noticed as a
    // NullPointerException at the first injection.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert bonusPuzzleImporterProvider != null;
    this.bonusPuzzleImporterProvider = bonusPuzzleImporterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BonusPuzzleAlarmReceiver> create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider,
      Provider<Tracker> trackerProvider) {
    return new BonusPuzzleAlarmReceiver_MembersInjector(databaseProvider, flavorConfigProvider, bonusPuzzleImporterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BonusPuzzleAlarmReceiver instance) {
    // Checked first, so a null receiver fails before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If a provider throws, the fields before it are
    // already set and the later ones keep their old values.
    instance.database = databaseProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * The static setters have no null check. The provider is asked first, and a null instance then
   * fails on the field write.
   */
  public static void injectDatabase(BonusPuzzleAlarmReceiver instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectFlavorConfig(BonusPuzzleAlarmReceiver instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectBonusPuzzleImporter(BonusPuzzleAlarmReceiver instance, Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }

  public static void injectTracker(BonusPuzzleAlarmReceiver instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
