/*
 * Binds the season-change activity's view fields. The constructor finds each view by id inside the
 * source view and casts it to the field's type. unbind clears every field and marks the binding as
 * used.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.fr.R;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.RankingRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.UserRankView;

public class DuelSeasonChange_ViewBinding<T extends DuelSeasonChange> implements Unbinder {
  protected T target;

  @UiThread
  public DuelSeasonChange_ViewBinding(T target, View source) {
    // target is kept so unbind can clear the fields later, and a null target marks the binding as
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has another type. The id classes used here mirror those in the activity's @BindView
    // annotations.
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tvHeadline, "field 'tvHeadline'", FittingTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.tvTitle, "field 'tvTitle'", FittingTextView.class);
    target.backgroundRays = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.R.id.backgroundRays, "field 'backgroundRays'");
    target.userRankView = Utils.findRequiredViewAsType(source, R.id.userRankView, "field 'userRankView'", UserRankView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.tvHint, "field 'tvHint'", FittingTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.btnNext, "field 'btnNext'", ShadowTextView.class);
    target.rankingRewardView = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.rankingRewardView, "field 'rankingRewardView'", RankingRewardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be freed even if the activity object stays reachable.
    target.tvHeadline = null;
    target.tvTitle = null;
    target.backgroundRays = null;
    target.userRankView = null;
    target.tvHint = null;
    target.btnNext = null;
    target.rankingRewardView = null;

    this.target = null;
  }
}
