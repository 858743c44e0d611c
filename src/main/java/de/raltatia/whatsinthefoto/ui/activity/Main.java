/*
 * Home screen activity that connects injected services to the home controls. onCreate sets up the
 * view models, the briefing controller and the tutorial trigger, then handleIntent, which
 * onNewIntent runs again, reads one-shot intent extras and the invite deep link. Finished
 * briefings lead to the start placement: a native ad request whose loaded ad is kept for
 * StartPlacementFragment through getNativeAd and destroyNativeAd. Public methods let other code
 * swap the controls' click listeners, hook the play taps and read button bounds.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.seltarex.cps.CpsController;
import com.trello.rxlifecycle.android.ActivityEvent;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.MoPubAdsId;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.model.FriendCreateResponse;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.sharing.InviteShareController;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.RedirectOnceAutoAction;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.controller.TutorialHomeTrigger;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StartPlacementFragment;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.ImagePreviewModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.ui.widget.CountView;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge;
import de.raltatia.whatsinthefoto.ui.widget.IconButton;
import de.raltatia.whatsinthefoto.ui.widget.ImagePreviewView;
import de.raltatia.whatsinthefoto.ui.widget.LevelCountView;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home screen: the way into single play, duels, the daily event, the shop and the settings. It
 * runs the briefings, the home tutorials and the start placement, and accepts duel invites.
 */
public class Main extends WhatsInTheFotoActivity
        implements EventButton.OnClickListener, StartPlacementFragment.NativeAdProvider, ErrorDialogFragment.Listener {

    /**
     * Boolean intent extras read by handleIntent, updateDuelButton or the tutorial trigger;
     * EXTRA_FINAL_SUCCESS is reset to false after it has been acted on.
     */
    private static final String EXTRA_FINAL_SUCCESS = "finalSuccess";
    private static final String EXTRA_WITH_BONUS_PUZZLE_TUTORIAL = "withBonusPuzzleTutorial";
    private static final String EXTRA_AFTER_EVENT_OVERVIEW_TUTORIAL = "afterEventOverviewTutorial";
    private static final String EXTRA_WITH_DUEL_TUTORIAL = "withDuelTutorial";
    /**
     * Fragment tag under which the start placement dialog is shown.
     */
    private static final String TAG_START_PLACEMENT = "startPlacement";
    /**
     * Key in the ad request's local extras that carries the placement id of the player's
     * start-placement test group.
     */
    private static final String LOCAL_EXTRA_FB_PLACEMENT_ID = "placement_id";
    /**
     * The request code DuelTeaser is started with as a briefing.
     */
    private static final int REQUEST_DUEL_BRIEFING = 1;

    @Inject NotificationAlarmScheduler notificationAlarmScheduler;
    @Inject WhatsInTheFoto app;
    @Inject DatabaseAdapter database;
    @Inject DuelEntrance duelEntrance;
    @Inject SettingsStorage settings;
    @Inject FlavorConfig flavorConfig;
    @Inject Incentiviser incentiviser;
    @Inject public EventAdapter eventAdapter;
    @Inject PuzzleImageLoader imageLoader;
    @Inject FriendGameConnector friendGameConnector;
    @Inject UserStorage userStorage;
    /**
     * Its playableCountChanged stream feeds the friend games badge from onResume.
     */
    @Inject FriendGameStorage friendGameNotifications;

    private View btnPlay;
    private IconButton btnDuel;
    private FriendGamesBadge friendGamesBadge;
    private View btnShop;
    private View btnSettings;
    private CountView countView;
    private LevelCountView levelCountView;
    private ImagePreviewView imagePreviewView;
    /**
     * Container whose visibility setAdVisibility sets directly.
     */
    private FrameLayout flBanner;
    /**
     * Stub handed to app.createBanner in onCreate.
     */
    private ViewStub vsBanner;

    private EventStartFragment eventStartFragment;
    private ImagePreviewModel imagePreviewModel;
    private BriefingController briefingController;
    private TutorialHomeTrigger tutorialHomeTrigger;

    /**
     * Called from the play and duel taps before the next screen starts; null means no one is
     * notified.
     */
    @Nullable private OnClickPlayAnythingListener onClickPlayAnythingListener;
    /**
     * A single slot: addPlayCoreGameListener replaces any earlier listener and
     * resetPlayCoreGameListener clears it.
     */
    @Nullable private View.OnClickListener playCoreGameListener;
    /**
     * Once skipAotd sets it, showStartPlacement makes no ad request for the rest of this
     * activity's life.
     */
    private boolean isAotdSkipped;
    /**
     * Kept so that onDestroy can destroy the request object; null when no request was made.
     */
    @Nullable private MoPubNative moPubNative;
    /**
     * Null until an ad loads and again after destroyNativeAd.
     */
    @Nullable private NativeAd nativeAd;

    /**
     * @param showFinalSuccess true when no puzzle is left to solve; Main then shows the closing
     *                         dialog
     */
    public static void start(Activity activity, boolean showFinalSuccess) {
        // The flag is always written, so a false value also overwrites an earlier true on a reused
        // intent.
        Intent intent = createIntent(activity);
        intent.putExtra(EXTRA_FINAL_SUCCESS, showFinalSuccess);
        activity.startActivity(intent);
    }

    public static void startWithBonusPuzzleTutorial(Activity activity) {
        Intent intent = createIntent(activity);
        intent.putExtra(EXTRA_WITH_BONUS_PUZZLE_TUTORIAL, true);
        activity.startActivity(intent);
    }

    public static void startAfterEventOverviewTutorial(Activity activity) {
        Intent intent = createIntent(activity);
        intent.putExtra(EXTRA_AFTER_EVENT_OVERVIEW_TUTORIAL, true);
        activity.startActivity(intent);
    }

    public static void startWithDuelTutorial(Activity activity) {
        Intent intent = createIntent(activity);
        intent.putExtra(EXTRA_WITH_DUEL_TUTORIAL, true);
        activity.startActivity(intent);
    }

    /**
     * Goes home and from there, once, on to the duel lobby, where the friend game is listed.
     */
    public static void startWithFriendGame(WhatsInTheFotoActivity activity, FriendGame friendGame) {
        Intent intent = createIntent(activity);
        // The redirect to the duel lobby is wrapped as an auto action the base class carries out
        // once.
        intent.putExtra(WITH_AUTO_ACTION, new RedirectOnceAutoAction(DuelLobby.Companion.createIntent(activity)));
        activity.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to the Main already in the task; its extras then arrive
     * through onNewIntent.
     */
    static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void inject(ActivityComponent component) {
        // Fills the @Inject fields above from the activity component.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialised here only when no earlier screen has done it already.
        if (!CpsController.isInitialized()) {
            app.initCps();
        }
        // Remote config is fetched only when online and not loaded yet, so repeated home visits do
        // not reload it.
        if (app.isOnline() && !app.isRemoteConfigLoaded()) {
            app.loadRemoteConfig();
        }

        bindComponentToLifecycle(app.createBanner(vsBanner));
        countView.setViewModel(new CoinsCountModel());
        levelCountView.setViewModel(new LevelCountModel(true));
        imagePreviewModel = new ImagePreviewModel(imageLoader);
        imagePreviewView.setViewModel(imagePreviewModel);
        // The duel button's label is set here; whether it is locked or unlocked is decided later
        // in updateDuelButton.
        btnDuel.setText(R.string.btnDuel);

        // The event tile is a layout fragment, so its views exist once setContentView returns.
        eventStartFragment = UiHelper.findFragmentById(this, R.id.eventStartFragment);
        tutorialHomeTrigger = new TutorialHomeTrigger((FrameLayout) findById(android.R.id.content), this);

        briefingController = new BriefingController(this);
        // Every briefing done leads straight to the start placement, which still checks premium
        // and skip state.
        briefingController.setBriefingsCompletedListener(new BriefingController.BriefingsCompletedListener() {
            @Override
            public void onBriefingsCompleted() {
                showStartPlacement();
            }
        });
        // Briefing dialogs are shown on the back stack; the stack running empty means the last
        // one was closed.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    briefingController.onBriefingDismissed();
                }
            }
        });

        initListeners();
        // Notification alarms are rescheduled each time the home screen is created.
        notificationAlarmScheduler.reschedule();

        // A running home tutorial replaces the briefings.
        if (!handleIntent()) {
            briefingController.showBriefings();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tutorial trigger reads and clears its flags on getIntent().
        setIntent(intent);
        // The tutorial result is ignored here, so a new intent never restarts the briefings.
        handleIntent();
    }

    /**
     * @return whether a home tutorial was started
     */
    private boolean handleIntent() {
        // Rechecked per intent because a new intent may carry the duel tutorial flag.
        updateDuelButton();
        // The tutorial trigger runs before the final success check, so both can happen for one
        // intent.
        boolean isTutorial = tutorialHomeTrigger.triggerTutorialOnHome();

        if (getIntent().getBooleanExtra(EXTRA_FINAL_SUCCESS, false)) {
            // Cleared on the intent itself so that handling the same intent again does not show
            // the dialog twice.
            getIntent().putExtra(EXTRA_FINAL_SUCCESS, false);
            FinalSuccessFragment.newInstance().show(getSupportFragmentManager(), null);
        }

        // The invite is handled last and does not affect whether the briefings run.
        handleInvite(getIntent().getData());
        return isTutorial;
    }

    /**
     * The duel tutorial animates the button from locked to unlocked, so it starts locked then.
     */
    private void updateDuelButton() {
        // Example: duels enabled but the intent has EXTRA_WITH_DUEL_TUTORIAL true, so the button
        // locks and the tutorial can unlock it.
        if (duelEntrance.isEnabled() && !getIntent().getBooleanExtra(EXTRA_WITH_DUEL_TUTORIAL, false)) {
            btnDuel.unlock();
        } else {
            btnDuel.lock();
        }
    }

    /**
     * Opens a friend game with the user who sent the invite link, off the main thread. Duels are
     * enabled for the invited user whatever the level, and the lobby greets a new friend.
     */
    private void handleInvite(@Nullable Uri data) {
        final InviteShareController.DeepLink deepLink = InviteShareController.DeepLink.fromUri(data);
        // The link is taken off the intent so that it is handled only once.
        getIntent().setData(null);
        // No link, or a link to the player's own id, ends here with nothing requested.
        if (deepLink == null || deepLink.getUserId().equals(userStorage.getUser().getId())) {
            return;
        }

        // The friend game is created on the io scheduler and the result is delivered on the main
        // thread; bindUntilEvent drops the delivery once the activity is destroyed.
        Observable.fromCallable(new Callable<FriendCreateResponse>() {
            @Override
            public FriendCreateResponse call() throws Exception {
                return friendGameConnector.create(deepLink.getUserId());
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<FriendCreateResponse>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Action1<FriendCreateResponse>() {
            @Override
            public void call(FriendCreateResponse response) {
                // After forceEnable the duel button is reevaluated, so it unlocks unless the
                // current intent still carries the duel tutorial flag.
                duelEntrance.forceEnable();
                updateDuelButton();
                // A newly created friend game passes the opponent's display name to the lobby; an
                // existing one opens the lobby plainly.
                if (response.isNew()) {
                    DuelLobby.Companion.start(Main.this, response.getFriendGame().getOpponent().getDisplayName(Main.this));
                } else {
                    DuelLobby.Companion.start(Main.this);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error is logged and shown; closing the dialog calls onConfirmError, which
                // does nothing.
                tracker.logException(throwable);
                ErrorDialogFragment.showThrowable(Main.this, throwable);
            }
        });
    }

    /**
     * A failed invite leaves the player on the home screen.
     */
    @Override
    public void onConfirmError() {
    }

    @Override
    protected void bindViews() {
        btnPlay = findById(R.id.btnPlay);
        btnDuel = findById(R.id.btnDuel);
        friendGamesBadge = findById(R.id.friendGamesBadge);
        btnShop = findById(R.id.btnShop);
        btnSettings = findById(R.id.btnSettings);
        countView = findById(R.id.countView);
        levelCountView = findById(R.id.levelCountView);
        imagePreviewView = findById(R.id.imagePreviewView);
        flBanner = findById(R.id.flBanner);
        vsBanner = findById(R.id.vsBanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current puzzle may have changed while another screen was in front.
        imagePreviewModel.update(database, this);
        // bindToLifecycle from onResume ends the subscription on pause, so each resume subscribes
        // afresh and the badge updates only while the screen is in front.
        friendGameNotifications.playableCountChanged()
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer playableCount) {
                        friendGamesBadge.setPlayableCount(playableCount);
                    }
                });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs once the fragments have resumed, on every return to the home screen.
        incentiviser.refresh(this);
        incentiviser.showIncentivisingUserInfo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts: returning from the duel briefing moves the briefing controller
        // on just as a closed dialog does.
        if (requestCode == REQUEST_DUEL_BRIEFING) {
            briefingController.onBriefingDismissed();
        }
    }

    /**
     * Requests the native ad with the placement's renderer; the placement shows once the ad has
     * loaded, and not at all without one.
     */
    private void showStartPlacement() {
        // Premium players and a skipped placement get no ad request at all.
        if (!isAotdSkipped && !settings.isPremium()) {
            final StartPlacementFragment startPlacement = StartPlacementFragment.createInstance();
            moPubNative = new MoPubNative(this, MoPubAdsId.forStartPlacement(), new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    nativeAd = ad;
                    // The load callback can arrive after the activity state has been saved, hence
                    // the state-loss variant.
                    startPlacement.showAllowingStateLoss(Main.this, TAG_START_PLACEMENT);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // On failure only a debug line is logged and no placement is shown.
                    Log.d("Main", "no start placement ad: " + errorCode);
                }
            });
            // The placement's renderer is registered before makeRequest so that the loaded ad can
            // be rendered by it.
            moPubNative.registerAdRenderer(startPlacement.createNativeAdRenderer(startPlacement.getViewBinder()));
            final Map<String, Object> localExtras = new HashMap<>();
            localExtras.put(LOCAL_EXTRA_FB_PLACEMENT_ID, settings.getStartPlacementUserTestGroup().getFbPlacementId());
            // The local extras must be set before makeRequest to go with this request.
            moPubNative.setLocalExtras(localExtras);
            moPubNative.makeRequest();
        }
    }

    @Override
    public NativeAd getNativeAd() {
        // Null when no ad has loaded or the ad was already destroyed.
        return nativeAd;
    }

    @Override
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes a second call a no-op.
            nativeAd = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Null when showStartPlacement made no request.
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDailyPuzzleEventButtonClicked(EventAvailabilityModel.EventAvailability state) {
        sound.click();
        // Returns null when no event is current, which the branch below handles.
        Event event = eventAdapter.loadCurrentEvent();
        // Without an event the bonus puzzle is played directly, as EventOverview does.
        if (event == null) {
            // The true flag opens the bonus puzzle, whereas the play button passes false.
            startActivity(QuizSingle.obtainIntent(this, true));
        } else {
            EventOverview.createInstance(event).show(getSupportFragmentManager(), null);
        }
    }

    private void notifyOnClickPlayAnything() {
        if (onClickPlayAnythingListener != null) {
            onClickPlayAnythingListener.onClickPlay();
        }
    }

    /**
     * Debounced so that quick repeated taps do not open several puzzle screens.
     */
    private final View.OnClickListener onClickPlayListener = new DebouncingOnClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            sound.click();
            // Order is play-anything listener, then the core game listener, then the puzzle screen
            // starts.
            notifyOnClickPlayAnything();
            if (playCoreGameListener != null) {
                playCoreGameListener.onClick(v);
            }
            startActivity(QuizSingle.obtainIntent(Main.this, false));
        }
    };

    private final View.OnClickListener onClickDuelListener = new DebouncingOnClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            sound.click();
            // The duel tap notifies the play-anything listener but not the core game listener.
            notifyOnClickPlayAnything();
            DuelLobby.Companion.start(Main.this);
        }
    };

    private final View.OnClickListener onClickShopListener = new DebouncingOnClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            sound.click();
            // Shop and settings taps notify neither play listener.
            startActivity(Shop.obtainIntent(Main.this, false));
        }
    };

    private final View.OnClickListener onClickSettingsListener = new DebouncingOnClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            sound.click();
            startActivity(Settings.Companion.obtainIntent(Main.this));
        }
    };

    /**
     * Sets the normal listeners on the home controls. The event tile's listener is not touched.
     */
    public void initListeners() {
        // Restores the normal listeners after blockAnythingButDailyBonus replaced them.
        btnPlay.setOnClickListener(onClickPlayListener);
        btnDuel.setOnClickListener(onClickDuelListener);
        btnShop.setOnClickListener(onClickShopListener);
        btnSettings.setOnClickListener(onClickSettingsListener);
    }

    /**
     * Puts the given listener on every home control except the event tile.
     */
    public void blockAnythingButDailyBonus(View.OnClickListener blockingClickListener) {
        // The same listener goes on play, duel, shop and settings, so each tap reaches it instead
        // of opening a screen.
        btnPlay.setOnClickListener(blockingClickListener);
        btnDuel.setOnClickListener(blockingClickListener);
        btnShop.setOnClickListener(blockingClickListener);
        btnSettings.setOnClickListener(blockingClickListener);
    }

    public EventStartFragment getEventStartFragment() {
        return eventStartFragment;
    }

    public Rect getPlayDuelButtonBounds() {
        // Screen bounds of the duel button, read at call time, so the layout must already be done.
        return UiHelper.getBoundsOnScreen(btnDuel);
    }

    public Rect getPlayCoreButtonBounds() {
        return UiHelper.getBoundsOnScreen(btnPlay);
    }

    public void setOnClickPlayAnythingListener(@Nullable OnClickPlayAnythingListener onClickPlayAnythingListener) {
        this.onClickPlayAnythingListener = onClickPlayAnythingListener;
    }

    /**
     * The listener is called on a tap of the play button, before the puzzle opens.
     */
    public void addPlayCoreGameListener(View.OnClickListener playCoreGameListener) {
        this.playCoreGameListener = playCoreGameListener;
    }

    public void resetPlayCoreGameListener() {
        // After this the play tap only notifies the play-anything listener and opens the puzzle.
        playCoreGameListener = null;
    }

    public void setAdVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        flBanner.setVisibility(visibility);
    }

    public void skipBriefings() {
        // Briefings are stopped through the controller; whether the start placement still follows
        // is decided there.
        briefingController.stopBriefings();
    }

    public void skipAotd() {
        // Only affects later showStartPlacement calls; an ad already requested still shows when it
        // loads.
        isAotdSkipped = true;
    }

    /**
     * Called when the play button or the duel button is tapped.
     */
    public interface OnClickPlayAnythingListener {
        /**
         * Called before the puzzle or duel lobby screen is started.
         */
        void onClickPlay();
    }
}
