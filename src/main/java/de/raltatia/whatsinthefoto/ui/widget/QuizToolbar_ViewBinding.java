/*
 * Connects QuizToolbar's three annotated fields to views found in the source view;
 * ButterKnife.bind(this) in QuizToolbar's constructor uses this binding. The constructor looks up
 * each view as a required view of the given type. unbind clears the fields and the target, so it
 * works only once.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class QuizToolbar_ViewBinding<T extends QuizToolbar> implements Unbinder {
	protected T target;

	@UiThread
	public QuizToolbar_ViewBinding(T target, View source) {
		this.target = target;

		// Each view is required: a missing id or wrong type makes ButterKnife fail at bind time,
		// not later.
		target.rlLogoWrapper = Utils.findRequiredViewAsType(source, R.id.rlLogoWrapper, "field 'rlLogoWrapper'", RelativeLayout.class);
		target.rlOverlappingLogoWrapper = Utils.findRequiredViewAsType(source, R.id.rlOverlappingLogoWrapper, "field 'rlOverlappingLogoWrapper'", RelativeLayout.class);
		target.ivChallenge = Utils.findRequiredViewAsType(source, R.id.ivChallenge, "field 'ivChallenge'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call throws, because the first one cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rlLogoWrapper = null;
		target.rlOverlappingLogoWrapper = null;
		target.ivChallenge = null;

		this.target = null;
	}
}
