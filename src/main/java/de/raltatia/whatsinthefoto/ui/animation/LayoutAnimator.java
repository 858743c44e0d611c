package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 1. {@link #snapshot()} current positions of all views. <br/>
 * 2. perform layout change. <br/>
 * 3. {@link #animateFromSnapshot()} a ui change has be made after {@link #snapshot()}
 * was called. This method sets correct translation values on all views and creates and returns a corresponding
 * {@link Animator}.
 */
public final class LayoutAnimator {
	/**
	 * Order of views only matters for snapshot; animateFromSnapshot walks the map, whose iteration
	 * order is unspecified.
	 */
	@NonNull private final List<View> views;
	@NonNull private List<Animator> animators;
	@NonNull private final Map<View, PointF> positions;

	public LayoutAnimator(@NonNull View... views) {
		this.views = new ArrayList<>(Arrays.asList(views));
		this.animators = new ArrayList<>(views.length * 2);
		this.positions = new HashMap<>(views.length);
		// Each view gets one reusable PointF, so snapshot overwrites in place; a view passed twice
		// still maps to a single entry.
		for (View v : views) {
			positions.put(v, new PointF());
		}
	}

	public void snapshot() {
		for (View v : views) {
			PointF p = positions.get(v);
			p.set(v.getX(), v.getY());
		}
	}

	public void setHardwareLayerType() {
		AnimationHelper.setHardwareLayerType(views);
	}

	public void resetLayerType() {
		AnimationHelper.resetLayerType(views);
	}

	/**
	 * Assumes a ui change has be made after {@link #snapshot()} was called. This method sets correct translation values
	 * on all views and creates and returns a corresponding {@link Animator}.
	 * @return A new {@link Animator}.
	 */
	public Animator animateFromSnapshot() {
		// The list is reused across calls, so a second call drops the previous animators before
		// building new ones.
		animators.clear();
		for (Map.Entry<View, PointF> e : positions.entrySet()) {
			View v = e.getKey();
			PointF p = e.getValue();
			// Example: snapshot at x=100, after layout x=160 gives translatedX=60; animating
			// translationX from -60 to 0 makes the view start visually at 100 and slide to 160.
			float translatedX = v.getX() - p.x;
			float translatedY = v.getY() - p.y;
			animators.add(ObjectAnimator.ofFloat(v, "translationX", -translatedX, 0f));
			animators.add(ObjectAnimator.ofFloat(v, "translationY", -translatedY, 0f));
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		return animatorSet;
	}
}
