/*
 * Injects DuelFriendInvite: the constructor keeps six providers, and injectMembers fills the five
 * fields inherited from WhatsInTheFotoActivity through that class's injector helpers before
 * setting userStorage. Each provider's get() is called once per injection, so a repeated
 * injectMembers may hand the activity different instances unless a provider returns a shared one.
 * userStorage must be set before the share list's item listener fires, since that listener reads
 * it.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class DuelFriendInvite_MembersInjector implements MembersInjector<DuelFriendInvite> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<UserStorage> userStorageProvider;

  public DuelFriendInvite_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider) {
    // A null provider passes unnoticed unless assertions are enabled, and then only surfaces when
    // injectMembers calls get().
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
  }

  /**
   * Builds the same injector as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<DuelFriendInvite> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider) {  
      return new DuelFriendInvite_MembersInjector(
          soundProvider,
          trackerProvider,
          sessionProvider,
          contentViewInjectorProvider,
          playableFriendGameControllerProvider,
          userStorageProvider);
  }

  @Override
  public void injectMembers(DuelFriendInvite instance) {
    // Explicit check so a null activity fails with this message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, in the order their helpers are called here, and
    // userStorage last.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * Sets only userStorage and leaves the inherited fields unchanged; the direct assignment needs
   * the field to be package-private.
   */
  public static void injectUserStorage(DuelFriendInvite instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }
}
