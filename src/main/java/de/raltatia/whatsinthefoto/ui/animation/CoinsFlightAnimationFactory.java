/*
 * Builds a burst of coin images that fly from the screen centre toward the top-right corner while
 * shrinking. Up to ten ImageViews are created, added to rootView and given staggered start
 * offsets; they all run in one parallel set. When the set starts, the reward view is hidden, and
 * each coin shows itself after its own offset and hides again when its flight ends. One coin in
 * four also plays the collect-coins sound.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

public class CoinsFlightAnimationFactory
{
	/**
	 * Larger coin counts still animate only ten coins; zero yields an empty set, and a negative
	 * count makes the array size negative and throws.
	 */
	private static final int MAX_ANIMATED_COINS = 10;
	/**
	 * Each coin is 10% of the screen width wide, and its height follows the image's aspect ratio
	 * through adjustViewBounds and WRAP_CONTENT.
	 */
	private static final float COIN_WIDTH_PERCENT = 0.1f;

	private final SoundAdapter sound;
	private final Context context;
	private final View rewardView;
	private final ViewGroup rootView;

	public CoinsFlightAnimationFactory(SoundAdapter sound, ViewGroup rootView, View rewardView)
	{
		this.context = rootView.getContext();
		this.rootView = rootView;
		this.rewardView = rewardView;
		this.sound = sound;
	}

	public Animator create(int coins)
	{
		final int nCoins = Math.min(MAX_ANIMATED_COINS, coins);
		final Animator[] coinAnimators = new Animator[nCoins];
		final float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		final float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// On a 1080x1920 screen the coin moves +540 px in x and -960 px in y, which takes its
		// centre from the middle of the screen to the top-right corner.
		final float translateX = screenWidth / 2;
		final float translateY = -screenHeight / 2;

		for (int i = 0; i < nCoins; i++)
		{
			final ImageView ivCoin = new ImageView(context);
			// The coin stays GONE until its listener makes it visible after its stagger offset.
			ivCoin.setVisibility(View.GONE);
			ivCoin.setImageResource(R.drawable.ic_coins_success_1);
			ivCoin.setAdjustViewBounds(true);
			final PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
					Math.round(screenWidth * COIN_WIDTH_PERCENT), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(PercentRelativeLayout.CENTER_HORIZONTAL, PercentRelativeLayout.TRUE);
			layoutParams.addRule(PercentRelativeLayout.CENTER_VERTICAL, PercentRelativeLayout.TRUE);
			ivCoin.setLayoutParams(layoutParams);
			rootView.addView(ivCoin);

			final AnimatorSet coinAnimation = new AnimatorSet();
			coinAnimation.playTogether(
					ObjectAnimator.ofFloat(ivCoin, "translationX", 0, translateX),
					ObjectAnimator.ofFloat(ivCoin, "translationY", 0, translateY),
					ObjectAnimator.ofFloat(ivCoin, "scaleX", 1, 0.25f),
					ObjectAnimator.ofFloat(ivCoin, "scaleY", 1, 0.25f));

			// Coin i starts i*50 ms into the set: with ten coins the last starts at 450 ms and
			// ends at 650 ms.
			coinAnimation.setStartDelay(i * 50);
			coinAnimation.setDuration(200);
			// Sound plays only for indices divisible by 4, so with ten coins, coins 0, 4 and 8
			// make three sounds.
			coinAnimation.addListener(new CoinAnimationListener(ivCoin, i % 4 == 0, i * 50));
			coinAnimators[i] = coinAnimation;
		}

		final AnimatorSet coinsAnimation = new AnimatorSet();
		coinsAnimation.playTogether(coinAnimators);
		coinsAnimation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// INVISIBLE keeps the reward view's layout space; nothing here makes it visible
				// again.
				rewardView.setVisibility(View.INVISIBLE);
			}
		});
		return coinsAnimation;
	}

	private class CoinAnimationListener extends AnimatorListenerAdapter
	{

		private final ImageView ivCoin;
		private final int startDelay;
		private final boolean isWithSound;

		public CoinAnimationListener(ImageView ivCoin, boolean isWithSound, int startDelay)
		{
			this.ivCoin = ivCoin;
			this.startDelay = startDelay;
			this.isWithSound = isWithSound;
		}

		@Override
		public void onAnimationStart(Animator animation)
		{
			ivCoin.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					ivCoin.setVisibility(View.VISIBLE);
					if (isWithSound)
					{
						sound.collectCoins();
					}
				}
			}, startDelay);
		}

		@Override
		public void onAnimationEnd(Animator animation)
		{
			ivCoin.setVisibility(View.GONE);
		}
	}

}
