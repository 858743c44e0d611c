/*
 * A button built from an icon image and a FittingTextView, inflated from view_icon_button. XML
 * attributes can set its drawable, text, gravity and pixel text size. lock() and unlock() switch
 * between a white style without an icon and a green style with the icon shown and extra left
 * padding. createAnimationFromUnavailableToAvailable shrinks the button to nothing, applies
 * unlock() while it is invisible, grows it back, and plays sounds at the start and end. Most other
 * public methods, including setOnClickListener, forward to the inner text view.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;

public class IconButton extends FrameLayout {

	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.button)
	FittingTextView button;

	public IconButton(Context context) {
		this(context, null);
	}

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets children draw outside this frame's bounds and padding.
		setClipChildren(false);
		setClipToPadding(false);
		inflate(context, R.layout.view_icon_button, this);
		ButterKnife.bind(this);
		if(attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
			// Indices are positions in the R.styleable.IconButton array. Index 2 is read as the
			// icon drawable, 3 as the text, 1 as the gravity (defaulting to Gravity.CENTER) and 0
			// as a text size.
			imageView.setImageDrawable(typedArray.getDrawable(2));
			button.setText(typedArray.getString(3));
			button.setGravity(typedArray.getInt(1, Gravity.CENTER));
			// -1 marks an absent attribute, so the text size from the inflated layout is kept
			// unless one is given.
			int textSize = typedArray.getDimensionPixelSize(0, -1);
			if(textSize != -1) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			// Recycling releases the TypedArray, so it must come after every read above.
			typedArray.recycle();
		}
	}

	public void lock() {
		imageView.setVisibility(GONE);
		button.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_btn_white));
		int pLR = getResources().getDimensionPixelSize(R.dimen.icon_button_padding);
		// Only the horizontal padding changes. The top and bottom values from the current state
		// are carried over, and left and right become equal because the icon is hidden.
		int pT = button.getPaddingTop();
		int pB = button.getPaddingBottom();
		button.setPadding(pLR, pT, pLR, pB);
		Resources r = getResources();
		button.setTextColor(r.getColor(R.color.whiteButtonTextColor));
		button.setShadowWidth(r.getDimensionPixelSize(R.dimen.shadowSmall));
		button.setShadowColor(Color.WHITE);
		button.setShadowStyle(1);
	}

	public void unlock() {
		imageView.setVisibility(VISIBLE);
		button.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_btn_green));
		// The larger left padding leaves room for the icon that is shown again.
		int pL = getResources().getDimensionPixelSize(R.dimen.icon_button_padding_with_icon);
		int pT = button.getPaddingTop();
		int pR = getResources().getDimensionPixelSize(R.dimen.icon_button_padding);
		int pB = button.getPaddingBottom();
		button.setPadding(pL, pT, pR, pB);
		Resources r = getResources();
		button.setTextColor(r.getColor(R.color.greenButtonTextColor));
		button.setShadowColor(r.getColor(R.color.greenButtonOutlineColor));
		button.setShadowStyle(0);
		button.setShadowWidth(r.getDimensionPixelSize(R.dimen.outlineSmall));
	}

	/**
	 * Creates an animation to make button unlocked like
	 * 1. scale out to 0.
	 * 2. set unlocked state.
	 * 3. scale in to 1.
	 * with a 500ms delay.
	 * @return animation
	 */
	public Animator createAnimationFromUnavailableToAvailable() {
        // The whole animation lasts 500 ms of delay plus two 500 ms scale phases, 1500 ms in
        // total.
        int animationDelay = 500;
        int animationDuration = 500;
        SoundAdapter sound = null;
        // Sounds are only available when the button sits in a WhatsInTheFotoActivity. Otherwise
        // sound stays null and both listeners below skip playback.
        if (getContext() instanceof WhatsInTheFotoActivity) {
            sound = ((WhatsInTheFotoActivity)getContext()).getSound();
        }
        AnimatorSet scaleOutSet = new AnimatorSet();
        scaleOutSet.playTogether(
                ObjectAnimator.ofFloat(IconButton.this, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(IconButton.this, "scaleY", 1, 0));
        scaleOutSet.setDuration(animationDuration);
        // unlock() runs at the end of the shrink, while the scale is 0, so the style change is
        // never seen mid-animation.
        scaleOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                IconButton.this.unlock();
            }
        });

        AnimatorSet scaleInSet = new AnimatorSet();
        scaleInSet.playTogether(
                ObjectAnimator.ofFloat(IconButton.this, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(IconButton.this, "scaleY", 0, 1));
        scaleInSet.setDuration(animationDuration);

        AnimatorSet buttonAvailableAnimation = new AnimatorSet();
        buttonAvailableAnimation.playSequentially(scaleOutSet, scaleInSet);

        Animator buttonAvailableAnimationWithDelay = AnimationHelper.createAnimatorWithDelay(
                buttonAvailableAnimation, animationDelay);

        // A final copy is needed because the anonymous listener cannot capture sound, which is
        // assigned twice.
        final SoundAdapter sound2 = sound;
        // challengeToast is tied to the start of the wrapped animator and unlockDailyPuzzle to its
        // end.
        buttonAvailableAnimationWithDelay.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (sound2 != null) {
                    sound2.challengeToast();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (sound2 != null) {
                    sound2.unlockDailyPuzzle();
                }
            }
        });
        return buttonAvailableAnimationWithDelay;
	}

	/**
	 * The listener goes to the inner text view rather than this frame, so it fires for taps on the
	 * text view.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		button.setOnClickListener(l);
	}

	public void setIcon(@DrawableRes int iconId) {
		imageView.setImageResource(iconId);
	}

	public void setText(@StringRes int stringId) {
		button.setText(stringId);
	}

	/**
	 * Uses the pixel unit, whereas TextView.setTextSize(float) would treat the value as sp.
	 */
	public void setTextSizePx(float textSizePx) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
	}

	public float getTextSize() {
		return button.getTextSize();
	}

	public void setGravity(final int gravity) {
		button.setGravity(gravity);
	}
	public void setMaxLines(final int maxLines) {
		button.setMaxLines(maxLines);
	}

	public void setFittingMode(final FittingTextView.FittingMode fittingMode) {
		button.setFittingMode(fittingMode);
	}

	public Typeface getTypeface() {
		return button.getTypeface();
	}
}
