/*
 * Writes three fields of a StickerAlbumDialogFragment from stored providers: sound, which belongs
 * to DarkAlertFragment, then loader and eventAdapter. The providers are fixed in the constructor
 * or create, and every injectMembers call asks each one for a value again with get. injectLoader
 * and injectEventAdapter each set a single field, so a caller can fill just that field; unlike
 * injectMembers, they do not check the instance for null first.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

/**
 * Fills sound, declared in DarkAlertFragment, and the two fields of StickerAlbumDialogFragment.
 */
public final class StickerAlbumDialogFragment_MembersInjector implements MembersInjector<StickerAlbumDialogFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<EventAssetLoader> loaderProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  public StickerAlbumDialogFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider) {
    // The assert is active only when assertions are enabled; without it, a null provider is kept
    // and throws at the first get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  public static MembersInjector<StickerAlbumDialogFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider) {
    return new StickerAlbumDialogFragment_MembersInjector(soundProvider, loaderProvider, eventAdapterProvider);
  }

  @Override
  public void injectMembers(StickerAlbumDialogFragment instance) {
    // Stops with a NullPointerException and a message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.loader = loaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
  }

  /**
   * A null instance throws NullPointerException at the field write rather than with the explicit
   * message.
   */
  public static void injectLoader(StickerAlbumDialogFragment instance, Provider<EventAssetLoader> loaderProvider) {
    instance.loader = loaderProvider.get();
  }

  public static void injectEventAdapter(StickerAlbumDialogFragment instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }
}
