/*
 * Shows the score screen for one friend game: both players' totals, up to four match tiles, and
 * one action button whose look and behaviour depend on whether the game is playable, needs
 * evaluation, or is waiting on the opponent. The game arrives as an intent extra in onCreate or
 * onNewIntent, and each arrival reruns init to rebuild every view from it. Playing loads a Duel,
 * saves it, may show an interstitial first, then opens the quiz either at once or after a start
 * countdown. While the countdown runs, countDownStarted makes back presses do nothing.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.model.FriendDuelLoader;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.StartCountdown;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.DuelInterstitialController;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.FriendMatchComparisonView;
import de.raltatia.whatsinthefoto.ui.widget.FriendScoreView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.Toasts;

import java.util.List;

import javax.inject.Inject;

public class DuelFriendScore extends WhatsInTheFotoActivity implements ErrorDialogFragment.Listener, DuelInterstitialController.Listener
{
	private static final String EXTRA_FRIEND_GAME = "friendGame";
    private static final String EXTRA_SUPPRESS_INTERSTITIAL = "suppressInterstitial";

    /**
     * Because of the flags set in createIntent, an instance already on the back stack is reused
     * and receives the new game through onNewIntent rather than onCreate.
     */
    public static void start(Context context, FriendGame friendGame, boolean suppressInterstitial)
	{
        context.startActivity(createIntent(context, friendGame, suppressInterstitial));
	}

    private static Intent createIntent(Context context, FriendGame friendGame, boolean suppressInterstitial)
    {
        final Intent starter = new Intent(context, DuelFriendScore.class);
        starter.putExtra(EXTRA_FRIEND_GAME, friendGame);
        starter.putExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial);
        // CLEAR_TOP removes activities above an existing DuelFriendScore, and SINGLE_TOP then
        // delivers the intent to that instance instead of creating a second one.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return starter;
    }

    @Inject FriendDuelLoader friendDuelLoader;
    @Inject UserStorage userStorage;
    @Inject DuelStorage duelStorage;
    @Inject SettingsStorage settings;
    @Inject Mapper mapper;
    @BindView(R.id.ownScoreView) FriendScoreView ownScoreView;
    @BindView(R.id.opponentScoreView) FriendScoreView opponentScoreView;
    @BindViews({ R.id.comparison1, R.id.comparison2, R.id.comparison3, R.id.comparison4 })
    List<FriendMatchComparisonView> comparisonViews;
    @BindView(R.id.btnAction) FittingTextView btnAction;
    @BindView(R.id.hvWaiting) TutorialHintView hvWaiting;
    @BindView(R.id.ivHome) View ivHome;
    @BindView(R.id.tvGo) TextView tvGo;
    /**
     * Set by initMatchComparison for the tile whose match is the last match; started in onResume,
     * cancelled in onPause and when Play is tapped.
     */
    @Nullable private Animator whatsNextAnimator;
    private DuelInterstitialController interstitialController;
    private FriendGame friendGame;
    private boolean suppressInterstitial;
    /**
     * True from the start of the countdown until openQuiz; onBackPressed ignores the back key
     * while it is set.
     */
    private boolean countDownStarted;

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_duel_friend_score);
        ButterKnife.bind(this);
        ivHome.setOnClickListener(defaultOnClickHomeListener);
        // Created here and released in onDestroy; ads are only preloaded for non-premium users, so
        // they are ready by the time Play is tapped.
        interstitialController = new DuelInterstitialController(this, this, tracker);
        if (!settings.isPremium())
        {
            interstitialController.startLoading();
        }

        friendGame = getIntent().getParcelableExtra(EXTRA_FRIEND_GAME);
        suppressInterstitial = getIntent().getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, false);

        init();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        friendGame = intent.getParcelableExtra(EXTRA_FRIEND_GAME);
        // Falls back to the current value, so an intent without this extra keeps the previous
        // setting; start always puts the extra.
        suppressInterstitial = intent.getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial);

        for (FriendMatchComparisonView comparisonView : comparisonViews)
        {
            // Tiles may still carry a changed alpha from the previous game, so it is reset before
            // init redraws them.
            comparisonView.resetAlpha();
        }

        init();
    }

    private void init()
    {
		// Only the text is set here; initActionButton decides whether the hint is visible.
		hvWaiting.setHint(getString(R.string.duelFriendMatchWaitingHint, friendGame.getOpponent().getDisplayName(this)));
		initScoreComparison();
		initMatchComparison();
		initActionButton();
        // Re-registered on every init so the consumer compares arriving games against the
        // friendGame now shown.
        initPlayableFriendGameConsumer();
    }

    private void initPlayableFriendGameConsumer()
    {
        // When a playable game arrives with the same id as the one shown, this screen restarts
        // itself with it (reaching onNewIntent through the flags) and returns CLEAR. Any other
        // game returns SHOW and is left to the controller.
        playableFriendGameController.applyConsumer(new PlayableFriendGameController.Consumer()
        {
            @Override
            public PlayableFriendGameController.Consumed consume(FriendGame friendGame)
            {
                PlayableFriendGameController.Consumed consumed;
                if (friendGame.getId() == DuelFriendScore.this.friendGame.getId())
                {
                    // Passing false means a refreshed game no longer suppresses the interstitial.
                    start(DuelFriendScore.this, friendGame, false);
                    consumed = PlayableFriendGameController.Consumed.CLEAR;
                }
                else
                {
                    consumed = PlayableFriendGameController.Consumed.SHOW;
                }
                return consumed;
            }
        });
    }

    private void initScoreComparison()
	{
		ownScoreView.setName(userStorage.getUser().getDisplayName(this));
		ownScoreView.setScore(friendGame.getUserScore());
		ownScoreView.setOwnScore(true);

		final FriendGame.Friend opponent = friendGame.getOpponent();
		opponentScoreView.setName(opponent.getDisplayName(this));
		opponentScoreView.setScore(opponent.getScore());
		opponentScoreView.setOwnScore(false);
	}

	/**
	 * Maps matches onto the tiles by index. With two matches, tiles 0 and 1 show them and tiles 2
	 * and 3 become INVISIBLE, which keeps their layout space. Matches beyond the fourth get no
	 * tile.
	 */
	private void initMatchComparison()
	{
		final List<FriendGame.FriendMatch> matches = friendGame.getMatches();
		for (int iComparisonView = 0; iComparisonView < comparisonViews.size(); iComparisonView++)
		{
			final FriendMatchComparisonView comparisonView = comparisonViews.get(iComparisonView);

			if (iComparisonView >= matches.size())
			{
				comparisonView.setVisibility(View.INVISIBLE);
			}
			else
			{
				comparisonView.setVisibility(View.VISIBLE);
				final FriendGame.FriendMatch match = matches.get(iComparisonView);
				comparisonView.showMatch(match);

				if (friendGame.isLastMatch(match))
				{
					whatsNextAnimator = comparisonView.createWhatsNextAnimation(match);
				}
			}
		}
	}

	private void initActionButton()
	{
		// Resets both views first because init can run again on a new intent after startGame has
		// hidden the button.
		hvWaiting.setVisibility(View.GONE);
		btnAction.setVisibility(View.VISIBLE);

		final Resources res = getResources();
		// Both states use the green style; within it, evaluation takes priority over play.
		if (friendGame.isPlayable() || friendGame.needsEvaluation())
		{
			btnAction.setBackgroundDrawable(res.getDrawable(R.drawable.sel_btn_green));
			btnAction.setShadowStyle(0);
			btnAction.setShadowSizePercent(12);
			btnAction.setTextColor(res.getColor(R.color.greenButtonTextColor));
			btnAction.setShadowColor(res.getColor(R.color.greenButtonOutlineColor));

			if (friendGame.needsEvaluation())
			{
				btnAction.setText(R.string.duelFriendMatchEvaluation);
				btnAction.setOnClickListener(new DebouncingOnClickListener()
				{
					@Override
					public void onDebouncedClick(View v)
					{
						sound.click();
						// Rebuilds the last match as a Duel and opens the quiz in evaluation mode.
						QuizDuel.startForDuelEvaluation(DuelFriendScore.this, createDuelForEvaluation());
					}
				});
			}
			else
			{
				btnAction.setText(R.string.btnPlay);
				btnAction.setOnClickListener(new DebouncingOnClickListener()
				{
					@Override
					public void onDebouncedClick(View v)
					{
						sound.click();

						// Nulling the animator after cancelling it stops onResume from starting it
						// again when the user returns.
						if (whatsNextAnimator != null)
						{
							whatsNextAnimator.cancel();
							whatsNextAnimator = null;
						}

						// Premium users and suppressed games start at once. Otherwise, if
						// showImmediately returns false the game starts now; if it returns true,
						// onInterstitialFinished starts it later.
						if (settings.isPremium() || suppressInterstitial)
                        {
                            startGame();
                        }
                        else
                        {

                            if (!interstitialController.showImmediately(Duel.Mode.FRIEND))
                            {
                                startGame();
                            }
						}
					}
				});
			}
		}
		else
		{
			// Neither playable nor awaiting evaluation: a white Back button.
			btnAction.setText(R.string.duelFriendScoreBack);
			btnAction.setBackgroundDrawable(res.getDrawable(R.drawable.sel_btn_white));
			btnAction.setShadowSizePercent(5);
			btnAction.setShadowStyle(1);
			btnAction.setTextColor(res.getColor(R.color.whiteButtonTextColor));
			btnAction.setShadowColor(res.getColor(R.color.whiteButtonOutlineColor));

			btnAction.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					sound.click();
					// Goes through onBackPressed so the countdown guard still applies.
					onBackPressed();
				}
			});

			// Few matches so far: show the hint about waiting for the opponent
			if (friendGame.getMatches().size() <= 2)
			{
				hvWaiting.setVisibility(View.VISIBLE);
			}
		}

		// Adjust horizontal padding dynamically
		final int horizontalPadding = Math.round(getResources().getDisplayMetrics().heightPixels * .02f);
		// The padding is 2% of the screen height, not its width: a 1920 px tall screen gives
		// round(38.4) = 38 px on the left and right, while top and bottom stay as they were.
		btnAction.setPadding(horizontalPadding, btnAction.getPaddingTop(), horizontalPadding, btnAction.getPaddingBottom());
	}

    /**
     * Rebuilds a Duel from the last match. The rounds are built from the opponent's times and the
     * puzzles, then the user's times are applied round by round. The loop indexes duelRounds with
     * the user's list, so it needs at least as many rounds as user times.
     */
    private Duel createDuelForEvaluation()
    {
        final FriendGame.FriendMatch match = friendGame.getLastMatch();
        final List<DuelRound> duelRounds = mapper.mapDuelRounds(match.getOpponentSolutionSeconds(), match.getPuzzles());
        final List<Integer> userSolutionSeconds = match.getUserSolutionSeconds();

        for (int i = 0; i < userSolutionSeconds.size(); i++)
        {
            // Times are stored in seconds and rounds take milliseconds: 7 becomes 7000.
            final int userSolutionMillis = userSolutionSeconds.get(i) * 1000;
			// Zero marks a round the user did not solve; that round is finished without being
			// solved.
			if (userSolutionMillis != 0)
			{
				duelRounds.get(i).solve(userSolutionMillis);
			}
			duelRounds.get(i).finish();
		}

		final FriendGame.Friend friend = friendGame.getOpponent();
		return Duel.createFriendDuel(
				friendGame.getId(),
				match.getDuelNr(),
				new Opponent(friend.getId(), friend.getName(), Ranking.createInitialRanking()),
				duelRounds,
				true
		);
	}

    /**
     * The duel is saved before the UI changes. The button and the home icon are then hidden so
     * that no second start is possible and the screen cannot be left during the countdown.
     */
    private void startGame()
    {
        final Duel duel = friendDuelLoader.load(friendGame);
        duelStorage.saveDuel(duel);

        btnAction.setVisibility(View.GONE);
        ivHome.setVisibility(View.GONE);

        // A duel that has already started goes straight to the quiz. A new one first runs the
        // countdown, and openQuiz is called when the countdown finishes.
        if (duel.isStarted())
        {
            openQuiz(duel);
        }
        else
		{
            // Replaces this screen's consumer while the countdown runs; the next init applies this
            // screen's consumer again.
            playableFriendGameController.applyConsumer(new PlayableFriendGameController.StoreConsumer());

            countDownStarted = true;
            new StartCountdown(this, sound, tvGo).start(new Runnable()
            {
                @Override
                public void run()
                {
                    openQuiz(duel);
                }
            });
        }
    }

    /**
     * Clears the countdown text and shows the home icon again for when the user returns; the
     * action button stays hidden until the next init.
     */
    private void openQuiz(Duel duel)
    {
        tvGo.setText("");
        QuizDuel.startWithDuel(DuelFriendScore.this, duel);
        countDownStarted = false;
        ivHome.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in a fixed order: evaluation first, then the user's turn, then the opponent's
     * turn, and only then the result. Clicks on tiles without a match are ignored, because their
     * index is at or beyond the match count.
     */
    @OnClick({ R.id.comparison1, R.id.comparison2, R.id.comparison3, R.id.comparison4 }) void onComparisonViewClick(FriendMatchComparisonView view)
	{
		sound.click();

		final int index = comparisonViews.indexOf(view);
		if (index != -1 && index < friendGame.getMatches().size())
		{
			final FriendGame.FriendMatch match = friendGame.getMatches().get(index);
			final Duel.Result result = match.getResult();
			final int textId;

			if (match.needsEvaluation())
			{
				textId = R.string.duelFriendRoundTooltipEvaluateResult;
			}
			else if (!match.isFinishedByUser())
			{
				textId = R.string.duelFriendRoundTooltipUsersTurn;
			}
			else if (!match.isFinishedByOpponent())
			{
				textId = R.string.duelFriendRoundTooltipOpponentsTurn;
			}
			else if (result.isWon())
			{
				if (result.isWonByScore())
				{
					textId = R.string.duelFriendMatchWonTooltip;
				}
				else
				{
					textId = R.string.duelFriendMatchWonByTimeTooltip;
				}
			}
			else if (result.isLost())
			{
				if (result.isLostByScore())
				{
					textId = R.string.duelFriendMatchLostTooltip;
				}
				else
				{
					textId = R.string.duelFriendMatchLostByTimeTooltip;
				}
			}
			else
			{
				textId = R.string.duelFriendMatchDrawnTooltip;
			}

			Toasts.showLong(this, textId);
		}
	}

    @Override
    protected void onResume()
	{
        super.onResume();
        // The animator restarts from the beginning on every resume.
        if (whatsNextAnimator != null)
        {
            whatsNextAnimator.start();
        }
    }

    @Override
    protected void onPause()
	{
        super.onPause();
        if (whatsNextAnimator != null)
        {
            whatsNextAnimator.cancel();
        }
    }

    /**
     * Called once the interstitial closes, so the game starts after the ad.
     */
    @Override
    public void onInterstitialFinished()
	{
		startGame();
	}

    /**
     * Confirming an error leaves this screen for the duel lobby.
     */
    @Override public void onConfirmError()
    {
        DuelLobby.Companion.start(this);
    }

    @Override
    public void onBackPressed()
    {
        // Back is swallowed while the countdown runs, so the pending openQuiz always runs.
        if (!countDownStarted)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the interstitial controller created in onCreate.
        interstitialController.destroy();
    }
}
