/*
 * Fills the four fields of BonusPuzzleImporterService that its onHandleIntent uses: the event
 * importer, the bonus puzzle importer, the sound adapter and the settings. injectMembers sets all
 * four from the providers held here. The static inject methods set one field each from a provider
 * passed by the caller. The service's onCreate asks the application component to inject it, so
 * these fields are meant to be filled before any intent is handled.
 */
package de.raltatia.whatsinthefoto.concurrency;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class BonusPuzzleImporterService_MembersInjector implements MembersInjector<BonusPuzzleImporterService> {
  /**
   * Each provider is asked for a value on every injection, not once when the injector is built.
   */
  private final Provider<EventImporter> eventImporterProvider;

  private final Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  private final Provider<SoundAdapter> soundAdapterProvider;

  private final Provider<SettingsStorage> settingsProvider;

  /**
   * The asserts take effect only when assertions are enabled. Otherwise a null provider is kept
   * and fails when injectMembers calls it.
   */
  public BonusPuzzleImporterService_MembersInjector(
      Provider<EventImporter> eventImporterProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider,
      Provider<SoundAdapter> soundAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    assert eventImporterProvider != null;
    this.eventImporterProvider = eventImporterProvider;
    assert bonusPuzzleImporterProvider != null;
    this.bonusPuzzleImporterProvider = bonusPuzzleImporterProvider;
    assert soundAdapterProvider != null;
    this.soundAdapterProvider = soundAdapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BonusPuzzleImporterService> create(
      Provider<EventImporter> eventImporterProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider,
      Provider<SoundAdapter> soundAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    // The providers are passed on in constructor order.
    return new BonusPuzzleImporterService_MembersInjector(
        eventImporterProvider, bonusPuzzleImporterProvider, soundAdapterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BonusPuzzleImporterService instance) {
    // Throws before touching any provider, so a null target never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set in this order. A provider that throws leaves the earlier fields set and the later ones
    // unchanged.
    instance.eventImporter = eventImporterProvider.get();
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
    instance.soundAdapter = soundAdapterProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * Sets only the event importer, without checking the target for null.
   */
  public static void injectEventImporter(BonusPuzzleImporterService instance,
      Provider<EventImporter> eventImporterProvider) {
    instance.eventImporter = eventImporterProvider.get();
  }

  public static void injectBonusPuzzleImporter(BonusPuzzleImporterService instance,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }

  public static void injectSoundAdapter(BonusPuzzleImporterService instance,
      Provider<SoundAdapter> soundAdapterProvider) {
    instance.soundAdapter = soundAdapterProvider.get();
  }

  public static void injectSettings(BonusPuzzleImporterService instance,
      Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
