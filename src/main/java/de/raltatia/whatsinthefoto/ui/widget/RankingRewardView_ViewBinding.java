/*
 * Fills RankingRewardView's five bound child views from its inflated layout and releases them on
 * unbind, as ButterKnife.bind(this) in its constructor requires.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class RankingRewardView_ViewBinding<T extends RankingRewardView> implements Unbinder {
  protected T target;

  @UiThread
  public RankingRewardView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class. setRanking
    // and onLayout use these fields directly, so binding must succeed before either of them runs.
    target.position = Utils.findRequiredViewAsType(source, R.id.ftvPosition, "field 'position'", FittingTextView.class);
    target.sharpView = Utils.findRequiredViewAsType(source, R.id.ftvSharp, "field 'sharpView'", FittingTextView.class);
    target.leagueNumber = Utils.findRequiredViewAsType(source, R.id.ftvLeague, "field 'leagueNumber'", FittingTextView.class);
    target.prlLegend = Utils.findRequiredViewAsType(source, R.id.prlLegend, "field 'prlLegend'", PercentRelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; after it target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.position = null;
    target.sharpView = null;
    target.leagueNumber = null;
    target.prlLegend = null;
    target.ivBackground = null;

    this.target = null;
  }
}
