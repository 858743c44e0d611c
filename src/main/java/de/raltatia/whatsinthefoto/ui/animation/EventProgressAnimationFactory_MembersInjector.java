/*
 * Supplies the two injected fields, sound and assetLoader, of an EventProgressAnimationFactory
 * from providers given at construction. injectMembers calls get() on each provider once per call
 * and writes the results straight into the instance's fields. The static helpers set a single
 * field from a provider passed in directly, without needing an injector object.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventProgressAnimationFactory_MembersInjector implements MembersInjector<EventProgressAnimationFactory> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventProgressAnimationFactory_MembersInjector(
      Provider<SoundAdapter> soundProvider, Provider<EventAssetLoader> assetLoaderProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later at get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  public static MembersInjector<EventProgressAnimationFactory> create(
      Provider<SoundAdapter> soundProvider, Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventProgressAnimationFactory_MembersInjector(soundProvider, assetLoaderProvider);
  }

  @Override
  public void injectMembers(EventProgressAnimationFactory instance) {
    // A null instance is rejected up front with a clear message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static void injectSound(
      EventProgressAnimationFactory instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectAssetLoader(
      EventProgressAnimationFactory instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
