/*
 * Field injector for WhatsInTheFotoActivity that holds one Provider per injected field.
 * injectMembers copies a value from each provider into the activity's fields. The static inject
 * methods each set a single field from a given provider, without the null check that injectMembers
 * performs.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class WhatsInTheFotoActivity_MembersInjector implements MembersInjector<WhatsInTheFotoActivity> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  public WhatsInTheFotoActivity_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider) {  
      // These asserts run only when assertions are enabled. Otherwise a null provider is accepted
      // and later fails in injectMembers with a NullPointerException on get.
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
  }

  public static MembersInjector<WhatsInTheFotoActivity> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider) {  
      return new WhatsInTheFotoActivity_MembersInjector(soundProvider, trackerProvider, sessionProvider, contentViewInjectorProvider, playableFriendGameControllerProvider);
  }

  @Override
  public void injectMembers(WhatsInTheFotoActivity instance) {  
    // Rejects a null activity with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, with one get per provider each time injectMembers
    // runs. The fields are protected or package-private, which lets this same-package class assign
    // them.
    instance.sound = soundProvider.get();
    instance.tracker = trackerProvider.get();
    instance.session = sessionProvider.get();
    instance.contentViewInjector = contentViewInjectorProvider.get();
    instance.playableFriendGameController = playableFriendGameControllerProvider.get();
  }
  
  /**
   * Unlike injectMembers, a null instance fails here on the field write with a plain
   * NullPointerException, after the provider's get has already run.
   */
  public static void injectSound(WhatsInTheFotoActivity instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
  
  public static void injectTracker(WhatsInTheFotoActivity instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
  
  public static void injectSession(WhatsInTheFotoActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
  
  public static void injectContentViewInjector(WhatsInTheFotoActivity instance, Provider<ContentViewInjector> contentViewInjectorProvider) {
    instance.contentViewInjector = contentViewInjectorProvider.get();
  }
  
  public static void injectPlayableFriendGameController(WhatsInTheFotoActivity instance, Provider<PlayableFriendGameController> playableFriendGameControllerProvider) {
    instance.playableFriendGameController = playableFriendGameControllerProvider.get();
  }
}
