/*
 * Copies one value from each of four providers into an EventBriefingDialogFragment in a fixed
 * order: sound, which the class comment places in DarkAlertFragment, then loader, eventAdapter and
 * settings. injectMembers sets all four after a null check on the target. The static injectLoader,
 * injectEventAdapter and injectSettings each set one field from a provider passed in per call,
 * without a null check, so a null instance ends in a NullPointerException on assignment.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

/**
 * Fills sound, declared in DarkAlertFragment, and the three fields of EventBriefingDialogFragment.
 */
public final class EventBriefingDialogFragment_MembersInjector implements MembersInjector<EventBriefingDialogFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<EventAssetLoader> loaderProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<SettingsStorage> settingsProvider;

  public EventBriefingDialogFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    // Active only with assertions enabled; otherwise a null provider is stored and fails when its
    // get is first called.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<EventBriefingDialogFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    return new EventBriefingDialogFragment_MembersInjector(soundProvider, loaderProvider, eventAdapterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(EventBriefingDialogFragment instance) {
    // Rejects a null target with a message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.loader = loaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    // settings is set last, so if an earlier provider throws, the fields before it are already
    // assigned and the later ones are not.
    instance.settings = settingsProvider.get();
  }

  public static void injectLoader(EventBriefingDialogFragment instance, Provider<EventAssetLoader> loaderProvider) {
    instance.loader = loaderProvider.get();
  }

  public static void injectEventAdapter(EventBriefingDialogFragment instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectSettings(EventBriefingDialogFragment instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
