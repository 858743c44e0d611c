/*
 * Binds the views of a DuelPuzzlesSolvedView. The constructor looks up the socket frame and five
 * indicator image views in the source view and stores them on the target, and unbind clears those
 * fields again. Each lookup is required, so a layout that lacks any of these ids fails while
 * binding rather than later.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class DuelPuzzlesSolvedView_ViewBinding<T extends DuelPuzzlesSolvedView> implements Unbinder {
  protected T target;

  @UiThread
  public DuelPuzzlesSolvedView_ViewBinding(T target, View source) {
    this.target = target;

    target.flSockets = Utils.findRequiredViewAsType(source, R.id.flSockets, "field 'flSockets'", FrameLayout.class);
    // The indicators are listed in order 1 to 5, so list index 0 holds indicator 1 and index 4
    // holds indicator 5.
    target.puzzleSolvedIndicators = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivPuzzleSolvedIndicator1, "field 'puzzleSolvedIndicators'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivPuzzleSolvedIndicator2, "field 'puzzleSolvedIndicators'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivPuzzleSolvedIndicator3, "field 'puzzleSolvedIndicators'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivPuzzleSolvedIndicator4, "field 'puzzleSolvedIndicators'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivPuzzleSolvedIndicator5, "field 'puzzleSolvedIndicators'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling the target at the end of unbind is what makes a second unbind throw here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flSockets = null;
    target.puzzleSolvedIndicators = null;

    this.target = null;
  }
}
