/*
 * Fills every injected field of BonusPuzzleTutorialCongratulation from six providers kept since
 * construction. injectMembers first hands the five fields declared on WhatsInTheFotoActivity to
 * that class's injector helpers, then assigns eventAdapter, so once it returns the activity can
 * use sound and eventAdapter. Each call asks the providers anew, so whether instances are shared
 * depends on how each provider was built.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class BonusPuzzleTutorialCongratulation_MembersInjector implements MembersInjector<BonusPuzzleTutorialCongratulation> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  public BonusPuzzleTutorialCongratulation_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<EventAdapter> eventAdapterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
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
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  /**
   * Builds the same injector as the constructor and returns it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<BonusPuzzleTutorialCongratulation> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<EventAdapter> eventAdapterProvider) {  
      return new BonusPuzzleTutorialCongratulation_MembersInjector(
          soundProvider,
          trackerProvider,
          sessionProvider,
          contentViewInjectorProvider,
          playableFriendGameControllerProvider,
          eventAdapterProvider);
  }

  @Override
  public void injectMembers(BonusPuzzleTutorialCongratulation instance) {
    // Rejects null up front with a clear message instead of failing inside the first helper call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // Direct field access works only because eventAdapter is package-private and this class sits
    // in the same package.
    instance.eventAdapter = eventAdapterProvider.get();
  }

  /**
   * Sets eventAdapter alone, leaving the base-class fields as they are.
   */
  public static void injectEventAdapter(BonusPuzzleTutorialCongratulation instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }
}
