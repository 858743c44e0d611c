/*
 * Sets the assetLoader field of an EventOverviewCell from a stored Provider<EventAssetLoader>,
 * calling get on every injection. injectMembers rejects a null cell first; the static
 * injectAssetLoader writes the field directly and throws NullPointerException at the write for a
 * null cell.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventOverviewCell_MembersInjector implements MembersInjector<EventOverviewCell> {
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventOverviewCell_MembersInjector(Provider<EventAssetLoader> assetLoaderProvider) {
    // Active only when assertions are enabled; a null provider otherwise fails at get.
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  public static MembersInjector<EventOverviewCell> create(Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventOverviewCell_MembersInjector(assetLoaderProvider);
  }

  @Override
  public void injectMembers(EventOverviewCell instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static void injectAssetLoader(EventOverviewCell instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
