/*
 * Builds a new PlayableFriendGameController on each get call from four providers held since
 * construction. Each get asks every provider again and returns a fresh controller. create does the
 * same as calling the constructor, typed as Factory.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Provider;

public final class PlayableFriendGameController_Factory implements Factory<PlayableFriendGameController> {
  private final Provider<WhatsInTheFotoActivity> activityProvider;

  private final Provider<FriendGameStorage> friendGameStorageProvider;

  private final Provider<Mapper> mapperProvider;

  private final Provider<SettingsStorage> settingsProvider;

  public PlayableFriendGameController_Factory(
      Provider<WhatsInTheFotoActivity> activityProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<Mapper> mapperProvider,
      Provider<SettingsStorage> settingsProvider) {  
    // The asserts check for null providers only when assertions are enabled; otherwise a null
    // provider fails at the first get.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert friendGameStorageProvider != null;
    this.friendGameStorageProvider = friendGameStorageProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PlayableFriendGameController get() {  
    // Provider values go to the constructor in its parameter order: activity, storage, mapper,
    // settings.
    return new PlayableFriendGameController(
        activityProvider.get(), 
        friendGameStorageProvider.get(), 
        mapperProvider.get(), 
        settingsProvider.get());
  }

  public static Factory<PlayableFriendGameController> create(
      Provider<WhatsInTheFotoActivity> activityProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<Mapper> mapperProvider,
      Provider<SettingsStorage> settingsProvider) {    
    return new PlayableFriendGameController_Factory(
        activityProvider, friendGameStorageProvider, mapperProvider, settingsProvider);
  }
}
