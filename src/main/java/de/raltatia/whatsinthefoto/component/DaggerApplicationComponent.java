/*
 * Builds the app-wide object graph with Dagger. A Builder collects ten modules and creates a
 * default instance for any that were not set. The component then links factories for storage,
 * networking, tracking, sound, billing and UI into Provider and MembersInjector fields.
 * Construction runs initialize and then initialize2; an object behind a DoubleCheck provider is
 * made on its first get() and reused for the life of this component. Each inject method passes an
 * object the caller already made, such as a receiver, service, fragment or view, to its
 * MembersInjector, and createActivityComponent returns an inner subcomponent that reuses these
 * providers and adds per-activity ones.
 */
package de.raltatia.whatsinthefoto.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.mopub.nativeads.FacebookNative;
import com.mopub.nativeads.FacebookNative_MembersInjector;
import com.squareup.picasso.Picasso;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.AppUpdateReceiver;
import de.raltatia.whatsinthefoto.AppUpdateReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.ApplicationModule_ProvideApplicationContextFactory;
import de.raltatia.whatsinthefoto.ApplicationModule_ProvideApplicationFactory;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.WhatsInTheFoto_MembersInjector;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent_MembersInjector;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.BillingContext_MembersInjector;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService_MembersInjector;
import de.raltatia.whatsinthefoto.debug.DuelDebugAdapter;
import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;
import de.raltatia.whatsinthefoto.entity.manager.DownloadManager_Factory;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.error.ErrorModule;
import de.raltatia.whatsinthefoto.error.ErrorModule_ProvidesErrorTranslatorFactory;
import de.raltatia.whatsinthefoto.error.ErrorTranslator;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideAdjustConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideAppLanguageFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideAvailableBillingProductsFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFacebookConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFlavorConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFyberConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideLetterConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideShareChannelConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideSkuRegistryFactory;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.Blur;
import de.raltatia.whatsinthefoto.graphics.BlurringPuzzleImageLoader;
import de.raltatia.whatsinthefoto.graphics.BlurringPuzzleImageLoader_Factory;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule_ProvideBlurFactory;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule_ProvideImageLoaderFactory;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule_ProvideQuizPicassoFactory;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable_MembersInjector;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.incentivising.IncentivisingModule;
import de.raltatia.whatsinthefoto.incentivising.IncentivisingModule_ProvideIncentiviserFactory;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.media.SoundAdapter_Factory;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.model.DuelEntrance_Factory;
import de.raltatia.whatsinthefoto.model.DuelTutorialLoader;
import de.raltatia.whatsinthefoto.model.DuelTutorialLoader_Factory;
import de.raltatia.whatsinthefoto.model.FriendDuelLoader;
import de.raltatia.whatsinthefoto.model.FriendDuelLoader_Factory;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.model.FriendGameConnector_Factory;
import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator;
import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator_Factory;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.model.UserReporter_Factory;
import de.raltatia.whatsinthefoto.model.UsernameValidator_Factory;
import de.raltatia.whatsinthefoto.model.loader.DuelApiLoader_Factory;
import de.raltatia.whatsinthefoto.model.loader.DuelLoader;
import de.raltatia.whatsinthefoto.model.loader.DuelLoader_Factory;
import de.raltatia.whatsinthefoto.model.loader.LobbyApiLoader_Factory;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader_Factory;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.FCMInstanceIdService;
import de.raltatia.whatsinthefoto.notification.FCMInstanceIdService_MembersInjector;
import de.raltatia.whatsinthefoto.notification.FCMReceiver;
import de.raltatia.whatsinthefoto.notification.FCMReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.FCMService;
import de.raltatia.whatsinthefoto.notification.FCMService_MembersInjector;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.PushTokenSender;
import de.raltatia.whatsinthefoto.notification.PushTokenSender_Factory;
import de.raltatia.whatsinthefoto.notification.PushTokenStorage;
import de.raltatia.whatsinthefoto.notification.PushTokenStorage_Factory;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler_Factory;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.remote.RemoteModule;
import de.raltatia.whatsinthefoto.remote.RemoteModule_ProvideEventAssetLoaderFactory;
import de.raltatia.whatsinthefoto.remote.api.AbstractApiModule_ProvideApiServiceFactory;
import de.raltatia.whatsinthefoto.remote.api.AbstractApiModule_ProvidesBaseUrlFactory;
import de.raltatia.whatsinthefoto.remote.api.AbstractApiModule_ProvidesEnvFactory;
import de.raltatia.whatsinthefoto.remote.api.AbstractApiModule_ProvidesUserApiServiceFactory;
import de.raltatia.whatsinthefoto.remote.api.AbstractApiModule_ProvidesUserTokenStorageFactory;
import de.raltatia.whatsinthefoto.remote.api.ApiModule;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.UserApiService;
import de.raltatia.whatsinthefoto.remote.api.UserTokenProvider_Factory;
import de.raltatia.whatsinthefoto.remote.api.UserTokenStorage;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper_Factory;
import de.raltatia.whatsinthefoto.sharing.SingleShareController;
import de.raltatia.whatsinthefoto.sharing.SingleShareController_MembersInjector;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel_TrackingRunnable_MembersInjector;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideBriteDatabaseFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideEventLoaderFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvidePrefsPrefixFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideSQLiteOpenHelperFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideSqlBriteFactory;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper_Factory;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.storage.database.EventImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage_Factory;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage_Factory;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage_Factory;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage_Factory;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage_Factory;
import de.raltatia.whatsinthefoto.tracking.InstallReceiverDelegate;
import de.raltatia.whatsinthefoto.tracking.InstallReferrerReceiver;
import de.raltatia.whatsinthefoto.tracking.InstallReferrerReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.tracking.TrackingModule_ProvideInstallReceiverDelegateFactory;
import de.raltatia.whatsinthefoto.tracking.TrackingModule_ProvideTrackerFactory;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.WidgetModule;
import de.raltatia.whatsinthefoto.ui.WidgetModule_ProvideDuelDebugAdapterFactory;
import de.raltatia.whatsinthefoto.ui.WidgetModule_ProvideTutorialModeConditionFactory;
import de.raltatia.whatsinthefoto.ui.WidgetModule_ProvideWrapperFactory;
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent;
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule;
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule_ProvidesActivityFactory;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendInvite;
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendInvite_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendScore;
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendScore_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelIntro;
import de.raltatia.whatsinthefoto.ui.activity.DuelIntro_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby;
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelOutcome;
import de.raltatia.whatsinthefoto.ui.activity.DuelOutcome_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelSeasonChange;
import de.raltatia.whatsinthefoto.ui.activity.DuelSeasonChange_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.DuelTeaser;
import de.raltatia.whatsinthefoto.ui.activity.DuelTeaser_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Imprint;
import de.raltatia.whatsinthefoto.ui.activity.Imprint_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Main_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Premium;
import de.raltatia.whatsinthefoto.ui.activity.Premium_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Settings;
import de.raltatia.whatsinthefoto.ui.activity.Settings_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.activity.Shop_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.ui.activity.Splash_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.animation.EventProgressAnimationFactory_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController_Factory;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment;
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog;
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.StartPlacementFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StartPlacementFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel_MembersInjector;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge;
import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView_MembersInjector;
import de.raltatia.whatsinthefoto.util.Session;
import de.raltatia.whatsinthefoto.util.Session_Factory;

import javax.inject.Provider;

/**
 * Every field below is assigned once, inside initialize or initialize2 while the constructor runs,
 * and only read after that. The fields cannot be final because they are assigned in helper methods
 * rather than directly in the constructor.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached, so one SqlBrite instance exists per component. The BriteDatabase provider is its only
   * reader.
   */
  private Provider<SqlBrite> provideSqlBriteProvider;

  /**
   * Cached application object from ApplicationModule. The tutorial condition, settings, tracker,
   * sound adapter, importers and several other consumers all receive this one WhatsInTheFoto
   * instance.
   */
  private Provider<WhatsInTheFoto> provideApplicationProvider;

  /**
   * Not wrapped in DoubleCheck. Its only reader is the cached SQLiteOpenHelper provider below, so
   * repeat requests for the helper are answered from that cache rather than from this provider.
   */
  private Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  /**
   * Cached helper under the framework SQLiteOpenHelper type. The storage module builds it from the
   * DatabaseOpenHelper provider, and the BriteDatabase factory consumes it.
   */
  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  /**
   * One BriteDatabase per component, built from the shared SqlBrite and SQLiteOpenHelper.
   * DatabaseAdapter is its only consumer here.
   */
  private Provider<BriteDatabase> provideBriteDatabaseProvider;

  /**
   * Flavor-specific KeyConfig, not cached. It is read by the key permutation generator, the duel
   * tutorial loader and the QuizDuel injector.
   */
  private Provider<KeyConfig> provideLetterConfigProvider;

  /**
   * Not cached and built from the application object. KeyPermutationGenerator and the QuizSingle
   * injector are its only readers.
   */
  private Provider<TutorialModeCondition> provideTutorialModeConditionProvider;

  /**
   * Not cached. Its only reader is the DatabaseAdapter factory, and because that adapter is
   * cached, it is reached through that single adapter.
   */
  private Provider<KeyPermutationGenerator> keyPermutationGeneratorProvider;

  /**
   * Cached DatabaseAdapter over the BriteDatabase. It is passed to receivers, importers,
   * fragments, billing, interstitials, count models and many activities, and EventAdapter wraps
   * it, so they all share one adapter per component.
   */
  private Provider<DatabaseAdapter> databaseAdapterProvider;

  /**
   * Cached SettingsStorage built from the application. Every object injected with settings, across
   * both this component and its activity subcomponents, gets the same instance.
   */
  private Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Not cached here, so each get() goes back to the flavor module's factory. Many consumers read
   * it, and the app language and event loader providers are derived from it.
   */
  private Provider<FlavorConfig> provideFlavorConfigProvider;

  /**
   * Not cached. The application object's injector is its only reader.
   */
  private Provider<SkuRegistry> provideSkuRegistryProvider;

  /**
   * Used by inject(WhatsInTheFoto). It holds four providers: database adapter, settings, flavor
   * config and SKU registry.
   */
  private MembersInjector<WhatsInTheFoto> whatsInTheFotoMembersInjector;

  /**
   * Application Context from ApplicationModule, without caching. The preference-backed stores, the
   * scheduler, importers, Picasso, Blur and the error translator are built from it.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Cached EventAdapter that wraps the shared DatabaseAdapter. Event screens, the sound adapter,
   * the notification scheduler and several activities read it.
   */
  private Provider<EventAdapter> eventAdapterProvider;

  /**
   * Prefix string used by the five preference-backed stores: DuelStorage, PushTokenStorage,
   * FriendGameStorage, UserStorage and FinishedDuelStorage. Each of them is built from the same
   * context provider and this prefix provider.
   */
  private Provider<String> providePrefsPrefixProvider;

  /**
   * Cached duel state store. The scheduler, DuelEntrance, DownloadManager, DuelLoader,
   * FriendDuelLoader and many duel screens share it.
   */
  private Provider<DuelStorage> duelStorageProvider;

  /**
   * Not cached. It is read by the tracker and by the install receiver delegate.
   */
  private Provider<AdjustConfig> provideAdjustConfigProvider;

  /**
   * Not cached. The tracker factory is its only reader.
   */
  private Provider<FacebookConfig> provideFacebookConfigProvider;

  /**
   * Cached Tracker built from the application and the adjust and facebook configs. getTracker()
   * returns this same instance, so callers of getTracker() and objects injected with a tracker
   * share one object.
   */
  private Provider<Tracker> provideTrackerProvider;

  /**
   * Not cached, so each get() goes to its factory. It combines context, settings, events, duel
   * state and tracking, and is read by AppUpdateReceiver, FCMService and Main.
   */
  private Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider;

  private MembersInjector<AppUpdateReceiver> appUpdateReceiverMembersInjector;

  /**
   * Cached push token store. It is read by PushTokenSender and FCMInstanceIdService.
   */
  private Provider<PushTokenStorage> pushTokenStorageProvider;

  /**
   * Not cached. It is read by FCMInstanceIdService and the Splash activity.
   */
  private Provider<PushTokenSender> pushTokenSenderProvider;

  private MembersInjector<FCMInstanceIdService> fCMInstanceIdServiceMembersInjector;

  private MembersInjector<FCMReceiver> fCMReceiverMembersInjector;

  /**
   * Cached friend game store. It is read by FCMService, PlayableFriendGameController, DuelLobby,
   * Main and FriendGamesBadge.
   */
  private Provider<FriendGameStorage> friendGameStorageProvider;

  private MembersInjector<FCMService> fCMServiceMembersInjector;

  /**
   * Cached user store. It feeds API loaders, the user reporter, the duel tutorial loader and many
   * duel screens.
   */
  private Provider<UserStorage> userStorageProvider;

  private MembersInjector<SeasonEndAlarmReceiver> seasonEndAlarmReceiverMembersInjector;

  /**
   * Not cached. It is read by the install receiver delegate, the incentiviser and the available
   * billing products.
   */
  private Provider<FyberConfig> provideFyberConfigProvider;

  /**
   * Not cached, built from the adjust and fyber configs. InstallReferrerReceiver is its only
   * reader.
   */
  private Provider<InstallReceiverDelegate> provideInstallReceiverDelegateProvider;

  private MembersInjector<InstallReferrerReceiver> installReferrerReceiverMembersInjector;

  private MembersInjector<EventStartAlarmReceiver> eventStartAlarmReceiverMembersInjector;

  /**
   * Cached event loader built from FlavorConfig. EventImporter is its only reader.
   */
  private Provider<EventImporter.EventLoader> provideEventLoaderProvider;

  /**
   * Cached EventAssetLoader built from the application and FlavorConfig. Event screens, views, the
   * sound adapter, the importer and two activities read it.
   */
  private Provider<EventAssetLoader> provideEventAssetLoaderProvider;

  /**
   * Not cached. Only BonusPuzzleImporterService receives it.
   */
  private Provider<EventImporter> eventImporterProvider;

  /**
   * Not cached. It is read by BonusPuzzleImporterService, BonusPuzzleAlarmReceiver and
   * EventStartFragment.
   */
  private Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  /**
   * Cached SoundAdapter. Most fragments and views, and all seventeen activity injectors in the
   * subcomponent, receive this one instance.
   */
  private Provider<SoundAdapter> soundAdapterProvider;

  private MembersInjector<BonusPuzzleImporterService> bonusPuzzleImporterServiceMembersInjector;

  private MembersInjector<GiftAlarmReceiver> giftAlarmReceiverMembersInjector;

  private MembersInjector<HintAlarmReceiver> hintAlarmReceiverMembersInjector;

  private MembersInjector<BonusPuzzleAlarmReceiver> bonusPuzzleAlarmReceiverMembersInjector;

  private MembersInjector<AdBannerComponent> adBannerComponentMembersInjector;

  private MembersInjector<FacebookNative> facebookNativeMembersInjector;

  private MembersInjector<LightAlertFragment> lightAlertFragmentMembersInjector;

  private MembersInjector<DarkAlertFragment> darkAlertFragmentMembersInjector;

  private MembersInjector<EventOverviewCell> eventOverviewCellMembersInjector;

  private MembersInjector<ShopFragment> shopFragmentMembersInjector;

  private MembersInjector<FinalSuccessFragment> finalSuccessFragmentMembersInjector;

  private MembersInjector<ChallengeOverview> challengeOverviewMembersInjector;

  /**
   * Not cached. It is read by SingleShareController and QuizSingle.
   */
  private Provider<ShareChannelConfig> provideShareChannelConfigProvider;

  private MembersInjector<SingleShareController> singleShareControllerMembersInjector;

  private MembersInjector<EventProgressAnimationFactory> eventProgressAnimationFactoryMembersInjector;

  private MembersInjector<CurrentChallengeHintController> currentChallengeHintControllerMembersInjector;

  /**
   * Cached. It is built from the database adapter, duel storage, settings and flavor config, and
   * read by SuccessDialog, BriefingController, DuelLobby, DuelTeaser and Main.
   */
  private Provider<DuelEntrance> duelEntranceProvider;

  private MembersInjector<SuccessDialog> successDialogMembersInjector;

  /**
   * Cached Mapper with no inputs. Loaders, connectors, the ranking history fragment and two
   * subcomponent types share it.
   */
  private Provider<Mapper> mapperProvider;

  /**
   * Not cached. It is built from ApiService and Mapper and read by DuelSuccessDialog and Main.
   */
  private Provider<FriendGameConnector> friendGameConnectorProvider;

  /**
   * Cached. It is read by DuelSuccessDialog, ReportUserDialog and DuelIntro.
   */
  private Provider<UserReporter> userReporterProvider;

  private MembersInjector<DuelSuccessDialog> duelSuccessDialogMembersInjector;

  private MembersInjector<MigrationBriefingFragment> migrationBriefingFragmentMembersInjector;

  private MembersInjector<DownloadFragment> downloadFragmentMembersInjector;

  private MembersInjector<ChallengeProgressView> challengeProgressViewMembersInjector;

  private MembersInjector<KeyboardView> keyboardViewMembersInjector;

  private MembersInjector<SolutionView> solutionViewMembersInjector;

  private MembersInjector<EventStartFragment> eventStartFragmentMembersInjector;

  private MembersInjector<EventOverview> eventOverviewMembersInjector;

  private MembersInjector<EventBriefingDialogFragment> eventBriefingDialogFragmentMembersInjector;

  private MembersInjector<NextEventDialogFragment> nextEventDialogFragmentMembersInjector;

  private MembersInjector<StickerAlbumDialogFragment> stickerAlbumDialogFragmentMembersInjector;

  private MembersInjector<PuzzleRewardView> puzzleRewardViewMembersInjector;

  private MembersInjector<BriefingController> briefingControllerMembersInjector;

  /**
   * Cached. It is built from the fyber config, database adapter and settings, and read by billing
   * products, Main, QuizSingle and Shop.
   */
  private Provider<Incentiviser> provideIncentiviserProvider;

  /**
   * Not cached. It is built from the incentiviser and fyber config, and BillingContext is its only
   * reader.
   */
  private Provider<AvailableBillingProducts<Product>> provideAvailableBillingProductsProvider;

  private MembersInjector<BillingContext> billingContextMembersInjector;

  private MembersInjector<InterstitialController> interstitialControllerMembersInjector;

  private MembersInjector<CoinsCountModel> coinsCountModelMembersInjector;

  private MembersInjector<LevelCountModel> levelCountModelMembersInjector;

  private MembersInjector<ChallengeRewardDrawable> challengeRewardDrawableMembersInjector;

  private MembersInjector<ShareChannel.TrackingRunnable> trackingRunnableMembersInjector;

  /**
   * Not cached. ErrorDialogFragment is its only reader.
   */
  private Provider<ErrorTranslator> providesErrorTranslatorProvider;

  private MembersInjector<ErrorDialogFragment> errorDialogFragmentMembersInjector;

  private MembersInjector<UsernameFragment> usernameFragmentMembersInjector;

  private MembersInjector<StartPlacementFragment> startPlacementFragmentMembersInjector;

  private MembersInjector<ReportUserDialog> reportUserDialogMembersInjector;

  private MembersInjector<RankingHistoryFragment> rankingHistoryFragmentMembersInjector;

  /**
   * Cached Session that depends only on the tracker. Only the activity injectors in the
   * subcomponent receive it.
   */
  private Provider<Session> sessionProvider;

  /**
   * Not cached. It is built from the application by WidgetModule and passed to every activity
   * injector in the subcomponent.
   */
  private Provider<ContentViewInjector> provideWrapperProvider;

  /**
   * Cached. It is read by the duel and lobby API loaders and by DuelOutcome.
   */
  private Provider<FinishedDuelStorage> finishedDuelStorageProvider;

  /**
   * Cached ApiService built from the base URL, the app language and the user token provider. It
   * sits behind most network-facing consumers.
   */
  private Provider<ApiService> provideApiServiceProvider;

  /**
   * This field is one of four String providers, alongside the prefs prefix, env and app language
   * fields. Their type cannot tell them apart, so the factory each field is bound to below is what
   * keeps them distinct; swapping two of them would still compile.
   */
  private Provider<String> providesBaseUrlProvider;

  /**
   * Read only by the base URL factory. It must be assigned before that provider is created.
   */
  private Provider<String> providesEnvProvider;

  /**
   * Derived from FlavorConfig. Both the user API service and the main ApiService receive it.
   */
  private Provider<String> provideAppLanguageProvider;

  /**
   * Cached user API service built from the base URL and language, without the token provider. The
   * token provider is its only reader.
   */
  private Provider<UserApiService> providesUserApiServiceProvider;

  /**
   * Cached token store built from the application context. The token provider is its only reader.
   */
  private Provider<UserTokenStorage> providesUserTokenStorageProvider;

  /**
   * Declared with a raw Provider type, and the unchecked warning is suppressed on initialize. It
   * is cached and its only reader is the ApiService factory.
   */
  private Provider userTokenProvider;

  /**
   * Raw Provider, cached in initialize. The DuelLoader factory in initialize2 is its only reader,
   * which is one reason initialize must finish first.
   */
  private Provider duelApiLoaderProvider;

  /**
   * Not cached. It is built from context, database adapter and duel storage, and read by
   * DuelLoader and LobbyLoader.
   */
  private Provider<DownloadManager> downloadManagerProvider;

  /**
   * Cached. DuelLoader is its only reader.
   */
  private Provider<DuelTutorialLoader> duelTutorialLoaderProvider;

  /**
   * Cached loader that combines the API loader, download manager, duel storage and tutorial
   * loader. Only DuelIntro is injected with it.
   */
  private Provider<DuelLoader> duelLoaderProvider;

  /**
   * Cached. Only Splash is injected with it.
   */
  private Provider<StorageMigrationAdapter> storageMigrationAdapterProvider;

  /**
   * Cached Picasso built from the application context. PuzzleImageLoader and
   * BlurringPuzzleImageLoader both draw on this single instance.
   */
  private Provider<Picasso> provideQuizPicassoProvider;

  /**
   * Not cached, built around the shared Picasso. It is read by Main, QuizSingle and QuizDuel.
   */
  private Provider<PuzzleImageLoader> provideImageLoaderProvider;

  /**
   * Not cached and built from WidgetModule alone. QuizDuel is its only reader.
   */
  private Provider<DuelDebugAdapter> provideDuelDebugAdapterProvider;

  /**
   * Not cached and built from the application context. BlurringPuzzleImageLoader in the
   * subcomponent is its only reader.
   */
  private Provider<Blur> provideBlurProvider;

  /**
   * Cached. It is built from duel storage and Mapper, and only DuelFriendScore is injected with
   * it.
   */
  private Provider<FriendDuelLoader> friendDuelLoaderProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already replaced every null
   * module with a default. The assert runs only when JVM assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    // initialize must run before initialize2, because initialize2 passes fields that initialize
    // assigns, such as duelApiLoaderProvider, downloadManagerProvider and
    // duelTutorialLoaderProvider. Swapping the two calls would pass null to the DuelLoader
    // factory.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Use this when a module needs a non-default instance; any module left unset is filled in by
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), so every module is its no-arg default. Each call returns a
   * separate component with its own set of cached instances, so two calls give two SettingsStorage
   * objects.
   */
  public static ApplicationComponent create() {
    return new Builder().build();
  }

  /**
   * Wires the main graph. Each create() call captures the field values it is given at that moment,
   * so a provider must be assigned before any line that passes it on; for example,
   * providesEnvProvider is set just before providesBaseUrlProvider, which takes it. The unchecked
   * suppression covers the raw-typed providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider defers the call to the wrapped factory until the first get() and
    // returns that same object afterwards. Every field wrapped this way therefore holds one
    // instance per component.
    this.provideSqlBriteProvider =
        DoubleCheck.provider(
            AbstractStorageModule_ProvideSqlBriteFactory.create(builder.storageModule));
    this.provideApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    // The factory receives a no-op MembersInjector, so the member-injection step it applies after
    // construction does nothing. The application provider is passed in as its input.
    this.databaseOpenHelperProvider =
        DatabaseOpenHelper_Factory.create(
            MembersInjectors.<DatabaseOpenHelper>noOp(), provideApplicationProvider);
    // Depends on databaseOpenHelperProvider just above, which is why that helper provider is
    // assigned first.
    this.provideSQLiteOpenHelperProvider =
        DoubleCheck.provider(
            AbstractStorageModule_ProvideSQLiteOpenHelperFactory.create(
                builder.storageModule, databaseOpenHelperProvider));
    // Needs both the SqlBrite and SQLiteOpenHelper providers assigned above. Reordering these
    // three statements would pass a null field to this factory.
    this.provideBriteDatabaseProvider =
        DoubleCheck.provider(
            AbstractStorageModule_ProvideBriteDatabaseFactory.create(
                builder.storageModule, provideSqlBriteProvider, provideSQLiteOpenHelperProvider));
    this.provideLetterConfigProvider =
        FlavorModuleBase_ProvideLetterConfigFactory.create(builder.flavorModule);
    this.provideTutorialModeConditionProvider =
        WidgetModule_ProvideTutorialModeConditionFactory.create(
            builder.widgetModule, provideApplicationProvider);
    // Not wrapped. The factory receives the letter config and tutorial condition providers
    // themselves, not their values, so it reads them when it builds a generator.
    this.keyPermutationGeneratorProvider =
        KeyPermutationGenerator_Factory.create(
            provideLetterConfigProvider, provideTutorialModeConditionProvider);
    // DatabaseAdapter needs the BriteDatabase and the key generator, so both are assigned first.
    // Once it is cached, every consumer below shares this one adapter.
    this.databaseAdapterProvider =
        DoubleCheck.provider(
            DatabaseAdapter_Factory.create(provideBriteDatabaseProvider, keyPermutationGeneratorProvider));
    this.settingsStorageProvider =
        DoubleCheck.provider(SettingsStorage_Factory.create(provideApplicationProvider));
    this.provideFlavorConfigProvider =
        FlavorModuleBase_ProvideFlavorConfigFactory.create(builder.flavorModule);
    this.provideSkuRegistryProvider =
        FlavorModuleBase_ProvideSkuRegistryFactory.create(builder.flavorModule);
    // The application object gets the database adapter, settings, flavor config and SKU registry.
    // The first two are cached singletons; the last two are fetched fresh from their module
    // factories.
    this.whatsInTheFotoMembersInjector =
        WhatsInTheFoto_MembersInjector.create(
            databaseAdapterProvider,
            settingsStorageProvider,
            provideFlavorConfigProvider,
            provideSkuRegistryProvider);
    this.provideApplicationContextProvider =
        ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule);
    // EventAdapter wraps the database adapter, so databaseAdapterProvider must already be set.
    this.eventAdapterProvider =
        DoubleCheck.provider(EventAdapter_Factory.create(databaseAdapterProvider));
    this.providePrefsPrefixProvider =
        AbstractStorageModule_ProvidePrefsPrefixFactory.create(builder.storageModule);
    // Duel state is stored in preferences, keyed by the application context and the shared prefs
    // prefix.
    this.duelStorageProvider =
        DoubleCheck.provider(
            DuelStorage_Factory.create(
                provideApplicationContextProvider, providePrefsPrefixProvider));
    this.provideAdjustConfigProvider =
        FlavorModuleBase_ProvideAdjustConfigFactory.create(builder.flavorModule);
    this.provideFacebookConfigProvider =
        FlavorModuleBase_ProvideFacebookConfigFactory.create(builder.flavorModule);
    // A single Tracker is built from the application and both tracking configs, and later fields
    // reuse it through this cached provider.
    this.provideTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideTrackerFactory.create(
                builder.trackingModule,
                provideApplicationProvider,
                provideAdjustConfigProvider,
                provideFacebookConfigProvider));
    // The scheduler reads five providers, all assigned above. It is not cached, so every injection
    // that needs it can receive a different scheduler object from the factory.
    this.notificationAlarmSchedulerProvider =
        NotificationAlarmScheduler_Factory.create(
            provideApplicationContextProvider,
            settingsStorageProvider,
            eventAdapterProvider,
            duelStorageProvider,
            provideTrackerProvider);
    // The update receiver gets the database adapter and the alarm scheduler.
    this.appUpdateReceiverMembersInjector =
        AppUpdateReceiver_MembersInjector.create(
            databaseAdapterProvider, notificationAlarmSchedulerProvider);
    // Cached push token store, built from the same context and prefix providers as the other
    // preference-backed stores.
    this.pushTokenStorageProvider =
        DoubleCheck.provider(
            PushTokenStorage_Factory.create(
                provideApplicationContextProvider, providePrefsPrefixProvider));
    // The env string feeds the base URL, so it is assigned first. The base URL comes from the api
    // module together with that env provider.
    this.providesEnvProvider = AbstractApiModule_ProvidesEnvFactory.create(builder.apiModule);
    this.providesBaseUrlProvider =
        AbstractApiModule_ProvidesBaseUrlFactory.create(builder.apiModule, providesEnvProvider);
    // The app language is derived through the flavor module from FlavorConfig.
    this.provideAppLanguageProvider =
        FlavorModuleBase_ProvideAppLanguageFactory.create(
            builder.flavorModule, provideFlavorConfigProvider);
    // The user API service is built from the base URL and language, and does not take the token
    // provider.
    this.providesUserApiServiceProvider =
        DoubleCheck.provider(
            AbstractApiModule_ProvidesUserApiServiceFactory.create(
                builder.apiModule, providesBaseUrlProvider, provideAppLanguageProvider));
    this.providesUserTokenStorageProvider =
        DoubleCheck.provider(
            AbstractApiModule_ProvidesUserTokenStorageFactory.create(
                builder.apiModule, provideApplicationContextProvider));
    // The token provider is built from the user API service and token storage, and is then passed
    // into the main ApiService. So ApiService depends on UserApiService, and not the other way
    // round.
    this.userTokenProvider =
        DoubleCheck.provider(
            UserTokenProvider_Factory.create(
                providesUserApiServiceProvider, providesUserTokenStorageProvider));
    // The main ApiService takes base URL, language and the token provider, so all three must be
    // assigned before this line.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            AbstractApiModule_ProvideApiServiceFactory.create(
                builder.apiModule,
                providesBaseUrlProvider,
                provideAppLanguageProvider,
                userTokenProvider));
    // Not cached, so FCMInstanceIdService and Splash can each get their own sender. Both senders
    // share the cached token store and ApiService.
    this.pushTokenSenderProvider =
        PushTokenSender_Factory.create(pushTokenStorageProvider, provideApiServiceProvider);
    // The FCM instance id service receives the token store and the sender.
    this.fCMInstanceIdServiceMembersInjector =
        FCMInstanceIdService_MembersInjector.create(pushTokenStorageProvider, pushTokenSenderProvider);
    // FCMReceiver receives only the settings store.
    this.fCMReceiverMembersInjector =
        FCMReceiver_MembersInjector.create(settingsStorageProvider);
    this.friendGameStorageProvider =
        DoubleCheck.provider(
            FriendGameStorage_Factory.create(
                provideApplicationContextProvider, providePrefsPrefixProvider));
    // FCMService receives the alarm scheduler and the friend game store.
    this.fCMServiceMembersInjector =
        FCMService_MembersInjector.create(notificationAlarmSchedulerProvider, friendGameStorageProvider);
    this.userStorageProvider =
        DoubleCheck.provider(
            UserStorage_Factory.create(provideApplicationContextProvider, providePrefsPrefixProvider));
    // The season-end receiver gets the duel, user and settings stores.
    this.seasonEndAlarmReceiverMembersInjector =
        SeasonEndAlarmReceiver_MembersInjector.create(
            duelStorageProvider, userStorageProvider, settingsStorageProvider);
    this.provideFyberConfigProvider =
        FlavorModuleBase_ProvideFyberConfigFactory.create(builder.flavorModule);
    // The install receiver delegate is built from the adjust and fyber configs by TrackingModule.
    this.provideInstallReceiverDelegateProvider =
        TrackingModule_ProvideInstallReceiverDelegateFactory.create(
            builder.trackingModule, provideAdjustConfigProvider, provideFyberConfigProvider);
    this.installReferrerReceiverMembersInjector =
        InstallReferrerReceiver_MembersInjector.create(provideInstallReceiverDelegateProvider);
    // The event-start receiver gets the event adapter and the database adapter.
    this.eventStartAlarmReceiverMembersInjector =
        EventStartAlarmReceiver_MembersInjector.create(eventAdapterProvider, databaseAdapterProvider);
    // Cached event loader configured from FlavorConfig for the event importer.
    this.provideEventLoaderProvider =
        DoubleCheck.provider(
            AbstractStorageModule_ProvideEventLoaderFactory.create(
                builder.storageModule, provideFlavorConfigProvider));
    // Cached asset loader for events. The sound adapter, several fragments and views, and two
    // activities use it.
    this.provideEventAssetLoaderProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideEventAssetLoaderFactory.create(
                builder.remoteModule, provideApplicationProvider, provideFlavorConfigProvider));
    // The importer factory gets a no-op MembersInjector, so no member injection follows
    // construction. It also receives context, database adapter, event loader and asset loader
    // providers.
    this.eventImporterProvider =
        EventImporter_Factory.create(
            MembersInjectors.<EventImporter>noOp(),
            provideApplicationContextProvider,
            databaseAdapterProvider,
            provideEventLoaderProvider,
            provideEventAssetLoaderProvider);
    // Not cached. The bonus importer combines the database adapter, flavor config and tracker.
    this.bonusPuzzleImporterProvider =
        BonusPuzzleImporter_Factory.create(
            databaseAdapterProvider, provideFlavorConfigProvider, provideTrackerProvider);
    // SoundAdapter depends on the event asset loader and event adapter, which are assigned above.
    // It is cached, so every injector below shares one sound adapter.
    this.soundAdapterProvider =
        DoubleCheck.provider(
            SoundAdapter_Factory.create(
                provideApplicationProvider,
                settingsStorageProvider,
                provideEventAssetLoaderProvider,
                eventAdapterProvider));
    // The importer service gets both importers, the sound adapter and settings.
    this.bonusPuzzleImporterServiceMembersInjector =
        BonusPuzzleImporterService_MembersInjector.create(
            eventImporterProvider,
            bonusPuzzleImporterProvider,
            soundAdapterProvider,
            settingsStorageProvider);
    // The gift alarm receiver receives only the database adapter.
    this.giftAlarmReceiverMembersInjector =
        GiftAlarmReceiver_MembersInjector.create(databaseAdapterProvider);
    this.hintAlarmReceiverMembersInjector =
        HintAlarmReceiver_MembersInjector.create(databaseAdapterProvider, settingsStorageProvider);
    // The bonus puzzle alarm receiver shares the bonus importer factory with the importer service
    // and EventStartFragment.
    this.bonusPuzzleAlarmReceiverMembersInjector =
        BonusPuzzleAlarmReceiver_MembersInjector.create(
            databaseAdapterProvider,
            provideFlavorConfigProvider,
            bonusPuzzleImporterProvider,
            provideTrackerProvider);
    this.adBannerComponentMembersInjector =
        AdBannerComponent_MembersInjector.create(settingsStorageProvider, databaseAdapterProvider);
    // FacebookNative is a class from the ads library, injected here with the flavor config and
    // settings like any app class.
    this.facebookNativeMembersInjector =
        FacebookNative_MembersInjector.create(provideFlavorConfigProvider, settingsStorageProvider);
    this.lightAlertFragmentMembersInjector =
        LightAlertFragment_MembersInjector.create(soundAdapterProvider);
    this.darkAlertFragmentMembersInjector =
        DarkAlertFragment_MembersInjector.create(soundAdapterProvider);
    this.eventOverviewCellMembersInjector =
        EventOverviewCell_MembersInjector.create(provideEventAssetLoaderProvider);
    this.shopFragmentMembersInjector =
        ShopFragment_MembersInjector.create(soundAdapterProvider, settingsStorageProvider);
    this.finalSuccessFragmentMembersInjector =
        FinalSuccessFragment_MembersInjector.create(
            soundAdapterProvider, provideTrackerProvider, provideFlavorConfigProvider);
    this.challengeOverviewMembersInjector =
        ChallengeOverview_MembersInjector.create(soundAdapterProvider, databaseAdapterProvider);
    // Not cached; the share channel configuration comes straight from the flavor module.
    this.provideShareChannelConfigProvider =
        FlavorModuleBase_ProvideShareChannelConfigFactory.create(builder.flavorModule);
    // The share controller gets the sound adapter, the share channel config and the tracker.
    this.singleShareControllerMembersInjector =
        SingleShareController_MembersInjector.create(
            soundAdapterProvider, provideShareChannelConfigProvider, provideTrackerProvider);
    this.eventProgressAnimationFactoryMembersInjector =
        EventProgressAnimationFactory_MembersInjector.create(
            soundAdapterProvider, provideEventAssetLoaderProvider);
    this.currentChallengeHintControllerMembersInjector =
        CurrentChallengeHintController_MembersInjector.create(soundAdapterProvider);
    // DuelEntrance is cached. It combines the database adapter, duel storage, settings and flavor
    // config.
    this.duelEntranceProvider =
        DoubleCheck.provider(
            DuelEntrance_Factory.create(
                databaseAdapterProvider,
                duelStorageProvider,
                settingsStorageProvider,
                provideFlavorConfigProvider));
    // SuccessDialog needs six providers; each must already be assigned, including
    // duelEntranceProvider from the previous step.
    this.successDialogMembersInjector =
        SuccessDialog_MembersInjector.create(
            soundAdapterProvider,
            databaseAdapterProvider,
            duelEntranceProvider,
            eventAdapterProvider,
            provideEventAssetLoaderProvider,
            provideFlavorConfigProvider);
    // Mapper is cached and takes no inputs, so it can be created at any point before its first
    // consumer.
    this.mapperProvider = DoubleCheck.provider(Mapper_Factory.create());
    // Not cached; each injection of the connector goes to the factory, which gets the shared
    // ApiService and Mapper.
    this.friendGameConnectorProvider =
        FriendGameConnector_Factory.create(provideApiServiceProvider, mapperProvider);
    // The reporter is cached and built from the context, user storage and ApiService.
    this.userReporterProvider =
        DoubleCheck.provider(
            UserReporter_Factory.create(
                provideApplicationContextProvider, userStorageProvider, provideApiServiceProvider));
    // DuelSuccessDialog receives six providers, including both the connector and the reporter
    // created just above.
    this.duelSuccessDialogMembersInjector =
        DuelSuccessDialog_MembersInjector.create(
            soundAdapterProvider,
            userStorageProvider,
            friendGameConnectorProvider,
            duelStorageProvider,
            provideTrackerProvider,
            userReporterProvider);
    this.migrationBriefingFragmentMembersInjector =
        MigrationBriefingFragment_MembersInjector.create(databaseAdapterProvider, soundAdapterProvider);
    // DownloadFragment receives the sound adapter, flavor config, database adapter and tracker.
    this.downloadFragmentMembersInjector =
        DownloadFragment_MembersInjector.create(
            soundAdapterProvider,
            provideFlavorConfigProvider,
            databaseAdapterProvider,
            provideTrackerProvider);
    this.challengeProgressViewMembersInjector =
        ChallengeProgressView_MembersInjector.create(soundAdapterProvider);
    this.keyboardViewMembersInjector = KeyboardView_MembersInjector.create(soundAdapterProvider);
    this.solutionViewMembersInjector = SolutionView_MembersInjector.create(soundAdapterProvider);
    // EventStartFragment is one of three consumers of the bonus importer, alongside the importer
    // service and the bonus alarm receiver.
    this.eventStartFragmentMembersInjector =
        EventStartFragment_MembersInjector.create(
            provideEventAssetLoaderProvider,
            eventAdapterProvider,
            databaseAdapterProvider,
            provideFlavorConfigProvider,
            bonusPuzzleImporterProvider);
    this.eventOverviewMembersInjector =
        EventOverview_MembersInjector.create(
            soundAdapterProvider,
            databaseAdapterProvider,
            eventAdapterProvider,
            provideEventAssetLoaderProvider);
    this.eventBriefingDialogFragmentMembersInjector =
        EventBriefingDialogFragment_MembersInjector.create(
            soundAdapterProvider,
            provideEventAssetLoaderProvider,
            eventAdapterProvider,
            settingsStorageProvider);
    this.nextEventDialogFragmentMembersInjector =
        NextEventDialogFragment_MembersInjector.create(
            soundAdapterProvider, provideEventAssetLoaderProvider, eventAdapterProvider);
    this.stickerAlbumDialogFragmentMembersInjector =
        StickerAlbumDialogFragment_MembersInjector.create(
            soundAdapterProvider, provideEventAssetLoaderProvider, eventAdapterProvider);
    this.puzzleRewardViewMembersInjector =
        PuzzleRewardView_MembersInjector.create(provideEventAssetLoaderProvider);
    // BriefingController gets the tracker, settings, database adapter, duel entrance, event
    // adapter and flavor config.
    this.briefingControllerMembersInjector =
        BriefingController_MembersInjector.create(
            provideTrackerProvider,
            settingsStorageProvider,
            databaseAdapterProvider,
            duelEntranceProvider,
            eventAdapterProvider,
            provideFlavorConfigProvider);
    // The incentiviser is cached. It is built from the fyber config, database adapter and
    // settings.
    this.provideIncentiviserProvider =
        DoubleCheck.provider(
            IncentivisingModule_ProvideIncentiviserFactory.create(
                builder.incentivisingModule,
                provideFyberConfigProvider,
                databaseAdapterProvider,
                settingsStorageProvider));
    // Billing products are not cached. The flavor module builds them from the incentiviser and
    // fyber config.
    this.provideAvailableBillingProductsProvider =
        FlavorModuleBase_ProvideAvailableBillingProductsFactory.create(
            builder.flavorModule, provideIncentiviserProvider, provideFyberConfigProvider);
    // BillingContext receives settings, the database adapter, tracker, flavor config and the
    // billing products.
    this.billingContextMembersInjector =
        BillingContext_MembersInjector.create(
            settingsStorageProvider,
            databaseAdapterProvider,
            provideTrackerProvider,
            provideFlavorConfigProvider,
            provideAvailableBillingProductsProvider);
    this.interstitialControllerMembersInjector =
        InterstitialController_MembersInjector.create(
            provideTrackerProvider,
            provideFlavorConfigProvider,
            settingsStorageProvider,
            databaseAdapterProvider);
    this.coinsCountModelMembersInjector =
        CoinsCountModel_MembersInjector.create(databaseAdapterProvider);
    this.levelCountModelMembersInjector =
        LevelCountModel_MembersInjector.create(databaseAdapterProvider);
    this.challengeRewardDrawableMembersInjector =
        ChallengeRewardDrawable_MembersInjector.create(provideTrackerProvider);
    this.trackingRunnableMembersInjector =
        ShareChannel_TrackingRunnable_MembersInjector.create(provideTrackerProvider);
    // The error translator is built from the application context and is not cached.
    this.providesErrorTranslatorProvider =
        ErrorModule_ProvidesErrorTranslatorFactory.create(
            builder.errorModule, provideApplicationContextProvider);
    this.errorDialogFragmentMembersInjector =
        ErrorDialogFragment_MembersInjector.create(providesErrorTranslatorProvider);
    // UsernameValidator_Factory.create() is passed inline and not stored, so no field of this
    // component holds the validator provider.
    this.usernameFragmentMembersInjector =
        UsernameFragment_MembersInjector.create(
            soundAdapterProvider,
            userStorageProvider,
            provideApiServiceProvider,
            UsernameValidator_Factory.create());
    this.startPlacementFragmentMembersInjector =
        StartPlacementFragment_MembersInjector.create(
            soundAdapterProvider, provideFlavorConfigProvider, settingsStorageProvider);
    this.reportUserDialogMembersInjector =
        ReportUserDialog_MembersInjector.create(soundAdapterProvider, userReporterProvider);
    // RankingHistoryFragment gets the sound adapter, ApiService, Mapper and tracker.
    this.rankingHistoryFragmentMembersInjector =
        RankingHistoryFragment_MembersInjector.create(
            soundAdapterProvider, provideApiServiceProvider, mapperProvider, provideTrackerProvider);
    // Session is cached and depends only on the tracker. It is read only by the activity
    // subcomponent.
    this.sessionProvider = DoubleCheck.provider(Session_Factory.create(provideTrackerProvider));
    // The content-view wrapper is not cached; WidgetModule builds it from the application.
    this.provideWrapperProvider =
        WidgetModule_ProvideWrapperFactory.create(builder.widgetModule, provideApplicationProvider);
    // Finished duels are kept in a preference-backed store with the shared context and prefix.
    this.finishedDuelStorageProvider =
        DoubleCheck.provider(
            FinishedDuelStorage_Factory.create(
                provideApplicationContextProvider, providePrefsPrefixProvider));
    // The duel API loader is cached and held as a raw Provider. Its factory gets a no-op injector,
    // the ApiService, Mapper, finished duel storage and user storage.
    this.duelApiLoaderProvider =
        DoubleCheck.provider(
            DuelApiLoader_Factory.create(
                MembersInjectors.noOp(),
                provideApiServiceProvider,
                mapperProvider,
                finishedDuelStorageProvider,
                userStorageProvider));
    // DownloadManager is not cached. It is built from the context, database adapter and duel
    // storage.
    this.downloadManagerProvider =
        DownloadManager_Factory.create(
            provideApplicationContextProvider, databaseAdapterProvider, duelStorageProvider);
    // The tutorial loader is cached. It needs the letter config and the application in addition to
    // the database adapter and user storage.
    this.duelTutorialLoaderProvider =
        DoubleCheck.provider(
            DuelTutorialLoader_Factory.create(
                databaseAdapterProvider,
                userStorageProvider,
                provideLetterConfigProvider,
                provideApplicationProvider));
  }

  /**
   * Second half of the wiring. Every field it reads from initialize is already assigned when it
   * runs, and within this method the Picasso provider is set before the image loader that takes
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // DuelLoader needs the duel API loader, the download manager and the tutorial loader from
    // initialize, so this line depends on initialize having finished. It too gets a no-op
    // injector.
    this.duelLoaderProvider =
        DoubleCheck.provider(
            DuelLoader_Factory.create(
                MembersInjectors.<DuelLoader>noOp(),
                duelApiLoaderProvider,
                downloadManagerProvider,
                duelStorageProvider,
                duelTutorialLoaderProvider));
    // The migration adapter is cached. It is built from the application, database adapter and
    // tracker, and only Splash is injected with it.
    this.storageMigrationAdapterProvider =
        DoubleCheck.provider(
            StorageMigrationAdapter_Factory.create(
                provideApplicationProvider, databaseAdapterProvider, provideTrackerProvider));
    // A single Picasso is built from the application context and shared by both image loaders.
    this.provideQuizPicassoProvider =
        DoubleCheck.provider(
            GraphicsModule_ProvideQuizPicassoFactory.create(
                builder.graphicsModule, provideApplicationContextProvider));
    // Not cached, so each injection can get a new loader. Every loader wraps the same cached
    // Picasso.
    this.provideImageLoaderProvider =
        GraphicsModule_ProvideImageLoaderFactory.create(builder.graphicsModule, provideQuizPicassoProvider);
    // The debug adapter comes from WidgetModule alone and is read only by QuizDuel.
    this.provideDuelDebugAdapterProvider =
        WidgetModule_ProvideDuelDebugAdapterFactory.create(builder.widgetModule);
    // Blur is not cached; the graphics module builds it from the application context.
    this.provideBlurProvider =
        GraphicsModule_ProvideBlurFactory.create(
            builder.graphicsModule, provideApplicationContextProvider);
    // FriendDuelLoader is cached and combines duel storage and Mapper.
    this.friendDuelLoaderProvider =
        DoubleCheck.provider(
            FriendDuelLoader_Factory.create(duelStorageProvider, mapperProvider));
  }

  /**
   * Each inject method forwards to a MembersInjector built during construction. Calling inject
   * again on the same object refills its members from the same providers, so cached dependencies
   * come back as the same instances.
   */
  @Override
  public void inject(WhatsInTheFoto app) {
    whatsInTheFotoMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(AppUpdateReceiver appUpdateReceiver) {
    appUpdateReceiverMembersInjector.injectMembers(appUpdateReceiver);
  }

  @Override
  public void inject(FCMInstanceIdService FCMInstanceIdService) {
    fCMInstanceIdServiceMembersInjector.injectMembers(FCMInstanceIdService);
  }

  @Override
  public void inject(FCMReceiver fcmReceiver) {
    fCMReceiverMembersInjector.injectMembers(fcmReceiver);
  }

  @Override
  public void inject(FCMService fcmService) {
    fCMServiceMembersInjector.injectMembers(fcmService);
  }

  @Override
  public void inject(SeasonEndAlarmReceiver seasonEndAlarmReceiver) {
    seasonEndAlarmReceiverMembersInjector.injectMembers(seasonEndAlarmReceiver);
  }

  @Override
  public void inject(InstallReferrerReceiver installReferrerReceiver) {
    installReferrerReceiverMembersInjector.injectMembers(installReferrerReceiver);
  }

  @Override
  public void inject(EventStartAlarmReceiver eventStartAlarmReceiver) {
    eventStartAlarmReceiverMembersInjector.injectMembers(eventStartAlarmReceiver);
  }

  @Override
  public void inject(BonusPuzzleImporterService bonusPuzzleImporterService) {
    bonusPuzzleImporterServiceMembersInjector.injectMembers(bonusPuzzleImporterService);
  }

  @Override
  public void inject(GiftAlarmReceiver giftAlarmReceiver) {
    giftAlarmReceiverMembersInjector.injectMembers(giftAlarmReceiver);
  }

  @Override
  public void inject(HintAlarmReceiver hintAlarmReceiver) {
    hintAlarmReceiverMembersInjector.injectMembers(hintAlarmReceiver);
  }

  @Override
  public void inject(BonusPuzzleAlarmReceiver bonusPuzzleAlarmReceiver) {
    bonusPuzzleAlarmReceiverMembersInjector.injectMembers(bonusPuzzleAlarmReceiver);
  }

  @Override
  public void inject(AdBannerComponent adBannerComponent) {
    adBannerComponentMembersInjector.injectMembers(adBannerComponent);
  }

  @Override
  public void inject(FacebookNative facebookNative) {
    facebookNativeMembersInjector.injectMembers(facebookNative);
  }

  /**
   * Returns the cached tracker. Repeated calls give the same Tracker that injected objects
   * received.
   */
  @Override
  public Tracker getTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public void inject(LightAlertFragment lightAlertFragment) {
    lightAlertFragmentMembersInjector.injectMembers(lightAlertFragment);
  }

  @Override
  public void inject(DarkAlertFragment darkAlertFragment) {
    darkAlertFragmentMembersInjector.injectMembers(darkAlertFragment);
  }

  @Override
  public void inject(EventOverviewCell absDPEOverviewCell) {
    eventOverviewCellMembersInjector.injectMembers(absDPEOverviewCell);
  }

  @Override
  public void inject(ShopFragment shopFragment) {
    shopFragmentMembersInjector.injectMembers(shopFragment);
  }

  @Override
  public void inject(FinalSuccessFragment finalSuccessFragment) {
    finalSuccessFragmentMembersInjector.injectMembers(finalSuccessFragment);
  }

  @Override
  public void inject(ChallengeOverview rewardOverviewFragment) {
    challengeOverviewMembersInjector.injectMembers(rewardOverviewFragment);
  }

  @Override
  public void inject(SingleShareController shareController) {
    singleShareControllerMembersInjector.injectMembers(shareController);
  }

  @Override
  public void inject(EventProgressAnimationFactory eventProgressAnimationFactory) {
    eventProgressAnimationFactoryMembersInjector.injectMembers(eventProgressAnimationFactory);
  }

  @Override
  public void inject(CurrentChallengeHintController currentChallengeHintController) {
    currentChallengeHintControllerMembersInjector.injectMembers(currentChallengeHintController);
  }

  /**
   * JokerController has a no-op injector; inject accepts the object but sets nothing on it.
   */
  @Override
  public void inject(JokerController jokerController) {
    MembersInjectors.<JokerController>noOp().injectMembers(jokerController);
  }

  @Override
  public void inject(SuccessDialog successDialog) {
    successDialogMembersInjector.injectMembers(successDialog);
  }

  @Override
  public void inject(DuelSuccessDialog successDialog) {
    duelSuccessDialogMembersInjector.injectMembers(successDialog);
  }

  @Override
  public void inject(MigrationBriefingFragment migrationBriefingFragment) {
    migrationBriefingFragmentMembersInjector.injectMembers(migrationBriefingFragment);
  }

  @Override
  public void inject(DownloadFragment downloadFragment) {
    downloadFragmentMembersInjector.injectMembers(downloadFragment);
  }

  @Override
  public void inject(ChallengeProgressView challengeProgressView) {
    challengeProgressViewMembersInjector.injectMembers(challengeProgressView);
  }

  @Override
  public void inject(KeyboardView keyboardView) {
    keyboardViewMembersInjector.injectMembers(keyboardView);
  }

  @Override
  public void inject(SolutionView solutionView) {
    solutionViewMembersInjector.injectMembers(solutionView);
  }

  @Override
  public void inject(EventStartFragment dailyPuzzleEventFragment) {
    eventStartFragmentMembersInjector.injectMembers(dailyPuzzleEventFragment);
  }

  @Override
  public void inject(EventOverview dailyPuzzleEventOverviewDialogFragment) {
    eventOverviewMembersInjector.injectMembers(dailyPuzzleEventOverviewDialogFragment);
  }

  @Override
  public void inject(EventBriefingDialogFragment eventBriefingDialogFragment) {
    eventBriefingDialogFragmentMembersInjector.injectMembers(eventBriefingDialogFragment);
  }

  @Override
  public void inject(NextEventDialogFragment nextEventDialogFragment) {
    nextEventDialogFragmentMembersInjector.injectMembers(nextEventDialogFragment);
  }

  @Override
  public void inject(StickerAlbumDialogFragment stickerAlbumDialogFragment) {
    stickerAlbumDialogFragmentMembersInjector.injectMembers(stickerAlbumDialogFragment);
  }

  @Override
  public void inject(PuzzleRewardView puzzleRewardView) {
    puzzleRewardViewMembersInjector.injectMembers(puzzleRewardView);
  }

  @Override
  public void inject(BriefingController briefingController) {
    briefingControllerMembersInjector.injectMembers(briefingController);
  }

  @Override
  public void inject(BillingContext billingContext) {
    billingContextMembersInjector.injectMembers(billingContext);
  }

  /**
   * SolutionInputController also uses a no-op injector, so this call leaves the object unchanged.
   */
  @Override
  public void inject(SolutionInputController solutionInputController) {
    MembersInjectors.<SolutionInputController>noOp().injectMembers(solutionInputController);
  }

  @Override
  public void inject(InterstitialController interstitialController) {
    interstitialControllerMembersInjector.injectMembers(interstitialController);
  }

  @Override
  public void inject(CoinsCountModel coinsCountModel) {
    coinsCountModelMembersInjector.injectMembers(coinsCountModel);
  }

  @Override
  public void inject(LevelCountModel levelCountModel) {
    levelCountModelMembersInjector.injectMembers(levelCountModel);
  }

  @Override
  public void inject(ChallengeRewardDrawable challengeRewardDrawable) {
    challengeRewardDrawableMembersInjector.injectMembers(challengeRewardDrawable);
  }

  @Override
  public void inject(ShareChannel.TrackingRunnable trackingRunnable) {
    trackingRunnableMembersInjector.injectMembers(trackingRunnable);
  }

  @Override
  public void inject(ErrorDialogFragment errorDialogFragment) {
    errorDialogFragmentMembersInjector.injectMembers(errorDialogFragment);
  }

  @Override
  public void inject(UsernameFragment usernameFragment) {
    usernameFragmentMembersInjector.injectMembers(usernameFragment);
  }

  @Override
  public void inject(StartPlacementFragment startPlacementFragment) {
    startPlacementFragmentMembersInjector.injectMembers(startPlacementFragment);
  }

  @Override
  public void inject(ReportUserDialog reportUserDialog) {
    reportUserDialogMembersInjector.injectMembers(reportUserDialog);
  }

  @Override
  public void inject(RankingHistoryFragment rankingHistoryFragment) {
    rankingHistoryFragmentMembersInjector.injectMembers(rankingHistoryFragment);
  }

  /**
   * Each call builds a new subcomponent. Its cached providers, such as
   * PlayableFriendGameController, are per call, while this component's cached objects stay shared;
   * two calls give two controllers but one SettingsStorage.
   */
  @Override
  public ActivityComponent createActivityComponent(ActivityModule module) {
    return new ActivityComponentImpl(module);
  }

  /**
   * Collects modules before the component exists. Each setter replaces the stored module, and
   * build() fills only the fields that are still null.
   */
  public static final class Builder {
    private StorageModule storageModule;

    private ApplicationModule applicationModule;

    private RemoteModule remoteModule;

    private FlavorModule flavorModule;

    private WidgetModule widgetModule;

    private TrackingModule trackingModule;

    private ApiModule apiModule;

    private GraphicsModule graphicsModule;

    private IncentivisingModule incentivisingModule;

    private ErrorModule errorModule;

    private Builder() {
    }

    /**
     * Defaults are created only for fields that are still null, so a module passed to a setter is
     * kept. The builder keeps its modules after build(), so building twice gives two components
     * that share module objects but hold separate cached instances.
     */
    public ApplicationComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (flavorModule == null) {
        this.flavorModule = new FlavorModule();
      }
      if (widgetModule == null) {
        this.widgetModule = new WidgetModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (incentivisingModule == null) {
        this.incentivisingModule = new IncentivisingModule();
      }
      if (errorModule == null) {
        this.errorModule = new ErrorModule();
      }
      if (graphicsModule == null) {
        this.graphicsModule = new GraphicsModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a setter cannot clear a
     * module back to the default. The same rule applies to the nine other setters, and each
     * returns the builder for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder remoteModule(RemoteModule remoteModule) {
      this.remoteModule = Preconditions.checkNotNull(remoteModule);
      return this;
    }

    public Builder flavorModule(FlavorModule flavorModule) {
      this.flavorModule = Preconditions.checkNotNull(flavorModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    public Builder widgetModule(WidgetModule widgetModule) {
      this.widgetModule = Preconditions.checkNotNull(widgetModule);
      return this;
    }

    public Builder incentivisingModule(IncentivisingModule incentivisingModule) {
      this.incentivisingModule = Preconditions.checkNotNull(incentivisingModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder errorModule(ErrorModule errorModule) {
      this.errorModule = Preconditions.checkNotNull(errorModule);
      return this;
    }

    public Builder graphicsModule(GraphicsModule graphicsModule) {
      this.graphicsModule = Preconditions.checkNotNull(graphicsModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so its initialize reads the outer component's provider fields
   * directly. It adds providers tied to one ActivityModule plus a few created only here, and
   * reuses the outer providers for everything else.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    /**
     * The activity comes from ActivityModule and is not cached. The friend game controller is its
     * only reader.
     */
    private Provider<WhatsInTheFotoActivity> providesActivityProvider;

    /**
     * Cached per subcomponent, so each activity component has one controller. It also receives the
     * outer friend game store, Mapper and settings.
     */
    private Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

    private MembersInjector<DuelIntro> duelIntroMembersInjector;

    /**
     * Raw Provider, not wrapped in DoubleCheck, so this subcomponent adds no caching to it.
     * LobbyLoader is its only reader.
     */
    private Provider lobbyApiLoaderProvider;

    /**
     * Not cached. DuelLobby is its only reader.
     */
    private Provider<LobbyLoader> lobbyLoaderProvider;

    private MembersInjector<DuelLobby> duelLobbyMembersInjector;

    private MembersInjector<DuelTeaser> duelTeaserMembersInjector;

    private MembersInjector<Premium> premiumMembersInjector;

    private MembersInjector<DuelSeasonChange> duelSeasonChangeMembersInjector;

    private MembersInjector<DuelFriendInvite> duelFriendInviteMembersInjector;

    private MembersInjector<Settings> settingsMembersInjector;

    /**
     * Not cached. Only Splash is injected with it, as with the challenge importer below.
     */
    private Provider<PuzzleImporter> puzzleImporterProvider;

    private Provider<ChallengeImporter> challengeImporterProvider;

    private MembersInjector<Splash> splashMembersInjector;

    private MembersInjector<Main> mainMembersInjector;

    private MembersInjector<QuizSingle> quizSingleMembersInjector;

    /**
     * Not cached. It combines the outer Picasso with Blur and is used only by QuizDuel.
     */
    private Provider<BlurringPuzzleImageLoader> blurringPuzzleImageLoaderProvider;

    private MembersInjector<QuizDuel> quizDuelMembersInjector;

    private MembersInjector<DuelOutcome> duelOutcomeMembersInjector;

    private MembersInjector<Shop> shopMembersInjector;

    private MembersInjector<Imprint> imprintMembersInjector;

    private MembersInjector<DuelFriendScore> duelFriendScoreMembersInjector;

    private MembersInjector<BonusPuzzleTutorialCongratulation> bonusPuzzleTutorialCongratulationMembersInjector;

    private MembersInjector<BonusPuzzleTeaser> bonusPuzzleTeaserMembersInjector;

    private MembersInjector<FriendGamesBadge> friendGamesBadgeMembersInjector;

    /**
     * checkNotNull rejects a null module before any wiring, so the providers below never receive a
     * null module.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize(activityModule);
    }

    private void initialize(final ActivityModule activityModule) {
      // Assigned first because the friend game controller factory takes it.
      this.providesActivityProvider =
          ActivityModule_ProvidesActivityFactory.create(activityModule);
      this.playableFriendGameControllerProvider =
          DoubleCheck.provider(
              PlayableFriendGameController_Factory.create(
                  providesActivityProvider,
                  friendGameStorageProvider,
                  mapperProvider,
                  settingsStorageProvider));
      // All seventeen activity injectors here start with the same five providers: sound, tracker,
      // session, content-view wrapper and the friend-game controller. Providers for each
      // particular screen follow after those five.
      this.duelIntroMembersInjector =
          DuelIntro_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              userStorageProvider,
              duelLoaderProvider,
              settingsStorageProvider,
              duelStorageProvider,
              databaseAdapterProvider,
              userReporterProvider);
      // Its factory gets a no-op injector, the ApiService, Mapper, finished duel storage and user
      // storage, the same inputs as the outer duel API loader.
      this.lobbyApiLoaderProvider =
          LobbyApiLoader_Factory.create(
              MembersInjectors.noOp(),
              provideApiServiceProvider,
              mapperProvider,
              finishedDuelStorageProvider,
              userStorageProvider);
      // LobbyLoader combines the lobby API loader with the outer DownloadManager. Neither provider
      // is cached here.
      this.lobbyLoaderProvider =
          LobbyLoader_Factory.create(
              MembersInjectors.<LobbyLoader>noOp(), lobbyApiLoaderProvider, downloadManagerProvider);
      // DuelLobby adds user, duel and friend game storage, the duel entrance and the lobby loader
      // to the five shared providers.
      this.duelLobbyMembersInjector =
          DuelLobby_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              userStorageProvider,
              duelStorageProvider,
              friendGameStorageProvider,
              duelEntranceProvider,
              lobbyLoaderProvider);
      this.duelTeaserMembersInjector =
          DuelTeaser_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              duelEntranceProvider);
      this.premiumMembersInjector =
          Premium_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider);
      this.duelSeasonChangeMembersInjector =
          DuelSeasonChange_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              userStorageProvider,
              duelStorageProvider);
      this.duelFriendInviteMembersInjector =
          DuelFriendInvite_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              userStorageProvider);
      this.settingsMembersInjector =
          Settings_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              settingsStorageProvider,
              userStorageProvider,
              provideApiServiceProvider,
              provideFlavorConfigProvider);
      // The puzzle and challenge importers both receive a no-op injector, the application and the
      // database adapter.
      this.puzzleImporterProvider =
          PuzzleImporter_Factory.create(
              MembersInjectors.<PuzzleImporter>noOp(),
              provideApplicationProvider,
              databaseAdapterProvider);
      this.challengeImporterProvider =
          ChallengeImporter_Factory.create(
              MembersInjectors.<ChallengeImporter>noOp(),
              provideApplicationProvider,
              databaseAdapterProvider);
      // Splash needs twelve providers, among them both importers, the migration adapter and the
      // push token sender, so all of them must be assigned before this line.
      this.splashMembersInjector =
          Splash_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              provideFlavorConfigProvider,
              databaseAdapterProvider,
              puzzleImporterProvider,
              challengeImporterProvider,
              storageMigrationAdapterProvider,
              settingsStorageProvider,
              pushTokenSenderProvider);
      // Main has the largest injector here, with seventeen providers, including the alarm
      // scheduler, the incentiviser, the image loader and the friend game connector.
      this.mainMembersInjector =
          Main_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              notificationAlarmSchedulerProvider,
              provideApplicationProvider,
              databaseAdapterProvider,
              duelEntranceProvider,
              settingsStorageProvider,
              provideFlavorConfigProvider,
              provideIncentiviserProvider,
              eventAdapterProvider,
              provideImageLoaderProvider,
              friendGameConnectorProvider,
              userStorageProvider,
              friendGameStorageProvider);
      // QuizSingle gets fourteen providers, including the tutorial condition and the share channel
      // config.
      this.quizSingleMembersInjector =
          QuizSingle_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              databaseAdapterProvider,
              settingsStorageProvider,
              provideImageLoaderProvider,
              eventAdapterProvider,
              provideEventAssetLoaderProvider,
              provideIncentiviserProvider,
              provideTutorialModeConditionProvider,
              provideFlavorConfigProvider,
              provideShareChannelConfigProvider);
      // Assigned before QuizDuel's injector, which takes it.
      this.blurringPuzzleImageLoaderProvider =
          BlurringPuzzleImageLoader_Factory.create(provideQuizPicassoProvider, provideBlurProvider);
      // QuizDuel uses both the plain and the blurring image loader, along with the debug adapter
      // and the letter config.
      this.quizDuelMembersInjector =
          QuizDuel_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              databaseAdapterProvider,
              settingsStorageProvider,
              provideImageLoaderProvider,
              provideDuelDebugAdapterProvider,
              provideLetterConfigProvider,
              duelStorageProvider,
              blurringPuzzleImageLoaderProvider,
              userStorageProvider);
      this.duelOutcomeMembersInjector =
          DuelOutcome_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              duelStorageProvider,
              finishedDuelStorageProvider,
              userStorageProvider);
      this.shopMembersInjector =
          Shop_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              provideIncentiviserProvider);
      this.imprintMembersInjector =
          Imprint_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              settingsStorageProvider,
              userStorageProvider,
              databaseAdapterProvider);
      // DuelFriendScore is the only consumer of the cached FriendDuelLoader.
      this.duelFriendScoreMembersInjector =
          DuelFriendScore_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              userStorageProvider,
              duelStorageProvider,
              friendDuelLoaderProvider,
              settingsStorageProvider,
              mapperProvider);
      this.bonusPuzzleTutorialCongratulationMembersInjector =
          BonusPuzzleTutorialCongratulation_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              eventAdapterProvider);
      this.bonusPuzzleTeaserMembersInjector =
          BonusPuzzleTeaser_MembersInjector.create(
              soundAdapterProvider,
              provideTrackerProvider,
              sessionProvider,
              provideWrapperProvider,
              playableFriendGameControllerProvider,
              provideEventAssetLoaderProvider,
              eventAdapterProvider,
              settingsStorageProvider);
      // FriendGamesBadge is the one injector here without the five shared activity providers; it
      // gets only the friend game store.
      this.friendGamesBadgeMembersInjector =
          FriendGamesBadge_MembersInjector.create(friendGameStorageProvider);
    }

    /**
     * Each inject method forwards to an injector built in this subcomponent's initialize, so it
     * uses this activity's module and controller.
     */
    @Override
    public void inject(DuelIntro duelIntro) {
      duelIntroMembersInjector.injectMembers(duelIntro);
    }

    @Override
    public void inject(DuelLobby duelLobby) {
      duelLobbyMembersInjector.injectMembers(duelLobby);
    }

    @Override
    public void inject(DuelTeaser duelTeaser) {
      duelTeaserMembersInjector.injectMembers(duelTeaser);
    }

    @Override
    public void inject(Premium premium) {
      premiumMembersInjector.injectMembers(premium);
    }

    @Override
    public void inject(DuelSeasonChange duelSeasonChange) {
      duelSeasonChangeMembersInjector.injectMembers(duelSeasonChange);
    }

    @Override
    public void inject(DuelFriendInvite duelFriendInvite) {
      duelFriendInviteMembersInjector.injectMembers(duelFriendInvite);
    }

    @Override
    public void inject(Settings settings) {
      settingsMembersInjector.injectMembers(settings);
    }

    @Override
    public void inject(Splash splash) {
      splashMembersInjector.injectMembers(splash);
    }

    @Override
    public void inject(Main main) {
      mainMembersInjector.injectMembers(main);
    }

    @Override
    public void inject(QuizSingle quiz) {
      quizSingleMembersInjector.injectMembers(quiz);
    }

    @Override
    public void inject(QuizDuel quiz) {
      quizDuelMembersInjector.injectMembers(quiz);
    }

    @Override
    public void inject(DuelOutcome activity) {
      duelOutcomeMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(Shop shop) {
      shopMembersInjector.injectMembers(shop);
    }

    @Override
    public void inject(Imprint imprint) {
      imprintMembersInjector.injectMembers(imprint);
    }

    @Override
    public void inject(DuelFriendScore activity) {
      duelFriendScoreMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BonusPuzzleTutorialCongratulation bonusPuzzleTutorialCongratulation) {
      bonusPuzzleTutorialCongratulationMembersInjector.injectMembers(bonusPuzzleTutorialCongratulation);
    }

    @Override
    public void inject(BonusPuzzleTeaser bonusPuzzleTeaser) {
      bonusPuzzleTeaserMembersInjector.injectMembers(bonusPuzzleTeaser);
    }

    @Override
    public void inject(FriendGamesBadge friendGamesBadge) {
      friendGamesBadgeMembersInjector.injectMembers(friendGamesBadge);
    }
  }
}
