/*
 * Briefing screen shown before the bonus puzzle tutorial. onCreate starts an endlessly rotating
 * ray image, shows today's date in the app language and loads the current event's badge. If there
 * is no current event it closes; otherwise it records both briefings as seen, which makes the
 * nested Briefing's prepare report false later. The next button hands over to Main's tutorial, and
 * createBriefing lets BriefingController decide when to launch this screen.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

public class BonusPuzzleTeaser extends WhatsInTheFotoActivity {

    private TextView tvMonth;
    private TextView tvBadgeMonth;
    private TextView tvDay;
    private ImageView ivEventBadge;
    private ObjectAnimator ray;

    @Inject
    EventAssetLoader eventAssetLoader;
    @Inject
    EventAdapter eventAdapter;
    @Inject
    SoundAdapter sound;
    @Inject
    SettingsStorage settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bonus_puzzle_teaser);

        // Turns from 0 to 360 degrees every 10000 ms at a linear 36 degrees per second, repeating
        // until onDestroy cancels it.
        ray = ObjectAnimator.ofFloat(findViewById(R.id.ivDailyRays), "rotation", 0f, 360f);
        ray.setInterpolator(new LinearInterpolator());
        ray.setDuration(10000);
        ray.setRepeatCount(ObjectAnimator.INFINITE);
        ray.start();

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                Main.startWithBonusPuzzleTutorial(BonusPuzzleTeaser.this);
            }
        });

        // Month names follow the app language setting, not the device locale.
        Locale locale = WhatsInTheFoto.getInstance().getLocaleFromAppLanguage();
        Calendar calendar = GregorianCalendar.getInstance();
        // onCreate reads these text views without assigning them, so bindViews must have filled
        // them by now or this throws NullPointerException.
        tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        String month = new SimpleDateFormat("MMM", locale).format(calendar.getTime());
        tvMonth.setText(month);

        String badgeMonthText = new SimpleDateFormat("MMMM yyyy", locale).format(calendar.getTime());
        // Capitalises only the first character, for locales that write month names in lowercase;
        // the pattern always yields text, so charAt(0) has a character to read.
        badgeMonthText = Character.toUpperCase(badgeMonthText.charAt(0)) + badgeMonthText.substring(1);
        tvBadgeMonth.setText(badgeMonthText);

        Event event = eventAdapter.loadCurrentEvent();
        // Closes without marking either briefing as seen, so prepare can offer the teaser again
        // later.
        if (event == null) {
            finish();
        } else {
            eventAssetLoader.loadInto(this, event.getId(), EventAssetLoader.AssetType.HOME, ivEventBadge);

            sound.successLevelEvent();
            // These flags make !hasSeenBonusPuzzleBriefing false in Briefing.prepare, so the
            // teaser is not offered again.
            settings.setSeenBonusPuzzleBriefing();
            settings.setSeenEventBriefing(event.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // ray is null if onCreate stopped before assigning it; cancel ends the infinite rotation.
        if (ray != null) {
            ray.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void bindViews() {
        tvDay = findById(R.id.tvDay);
        tvMonth = findById(R.id.tvMonth);
        tvBadgeMonth = findById(R.id.tvBadgeMonth);
        ivEventBadge = findById(R.id.ivEventBadge);
    }

    /**
     * Skipping super leaves saved view state unrestored; onCreate recomputes every shown value
     * anyway.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // do not call super.onRestoreInstanceState() here
    }

    /**
     * Back is ignored, so the user moves on through the next button.
     */
    @Override
    public void onBackPressed() {
        // Disallow back navigation
    }

    static void startBonusPuzzleTeaserAsBriefing(Activity activity) {
        Intent intent = new Intent(activity, BonusPuzzleTeaser.class);
        // If an instance is already on the stack, the activities above it are removed and it
        // receives the intent via onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static BriefingController.BriefingAdapter createBriefing(SettingsStorage settings,
            DatabaseAdapter db, EventAdapter eventAdapter, FlavorConfig flavorConfig, FragmentActivity fragmentActivity) {
        return new BriefingController.BriefingAdapter(new Briefing(settings, db, eventAdapter, flavorConfig, fragmentActivity));
    }

    private static class Briefing implements BriefingController.Briefing {

        private SettingsStorage settings;
        private DatabaseAdapter db;
        private EventAdapter eventAdapter;
        private FlavorConfig flavorConfig;
        private FragmentActivity fragmentActivity;

        private Briefing(SettingsStorage settings,
                DatabaseAdapter db,
                EventAdapter eventAdapter,
                FlavorConfig flavorConfig,
                FragmentActivity fragmentActivity) {
            this.settings = settings;
            this.db = db;
            this.eventAdapter = eventAdapter;
            this.flavorConfig = flavorConfig;
            this.fragmentActivity = fragmentActivity;
        }

        @Override
        public void prepare(BriefingController.BriefingCallback cb) {
            final String flavorLanguage = flavorConfig.getLanguage();
            // With the daily challenge enabled, a level above 10 and a language other than es or
            // it, the briefing is marked seen up front, so enabled below is false. For example,
            // language de at level 11 skips the teaser, while level 10 does not. A null language
            // throws here only once the first two checks pass.
            if (flavorConfig.isDailyChallengeEnabled() && db.getLevel() > 10 &&
                    !flavorLanguage.equals("es") && !flavorLanguage.equals("it")) {
                settings.setSeenBonusPuzzleBriefing();
            }

            // All five checks must hold. The && chain stops at the first false, so
            // isTutorialBonusPuzzleAvailable runs only when the three checks before it pass.
            final boolean enabled = flavorConfig.isDailyPuzzleTime()
                    && !db.hasSolvedABonusPuzzle()
                    && db.getLevel() >= 10
                    && eventAdapter.isTutorialBonusPuzzleAvailable(fragmentActivity)
                    && !settings.hasSeenBonusPuzzleBriefing();
            cb.onPrepared(enabled);
        }

        @Override
        public void show(FragmentManager fm) {
            // Launches this activity from the stored FragmentActivity rather than through the
            // FragmentManager.
            startBonusPuzzleTeaserAsBriefing(fragmentActivity);
        }

    }
}
