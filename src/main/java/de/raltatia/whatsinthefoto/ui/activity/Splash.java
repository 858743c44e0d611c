package de.raltatia.whatsinthefoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle.android.ActivityEvent;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.notification.PushTokenSender;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Launcher and re-entry point. It brings the stored puzzles and challenges up to date, runs the
 * storage migration and sends the push token, then opens Main and closes itself.
 */
public class Splash extends WhatsInTheFotoActivity {

    /**
     * Filled by Splash_MembersInjector through component.inject(this); they are null until inject
     * runs.
     */
    @Inject FlavorConfig flavorConfig;
    @Inject DatabaseAdapter database;
    @Inject PuzzleImporter puzzleImporter;
    @Inject ChallengeImporter challengeImporter;
    @Inject StorageMigrationAdapter storageMigrationAdapter;
    @Inject SettingsStorage settings;
    @Inject PushTokenSender pushTokenSender;

    public static Intent obtainIntent(Context context) {
        return new Intent(context, Splash.class);
    }

    @Override
    protected void inject(ActivityComponent component) {
        // Overload resolution picks the component method for Splash, so Splash's own fields are
        // filled as well as the inherited ones.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs on every onCreate, including when the activity is recreated.
        settings.incStartCount();

        // The imports read the assets and write the database, so they run on the io scheduler.
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Both importers get the same revision. The migration runs only after both return,
                // and an exception in any step skips the rest and goes to the error handler.
                puzzleImporter.importIfOutdated(flavorConfig.getDbRevision());
                challengeImporter.importIfOutdated(flavorConfig.getDbRevision());
                storageMigrationAdapter.migrate();
                return null;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startMain();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed import leaves the data of the last import in place, so the game
                // still starts.
                tracker.logException(throwable);
                startMain();
            }
        });

        // Always called before startMain, because the import result reaches the main thread only
        // after onCreate returns.
        pushTokenSender.send();
    }

    /**
     * The invite deep link, if the app was opened through one, is handed on to Main.
     */
    private void startMain() {
        Intent intent = Main.createIntent(this);
        // On a plain launch getData() is null, and Main gets an intent without data.
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Takes Splash off the back stack, so Back from Main does not land here.
        finish();
    }
}
