/*
 * Fills RankingHistoryCell's three bound fields from the inflated layout and clears them again on
 * unbind.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class RankingHistoryCell_ViewBinding<T extends RankingHistoryCell> implements Unbinder {
  protected T target;

  @UiThread
  public RankingHistoryCell_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so a
    // layout without these views fails at bind time and not on first use.
    target.tvSeason = Utils.findRequiredViewAsType(source, R.id.tvSeason, "field 'tvSeason'", FittingTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", FittingTextView.class);
    target.rrvReward = Utils.findRequiredViewAsType(source, R.id.rrvReward, "field 'rrvReward'", RankingRewardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeason = null;
    target.tvRank = null;
    target.rrvReward = null;

    this.target = null;
  }
}
