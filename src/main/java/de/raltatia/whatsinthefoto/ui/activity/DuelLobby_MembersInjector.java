/*
 * Fills the dependency fields of a DuelLobby activity from Dagger providers. create builds the
 * injector from ten providers, one per dependency. injectMembers passes the first five to the
 * WhatsInTheFotoActivity_MembersInjector helpers for the base activity's fields, then assigns
 * DuelLobby's five own fields by calling get on the remaining providers. The lobby must be
 * injected before it touches any of these fields.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

/**
 * Stateless apart from its providers, so a single injector can be reused for every DuelLobby
 * instance.
 */
public final class DuelLobby_MembersInjector implements MembersInjector<DuelLobby> {
  /**
   * The first five providers mirror those in the other activity injectors and feed base class
   * fields; userStorageProvider through lobbyLoaderProvider feed DuelLobby's own fields.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<DuelStorage> duelStorageProvider;
  private final Provider<FriendGameStorage> friendGameStorageProvider;
  private final Provider<DuelEntrance> duelEntranceProvider;
  private final Provider<LobbyLoader> lobbyLoaderProvider;

  public DuelLobby_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<LobbyLoader> lobbyLoaderProvider) {  
    // Checked only when Java assertions are enabled; with them off, a null provider is kept and
    // for the five direct fields throws NullPointerException only when injectMembers calls its
    // get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert contentViewInjectorProvider != null;
    this.contentViewInjectorProvider = contentViewInjectorProvider;  
    assert playableFriendGameControllerProvider != null;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;  
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;  
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;  
    assert friendGameStorageProvider != null;
    this.friendGameStorageProvider = friendGameStorageProvider;  
    assert duelEntranceProvider != null;
    this.duelEntranceProvider = duelEntranceProvider;  
    assert lobbyLoaderProvider != null;
    this.lobbyLoaderProvider = lobbyLoaderProvider;
  }

  /**
   * Static factory that forwards its ten providers unchanged to the constructor and exposes the
   * result only as a MembersInjector.
   */
  public static MembersInjector<DuelLobby> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<LobbyLoader> lobbyLoaderProvider) {  
    return new DuelLobby_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        userStorageProvider,
        duelStorageProvider,
        friendGameStorageProvider,
        duelEntranceProvider,
        lobbyLoaderProvider);
  }

  @Override
  public void injectMembers(DuelLobby instance) {
    // Rejects a null instance before any provider is touched, so no get call runs for an injection
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass's own, and the helpers receive the
    // providers themselves rather than resolved values.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // The get calls run in field order from userStorage to lobbyLoader; if one provider throws,
    // the fields before it stay set and the rest stay unassigned, so a failed injection can leave
    // the lobby partly filled.
    instance.userStorage = userStorageProvider.get();
    instance.duelStorage = duelStorageProvider.get();
    instance.friendGameStorage = friendGameStorageProvider.get();
    instance.duelEntrance = duelEntranceProvider.get();
    instance.lobbyLoader = lobbyLoaderProvider.get();
  }
}
