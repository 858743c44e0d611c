/*
 * Butter Knife binding for FriendMatchComparisonView. The constructor looks up four required child
 * views by id and stores them in the target's fields, and unbind clears those fields and drops the
 * target.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class FriendMatchComparisonView_ViewBinding<T extends FriendMatchComparisonView> implements Unbinder {
  protected T target;

  @UiThread
  public FriendMatchComparisonView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, so the inflated
    // layout must contain all four views.
    target.ownSolvedPuzzles = Utils.findRequiredViewAsType(source, R.id.ownSolvedPuzzles, "field 'ownSolvedPuzzles'", DuelPuzzlesSolvedView.class);
    target.opponentsSolvedPuzzles = Utils.findRequiredViewAsType(source, R.id.opponentsSolvedPuzzles, "field 'opponentsSolvedPuzzles'", DuelPuzzlesSolvedView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tvWin, "field 'tvWin'", TextView.class);
    target.tvDuelNr = Utils.findRequiredViewAsType(source, R.id.tvDuelNr, "field 'tvDuelNr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ownSolvedPuzzles = null;
    target.opponentsSolvedPuzzles = null;
    target.tvWin = null;
    target.tvDuelNr = null;

    this.target = null;
  }
}
