/*
 * Declares the app-wide Dagger graph, built from eight modules, whose singleton-scoped bindings
 * live as long as the component instance. Activity-level code gets its objects through a child
 * component created here from an ActivityModule; that child sees every binding of this graph plus
 * its own. Classes whose instances are created outside Dagger call one of the inject methods with
 * themselves so that Dagger fills their injected fields and methods from this graph. These include
 * receivers, services, fragments, views and a class from an imported ad library. The Tracker is
 * exposed directly for callers that need only that one object.
 */
package de.raltatia.whatsinthefoto.component;

import com.mopub.nativeads.FacebookNative;

import dagger.Component;

import de.raltatia.whatsinthefoto.AppUpdateReceiver;
import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.incentivising.IncentivisingModule;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.FCMInstanceIdService;
import de.raltatia.whatsinthefoto.notification.FCMReceiver;
import de.raltatia.whatsinthefoto.notification.FCMService;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver;
import de.raltatia.whatsinthefoto.remote.RemoteModule;
import de.raltatia.whatsinthefoto.remote.api.ApiModule;
import de.raltatia.whatsinthefoto.sharing.SingleShareController;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.tracking.InstallReferrerReceiver;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent;
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule;
import de.raltatia.whatsinthefoto.ui.animation.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StartPlacementFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;

import javax.inject.Singleton;

@Singleton @Component(
        modules = {
                ApplicationModule.class,
                RemoteModule.class,
                FlavorModule.class,
                StorageModule.class,
                TrackingModule.class,
                IncentivisingModule.class,
                ApiModule.class,
                GraphicsModule.class
        }
)
public interface ApplicationComponent {
    // Subcomponent factory: the returned ActivityComponent resolves its own bindings from the
    // passed module and takes the rest from this graph. Activity-level objects can therefore
    // depend on singletons here, but bindings in this graph cannot depend on activity-level ones.
    ActivityComponent createActivityComponent(ActivityModule activityModule);
    // Provision method: returns the Tracker bound in this graph, for code that has no injection
    // target of its own.
    Tracker getTracker();

    // Dagger matches members-injection methods on the exact static type of the argument. Passing a
    // subclass through one of these fills only the members declared on the listed type and its
    // supertypes, not the subclass's own. A new class with injected fields needs its own method
    // here before it can be injected.
    void inject(FacebookNative target);

    void inject(AppUpdateReceiver target);

    void inject(WhatsInTheFoto target);

    void inject(AdBannerComponent target);

    void inject(BillingContext target);

    void inject(BonusPuzzleImporterService target);

    void inject(ErrorDialogFragment target);

    void inject(ChallengeRewardDrawable target);

    void inject(BonusPuzzleAlarmReceiver target);

    void inject(EventStartAlarmReceiver target);

    void inject(FCMInstanceIdService target);

    void inject(FCMReceiver target);

    void inject(FCMService target);

    void inject(GiftAlarmReceiver target);

    void inject(HintAlarmReceiver target);

    void inject(SeasonEndAlarmReceiver target);

    void inject(SingleShareController target);

    // The nested class is a target in its own right; this call injects only the runnable, not an
    // enclosing ShareChannel.
    void inject(ShareChannel.TrackingRunnable target);

    void inject(InstallReferrerReceiver target);

    void inject(EventProgressAnimationFactory target);

    void inject(BriefingController target);

    void inject(CurrentChallengeHintController target);

    void inject(JokerController target);

    void inject(SolutionInputController target);

    void inject(InterstitialController target);

    void inject(ChallengeOverview target);

    void inject(DarkAlertFragment target);

    void inject(DownloadFragment target);

    void inject(DuelSuccessDialog target);

    void inject(EventBriefingDialogFragment target);

    void inject(EventOverview target);

    void inject(EventStartFragment target);

    void inject(FinalSuccessFragment target);

    void inject(LightAlertFragment target);

    void inject(MigrationBriefingFragment target);

    void inject(NextEventDialogFragment target);

    void inject(RankingHistoryFragment target);

    void inject(ReportUserDialog target);

    void inject(ShopFragment target);

    void inject(StartPlacementFragment target);

    void inject(StickerAlbumDialogFragment target);

    void inject(SuccessDialog target);

    void inject(UsernameFragment target);

    // View models receive the same singleton instances as every other target of this graph, so any
    // state held in such a singleton is shared with them.
    void inject(CoinsCountModel target);

    void inject(LevelCountModel target);

    void inject(ChallengeProgressView target);

    void inject(EventOverviewCell target);

    void inject(KeyboardView target);

    void inject(PuzzleRewardView target);

    void inject(SolutionView target);

}
