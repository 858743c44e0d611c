/*
 * Keeps a Provider<EventAssetLoader> and writes its value into the eventAssetLoader field of a
 * PuzzleRewardView. injectMembers throws on a null view before any field is touched; the static
 * injectEventAssetLoader does the same write without that check. The stored provider is queried on
 * every call, so whether views share a loader depends on the provider.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class PuzzleRewardView_MembersInjector implements MembersInjector<PuzzleRewardView> {
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  public PuzzleRewardView_MembersInjector(Provider<EventAssetLoader> eventAssetLoaderProvider) {
    // Checked only when assertions are enabled; otherwise a null provider throws at get.
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
  }

  public static MembersInjector<PuzzleRewardView> create(Provider<EventAssetLoader> eventAssetLoaderProvider) {
    return new PuzzleRewardView_MembersInjector(eventAssetLoaderProvider);
  }

  @Override
  public void injectMembers(PuzzleRewardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectEventAssetLoader(PuzzleRewardView instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }
}
