/*
 * One slot of the solution row, holding a single letter that can be set, cleared or locked.
 * Locking fixes the letter, switches its color and removes the background. The auto joker runs an
 * ObjectAnimator from 0 to 100 percent through a custom property. That property lazily stacks a
 * progress mask drawable over the slot background and fills it. When the animation ends or is
 * cancelled, the fill returns to 0.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.drawable.VerticalProgressDrawable;
import de.raltatia.whatsinthefoto.ui.animation.CancelableAnimatorListener;

public class LetterSlotView extends FittingTextView {

	private final BitmapDrawable bgDrawable;

	private boolean isLocked;

    @Nullable
    private ObjectAnimator autoJokerAnimator;
	private VerticalProgressDrawable autoJokerBgDrawable;

	public LetterSlotView(Context context) {
		this(context, null);
	}

	public LetterSlotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout background must be a BitmapDrawable, or this cast throws.
		bgDrawable = (BitmapDrawable) getBackground();
	}

	private void enableAutoJoker() {
		// The null check makes this run once, so later calls find the layer already in place and
		// the mask is not stacked twice.
		if (autoJokerBgDrawable == null) {
			autoJokerBgDrawable = new VerticalProgressDrawable(getContext(), R.drawable.bg_slot_mask);
			//noinspection deprecation
        setBackgroundDrawable(new LayerDrawable(new Drawable[] { getBackground(), autoJokerBgDrawable }));
		}
	}

	public boolean isLocked() {
		return isLocked;
	}

	public String getLetter() {
		return getText().toString();
	}

	public void setLetter(char letter) {
		setText(String.valueOf(letter));
		// Recoloring after the text is set keeps the color in line with the locked state.
		resetTextColor();
	}

	public void lockLetter(char letter) {
		setLetter(letter);
		isLocked = true;
		resetTextColor();
		//noinspection deprecation
        setBackgroundDrawable(null);
	}

	private void setAutoJokerPercent(int percent) {
		enableAutoJoker();
		autoJokerBgDrawable.setProgress(percent);
	}

	private int getAutoJokerPercent() {
		enableAutoJoker();
		return autoJokerBgDrawable.getProgress();
	}

	public void resetTextColor() {
		// Two fully opaque colors, one for locked slots and one for all others.
		setTextColor(isLocked ? 0xFFA4E516 : 0xFFE1E5EF);
	}

	public String clear() {
		final String letter = getLetter();
		// Returns the removed letter, or an empty string when the slot was already empty.
		setText("");
		return letter;
	}

	public boolean isFilled() {
		return getText().length() > 0;
	}

	public void animateAutoJoker(long duration, final SolutionView.AutoJokerAnimationListener autoJokerAnimationListener) {
        // A call while an animation is running is ignored, so the running fill is not restarted.
        if (autoJokerAnimator != null && autoJokerAnimator.isRunning()) {
            return;
        }
		autoJokerAnimator = ObjectAnimator.ofInt(this, new AutoJokerPercentProperty(), 0, 100);
		autoJokerAnimator.setDuration(duration);
		autoJokerAnimator.setInterpolator(new LinearInterpolator());
		autoJokerAnimator.addListener(new CancelableAnimatorListener() {
			@Override protected void onEnd(Animator animation) {
				// The reset and the notification happen only when a listener was passed in.
				if (autoJokerAnimationListener != null) {
					setAutoJokerPercent(0);
					autoJokerAnimationListener.onAnimationFinished();
				}
			}

			@Override public void onCancel(Animator animation) {
				setAutoJokerPercent(0);
			}
		});
		autoJokerAnimator.start();
	}

    public void stopAutoJokerAnimation() {
        if (autoJokerAnimator != null) {
            // Does nothing if no animation was ever started.
            autoJokerAnimator.cancel();
        }
    }

	private static class AutoJokerPercentProperty extends Property<LetterSlotView, Integer> {

		public AutoJokerPercentProperty() {
			super(Integer.class, "autoJokerPercent");
		}

		@Override public void set(LetterSlotView object, Integer value) {
			object.setAutoJokerPercent(value);
		}

		@Override public Integer get(LetterSlotView object) {
			return object.getAutoJokerPercent();
		}
	}
}
