/*
 * Shows a full-screen, non-cancelable dialog after a puzzle is solved, with the solution, the coin
 * reward, any challenge progress and any event artifact or goal reward. The static show packs
 * identifiers into the fragment arguments and hands the puzzle manager over directly, onCreate
 * reloads the event and, if needed, the puzzle manager, and onCreateView binds the views and calls
 * init to build every animation up front. onResume plays the title slide-in and the challenge
 * progress, and tapping the next button runs proceedAnimation, which plays the coin flight and
 * then the event completion. When proceedAnimation ends, it either rewires the button to the event
 * reward animation, starts a teaser activity or closes. The host activity must implement both
 * listener interfaces: close notifies will-dismiss first, then dismisses and reports finished on a
 * later main-thread message.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.activity.DuelTeaser;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.Animators;
import de.raltatia.whatsinthefoto.ui.animation.CoinsFlightAnimationFactory;
import de.raltatia.whatsinthefoto.ui.animation.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.fragment.listener.SuccessDialogWillDismissListener;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.SpriteView;
import de.raltatia.whatsinthefoto.ui.widget.SuccessTitleView;

import javax.inject.Inject;

public class SuccessDialog extends DialogFragment {

    /**
     * Argument keys. show stores 0 for a missing challenge and an empty string for a missing
     * event, and the readers below check exactly those values.
     */
    private static final String ARG_PUZZLE_ID = "puzzleId";
    private static final String ARG_CHALLENGE_ID = "challengeId";
    private static final String ARG_PUZZLE_TABLE = "puzzleTable";
    private static final String ARG_IS_CHALLENGE_PROGRESS = "isChallengeProgress";
    private static final String ARG_EVENT_ID = "eventId";
    /**
     * Holds the event's reached-goal count taken when show ran. It is compared against the event
     * reloaded in onCreate to detect a newly reached goal.
     */
    private static final String ARG_COUNT_EVENT_GOALS_REACHED = "nEventGoalsReached";
    private static final String ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS = "isBonusPuzzleTutorialSuccess";
    /**
     * Fraction of the screen width used for both sides of the flying artifact image, so a 1080 px
     * wide screen gives a 108 x 108 px image.
     */
    private static final float WIDTH_REWARD_PERCENT = 0.1f;

    @BindView(R.id.solutionView)
    SolutionView solutionView;

    @BindView(R.id.challengeProgressView)
    ChallengeProgressView challengeProgressView;

    @BindView(R.id.btnNext)
    ShadowTextView btnNext;

    @BindView(R.id.successTitleView)
    SuccessTitleView successTitleView;

    @BindView(R.id.prvCoins)
    PuzzleRewardView prvCoins;

    @BindView(R.id.prvArtifact)
    PuzzleRewardView prvArtifact;

    @BindView(R.id.ivChallengeRewardIcon)
    ImageView ivChallengeRewardIcon;

    @BindView(R.id.tvExtraCoins)
    TextView tvMoreCoins;

    @BindView(R.id.eventProgress)
    EventOverviewCellCurrent eventProgress;

    @BindView(R.id.ivHalo)
    ImageView ivHalo;

    @BindView(R.id.tvWonSticker)
    TextView tvWonSticker;

    @Inject
    FlavorConfig flavorConfig;

    @Inject
    DatabaseAdapter db;

    @Inject
    DuelEntrance duelEntrance;

    @Inject
    SoundAdapter sound;

    @Inject
    EventAdapter eventAdapter;

    @Inject
    EventAssetLoader eventAssetLoader;

    /**
     * Set directly by show rather than through the arguments, so it is null after the fragment is
     * recreated and onCreate then rebuilds it from the database.
     */
    private IPuzzleManager puzzleManager;
    /**
     * Built in init and started by the first tap on btnNext.
     */
    private AnimatorSet proceedAnimation;
    private SuccessDialogWillDismissListener willDismissListener;
    private OnSuccessDialogFinishedListener finishedListener;
    private Event event;
    /**
     * True once a teaser activity has been started, so that onResume closes the dialog when the
     * user comes back instead of replaying the entry animation.
     */
    private boolean isFinishedAfterUnlockedTeaser;
    private ViewGroup rootView;

    public SuccessDialog() {
        // Not cancelable, so the back key cannot dismiss the dialog; it only closes through
        // close().
        setStyle(SuccessDialog.STYLE_NO_FRAME, R.style.App_Theme_Translucent);
        setCancelable(false);
        // Injection runs in the constructor, so every @Inject field is ready before onCreate reads
        // db and eventAdapter.
        Components.getApplicationComponent().inject(this);
    }

    /**
     * The generic bound makes the compiler require both listener interfaces on the activity;
     * onAttach checks the same thing again at runtime after recreation.
     */
    public static <TActivity extends WhatsInTheFotoActivity & OnSuccessDialogFinishedListener & SuccessDialogWillDismissListener> void show(TActivity activity, IPuzzleManager puzzleManager, boolean isChallengeProgress, @Nullable Event event, @Nullable Challenge challenge, boolean isBonusPuzzleTutorialSuccess) {
        Bundle args = new Bundle();
        args.putInt(SuccessDialog.ARG_PUZZLE_ID, puzzleManager.getPuzzleId());
        args.putInt(SuccessDialog.ARG_CHALLENGE_ID, challenge != null ? challenge.getId() : 0);
        args.putString(SuccessDialog.ARG_PUZZLE_TABLE, puzzleManager.getTableName());
        args.putString(SuccessDialog.ARG_EVENT_ID, event != null ? event.getId() : "");
        // A snapshot of the goals reached at this moment. The event object itself is not stored
        // and is reloaded by its id.
        args.putInt(SuccessDialog.ARG_COUNT_EVENT_GOALS_REACHED, event != null ? event.getReachedGoals() : 0);
        args.putBoolean(SuccessDialog.ARG_IS_CHALLENGE_PROGRESS, isChallengeProgress);
        args.putBoolean(SuccessDialog.ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS, isBonusPuzzleTutorialSuccess);

        SuccessDialog dlg = new SuccessDialog();
        // Assigned before showing so onCreate can reuse it instead of hitting the database.
        dlg.puzzleManager = puzzleManager;
        dlg.setArguments(args);
        dlg.show(activity.getSupportFragmentManager(), dlg.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts must succeed, and a failure is rethrown with a message naming both required
        // interfaces.
        try {
            finishedListener = (OnSuccessDialogFinishedListener) context;
            willDismissListener = (SuccessDialogWillDismissListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSuccessDialogFinishedListener and SuccessDialogWillDismissListener.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        int puzzleId = args.getInt(ARG_PUZZLE_ID);
        String puzzleTable = args.getString(ARG_PUZZLE_TABLE);
        String eventId = args.getString(ARG_EVENT_ID, "");
        // Only a non-empty id loads an event. Otherwise event stays null, which later hides the
        // artifact reward and allows the unlock teasers.
        if (!eventId.isEmpty()) {
            event = eventAdapter.loadEvent(eventId);
        }

        // A manager that exists but reports no puzzle is also replaced.
        if (puzzleManager == null || !puzzleManager.hasPuzzle()) { // No puzzle set, load it from the database
            puzzleManager = db.getPuzzleManager(puzzleId, puzzleTable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_success, container, false);
        ButterKnife.bind(this, rootView);

        // This first listener starts proceedAnimation. proceedAnimation's end listener may later
        // replace it with one that starts the event reward animation.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                proceedAnimation.start();
            }
        });

        // Must run after ButterKnife.bind and after rootView is set, because init uses the bound
        // views and adds views to rootView.
        init(getArguments().getBoolean(ARG_IS_CHALLENGE_PROGRESS));

        return rootView;
    }

    /**
     * Configures the views for the puzzle type and picks the next-button delay: a bonus puzzle, no
     * challenge or an unknown challenge gives 1 s, an unfinished challenge 2 s and a finished
     * challenge 4 s.
     */
    private void init(boolean isChallengeProgress) {
        final int buttonNextDelaySeconds;
        int challengeId = getArguments().getInt(ARG_CHALLENGE_ID);

        solutionView.setSolution(puzzleManager.getSolution());
        solutionView.showSolution();

        successTitleView.setTitle(SuccessTitleView.Title.SOLVE);

        // Placeholders that do nothing, so playSequentially below always receives two animators
        // even when there is no event.
        Animator eventCompletionAnimation = Animators.nothing();
        Animator eventRewardAnimation = Animators.nothing();
        if(puzzleManager instanceof BonusPuzzleManager){
            buttonNextDelaySeconds = 1;
            // Artifact and event animations are only built for a bonus puzzle that has an event.
            if(event != null){
                prvArtifact.setRewardToEventArtifact(event);
                eventCompletionAnimation = createEventAnimation();
                eventRewardAnimation = createEventRewardAnimation();
            }
        } else if (isChallengeProgress) {
            Challenge playedChallenge = null;
            // A challenge id of 0 means show had no challenge, so nothing is looked up.
            if (challengeId != 0) {
                playedChallenge = db.getChallenge(challengeId);
            }

            if (playedChallenge == null) {
                buttonNextDelaySeconds = 1;
            } else {
                ivChallengeRewardIcon.setImageDrawable(new ChallengeRewardDrawable(getContext(), playedChallenge.getId()));
                // The progress view starts at the challenge's previous progress and animates to
                // the current one when startAnimation runs challengeProgressView.createAnimation.
                Challenge challengeWithPreviousProgress = playedChallenge.cloneWithPreviousProgress();
                challengeProgressView.setChallenge(challengeWithPreviousProgress);
                challengeProgressView.setProgressAnimationTo(playedChallenge);
                if (playedChallenge.isFinished()) {
                    buttonNextDelaySeconds = 4; // Longer "btnNext" delay for a finished challenge
                } else {
                    buttonNextDelaySeconds = 2;
                }
            }
        } else {
            buttonNextDelaySeconds = 1;
        }
        // Without an event the artifact slot is hidden and the coins are centred, whatever the
        // puzzle type.
        if(event == null){
            disableArtifactReward();
        }

        // The flight animation for this puzzle's own coin reward, played first when the button is
        // tapped.
        final Animator coinsAnimation = new CoinsFlightAnimationFactory(sound, rootView, prvCoins)
                .create(puzzleManager.getCoinsReward());

        // A final copy is needed so the anonymous listener below can capture it.
        final Animator finalEventRewardAnimation = eventRewardAnimation;
        proceedAnimation = new AnimatorSet();
        proceedAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A changed goal count means a goal was reached. In that case the dialog stays
                // open and the next tap plays the event reward, whose end closes the dialog.
                if (event != null && getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) != event.getReachedGoals()) {
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sound.click();
                            finalEventRewardAnimation.start();
                        }
                    });
                } else {
                    // Otherwise the code tries a teaser activity first and closes with
                    // skipInterstitial false only when none was started.
                    isFinishedAfterUnlockedTeaser = startUnlockedTeaser();
                    if (!isFinishedAfterUnlockedTeaser) {
                        close(false);
                    }
                }
            }
        });
        // The coins fly first, then the artifact or goal animation, which is a no-op without an
        // event.
        proceedAnimation.playSequentially(coinsAnimation, eventCompletionAnimation);

        // Hidden until the timer below fires or, for a bonus puzzle, until the bonus reward pop-in
        // ends.
        btnNext.setVisibility(View.INVISIBLE);
        if(puzzleManager instanceof BonusPuzzleManager){
            initMoreCoinsForBonusAnimation(1000);
        } else {
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }, buttonNextDelaySeconds * 1000);
        }
    }

    /**
     * The bonus puzzle teaser takes precedence over the duel teaser. Returns true only when an
     * activity was started.
     */
    private boolean startUnlockedTeaser() {
        boolean isFinished = true;
        if (hasUnlockedBonusPuzzle()) {
            startTeaserActivity(BonusPuzzleTeaser.class);
        } else if(hasUnlockedLeague()) {
            startTeaserActivity(DuelTeaser.class);
        } else {
            isFinished = false;
        }
        return isFinished;
    }

    private <TActivity extends WhatsInTheFotoActivity> void startTeaserActivity(Class<TActivity> teaserActivityClass) {
        Activity dialogActivity = getActivity();
        Intent teaserIntent = new Intent(dialogActivity, teaserActivityClass);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the teaser in the task is brought
        // forward, with the activities above it cleared, instead of a new one being created.
        teaserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        dialogActivity.startActivity(teaserIntent);
    }

    /**
     * Counts the coin display up, switches it to the bonus coin reward and then reveals btnNext.
     */
    private void initMoreCoinsForBonusAnimation(int startDelay) {
        int additionalCoins = 12;
        // One shared incrementer starting at 4, so the 12 posted runs show 5, 6, … up to 16.
        CoinRewardIncrementer coinRewardIncrementer = new CoinRewardIncrementer(4);
        for(int i = 1; i <= additionalCoins; i++){
            // With startDelay 1000, the runs fire every 100 ms from 1100 to 2200 ms, each with a
            // sound.
            prvCoins.postDelayed(coinRewardIncrementer, i*100 + startDelay);
        }

        // The "more coins" hint only appears on the bonus puzzle tutorial success, scaling in at
        // startDelay.
        if(getArguments().getBoolean(ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS, false)){
            final AnimatorSet moreCoinsHintAnimation = new AnimatorSet();
            moreCoinsHintAnimation.playTogether(
                    ObjectAnimator.ofFloat(tvMoreCoins, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(tvMoreCoins, "scaleX", 0f, 1f),
                    ObjectAnimator.ofFloat(tvMoreCoins, "scaleY", 0f, 1f)
            );
            moreCoinsHintAnimation.setInterpolator(new OvershootInterpolator());
            moreCoinsHintAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible when the animators begin, so it starts from alpha 0 and scale 0
                    // instead of showing at full size first.
                    tvMoreCoins.setVisibility(View.VISIBLE);
                }
            });
            moreCoinsHintAnimation.setDuration(500);
            tvMoreCoins.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moreCoinsHintAnimation.start();
                }
            }, startDelay);
        }

        // Shrinks the coins to half size, then swaps in the bonus coin reward at the smallest
        // point.
        AnimatorSet rewardOutAnimation = new AnimatorSet();
        rewardOutAnimation.playTogether(
                ObjectAnimator.ofFloat(prvCoins, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(prvCoins, "scaleY", 1f, 0.5f)
        );
        rewardOutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                prvCoins.setRewardToBonusCoins();
            }
        });
        // Grows back with a strong overshoot, plays the unlock sound and only then shows btnNext.
        AnimatorSet rewardInAnimation = new AnimatorSet();
        rewardInAnimation.playTogether(
                ObjectAnimator.ofFloat(prvCoins, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(prvCoins, "scaleY", 0.5f, 1f)
        );
        rewardInAnimation.setInterpolator(new OvershootInterpolator(3f));
        rewardInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sound.unlockDailyPuzzle();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnNext.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet rewardAnimation = new AnimatorSet();
        // With startDelay 1000 this waits 1000 + 1200 = 2200 ms, the time of the last increment.
        // The 500 ms set on the set applies to each child, so the out-and-in runs about 1000 ms.
        rewardAnimation.setStartDelay(startDelay + 6 * 200);
        rewardAnimation.playSequentially(rewardOutAnimation, rewardInAnimation);
        rewardAnimation.setDuration(500);
        rewardAnimation.start();
    }

    private boolean hasUnlockedBonusPuzzle(){
        // All four conditions must hold, including a level of exactly 10 and no current event.
        return flavorConfig.isDailyPuzzleTime() && db.getLevel() == 10 && event == null && eventAdapter.isTutorialBonusPuzzleAvailable(getContext());
    }

    private boolean hasUnlockedLeague(){
        // Never true while an event is shown.
        return duelEntrance.shouldShowSuccessBriefing() && event == null;
    }

    /**
     * Plays the coin flight for the event goal reward at the index equal to the stored goal count,
     * e.g. a stored count of 1 uses getReward(1). A stored count of 4 gives a no-op animator
     * instead.
     */
    private Animator createEventRewardAnimation(){
        int goalsReached = getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED);
        Animator animator;
        if(goalsReached == 4){
            animator = Animators.nothing();
        } else {
            Animator coinsAnimation = new CoinsFlightAnimationFactory(sound, rootView, prvCoins).create(event.getReward(goalsReached).getReward());
            animator = new AnimatorSet();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Hides the gold currency view while the event coins fly.
                    eventProgress.getGoldCurrencyView().setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending the reward flight is what closes the dialog on the event-goal path.
                    close(false);
                }
            });
            ((AnimatorSet) animator).playTogether(coinsAnimation);
        }
        return animator;
    }

    /**
     * Builds an artifact image over the dialog, then either flies it off toward the top-left
     * corner or turns the screen into the event progress view when a new goal was reached.
     */
    private Animator createEventAnimation(){
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Half the screen in each direction moves the centred image to the top-left corner, e.g.
        // (-540, -960) on a 1080 x 1920 screen.
        float translateX = -screenWidth/2;
        float translateY = -screenHeight/2;
        final ImageView ivArtefact = new ImageView(getContext());
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
                Math.round(SuccessDialog.WIDTH_REWARD_PERCENT * screenWidth),
                Math.round(SuccessDialog.WIDTH_REWARD_PERCENT * screenWidth)
        );
        // A zero right margin keeps the centring rules from being offset.
        layoutParams.getPercentLayoutInfo().rightMarginPercent = 0f;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ivArtefact.setLayoutParams(layoutParams);
        ivArtefact.setVisibility(View.GONE);
        // Added as GONE and only shown when the completion animation starts. The image asset is
        // loaded into it asynchronously below.
        rootView.addView(ivArtefact);
        final int nEventGoalsReached = getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED);
        eventAssetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.CURRENCY, ivArtefact);

        // True when the reloaded event reports more goals than the stored count.
        final boolean isEventGoal = nEventGoalsReached < event.getReachedGoals();

        AnimatorSet eventCompletionAnimation = new AnimatorSet();
        eventCompletionAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The static artifact slot is hidden so only the moving copy is visible.
                prvArtifact.setVisibility(View.INVISIBLE);
                ivArtefact.setVisibility(View.VISIBLE);
                if (isEventGoal) {
                    // For a goal, the halo, title and solution give way to the event progress
                    // view.
                    ivHalo.setVisibility(View.INVISIBLE);
                    successTitleView.setVisibility(View.INVISIBLE);
                    solutionView.setVisibility(View.INVISIBLE);

                    eventProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivArtefact.setVisibility(View.GONE);
                if(isEventGoal){
                    // The sticker is revealed only after the goal animation ends. onResume and
                    // onPause then drive its playback.
                    getStickerView().setVisibility(View.VISIBLE);
                    sound.successSticker();
                }
            }
        });
        if(!isEventGoal) {
            // Flies to the corner while shrinking to a quarter over 400 ms.
            eventCompletionAnimation.playTogether(
                    ObjectAnimator.ofFloat(ivArtefact, "translationX", 0, translateX),
                    ObjectAnimator.ofFloat(ivArtefact, "translationY", 0, translateY),
                    ObjectAnimator.ofFloat(ivArtefact, "scaleX", 1f, 0.25f),
                    ObjectAnimator.ofFloat(ivArtefact, "scaleY", 1f, 0.25f)
            );
            eventCompletionAnimation.setDuration(400);
        } else {
            // Drifts 200 px left and down while fading out over 500 ms.
            final AnimatorSet morphArtifact = new AnimatorSet();
            morphArtifact.playTogether(
                    ObjectAnimator.ofFloat(ivArtefact, "translationX", 0, -200),
                    ObjectAnimator.ofFloat(ivArtefact, "translationY", 0, 200),
                    ObjectAnimator.ofFloat(ivArtefact, "alpha", 1f, 0f)
            );
            morphArtifact.setDuration(500);

            final Animator titleAnimation = AnimationHelper.createAnimatorWithDelay(AnimationHelper.createScaleInAnimation(tvWonSticker, 500), 250);

            // Animates the progress view to the next goal, the stored count plus 1. It starts 250
            // ms late, like the won-sticker title.
            final AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance().createEventProgressAnimation(
                    event,
                    nEventGoalsReached + 1,
                    null,
                    eventProgress,
                    false);
            eventProgressAnimation.setStartDelay(250);
            eventCompletionAnimation.playTogether(morphArtifact, eventProgressAnimation, titleAnimation);
        }
        return eventCompletionAnimation;
    }

    /**
     * The sticker belongs to the event progress cell, which is bound even when no event is shown.
     */
    private SpriteView getStickerView(){
        return eventProgress.getStickerView();
    }

    private void disableArtifactReward(){
        prvArtifact.setVisibility(View.INVISIBLE);
        // Move the coins to the center since the artifact reward is hidden.
        PercentRelativeLayout.LayoutParams layoutCoins = (PercentRelativeLayout.LayoutParams) prvCoins.getLayoutParams();
        // Passing 0 removes the right-alignment rule, so the horizontal centring can take effect.
        layoutCoins.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutCoins.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutCoins.getPercentLayoutInfo().rightMarginPercent = 0f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a teaser closes the dialog with skipInterstitial true. Any other resume
        // replays the entry animation.
        if (isFinishedAfterUnlockedTeaser) {
            close(true);
        } else {
            startAnimation();
        }

        final SpriteView ivSticker = getStickerView();
        // The sticker plays only when it is shown and has frames. onPause stops it under the same
        // condition.
        if (ivSticker.getVisibility() == View.VISIBLE && ivSticker.getFrameCount() != 0) {
            ivSticker.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final SpriteView ivSticker = getStickerView();
        if (ivSticker.getVisibility() == View.VISIBLE && ivSticker.getFrameCount() != 0) {
            ivSticker.stop();
        }
    }

    /**
     * Reports will-dismiss immediately, then dismisses and reports finished in a later main-thread
     * message, so the host hears will-dismiss while the dialog is still attached.
     */
    private void close(final boolean skipInterstitial) {
        raiseOnSuccessDialogWillDismiss();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                raiseOnSuccessDialogFinished(skipInterstitial);
            }
        });
    }

    private void startAnimation() {
        final AnimatorSet animation = new AnimatorSet();
        // The sound depends on the puzzle type: the event sound for a bonus puzzle, the level
        // sound otherwise.
        final Animator slideInAnimation = successTitleView.createSlideInAnimation();
        slideInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (puzzleManager instanceof BonusPuzzleManager) {
                    sound.successLevelEvent();
                } else {
                    sound.successLevel();
                }
            }
        });
        final Animator progressAnimation = challengeProgressView.createAnimation();
        // The title slides in first, then the challenge progress moves from its previous value to
        // the current one.
        animation.playSequentially(slideInAnimation, progressAnimation);
        animation.start();
    }

    private void raiseOnSuccessDialogWillDismiss() {
        // The listeners are set in onAttach, so the null checks only matter before attachment.
        if (willDismissListener != null) {
            willDismissListener.onSuccessDialogWillDismiss();
        }
    }

    private void raiseOnSuccessDialogFinished(boolean skipInterstitial) {
        if (finishedListener != null) {
            finishedListener.onSuccessDialogFinished(skipInterstitial);
        }
    }

    /**
     * Each run raises the shared counter before showing it, so the first run shows the start value
     * plus one.
     */
    private class CoinRewardIncrementer implements Runnable {

        private int currentRewardValue;

        public CoinRewardIncrementer(int startRewardValue) {
            this.currentRewardValue = startRewardValue;

        }

        @Override
        public void run() {
            prvCoins.setRewardValue(++currentRewardValue);
            sound.moreDailyCoins();
        }
    }

    /**
     * The host receives true when the dialog closes after a teaser activity and false otherwise.
     */
    public interface OnSuccessDialogFinishedListener {

        void onSuccessDialogFinished(boolean skipInterstitial);
    }
}
