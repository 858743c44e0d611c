/*
 * Fills the dependency fields of a QuizSingle activity from fourteen javax.inject providers, which
 * are passed in once through create or the constructor and kept in final fields. Nothing is
 * fetched until injectMembers runs. That method first hands the five providers shared with the
 * base activity to the static helpers of WhatsInTheFotoActivity_MembersInjector. It then calls get
 * on each of the remaining nine and writes the result straight into the matching field of the
 * instance. The static inject methods let a caller set a single field without building an
 * injector.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class QuizSingle_MembersInjector implements MembersInjector<QuizSingle> {
  /**
   * The first five providers, sound through playableFriendGameController, are never read by this
   * class; injectMembers only passes them on to the base activity's injector helpers.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  /**
   * Each of the remaining nine providers is called once per injectMembers call, and the object
   * returned at that moment is what the activity keeps.
   */
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<Incentiviser> incentiviserProvider;

  private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<ShareChannelConfig> shareChannelConfigProvider;

  public QuizSingle_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<ShareChannelConfig> shareChannelConfigProvider) {  
    // These null checks run only when the JVM has assertions enabled; with assertions off nothing
    // in this constructor rejects a null provider.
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
    assert tutorialModeConditionProvider != null;
    this.tutorialModeConditionProvider = tutorialModeConditionProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert shareChannelConfigProvider != null;
    this.shareChannelConfigProvider = shareChannelConfigProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<QuizSingle>. Every parameter has a distinct
   * type, so passing the providers in the wrong order fails to compile rather than wiring one
   * dependency into another's field.
   */
  public static MembersInjector<QuizSingle> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<ShareChannelConfig> shareChannelConfigProvider) {  
    return new QuizSingle_MembersInjector(
        soundProvider, 
        trackerProvider, 
        sessionProvider, 
        contentViewInjectorProvider, 
        playableFriendGameControllerProvider, 
        databaseProvider, 
        settingsProvider, 
        imageLoaderProvider, 
        eventAdapterProvider, 
        eventAssetLoaderProvider, 
        incentiviserProvider, 
        tutorialModeConditionProvider, 
        flavorConfigProvider, 
        shareChannelConfigProvider);
  }

  @Override
  public void injectMembers(QuizSingle instance) {
    // A null target is rejected before any provider is touched, so no get call runs for an
    // injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five base-activity dependencies go through the shared helpers; the Quiz and Settings
    // injectors make the same five calls in the same order before setting their own fields.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // Direct field writes need these fields to be visible from this package, so making any of them
    // private breaks injection at compile time.
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.incentiviser = incentiviserProvider.get();
    instance.tutorialModeCondition = tutorialModeConditionProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.shareChannelConfig = shareChannelConfigProvider.get();
  }

  /**
   * Each of the six static helpers below sets exactly one field from a single get call and leaves
   * every other field alone, while injectMembers does the same writes inline. There is no null
   * check on instance here, so a null instance fails at the field write.
   */
  public static void injectEventAdapter(QuizSingle instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectEventAssetLoader(QuizSingle instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectIncentiviser(QuizSingle instance, Provider<Incentiviser> incentiviserProvider) {
    instance.incentiviser = incentiviserProvider.get();
  }

  public static void injectTutorialModeCondition(QuizSingle instance, Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    instance.tutorialModeCondition = tutorialModeConditionProvider.get();
  }

  public static void injectFlavorConfig(QuizSingle instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectShareChannelConfig(QuizSingle instance, Provider<ShareChannelConfig> shareChannelConfigProvider) {
    instance.shareChannelConfig = shareChannelConfigProvider.get();
  }
}
