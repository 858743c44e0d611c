/*
 * Shows the result of a finished duel. onCreate reads the stored user, builds a new user whose
 * ranking comes from the duel's outcome, stores it, records the duel as finished and discards it
 * as a running duel. onResume then starts a staged animation once, after userRankView is laid out.
 * First the rank view and glow scale in, then UserRankView animates the ranking change using glow
 * callbacks supplied here, then the info texts appear, and finally the new-game button.
 * DuelOutcomeInfo derives the hint text and the league-up streak flag by comparing the old and new
 * rankings with the outcome.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.DuelOutcomeTrackingHelper;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds;
import de.raltatia.whatsinthefoto.ui.animation.DuelOutcomeShimmerAnim;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;
import de.raltatia.whatsinthefoto.ui.widget.IconButton;
import de.raltatia.whatsinthefoto.ui.widget.RankArchView;
import de.raltatia.whatsinthefoto.ui.widget.UserRankView;
import de.raltatia.whatsinthefoto.util.StringsKt;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the UsernameFragment listener, so a confirmed name leads straight into the next duel
 * intro.
 */
public class DuelOutcome extends WhatsInTheFotoActivity implements UsernameFragment.Listener, ErrorDialogFragment.Listener {

    /**
     * Intent extra key under which start() puts the duel and onCreate reads it back.
     */
    private static final String ARG_DUEL = "duel";
    /**
     * Bundle key that carries hasShownRankAnimation across instance-state saving.
     */
    private static final String HAS_SHOWN_ANIMATION = "hasShownRankAnimation";

    /**
     * The duel must be passed here; onCreate throws if the extra is missing.
     */
    public static void start(Activity from, Duel duel) {
        final Intent intent = new Intent(from, DuelOutcome.class);
        intent.putExtra(ARG_DUEL, duel);
        from.startActivity(intent);
    }

    /**
     * Bound by ButterKnife.bind in onCreate. Some ids come from the
     * de.raltatia.whatsinthefoto.fr.R class and the rest from the app's own R.
     */
    @BindView(de.raltatia.whatsinthefoto.fr.R.id.tvHeadline) TextView tvHeadline;
    @BindView(R.id.tvInfo) TextView tvInfo;
    @BindView(R.id.tvStreakInfo) TextView tvStreakInfo;
    @BindView(de.raltatia.whatsinthefoto.fr.R.id.userRankView) UserRankView userRankView;
    @BindView(R.id.btnNew) IconButton btnNew;
    @BindView(de.raltatia.whatsinthefoto.fr.R.id.ivHome) View ivHome;
    @BindView(R.id.winShine) View winShine;
    @BindView(R.id.overRays) View overRays;
    @BindView(R.id.backgroundGlow) View backgroundGlow;

    /**
     * onCreate reads userStorage right after binding views, so these fields must already be set
     * when it runs.
     */
    @Inject DuelStorage duelStorage;
    @Inject FinishedDuelStorage finishedDuelStore;
    @Inject UserStorage userStorage;

    /**
     * Set before the rank animation is scheduled and restored from the saved state. This lets the
     * animation start only once per shown result.
     */
    private boolean hasShownRankAnimation;
    /**
     * oldUser is the stored user before this duel counts; newUser carries the ranking after it.
     * The animation runs from the first to the second.
     */
    private User oldUser;
    private User newUser;
    private Duel.Result.Outcome outcome;
    private DuelOutcomeShimmerAnim shimmeringAnim;
    /**
     * True only for a won duel that moved up a league with more than one star gained. It decides
     * whether tvStreakInfo is laid out and how long the button waits.
     */
    private boolean isAdditionalWinStreak;

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_duel_outcome);
        ButterKnife.bind(this);

        // Stays hidden until the delayed runnable at the end of the ranking animation makes it
        // visible.
        btnNew.setVisibility(View.INVISIBLE);
        ivHome.setOnClickListener(defaultOnClickHomeListener);

        // Currently the user is the "old" one since its stored ranking is not updated yet
        oldUser = userStorage.getUser();
        // Hidden until its scale-in animation runs. onRestoreInstanceState makes it visible
        // directly if the animation already ran.
        userRankView.setVisibility(View.INVISIBLE);
        userRankView.setPlayer(oldUser);
        tvHeadline.setText(oldUser.getSeason().getDisplayName(this));

        final Duel duel = getIntent().getParcelableExtra(ARG_DUEL);
        if (duel == null) throw new IllegalStateException("missing duel parameter");

        final Duel.Result result = duel.getResult();
        outcome = result.getOutcome();

        // Update the Ranking and create a new User
        newUser = new User(oldUser.getId(), oldUser.getName(), duel.getRankingResult(outcome), oldUser.getSeason());
        // From here on userStorage.getUser() returns newUser, which is what onClickNew later
        // reads.
        userStorage.setUser(newUser);

        // The legend-league flag of the new ranking goes into the shimmer. Binding it to the
        // lifecycle ties its running to this activity.
        shimmeringAnim = new DuelOutcomeShimmerAnim(
                sound,
                winShine,
                getResources().getDisplayMetrics(),
                newUser.getRanking().isLegendLeague()
        );
        bindComponentToLifecycle(shimmeringAnim);

        DuelOutcomeInfo duelOutcomeInfo = new DuelOutcomeInfo(outcome, oldUser.getRanking(), newUser.getRanking());
        String hint = duelOutcomeInfo.getHint(this);
        // An empty hint (no case in getHint matched) leaves the text empty.
        tvInfo.setText(hint.toUpperCase(Locale.getDefault()));
        tvInfo.setVisibility(View.INVISIBLE);

        isAdditionalWinStreak = duelOutcomeInfo.isLeagueUpAndWinStreak();
        // INVISIBLE keeps the streak text's space so it can scale in later; GONE removes it from
        // the layout entirely.
        tvStreakInfo.setText(StringsKt.toUpperCaseString(tvStreakInfo.getText()));
        if (isAdditionalWinStreak) {
            tvStreakInfo.setVisibility(View.INVISIBLE);
        } else {
            tvStreakInfo.setVisibility(View.GONE);
        }

        // Once only when activity is started the first time (not on config change):
        if (savedInstance == null) {
            // Tracking and the store consumer run only on a fresh start, so recreating the
            // activity does not report or store twice.
            DuelOutcomeTrackingHelper.trackOutcome(tracker, oldUser, duel);
            playableFriendGameController.applyConsumer(new PlayableFriendGameController.StoreConsumer());
        }

        // The duel is first kept as finished, then the running duel of its mode is dropped. This
        // happens on every onCreate, including recreation.
        finishedDuelStore.save(duel);
        duelStorage.discardDuel(duel.getMode());

        if (result.isWon()) {
            // Only a won duel records its season as the last won one.
            duelStorage.saveLastWonInSeason(newUser.getSeason());
        }
    }

    @Override
    @Nullable
    protected Drawable createContentBackgroundDrawable() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set before layout completes, so another onResume in the meantime does not
        // register a second listener.
        if (!hasShownRankAnimation) {
            hasShownRankAnimation = true;
            // Delay starting the animation until the userRankView has been laid out
            userRankView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so later layout passes do not restart the animation.
                    userRankView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Animator rankAnimation = getRankAnimation(oldUser, newUser, outcome);
                    rankAnimation.start();
                }
            });
        }
    }

    /**
     * Builds the complete sequence. At 300 ms the rank view scales in over 900 ms, at 400 ms the
     * background glow does the same, and at 1400 ms the ranking change starts. The set ends only
     * when all three have ended.
     */
    private Animator getRankAnimation(final User oldUser, final User newUser, final Duel.Result.Outcome outcome) {
        // Callbacks that UserRankView uses during the ranking change to animate overRays and
        // backgroundGlow, which belong to this activity's layout.
        RankArchView.AnimationSupplement supplement = new RankArchView.AnimationSupplement() {
            @Override
            public Animator createShowOverGlowAnim() {
                // overRays grows from 0 to full size with an overshoot in 200 ms, and becomes
                // visible only as this starts.
                AnimatorSet show = new AnimatorSet();
                show.play(ObjectAnimator.ofFloat(overRays, "scaleX", 0, 1))
                        .with(ObjectAnimator.ofFloat(overRays, "scaleY", 0, 1));
                show.setInterpolator(new OvershootInterpolator());
                show.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        overRays.setVisibility(View.VISIBLE);
                    }
                });
                show.setDuration(200);
                return show;
            }

            @Override
            public Animator createHideOverGlowAnim() {
                // Fades overRays out to alpha 0 over 600 ms.
                return ObjectAnimator.ofFloat(overRays, "alpha", 0).setDuration(600);
            }

            @Override
            public Animator createBackgroundGlowAnim(long duration) {
                // Pulses the glow 1 → 1.2 → 1 at constant speed over whatever duration the rank
                // view asks for.
                AnimatorSet show = new AnimatorSet();
                show.playTogether(
                        ObjectAnimator.ofFloat(backgroundGlow, "scaleX", 1, 1.2f, 1f),
                        ObjectAnimator.ofFloat(backgroundGlow, "scaleY", 1, 1.2f, 1f)
                );
                show.setInterpolator(new LinearInterpolator());
                show.setDuration(duration);
                return show;
            }
        };

        // A lost duel dims the glow to 0.8; any other outcome shows it fully.
        if (outcome == Duel.Result.Outcome.LOST) {
            backgroundGlow.setAlpha(0.8f);
        } else {
            backgroundGlow.setAlpha(1f);
        }

        // Play laying out / presenting animation, then the "gain ranking" animation
        AnimatorSet animatorSet = new AnimatorSet();
        final Ranking rankingOld = oldUser.getRanking();
        final Ranking rankingNew = newUser.getRanking();
        Animator animationToNewRanking = userRankView.animateToNewRanking(
                rankingOld, rankingNew, outcome, supplement, new AnimationSounds(sound));
        // When the ranking change ends, tvInfo scales in over 400 ms. With a streak, tvStreakInfo
        // follows 200 ms later.
        animationToNewRanking.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationHelper
                        .createScaleInAnimation(tvInfo, 400)
                        .start();
                int additionalDelay = 0;
                if (isAdditionalWinStreak) {
                    additionalDelay = 200;
                    AnimationHelper
                            .createAnimatorWithDelay(
                                    AnimationHelper
                                            .createScaleInAnimation(tvStreakInfo, 400),
                                    additionalDelay)
                            .start();

                    if (rankingOld.getLeague() == rankingNew.getLeague()
                            && !rankingOld.isLegendLeague()) {
                        sound.mpStarBonus();
                    }
                }

                // The button appears 500 ms after the ranking change ends, or 700 ms with a streak
                // (500 + 200), together with the show consumer.
                tvInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnNew.setVisibility(View.VISIBLE);
                        playableFriendGameController.applyConsumer(new PlayableFriendGameController.ShowConsumer());
                    }
                }, 500 + additionalDelay);
            }
        });

        // Add some flashy scale-in animation below
        AnimationHelper.setHardwareLayerType(userRankView, backgroundGlow, overRays);
        Animator scaleInUserRank = AnimationHelper.createScaleInAnimation(userRankView, 900);
        Animator scaleInBgGlow = AnimationHelper.createScaleInAnimation(backgroundGlow, 900);
        scaleInBgGlow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset layer type after view's no longer changing
                AnimationHelper.resetLayerType(userRankView, backgroundGlow);
            }
        });
        animatorSet.playTogether(
                AnimationHelper.createAnimatorWithDelay(scaleInUserRank, 300),
                AnimationHelper.createAnimatorWithDelay(scaleInBgGlow, 400),
                AnimationHelper.createAnimatorWithDelay(animationToNewRanking, 1400)
        );

        // Only a win starts the shimmer, and only after the whole set, including the ranking
        // change, has finished.
        if (outcome == Duel.Result.Outcome.WON) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimationHelper.resetLayerType(overRays);
                    shimmeringAnim.startShimmerAnim();
                }
            });
        }

        return animatorSet;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(HAS_SHOWN_ANIMATION, hasShownRankAnimation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has hidden the rank view and before onResume. A restored true
        // therefore skips the animation and shows the view at once.
        hasShownRankAnimation = savedInstanceState.getBoolean(HAS_SHOWN_ANIMATION, false);
        if (hasShownRankAnimation) userRankView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Goes to the lobby instead of calling super, so back does not simply return to the
        // previous screen.
        DuelLobby.Companion.start(this);
    }

    @OnClick(R.id.btnNew)
    void onClickNew() {
        sound.click();

        // The stored user here is the already updated one. Tutorial-league or named users go
        // straight to the intro; otherwise a name is asked for first.
        User user = userStorage.getUser();
        if (user.isInTutorialLeague() || user.hasName()) {
            DuelIntro.Companion.start(this, false);
        } else {
            UsernameFragment.start(this, true);
        }
    }

    @Override
    public void onConfirmedName() {
        // The intro starts with true here, whereas onClickNew passes false.
        DuelIntro.Companion.start(this, true);
    }

    @Override
    public void onConfirmError() {

    }

    /**
     * Holds the outcome and both rankings and answers questions about the change between them,
     * without touching views or storage.
     */
    static final class DuelOutcomeInfo {
        private final Duel.Result.Outcome outcome;
        private final Ranking oldRanking;
        private final Ranking newRanking;

        DuelOutcomeInfo(Duel.Result.Outcome outcome, Ranking oldRanking, Ranking newRanking) {
            this.outcome = outcome;
            this.oldRanking = oldRanking;
            this.newRanking = newRanking;
        }

        /**
         * Checks in order. A higher old league gives league down, a lower one league up. In the
         * legend league, a larger new position gives rank down, a smaller one rank up, and an
         * equal one no change. Otherwise a loss with zero star delta gives guard, and a win with a
         * delta above 1 gives streak. Example: a win with delta 1 in the same non-legend league
         * returns "".
         */
        String getHint(Context context) {
            return oldRanking.getLeague() > newRanking.getLeague() ? context.getString(R.string.duelOutcomeInfoLeagueDown) : // league down
                    oldRanking.getLeague() < newRanking.getLeague() ? context.getString(R.string.duelOutcomeInfoLeagueUp) : // league up
                            newRanking.isLegendLeague() ? oldRanking.getPosition() < newRanking.getPosition() ? context.getString(R.string.duelOutcomeInfoRankDown)
                                    : oldRanking.getPosition() > newRanking.getPosition() ? context.getString(R.string.duelOutcomeInfoRankUp)
                                    : context.getString(R.string.duelOutcomeInfoNoRankChange) :
                                    outcome == Duel.Result.Outcome.LOST && oldRanking.getStarsDelta(newRanking) == 0 ? context.getString(R.string.duelOutcomeInfoGuard)
                                            : outcome == Duel.Result.Outcome.WON && oldRanking.getStarsDelta(newRanking) > 1 ? context.getString(R.string.duelOutcomeInfoStreak)
                                            : "";
        }

        /**
         * Example: won, league 2 → 3, star delta 2 gives true. The same move with delta 1 gives
         * false.
         */
        boolean isLeagueUpAndWinStreak() {
            return outcome == Duel.Result.Outcome.WON
                    && oldRanking.getLeague() < newRanking.getLeague()
                    && oldRanking.getStarsDelta(newRanking) > 1;
        }
    }
}
