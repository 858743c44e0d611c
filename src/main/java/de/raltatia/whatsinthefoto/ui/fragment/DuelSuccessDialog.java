/*
 * Shows the end-of-round screen of a duel as a non-cancelable dialog, then moves the player on
 * when "next" is tapped. It first animates the last round's result. For a completed duel it then
 * shows a time comparison when both scores are equal, then the match outcome, and finally starts
 * the next round or the follow-up screen. The BehaviorSubject solveCallDone gates the next button
 * and the tap-to-skip handler: it gets a value at once unless the duel is a completed friend duel,
 * which waits for the server call started in onResume. Steps are chained through animator end
 * listeners and delayed runnables in SkippableRunner, which drops queued steps once
 * isAnimationSkipped is set. The flags shownMatchResult and shownDrawComparisonAnimation are kept
 * in saved state and let next() decide which stage still comes before dismissal.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.error.Errors;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.DuelOutcomeTrackingHelper;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.Indicator;
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendScore;
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby;
import de.raltatia.whatsinthefoto.ui.activity.DuelOutcome;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.DrawTimeComparisonAnimationFactory;
import de.raltatia.whatsinthefoto.ui.fragment.listener.SuccessDialogWillDismissListener;
import de.raltatia.whatsinthefoto.ui.widget.LeagueScoreView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SuccessTitleView;
import de.raltatia.whatsinthefoto.ui.widget.WaitingView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class DuelSuccessDialog extends DialogFragment {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String ARG_DUEL = "duel";
    private static final String ARG_IS_FRIEND_MATCH_EVALUATION = "isFriendMatchEvaluation";
    /**
     * Instance-state keys for the two stage flags, written in onSaveInstanceState and restored in
     * onCreate.
     */
    private static final String KEY_SHOWN_MATCH_RESULT = "shownMatchResult";
    private static final String KEY_SHOWN_DRAW_COMPARISON = "shownDrawComparison";

    /**
     * Set in onAttach and used as Context, as lifecycle binder for subscriptions and as the source
     * for starting the next screen.
     */
    private QuizDuel activity;
    /**
     * The same host activity, notified in next() before the dialog closes for another round.
     */
    private SuccessDialogWillDismissListener willDismissListener;
    @Inject FriendGameConnector friendGameConnector;
    @Inject DuelStorage duelStorage;
    @Inject UserStorage userStorage;
    @Inject SoundAdapter sound;
    @Inject UserReporter userReporter;
    @Inject Tracker tracker;

    private Duel duel;
    private User user;
    /**
     * Set by the skip tap and by showMatchResult, and reset in onCreateView. Once true,
     * SkippableRunner drops queued steps and the comparison end listener no longer continues the
     * sequence.
     */
    private boolean isAnimationSkipped;
    /**
     * Uses its own Handler, so cancelAllRunnables clears only skippable steps. Posts on the outer
     * handler, such as the delayed next button, stay queued.
     */
    private final SkippableRunner skippableRunner = new SkippableRunner();
    /**
     * Posts the delayed skip-listener arming, the delayed next button and the deferred dismissal
     * in next().
     */
    private final Handler handler = new Handler();
    /**
     * Stays null until animateDrawComparisonMain runs. The skip handler ends it when present.
     */
    private Animator mainComparisonAnimator;
    /**
     * True once the outcome stage has started, so next() does not show it again.
     */
    private boolean shownMatchResult = false;
    private boolean isFriendMatchEvaluation = false;
    /** whether the time comparison for a same-score result has already been shown */
    private boolean shownDrawComparisonAnimation = false;
    /**
     * A BehaviorSubject replays its latest value, so the delayed subscriber in showRoundResult
     * fires as soon as it subscribes if the value already exists. hasValue() is the "ready" test
     * in onCreateView and in the skip listener.
     */
    private BehaviorSubject<Void> solveCallDone = BehaviorSubject.create();
    @Nullable
    private FriendGame friendGameAfterSolve;
    /**
     * Inflated layout root. Its click listener is the skip listener while skipping is allowed and
     * null otherwise.
     */
    private ViewGroup rootView;

    @BindView(R.id.successTitleView) SuccessTitleView successTitleView;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.btnNext) ShadowTextView btnNext;
    @BindView(R.id.userScoreViewSelf) LeagueScoreView leagueScoreViewSelf;
    @BindView(R.id.userScoreViewOpponent) LeagueScoreView leagueScoreViewOpponent;
    @BindView(R.id.vHaloTitle) View vHaloTitle;
    @BindView(R.id.vHaloSelf) View vHaloSelf;
    @BindView(R.id.vHaloOpponent) View vHaloOpponent;
    @BindView(R.id.vRaysSelf) View vRaysSelf;
    @BindView(R.id.vRaysOpponent) View vRaysOpponent;
    @BindView(R.id.glowContainerSelf) View glowContainerSelf;
    @BindView(R.id.glowContainerOpponent) View glowContainerOpponent;
    @BindView(R.id.waitingView) WaitingView waitingView;
    @BindView(R.id.ivReport) ImageView ivReport;

    /**
     * Fragments are recreated through this no-arg constructor, so all input goes through
     * arguments. Injection happens here so userStorage and the other fields exist before onCreate
     * uses them. Being non-cancelable keeps the back key from closing the dialog mid-sequence.
     */
    public DuelSuccessDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.App_Theme_Translucent);
        setCancelable(false);
        Components.getApplicationComponent().inject(this);
    }

    /**
     * Puts the duel and the evaluation flag into the arguments bundle, so both survive when the
     * framework recreates the fragment.
     */
    public static DuelSuccessDialog newInstance(Duel duel, boolean isFriendMatchEvaluation) {
        Bundle args = new Bundle(2);
        args.putParcelable(ARG_DUEL, duel);
        args.putBoolean(ARG_IS_FRIEND_MATCH_EVALUATION, isFriendMatchEvaluation);

        DuelSuccessDialog dialog = new DuelSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement both listener interfaces, or attaching fails with
        // IllegalStateException.
        if (!(activity instanceof ErrorDialogFragment.Listener)) {
            throw new IllegalStateException("activity does not implement ErrorDialogFragment.Listener");
        } else if (!(activity instanceof SuccessDialogWillDismissListener)) {
            throw new IllegalStateException("activity does not implement SuccessDialogWillDismissListener");
        }

        this.activity = (QuizDuel) activity;

        willDismissListener = (SuccessDialogWillDismissListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFriendMatchEvaluation = getArguments().getBoolean(ARG_IS_FRIEND_MATCH_EVALUATION, false);

        // Restores the stage flags after recreation, so next() does not replay a stage the user
        // already saw.
        if (savedInstanceState != null) {
            shownMatchResult = savedInstanceState.getBoolean(KEY_SHOWN_MATCH_RESULT);
            shownDrawComparisonAnimation = savedInstanceState.getBoolean(KEY_SHOWN_DRAW_COMPARISON);
        }

        // The duel is required; a missing argument fails fast here instead of later in
        // onCreateView.
        duel = getArguments().getParcelable(ARG_DUEL);
        if (duel == null) {
            throw new IllegalStateException("missing duel parameter");
        }
        user = userStorage.getUser();
        // Only a completed friend duel needs the server call, so every other duel is marked ready
        // at once. This lets onCreateView take the skip path and makes the skip tap effective from
        // the start.
        if (duel.getMode() != Duel.Mode.FRIEND || !duel.isCompleted()) {
            solveCallDone.onNext(null);
        }

        // Each sanitized opponent the reporter emits renames the opponent view and hides the
        // report icon. The subscription is bound to the activity lifecycle.
        userReporter.observeSanitized(duel.getOpponent())
                .compose(activity.<Opponent>bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Opponent>() {
                    @Override
                    public void call(Opponent opponent) {
                        leagueScoreViewOpponent.setName(opponent.getDisplayName(DuelSuccessDialog.this.activity));
                        ivReport.setVisibility(View.GONE);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_duel_success, container, false);
        ButterKnife.bind(this, rootView);
        // Skip taps are only accepted after the delay in setSkipClickListener.
        setSkipClickListener(rootView);
        // Reset for every new view, so a recreated view runs its animations again.
        isAnimationSkipped = false;

        // Competition duels show the user's ranking name as the title; other modes show the duel
        // number.
        if (duel.getMode() == Duel.Mode.COMPETITION) {
            tvTitle.setText(user.getRanking().getDisplayName(activity));
        } else {
            tvTitle.setText(getString(R.string.duelFriendSuccessDialogTitle, duel.getDuelNr()));
        }

        @Nullable DuelRound lastFinishedRound = duel.getLastFinishedRound();
        if (lastFinishedRound == null) {
            throw new IllegalStateException("duel has no finished rounds");
        }
        // The round-result stage is skipped for a friend match evaluation, or when the duel is
        // ready and either aborted or its last round was already seen. A completed friend duel
        // that is not an evaluation always gets the round result, because solveCallDone is still
        // empty at this point.
        if (isFriendMatchEvaluation || (solveCallDone.hasValue() && (duel.isAborted() || lastFinishedRound.hasSeenResult()))) {
            triggerNextAnimationSkippingRoundResult();
        } else {
            triggerRoundResultAnimation(lastFinishedRound);
        }

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ReportUserDialog.Companion.show(activity, duel.getOpponent());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume of a completed friend duel starts the solve call again. Other duels emit
        // readiness again, and subscribers still attached from showRoundResult just rerun
        // showNextButton.
        if (duel.getMode() == Duel.Mode.FRIEND && duel.isCompleted()) {
            solveFriendGame();
        } else {
            solveCallDone.onNext(null);
        }
    }

    /**
     * The delay keeps taps made right as the dialog opens from skipping the animations.
     */
    private void setSkipClickListener(final ViewGroup rootView) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setOnClickListener(skipListener);
            }
        }, 400);
    }

    /**
     * The round path: score views for earlier rounds, a sound chosen by whether the round was
     * solved, the title texts, then the title slide-in.
     */
    private void triggerRoundResultAnimation(DuelRound lastFinishedRound) {
        showScoresAndNames(duel.isAborted());

        if (lastFinishedRound.isSolved()) {
            sound.mpSuccess();
        } else {
            sound.mpTimeUp();
        }
        showRoundResult(lastFinishedRound);
        successTitleView.createSlideInAnimation().start();
    }

    private void triggerNextAnimationSkippingRoundResult() {
        // friend match evaluations and aborted duels show all rounds at once without the scale-in animation
        showScoresAndNames(isFriendMatchEvaluation || duel.isAborted());

        // Equal scores go through the time comparison first; any other result goes straight to the
        // outcome.
        Duel.Result result = duel.getResult();
        if (result.isSameScore()) {
            animateDrawComparisonIntro();
        } else {
            showMatchResult();
        }
    }

    private void showRoundResult(final DuelRound lastFinishedRound) {
        // Marks the round as seen, so the check in onCreateView can take the skip path for this
        // round later.
        lastFinishedRound.setHasSeenResult(true);
        boolean solved = lastFinishedRound.isSolved();

        successTitleView.setTitle(solved ? SuccessTitleView.Title.SOLVE : SuccessTitleView.Title.TIME_UP);
        successTitleView.setSubtitle(solved ? R.string.duelRiddleEndSubtitleSuccess : R.string.duelRiddleEndSubtitleTimeUp);
        vHaloTitle.setBackgroundResource(solved ? R.drawable.success_halo : R.drawable.duel_halo_timeup);

        // The next button appears no earlier than 1800 ms after this call and only once
        // solveCallDone has a value. For a completed friend duel, that means after the solve call
        // succeeds.
        solveCallDone
                .delaySubscription(1800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showNextButton();
            }
        });
        // showNextButton removed the skip listener, so it is re-armed here. That lets the stage
        // next() may start be skipped too.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                rootView.setOnClickListener(skipListener);
                next();
            }
        });
    }

    /**
     * An aborted duel shows every round at once. Otherwise the last finished round is left out
     * because animateUserScoreViewCurrentRoundResult animates it. With 3 finished rounds, 2 is
     * passed here and the round at index 2 is animated later.
     */
    private void showScoresAndNames(boolean duelIsAborted) {
        int roundsToShow;
        if (duelIsAborted) {
            roundsToShow = duel.getRounds().size();
        } else {
            roundsToShow = duel.getFinishedRounds().size() - 1;
        }
        showSolveStates(roundsToShow);

        leagueScoreViewSelf.setName(user.getDisplayName(activity));

        // In competition mode the opponent's name goes through the sanitizer before display.
        Opponent opponent = (duel.getMode() == Duel.Mode.COMPETITION) ? userReporter.sanitized(duel.getOpponent()) : duel.getOpponent();
        leagueScoreViewOpponent.setName(opponent.getDisplayName(activity));

        // A rank number is shown only for a player in the legend league.
        if (duel.getMode() == Duel.Mode.COMPETITION) {
            Ranking userRanking = user.getRanking();
            if (userRanking.isLegendLeague()) {
                leagueScoreViewSelf.setRank(userRanking.getPosition());
            }

            if (duel.getOpponent().getRanking().isLegendLeague()) {
                leagueScoreViewOpponent.setRank(duel.getOpponent().getRanking().getPosition());
            }
        }

        // Aborted duels skip the scale-in and the per-round animation.
        if (!duelIsAborted) {
            animateInUserScoreViews();
        }
    }

    /**
     * The opponent's wins are shown only when the opponent has finished the duel.
     */
    private void showSolveStates(int maxRound) {
        leagueScoreViewSelf.setWon(duel.getUserWins(maxRound));

        if (duel.isFinishedByOpponent()) {
            leagueScoreViewOpponent.setWon(duel.getOpponentWins(maxRound));
        }
    }

    /**
     * The views are hidden first, so they do not sit at full size during the delay before they
     * scale in.
     */
    private void animateInUserScoreViews() {
        leagueScoreViewSelf.setVisibility(View.INVISIBLE);
        leagueScoreViewOpponent.setVisibility(View.INVISIBLE);
        glowContainerSelf.setVisibility(View.INVISIBLE);
        glowContainerOpponent.setVisibility(View.INVISIBLE);


        AnimatorSet userScoreViewAnimator = new AnimatorSet();
        userScoreViewAnimator.playTogether(
                AnimationHelper.createScaleInAnimation(leagueScoreViewSelf, 300),
                AnimationHelper.createScaleInAnimation(glowContainerSelf, 300),
                AnimationHelper.createScaleInAnimation(leagueScoreViewOpponent, 300),
                AnimationHelper.createScaleInAnimation(glowContainerOpponent, 300));
        // The views wait 300 ms, then scale in over 300 ms. When that ends, the report icon may
        // appear and the current round is animated.
        Animator delayedUserAnimation = AnimationHelper.createAnimatorWithDelay(userScoreViewAnimator, 300);
        delayedUserAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isReportButtonNeeded()) {
                    ivReport.setVisibility(View.VISIBLE);
                }
                animateUserScoreViewCurrentRoundResult();
            }
        });
        delayedUserAnimation.start();
    }

    private boolean isReportButtonNeeded() {
        return duel.getMode() == Duel.Mode.COMPETITION && userReporter.isReportable(duel.getOpponent());
    }

    /**
     * The round index is the last finished round. The self view animates after 400 ms and the
     * opponent view after 800 ms, and either step is dropped if skipping happens first. Both pass
     * 5, the same value the skip handler gives showSolveStates.
     */
    private void animateUserScoreViewCurrentRoundResult() {
        final int round = duel.getFinishedRounds().size() - 1;
        skippableRunner.runIfAnimationIsNotSkipped(new Runnable() {
            @Override
            public void run() {
                leagueScoreViewSelf.animateResultOfRound(round, duel.getUserWins(5), sound).start();
            }
        }, 400);
        if (duel.isFinishedByOpponent()) {
            skippableRunner.runIfAnimationIsNotSkipped(new Runnable() {
                @Override
                public void run() {
                    leagueScoreViewOpponent.animateResultOfRound(round, duel.getOpponentWins(5), sound).start();
                }
            }, 800);
        }
    }

    private void animateDrawComparisonIntro() {
        // The flag is set before anything runs, so next() will not start this comparison a second
        // time.
        shownDrawComparisonAnimation = true;
        int userScore = duel.getResult().getUserScore();
        int opponentScore = duel.getResult().getOpponentScore();
        successTitleView.setTitleWithScores(SuccessTitleView.Title.COMPARE, userScore, opponentScore);
        successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleTimeCompare);

        // An aborted duel sets the draw halo directly. Otherwise it cross-fades from the current
        // halo.
        if (duel.isAborted()) {
            vHaloTitle.setBackgroundResource(R.drawable.duel_halo_draw);
        } else {
            animateTopHalo(activity.getResources().getDrawable(R.drawable.duel_halo_draw));
        }
        Animator inAnimation = successTitleView.createSlideInAnimationTitleAndSubtitle();
        // After the title slides in, the user's time appears 400 ms later unless skipping
        // happened.
        inAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                skippableRunner.runIfAnimationIsNotSkipped(new Runnable() {
                    @Override
                    public void run() {
                        showUserTime();
                    }
                }, 400);
            }
        });
        inAnimation.start();
    }

    /**
     * Cross-fades over 500 ms from whatever background the title halo has now to the new drawable.
     */
    private void animateTopHalo(Drawable newHalo) {
        Drawable previousDrawable = vHaloTitle.getBackground();
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                previousDrawable,
                newHalo
        });
        transitionDrawable.setCrossFadeEnabled(true);
        vHaloTitle.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }

    /**
     * Shows the user's time, then the opponent's time after the factory's offset. The main
     * comparison starts 400 ms after that, and each step can be skipped.
     */
    private void showUserTime() {
        addHalo(leagueScoreViewSelf, R.drawable.duel_halo_draw);
        leagueScoreViewSelf.animateTimeIn(200).start();
        skippableRunner.runIfAnimationIsNotSkipped(new Runnable() {
            @Override
            public void run() {
                showOpponentTime();
            }
        }, DrawTimeComparisonAnimationFactory.getOffsetOpponent());
    }

    private void showOpponentTime() {
        addHalo(leagueScoreViewOpponent, R.drawable.duel_halo_draw);
        leagueScoreViewOpponent.animateTimeIn(200).start();
        skippableRunner.runIfAnimationIsNotSkipped(new Runnable() {
            @Override
            public void run() {
                animateDrawComparisonMain();
            }
        }, 400);
    }

    private void animateDrawComparisonMain() {
        DrawTimeComparisonAnimationFactory factory = new DrawTimeComparisonAnimationFactory(sound, leagueScoreViewSelf, leagueScoreViewOpponent, duel);
        mainComparisonAnimator = factory.animateDrawComparison();
        // The glow background is set even on a skip. The skip handler calls end(), which runs this
        // listener with isAnimationSkipped already true, so the outro is not started twice; the
        // skip handler shows the outcome itself.
        mainComparisonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leagueScoreViewSelf.setBackgroundResource(R.drawable.duel_glow_userscore);
                leagueScoreViewOpponent.setBackgroundResource(R.drawable.duel_glow_userscore);

                if (!isAnimationSkipped) {
                    showOutroAndTriggerMatchResult();
                }
            }
        });
        mainComparisonAnimator.start();
    }

    /**
     * Fades the background in by animating the drawable's own alpha from 0 to 1 over 200 ms after
     * it is set on the view.
     */
    private void addHalo(View view, @DrawableRes int background) {
        Context context = view.getContext();
        Drawable drawable = context.getResources().getDrawable(background);

        ObjectAnimator animator = ObjectAnimator.ofFloat(drawable, "alpha", 0f, 1f);
        animator.setDuration(200);
        view.setBackgroundDrawable(drawable);
        animator.start();
    }

    /**
     * Hides the next button, slides the title out, then starts the outcome stage when the
     * slide-out ends.
     */
    private void showOutroAndTriggerMatchResult() {
        btnNext.setVisibility(View.INVISIBLE);
        Animator outAnimation = successTitleView.createSlideOutAnimation();
        outAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showMatchResult();
            }
        });
        outAnimation.start();
    }

    private void showMatchResult() {
        // No more skip taps from here on. Setting isAnimationSkipped drops any queued skippable
        // step and stops the comparison end listener from continuing.
        rootView.setOnClickListener(null);
        shownMatchResult = true;
        isAnimationSkipped = true;
        final Duel.Result result = duel.getResult();

        if (result.isWon()) {
            sound.mpWon();
        } else if (result.isDraw()) {
            sound.mpDraw();
        } else {
            sound.mpLost();
        }
        showMatchResultTitle(result);
        Animator showAnimator = successTitleView.createSlideInAnimation();
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showMatchResultScores(result);
            }
        });
        showAnimator.start();
        // Posted on the outer handler, so cancelAllRunnables in the skip handler does not remove
        // it. The button appears 1000 ms after the outcome starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextButton();
            }
        }, 1000);
        // Replaces the round-stage click handler. Unlike that one, it does not re-arm the skip
        // listener.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                next();
            }
        });
    }

    /**
     * Times are shown only for a draw. The winner's side gets spinning rays, and a draw puts halos
     * on both sides.
     */
    private void showMatchResultScores(Duel.Result result) {
        if (result.isDraw()) {
            leagueScoreViewSelf.setTime(result.getUserTime());
            leagueScoreViewOpponent.setTime(result.getOpponentTime());
        }

        if (result.isWon()) {
            spinRays(vRaysSelf);
        } else if (result.isLost()) {
            spinRays(vRaysOpponent);
        } else {
            showHaloAndFadeInView(vHaloSelf, R.drawable.duel_halo_draw);
            showHaloAndFadeInView(vHaloOpponent, R.drawable.duel_halo_draw);
        }

        if (isReportButtonNeeded()) {
            ivReport.setVisibility(View.VISIBLE);
        }
    }

    private void showHaloAndFadeInView(View view, @DrawableRes int background) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(background);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200).start();
    }

    /**
     * Picks the title, the subtitle (win or loss by score versus by time) and the halo colour,
     * then cross-fades the top halo to that colour.
     */
    private void showMatchResultTitle(Duel.Result result) {
        @DrawableRes int topHalo;
        if (result.isWon()) {
            topHalo = R.drawable.duel_halo_win;
            successTitleView.setTitle(SuccessTitleView.Title.WIN);
            if (result.isWonByScore()) {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleWinScore);
            } else {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleWinTime);
            }
        } else if (result.isLost()) {
            topHalo = R.drawable.duel_halo_lost;
            successTitleView.setTitle(SuccessTitleView.Title.LOSE);
            if (result.isLostByScore()) {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleLoseScore);
            } else {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleLoseTime);
            }
        } else {
            topHalo = R.drawable.duel_halo_draw;
            successTitleView.setTitle(SuccessTitleView.Title.DRAW);
            successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleDraw);
        }
        animateTopHalo(activity.getResources().getDrawable(topHalo));
    }

    /**
     * The rays fade in over 200 ms, then turn linearly through a full circle every 10 s, repeating
     * without end.
     */
    private void spinRays(final View vRays) {
        vRays.setVisibility(View.VISIBLE);

        ObjectAnimator rayRotation = ObjectAnimator.ofFloat(vRays, "rotation", 0, 360f);
        rayRotation.setInterpolator(new LinearInterpolator());
        rayRotation.setDuration(10000);
        rayRotation.setRepeatCount(Animation.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator raysFadeIn = ObjectAnimator.ofFloat(vRays, "alpha", 0, 1f).setDuration(200);
        animatorSet.playSequentially(
                raysFadeIn,
                rayRotation
        );
        animatorSet.start();
    }

    private void showNextButton() {
        // Once "next" is available, taps on the background no longer skip.
        rootView.setOnClickListener(null);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setEnabled(true);
    }

    @Override
    public void dismiss() {
        // Hides the report icon before the dialog goes away.
        ivReport.setVisibility(View.GONE);
        super.dismiss();
    }

    private void next() {
        // Disabling at once blocks double taps. The button stays disabled through any stage
        // started below until showNextButton enables it again.
        btnNext.setEnabled(false);

        // An unfinished duel notifies the host, then dismisses and starts the next round in a
        // later pass of the main loop, after this click callback has returned.
        if (!duel.isCompleted()) {
            if (willDismissListener != null) {
                willDismissListener.onSuccessDialogWillDismiss();
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    QuizDuel.startWithDuel(activity, duel);
                }
            });
        } else {
            // Stages are shown one per tap. For example, a completed duel with equal scores runs
            // the comparison first, which flows into the outcome, and the following tap dismisses.
            // A duel the opponent has not finished dismisses at once.
            if (duel.isFinishedByOpponent()) {
                Duel.Result result = duel.getResult();
                if (!shownDrawComparisonAnimation && result.isSameScore()) {
                    showOutroAndTriggerTimeComparison();
                    return;
                } else if (!shownMatchResult) {
                    showOutroAndTriggerMatchResult();
                    return;
                }
            }

            dismiss();

            // Competition goes to the outcome screen. A friend duel with a solve result goes to
            // the friend score screen. Anything else returns to the lobby.
            if (duel.getMode() == Duel.Mode.COMPETITION) {
                DuelOutcome.start(activity, duel);
            } else if (friendGameAfterSolve != null) {
                DuelFriendScore.start(activity, friendGameAfterSolve, false);
            } else {
                DuelLobby.Companion.start(activity);
            }
        }
    }

    /**
     * Like the match-result outro, but leads into the time comparison unless skipping happened
     * during the slide-out.
     */
    private void showOutroAndTriggerTimeComparison() {
        btnNext.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(false);
        Animator slideOutAnimation = successTitleView.createSlideOutAnimation();
        slideOutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAnimationSkipped) {
                    animateDrawComparisonIntro();
                }
            }
        });
        slideOutAnimation.start();
    }

    /**
     * Runs the evaluate call (evaluation mode) or the solve call on the io scheduler and delivers
     * on the main thread. The waiting view is shown while it runs, errors go through the Errors
     * transformer, and the call is bound to the activity lifecycle. On success it stores the
     * result, discards the stored duel for this mode, tracks the outcome and emits readiness,
     * which enables the next button and the skip tap.
     */
    private void solveFriendGame() {
        final Observable.Transformer<FriendGame, FriendGame> errorTransformer = new Errors<FriendGame>(activity).createTransformer();

        Observable.fromCallable(new Callable<FriendGame>() {
            @Override
            public FriendGame call() throws Exception {
                return isFriendMatchEvaluation ? friendGameConnector.evaluate(duel.getMatchId(), duel.getDuelNr()) :
                        friendGameConnector.solve(user.getName(), duel.getMatchId(), duel.getDuelNr(),
                                duel.getSolutionSeconds(), duel.isFinishedByOpponent());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .compose(new IndicatorTransformer<FriendGame>(new Indicator() {
                    @Override
                    public void show() {
                        waitingView.show();
                    }

                    @Override
                    public void hide() {
                        waitingView.hide();
                    }
                }))
                .compose(errorTransformer)

                .compose(activity.<FriendGame>bindToLifecycle())
                .subscribe(new Action1<FriendGame>() {
                    @Override
                    public void call(FriendGame friendGame) {
                        friendGameAfterSolve = friendGame;
                        duelStorage.discardDuel(duel.getMode());
                        DuelOutcomeTrackingHelper.trackOutcome(tracker, user, duel);
                        solveCallDone.onNext(null);
                    }
                });
    }

    /**
     * Works only once and only when solveCallDone has a value. It ends the comparison animator and
     * cancels queued steps. A completed duel the opponent finished jumps straight to the outcome,
     * with times filled in for equal scores. Other duels show all solve states and the next
     * button.
     */
    private final View.OnClickListener skipListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (solveCallDone.hasValue() && !isAnimationSkipped) {
                isAnimationSkipped = true;
                successTitleView.clearAnimation();
                tvTitle.clearAnimation();
                vHaloTitle.clearAnimation();
                vHaloSelf.clearAnimation();
                vHaloOpponent.clearAnimation();
                glowContainerSelf.clearAnimation();
                glowContainerOpponent.clearAnimation();
                leagueScoreViewSelf.clearAnimation();
                leagueScoreViewOpponent.clearAnimation();

                if (mainComparisonAnimator != null) {
                    mainComparisonAnimator.end();
                }

                skippableRunner.cancelAllRunnables();
                if (duel.isCompleted() && duel.isFinishedByOpponent()) {
                    // Marked as shown, so next() will not start the comparison after a skip.
                    shownDrawComparisonAnimation = true;
                    if (duel.getResult().isSameScore()) {
                        leagueScoreViewSelf.animateTimeIn(0).start();
                        leagueScoreViewOpponent.animateTimeIn(0).start();
                        leagueScoreViewSelf.setTime(duel.getResult().getUserTime());
                        leagueScoreViewOpponent.setTime(duel.getResult().getOpponentTime());
                    }
                    showSolveStates(5);
                    showMatchResult();
                } else {
                    showSolveStates(5);
                    showNextButton();
                }
            }
        }
    };

    /**
     * Each posted step checks the outer isAnimationSkipped when it runs, so a step queued before a
     * skip is dropped even without cancelAllRunnables. removeCallbacksAndMessages(null) clears
     * only this runner's own handler.
     */
    private final class SkippableRunner {
        private final Handler handler = new Handler();

        void runIfAnimationIsNotSkipped(final Runnable runnable, long delay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAnimationSkipped) {
                        runnable.run();
                    }
                }
            }, delay);
        }

        void cancelAllRunnables() {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the stage flags that onCreate restores, so a recreated dialog resumes at the right
     * stage in next().
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOWN_MATCH_RESULT, shownMatchResult);
        outState.putBoolean(KEY_SHOWN_DRAW_COMPARISON, shownDrawComparisonAnimation);
    }
}
