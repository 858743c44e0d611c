/*
 * Copies one value from each of five providers into an EventStartFragment: eventAssetLoader,
 * eventAdapter, database, flavorConfig and bonusPuzzleImporter, in that order. No sound field is
 * among them, so no base class field is set. The constructor keeps the providers. injectMembers
 * pulls from every one after a null check, and each of the five static inject methods sets one
 * field alone from a provider passed in per call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

/**
 * Fills the five injected fields of the home screen event tile.
 */
public final class EventStartFragment_MembersInjector implements MembersInjector<EventStartFragment> {
  /**
   * Providers are stored rather than values, so each injection asks them again.
   */
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  public EventStartFragment_MembersInjector(
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    // Each assert runs only with assertions enabled. With them off, a null provider is kept and
    // surfaces as a NullPointerException on the first injectMembers call.
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert bonusPuzzleImporterProvider != null;
    this.bonusPuzzleImporterProvider = bonusPuzzleImporterProvider;
  }

  public static MembersInjector<EventStartFragment> create(
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    return new EventStartFragment_MembersInjector(eventAssetLoaderProvider, eventAdapterProvider, databaseProvider, flavorConfigProvider, bonusPuzzleImporterProvider);
  }

  @Override
  public void injectMembers(EventStartFragment instance) {
    // Failing here means no provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only if a provider throws: fields before the failing one stay set, and
    // later ones keep their previous value.
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.database = databaseProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }

  /**
   * The static setters skip the null-target check, so a null instance fails on assignment after
   * the provider has already been called.
   */
  public static void injectEventAssetLoader(EventStartFragment instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectEventAdapter(EventStartFragment instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectDatabase(EventStartFragment instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectFlavorConfig(EventStartFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectBonusPuzzleImporter(EventStartFragment instance, Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }
}
