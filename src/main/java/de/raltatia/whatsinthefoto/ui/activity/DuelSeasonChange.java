/*
 * Shows a two-step screen at a season switch: first the ended season's result, then the new season
 * with the user's rank. The caller passes the season result and the new user as parcelable extras
 * through start, and onCreate reads both back, fills the first step, plays a sound and starts the
 * rays spinning. The first press of the next button swaps to the second step and saves the new
 * season, and the second press closes the screen. Back presses are ignored, so the user leaves
 * through the next button.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.RankingRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.UserRankView;
import de.raltatia.whatsinthefoto.util.StringsKt;

import javax.inject.Inject;

public class DuelSeasonChange extends WhatsInTheFotoActivity {

    /**
     * Intent extra keys: start writes them and onCreate reads them, so each pair must stay
     * identical.
     */
    private static final String EXTRA_NEW_USER = "newUser";
    private static final String EXTRA_SEASON_RESULT = "seasonResult";

    @Inject UserStorage userStorage;
    @Inject DuelStorage duelStorage;

    @BindView(de.raltatia.whatsinthefoto.fr.R.id.tvHeadline) FittingTextView tvHeadline;
    @BindView(R.id.tvTitle) FittingTextView tvTitle;
    @BindView(R.id.backgroundRays) View backgroundRays;
    @BindView(de.raltatia.whatsinthefoto.fr.R.id.userRankView) UserRankView userRankView;
    @BindView(R.id.tvHint) FittingTextView tvHint;
    @BindView(R.id.btnNext) ShadowTextView btnNext;
    @BindView(R.id.rankingRewardView) RankingRewardView rankingRewardView;

    /**
     * Both are read from the intent in onCreate and must be set before setContentForOldRanking or
     * next use them.
     */
    private User newUser;
    private SeasonResult seasonResult;
    /**
     * False until the first next press, and it decides whether next shows the new season or
     * finishes the activity.
     */
    private boolean hasShownNewRanking;
    /**
     * Kept so onDestroy can cancel the endlessly repeating rotation.
     */
    private Animator raysAnimator;

    /**
     * The season result and user go into the intent as parcelables, so both types must be
     * Parcelable for putExtra to accept them.
     */
    public static void start(Activity from, SeasonResult seasonResult, User newUser) {
        Intent intent = new Intent(from, DuelSeasonChange.class);
        intent.putExtra(EXTRA_NEW_USER, newUser);
        intent.putExtra(EXTRA_SEASON_RESULT, seasonResult);
        from.startActivity(intent);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_duel_season_change);
        ButterKnife.bind(this);

        // Precondition: the intent was built by start, which puts both extras, so getExtras
        // returns a bundle holding both.
        newUser = getIntent().getExtras().getParcelable(EXTRA_NEW_USER);
        seasonResult = getIntent().getExtras().getParcelable(EXTRA_SEASON_RESULT);

        // The first step is filled before the next button is set up, so a press can never reach
        // next before the old-ranking content is on screen.
        setContentForOldRanking();
        sound.play(R.raw.mp_duel_unlocked);
        setUpNextButton();
        raysAnimator = spinRays();
        raysAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before raysAnimator was assigned.
        if (raysAnimator != null) {
            raysAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fills the first step: the reward view is visible and the rank view hidden, and
     * setContentForNewRanking later swaps the two.
     */
    private void setContentForOldRanking() {
        userStorage.getUser();

        Season season = seasonResult.getSeason();
        Ranking ranking = seasonResult.getRanking();

        tvHeadline.setText(season.getDisplayName(this));
        tvTitle.setText(StringsKt.getUpperCaseString(this, R.string.duelSeasonChangeOldTitle));
        rankingRewardView.setVisibility(View.VISIBLE);
        rankingRewardView.setRanking(ranking);
        rankingRewardView.enableBigBackground();
        userRankView.setVisibility(View.INVISIBLE);
        // In the legend league the hint carries the numeric league position; for any other ranking
        // it carries the ranking's display name.
        if (ranking.isLegendLeague()) {
            tvHint.setText(getString(R.string.duelSeasonChangeOldHintHighestLeague, season.getDisplayName(this), ranking.getPosition()));
        } else {
            tvHint.setText(getString(R.string.duelSeasonChangeOldHint, season.getDisplayName(this), ranking.getDisplayName(this)));
        }
    }

    /**
     * postDelayed runs the Runnable on the UI thread after 300 ms, so the button appears shortly
     * after the first step.
     */
    private void setUpNextButton() {
        btnNext.postDelayed(new Runnable() {
            @Override
            public void run() {
                // in UI thread
                btnNext.setVisibility(View.VISIBLE);
            }
        }, 300);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // in UI thread
                next();
            }
        });
    }

    /**
     * Rotates the rays from 0 to 360 degrees every 10000 ms, which gives a steady 36 degrees per
     * second because of the linear interpolator, and repeats without end.
     */
    private Animator spinRays() {
        ObjectAnimator animatorRays = ObjectAnimator.ofFloat(backgroundRays, "rotation", 0, 360);
        animatorRays.setInterpolator(new LinearInterpolator());
        animatorRays.setDuration(10000L);
        animatorRays.setRepeatCount(ValueAnimator.INFINITE);
        return animatorRays;
    }

    /**
     * The headline and hint both use the new season's display name, and the user rank view shows
     * newUser.
     */
    private void setContentForNewRanking() {
        String season = newUser.getSeason().getDisplayName(this);
        tvHeadline.setText(season);
        tvTitle.setText(StringsKt.getUpperCaseString(this, R.string.duelSeasonChangeNewTitle));
        rankingRewardView.setVisibility(View.INVISIBLE);
        userRankView.setVisibility(View.VISIBLE);
        userRankView.setPlayer(newUser);
        tvHint.setText(getString(R.string.duelSeasonChangeNewHint, season));
    }

    /**
     * The first call sets the flag before anything else, so a later call finishes instead. It then
     * shows the new season, plays a sound and saves the season, and hides the button for 500 ms.
     * An invisible view gets no clicks, so a fast second tap cannot close the screen during that
     * time.
     */
    private void next() {
        if (!hasShownNewRanking) {
            hasShownNewRanking = true;
            setContentForNewRanking();
            sound.play(R.raw.mp_star_glow);
            startNewSeason();

            btnNext.setVisibility(View.INVISIBLE);
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // in UI thread
                    btnNext.setVisibility(View.VISIBLE);
                }
            }, 500);
        } else {
            finish();
        }
    }

    /**
     * Saves newUser and discards the stored competition-mode duel. This runs only through next, so
     * leaving before the first press keeps the stored user unchanged.
     */
    private void startNewSeason() {
        userStorage.setUser(newUser);
        duelStorage.discardDuel(Duel.Mode.COMPETITION);
    }

    /**
     * The empty override swallows the back key, so the first step cannot be skipped without
     * startNewSeason running.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
