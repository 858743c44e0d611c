/*
 * Connects SuccessTitleView's @BindView fields to the matching child views of a source view and
 * clears them again on unbind. The constructor looks up each id and throws if a view is missing or
 * has the wrong type; unbind nulls the five fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class SuccessTitleView_ViewBinding<T extends SuccessTitleView> implements Unbinder {
  protected T target;

  @UiThread
  public SuccessTitleView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.ivStarLeft = Utils.findRequiredViewAsType(source, R.id.ivStarLeft, "field 'ivStarLeft'", ImageView.class);
    target.ivStarRight = Utils.findRequiredViewAsType(source, R.id.ivStarRight, "field 'ivStarRight'", ImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", PercentFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivStarLeft = null;
    target.ivStarRight = null;
    target.flTitle = null;

    this.target = null;
  }
}
