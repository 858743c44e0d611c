/*
 * Shows a looping three-frame hand sprite that points at a screen location, with a "click rays"
 * marker that fades out each time the loop restarts. The constructor builds both child views and
 * the 500 ms alpha fade. show() registers a sprite listener whose loop callback starts the fade,
 * and hide() stops the sprite. setCenterOfTapAnimation positions the hand and rays through margin
 * layout params around a given point, and it accounts for a horizontally flipped hand.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class HandSprite extends FrameLayout {
	private final ImageView clickRays;
	private final SpriteView handSprite;
	
	private final ObjectAnimator clickRaysAnimator;

	public HandSprite(Context context) {
		super(context);
		
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		handSprite = new SpriteView(context);
		clickRays = new ImageView(context);
		
		// Fades the rays from opaque to transparent. The listener added in initSpriteAnimation
		// keeps the rays visible only while this fade runs.
		clickRaysAnimator = ObjectAnimator.ofFloat(clickRays, "alpha", 1f, 0f);
		
		initSpriteAnimation();
	}
	
	public void flipX() {
		handSprite.setScaleX(-handSprite.getScaleX());
	}
	
	private void initSpriteAnimation() {
		clickRays.setImageResource(R.drawable.tut_hand_hitmarker);
		clickRays.setLayoutParams(new FrameLayout.LayoutParams(
				clickRays.getDrawable().getIntrinsicWidth(),
				clickRays.getDrawable().getIntrinsicHeight()));
		clickRays.setAdjustViewBounds(true);
		clickRays.setVisibility(INVISIBLE);
		addView(clickRays);
		
		clickRaysAnimator.setDuration(500);
		clickRaysAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				clickRays.setVisibility(VISIBLE);
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				clickRays.setVisibility(INVISIBLE);
			}
		});

		// The first frame's intrinsic size fixes the sprite's box. The other two frames are drawn
		// in that same box.
		Drawable hand1 = getResources().getDrawable(R.drawable.tut_hand_01);
		handSprite.setLayoutParams(new FrameLayout.LayoutParams(
				hand1.getIntrinsicWidth(),
				hand1.getIntrinsicHeight()));
		handSprite.setAdjustViewBounds(true);

		handSprite.addFrame(hand1, 300);
		handSprite.addFrame(R.drawable.tut_hand_02, 300);
		handSprite.addFrame(R.drawable.tut_hand_03, 300);

		handSprite.setLooping(true);
		addView(handSprite);
	}

	public void hide() {
		handSprite.stop();
		setVisibility(INVISIBLE);
	}
	
	public void setCenterOfTapAnimation(Point locationOnScreen) {
		// The hand is offset from the tap point by 1/16 of its width to the right and 1/3 of its
		// height upward. For example, with a 160x240 sprite and point (500, 800), it is placed at
		// (510, 720). Measured sizes are 0 before the first measure pass, so an early call puts
		// the hand's corner on the point.
		Point spritePosition = new Point(
				locationOnScreen.x + Math.round(handSprite.getMeasuredWidth() / 16f), 
				locationOnScreen.y - Math.round(handSprite.getMeasuredHeight() / 3f));
		
		// flipX negates scaleX, so two calls return to 1. When the hand is mirrored, moving it one
		// full width left keeps the finger on the same spot; in the example above, 510 becomes
		// 350.
		if (handSprite.getScaleX() == -1f) {
			spritePosition.x -= handSprite.getMeasuredWidth();
		}
		
		MarginLayoutParams layoutParams = (MarginLayoutParams) UiHelper.getLayoutParams(handSprite);
		// Margins are only rewritten when the position actually changes, which avoids needless
		// relayouts. The rays are moved only together with the hand.
		if (layoutParams.leftMargin != spritePosition.x || layoutParams.topMargin != spritePosition.y) {
			UiHelper.setPositionInMarginLayout(handSprite, spritePosition);
			
			// Centres the rays on the tap point, half their measured size up and to the left.
			Point raysPosition = new Point(
					locationOnScreen.x - Math.round(clickRays.getMeasuredWidth() / 2f),
					locationOnScreen.y - Math.round(clickRays.getMeasuredHeight() / 2f));
			UiHelper.setPositionInMarginLayout(clickRays, raysPosition);
		}
	}

	public void show(Point locationOnScreen) {
		setCenterOfTapAnimation(locationOnScreen);
		show();
	}

	public void show() {
		setVisibility(VISIBLE);
		
		// onLoop restarts the rays fade on every loop of the hand frames. onStop hides the rays so
		// a fade cut short by hide() leaves nothing visible.
		handSprite.spriteStateChanged().setListener(new SpriteView.SpriteStateListener() {
			@Override
			public void onLoop() {
				clickRaysAnimator.start();
			}

			@Override
			public void onStop() {
				clickRays.setVisibility(INVISIBLE);
			}
		});
		
		handSprite.play();
	}
}
