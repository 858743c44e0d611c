/*
 * Base activity that wires each screen into the app. onCreate builds an activity component and
 * lets the subclass inject itself, then emits lifecycle events into a BehaviorSubject that backs
 * the RxLifecycle bindings. An optional AutoAction arrives through the launch intent, a new intent
 * or saved state; it runs on every resume and is saved again with the instance state. While
 * resumed, the activity registers an ordered-broadcast receiver that hands FCM messages to the
 * friend-game controller, and it unregisters on pause.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.ui.locker.ProgressDialogLocker;
import de.raltatia.whatsinthefoto.Manifest;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.ApplicationComponent;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.graphics.drawable.ActivityBackgroundDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.notification.FCMMessage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent;
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.ui.fragment.PlayableFriendGameFragment;
import de.raltatia.whatsinthefoto.util.Session;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class WhatsInTheFotoActivity extends LifecycleActivity implements LifecycleProvider<ActivityEvent>, PlayableFriendGameFragment.Listener
{
    public SoundAdapter getSound() {
        return sound;
    }

    /**
     * Key for the AutoAction, used both as an intent extra and in the saved instance state bundle.
     */
    protected static final String WITH_AUTO_ACTION = "withAutoAction";

    @Inject
    protected SoundAdapter sound;
    @Inject
    protected Tracker tracker;
    @Inject
    protected Session session;
    @Inject
    ContentViewInjector contentViewInjector;
    @Inject
    protected PlayableFriendGameController playableFriendGameController;

    /**
     * BehaviorSubject keeps the latest event, so subscribers that bind late still learn the
     * current lifecycle stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private BroadcastReceiver fcmReceiver;
    private ActivityComponent activityComponent;
    private AutoAction        autoAction;

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        // The component must exist before inject, and inject must run before tracker, session and
        // the controller are used below.
        activityComponent = getApplicationComponent().createActivityComponent(new ActivityModule(this));
        inject(activityComponent);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        bindComponentToLifecycle(tracker);

        applyContentBackground();
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // Created once here but registered only between resume and pause. abortBroadcast stops the
        // ordered broadcast from reaching lower-priority receivers, so the resumed activity
        // consumes the message.
        fcmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                abortBroadcast();
                FCMMessage message = FCMMessage.fromIntent(intent);
                playableFriendGameController.consumeFCMMessage(message);
            }
        };

        // Saved state wins over the launch intent, so a RedirectOnceAutoAction that already fired
        // keeps its done flag after recreation instead of firing again from the original extra.
        if (savedInstance != null) {
            autoAction = savedInstance.getParcelable(WITH_AUTO_ACTION);
        }
        else {
            autoAction = getIntent().getParcelableExtra(WITH_AUTO_ACTION);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the current action outright; an intent without the extra clears it to null.
        autoAction = intent.getParcelableExtra(WITH_AUTO_ACTION);
    }

    protected abstract void inject(ActivityComponent activityComponent);

    @Override
    protected void onStart()
    {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        session.tryKeepAlive();
        enablePlayableFriendGameDisplay();
        playableFriendGameController.checkNextPlayableFriendGame();
        // Runs on every resume, not just the first; one-shot behaviour is up to the action itself,
        // as with RedirectOnceAutoAction's done flag.
        if (autoAction != null) {
            autoAction.execute(this);
        }
    }

    protected boolean hasAutoAction() {
        return autoAction != null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        disablePlayableFriendGameDisplay();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // bindViews runs before contentViewInjector works on the activity; all three overloads
        // keep this order.
        bindViews();
        contentViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
        contentViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
        contentViewInjector.inject(this);
    }

    protected void bindViews() {
    }

    protected <T extends View> T findById(int id) {
        return UiHelper.findById(this, id);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // A null action is stored as null, and onCreate then reads back null.
        outState.putParcelable(WITH_AUTO_ACTION, autoAction);
        super.onSaveInstanceState(outState);
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public void enablePlayableFriendGameDisplay() {
        playableFriendGameController.setEnabled(true);
        // Action is package-scoped; priority 10 decides its place among ordered receivers of the
        // same broadcast. Only senders holding the app's signature permission reach the receiver.
        IntentFilter filter = new IntentFilter(getPackageName() + ".FCM_ORDERED_SEND");
        filter.setPriority(10);
        // Registered on each resume and unregistered on each pause, so the registrations stay
        // paired.
        registerReceiver(fcmReceiver, filter, Manifest.permission.C2D_MESSAGE, null);
    }

    public void disablePlayableFriendGameDisplay() {
        playableFriendGameController.setEnabled(false);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is logged so that pausing does not crash.
        try {
            unregisterReceiver(fcmReceiver);
        }
        catch (Exception e) {
            tracker.logException(e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Any activity other than Splash that is restored from saved state starts Splash on top of
        // itself.
        if (!(this instanceof Splash)) {
            startActivity(Splash.obtainIntent(this));
        }
    }

    @Nullable
    protected Drawable createContentBackgroundDrawable() {
        return new ActivityBackgroundDrawable(this);
    }

    protected final void applyContentBackground() {
        // Uses the window's content frame, android.R.id.content, rather than a view from the
        // subclass layout; a null drawable from the factory leaves no background.
        View vContent = findById(android.R.id.content);
        vContent.setBackgroundDrawable(createContentBackgroundDrawable());
    }

    public Tracker getTracker() {
        return tracker;
    }

    final protected View.OnClickListener defaultOnClickHomeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            sound.click();

            // An IllegalStateException from onBackPressed is sent to Crashlytics and swallowed, so
            // the click does not crash the app.
            try {
                onBackPressed();
            }
            catch (IllegalStateException ise) {
                Crashlytics.logException(ise);
            }
        }
    };

    @Override
    public WhatsInTheFoto getApplicationContext() {
        // Throws ClassCastException if the running Application is not a WhatsInTheFoto.
        return (WhatsInTheFoto)super.getApplicationContext();
    }

    public ApplicationComponent getApplicationComponent() {
        return getApplicationContext().getComponent();
    }

    protected ProgressDialogLocker createActivityLocker() {
        ProgressDialog dlgLoading = new ProgressDialog(this);
        // Non-cancelable, so the user cannot dismiss the loading dialog with back while the locker
        // holds it.
        dlgLoading.setCancelable(false);
        dlgLoading.setMessage(getString(R.string.loading));
        return new ProgressDialogLocker(dlgLoading);
    }

    @Override
    public void onPlayableFriendGameClickPlay(FriendGame friendGame) {
        playableFriendGameController.startGame(this, friendGame);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Completes the bound stream when the subject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event that closes the current stage. For example, a stream
        // subscribed after RESUME completes on PAUSE, and one subscribed after CREATE completes on
        // DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
