/*
 * Builds the animation that shows one step of progress on an event goal in an overview cell. The
 * cell first shows the goal as it was before. Optionally, an extra currency icon then flies from
 * the dialog's currency view to the cell's currency icon. After that, a "+1" label rises and fades
 * while the cell switches to the current goal and a success sound plays. The two parts play in
 * sequence. The factory is a lazily created singleton whose asset loader and sound are injected
 * from the application component.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.ui.widget.EventCurrencyView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class EventProgressAnimationFactory
{

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static EventProgressAnimationFactory instance;
	@Inject
	EventAssetLoader assetLoader;
	@Inject
	SoundAdapter sound;

	private EventProgressAnimationFactory()
	{
		// The application component fills assetLoader and sound; both are null until this call
		// returns.
		Components.getApplicationComponent().inject(this);

	}

	public static EventProgressAnimationFactory getInstance()
	{
		if (instance == null)
		{
			instance = new EventProgressAnimationFactory();
		}
		return instance;
	}

	public AnimatorSet createEventProgressAnimation(Event event, int goalNr, @Nullable final FrameLayout flDialogRoot,
													final EventOverviewCellCurrent currentCell, final boolean translateCurrency)
	{
		final EventGoal goal = EventGoal.fromEvent(event, goalNr);
		EventGoal goalWithPreviousProgress = EventGoal.createCloneWithPreviousProgress(goal);

		Context context = currentCell.getContext();

		// The cell shows the earlier progress until the "+1" part starts and sets the real goal.
		currentCell.setGoal(goalWithPreviousProgress);


		// When the flight is skipped, this set stays empty, so the sequence goes straight to the
		// "+1" part.
		AnimatorSet newCurrencyAnimation = new AnimatorSet();
		if (translateCurrency && flDialogRoot != null)
		{
			final ImageView ivMoreCurrency = new ImageView(context);
			final ImageView ivCurrencyInCell = UiHelper.findById(flDialogRoot, R.id.ivCurrencyIcon);
			// The end values are set in the layout listener below, once both icon positions in
			// flDialogRoot are known.
			final ObjectAnimator newCurrencyTranslationY = ObjectAnimator.ofFloat(ivMoreCurrency, "translationY", 0, 0);
			final ObjectAnimator newCurrencyTranslationX = ObjectAnimator.ofFloat(ivMoreCurrency, "translationX", 0, 0);


			assetLoader.loadInto(context, event.getId(), EventAssetLoader.AssetType.CURRENCY, ivMoreCurrency);
			ivMoreCurrency.setVisibility(View.GONE);
			ivMoreCurrency.setAdjustViewBounds(true);
			ivMoreCurrency.setScaleType(ImageView.ScaleType.FIT_XY);
			flDialogRoot.addView(ivMoreCurrency);
			int smallCurrencyViewSize = context.getResources().getDimensionPixelSize(R.dimen.smallCurrencyViewSize);
			ivMoreCurrency.setLayoutParams(new FrameLayout.LayoutParams(smallCurrencyViewSize, smallCurrencyViewSize));

			// On each layout pass the flying icon is placed over the dialog's currency view and
			// the translation targets are updated. The listener removes itself once two passes in
			// a row give the same position; for example, (40,120) and then (40,120) again. If the
			// currency view is missing, the position is (0,0); on the first pass that equals the
			// initial value, so the listener removes itself at once.
			currentCell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				private Point lastCurrencyInTitlePos = new Point();

				@Override
				public void onGlobalLayout()
				{
					EventCurrencyView currencyView = UiHelper.findById(flDialogRoot, R.id.currencyView);
					Point currencyInTitlePos = new Point();
					if (currencyView != null)
					{
						currencyInTitlePos = UiHelper.getLocationInView(currencyView, flDialogRoot);
						UiHelper.setPositionInMarginLayout(ivMoreCurrency, currencyInTitlePos);

						Point currencyInCellPos = UiHelper.getLocationInView(ivCurrencyInCell, flDialogRoot);
						// If the cell icon is at (300,600) and the title icon at (40,120), the
						// icon translates by 260 px in x and 480 px in y.
						newCurrencyTranslationX.setFloatValues(0, currencyInCellPos.x - currencyInTitlePos.x);
						newCurrencyTranslationY.setFloatValues(0, currencyInCellPos.y - currencyInTitlePos.y);

					}
					if (lastCurrencyInTitlePos.equals(currencyInTitlePos))
					{
						currentCell.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					lastCurrencyInTitlePos = currencyInTitlePos;
					Log.d("EventAnimationFactory", "onGlobalLayout");
				}
			});

			newCurrencyAnimation.playTogether(newCurrencyTranslationX, newCurrencyTranslationY,
					ObjectAnimator.ofFloat(ivMoreCurrency, "scale", 1f, 0.83f)
			);
			newCurrencyAnimation.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					ivMoreCurrency.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					ivMoreCurrency.setVisibility(View.GONE);
				}
			});
			// The flight waits 500 ms and then runs for 500 ms, so the "+1" part begins about 1 s
			// after the sequence starts.
			newCurrencyAnimation.setStartDelay(500);
			newCurrencyAnimation.setDuration(500);
		}

		final TextView tvPlus1 = currentCell.getPlus1View();

		AnimatorSet plus1Animation = new AnimatorSet();
		// The label moves 30 px up while fading out over 1000 ms.
		plus1Animation.playTogether(
				ObjectAnimator.ofFloat(tvPlus1, "translationY", 0, -30),
				ObjectAnimator.ofFloat(tvPlus1, "alpha", 1, 0)
		);
		plus1Animation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// The goal changes here, so the cell's update, the sound and the "+1" label all
				// begin together.
				currentCell.setGoal(goal);
				sound.successChallengeProgress();
				tvPlus1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				tvPlus1.setVisibility(View.GONE);
			}
		});
		plus1Animation.setDuration(1000);

		AnimatorSet eventProgressAnimation = new AnimatorSet();
		eventProgressAnimation.playSequentially(newCurrencyAnimation, plus1Animation);
		return eventProgressAnimation;
	}

	/**
	 * This overload always asks for the currency flight; a null flDialogRoot still skips it in the
	 * delegate.
	 */
	public AnimatorSet createEventProgressAnimation(Event event, int goalNr, final FrameLayout flDialogRoot,
													final EventOverviewCellCurrent currentCell)
	{
		return createEventProgressAnimation(event, goalNr, flDialogRoot, currentCell, true);
	}

}
