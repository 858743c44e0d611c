/*
 * Fills a Main activity's dependency fields from seventeen javax.inject Providers, which are
 * captured once at construction and kept for the injector's lifetime. injectMembers first passes
 * the providers for sound, tracker, session, content view injector and playable friend game
 * controller to the static helpers of WhatsInTheFotoActivity_MembersInjector. It then assigns
 * Main's twelve own fields directly, with one get() call per field. The public static inject
 * methods at the end each set one of those twelve fields from a Provider passed in per call, and
 * they hold no state, so no injector instance is needed to use them. Because Main's fields are
 * written directly from this class, they must stay visible to this package.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class Main_MembersInjector implements MembersInjector<Main> {
  /**
   * Each Provider is asked for a value only inside the inject methods. Whether repeated injections
   * share one object or get new ones depends on how each Provider is bound, not on this class.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
  private final Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<DuelEntrance> duelEntranceProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<Incentiviser> incentiviserProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<PuzzleImageLoader> imageLoaderProvider;
  private final Provider<FriendGameConnector> friendGameConnectorProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<FriendGameStorage> friendGameNotificationsProvider;

  /**
   * The parameter order here must match the order create() passes them in. Every parameter has a
   * different generic Provider type, so a mismatched order fails to compile rather than crossing
   * two fields.
   */
  public Main_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameStorage> friendGameNotificationsProvider) {
    // Java assert statements run only when assertions are enabled. With assertions off, a null
    // Provider is stored as is and fails later with a NullPointerException at its first get()
    // call.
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
    assert notificationAlarmSchedulerProvider != null;
    this.notificationAlarmSchedulerProvider = notificationAlarmSchedulerProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert duelEntranceProvider != null;
    this.duelEntranceProvider = duelEntranceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert friendGameConnectorProvider != null;
    this.friendGameConnectorProvider = friendGameConnectorProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert friendGameNotificationsProvider != null;
    this.friendGameNotificationsProvider = friendGameNotificationsProvider;
  }

  /**
   * This static factory returns the MembersInjector interface type and forwards all seventeen
   * arguments unchanged, in the constructor's order.
   */
  public static MembersInjector<Main> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameStorage> friendGameNotificationsProvider) {
    return new Main_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        notificationAlarmSchedulerProvider,
        appProvider,
        databaseProvider,
        duelEntranceProvider,
        settingsProvider,
        flavorConfigProvider,
        incentiviserProvider,
        eventAdapterProvider,
        imageLoaderProvider,
        friendGameConnectorProvider,
        userStorageProvider,
        friendGameNotificationsProvider);
  }

  @Override
  public void injectMembers(Main instance) {
    // Null is rejected before any provider is touched, and the message names the cause instead of
    // the failure coming from the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields set through WhatsInTheFotoActivity_MembersInjector are handled first, then Main's own
    // fields. The providers' get() calls therefore run in exactly this order, which matters if a
    // provider has side effects or needs another to be resolved first.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(
        instance, playableFriendGameControllerProvider);
    // Each of Main's twelve fields takes one fresh get() result. Nothing is cached here, so
    // injecting the same instance twice calls every provider again and overwrites the earlier
    // values.
    instance.notificationAlarmScheduler = notificationAlarmSchedulerProvider.get();
    instance.app = appProvider.get();
    instance.database = databaseProvider.get();
    instance.duelEntrance = duelEntranceProvider.get();
    instance.settings = settingsProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.incentiviser = incentiviserProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.friendGameConnector = friendGameConnectorProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.friendGameNotifications = friendGameNotificationsProvider.get();
  }

  /**
   * This single-field setter does not null-check instance. Java evaluates the right side of a
   * field assignment before it checks the target for null, so for a null Main the provider's get()
   * still runs before the NullPointerException is thrown.
   */
  public static void injectNotificationAlarmScheduler(
      Main instance, Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider) {
    instance.notificationAlarmScheduler = notificationAlarmSchedulerProvider.get();
  }

  /**
   * Calling this after injectMembers replaces the app value set there with whatever the Provider
   * returns now.
   */
  public static void injectApp(Main instance, Provider<WhatsInTheFoto> appProvider) {
    instance.app = appProvider.get();
  }

  public static void injectDatabase(Main instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectDuelEntrance(Main instance, Provider<DuelEntrance> duelEntranceProvider) {
    instance.duelEntrance = duelEntranceProvider.get();
  }

  public static void injectSettings(Main instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectFlavorConfig(Main instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectIncentiviser(Main instance, Provider<Incentiviser> incentiviserProvider) {
    instance.incentiviser = incentiviserProvider.get();
  }

  public static void injectEventAdapter(Main instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectImageLoader(Main instance, Provider<PuzzleImageLoader> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static void injectFriendGameConnector(
      Main instance, Provider<FriendGameConnector> friendGameConnectorProvider) {
    instance.friendGameConnector = friendGameConnectorProvider.get();
  }

  public static void injectUserStorage(Main instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * The field on Main is named friendGameNotifications but holds a FriendGameStorage, and the
   * provider parameter follows the field's name.
   */
  public static void injectFriendGameNotifications(
      Main instance, Provider<FriendGameStorage> friendGameNotificationsProvider) {
    instance.friendGameNotifications = friendGameNotificationsProvider.get();
  }
}
