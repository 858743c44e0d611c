/*
 * ButterKnife binding for DuelOutcome. The constructor looks up each view in source by id, assigns
 * the activity's view fields, and gives btnNew a debouncing click listener that calls onClickNew.
 * unbind clears those fields and the listener and can run only once. A second call throws.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.fr.R;
import de.raltatia.whatsinthefoto.ui.widget.IconButton;
import de.raltatia.whatsinthefoto.ui.widget.UserRankView;

public class DuelOutcome_ViewBinding<T extends DuelOutcome> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached to this view.
   */
  private View btnNewView;

  @UiThread
  public DuelOutcome_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type fails here, and the description string names the field in the
    // error. Bare R refers to the fr.R class; the other ids are qualified with the app's R.
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tvHeadline, "field 'tvHeadline'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvStreakInfo = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.R.id.tvStreakInfo, "field 'tvStreakInfo'", TextView.class);
    target.userRankView = Utils.findRequiredViewAsType(source, R.id.userRankView, "field 'userRankView'", UserRankView.class);
    view = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.R.id.btnNew, "field 'btnNew' and method 'onClickNew'");
    target.btnNew = Utils.castView(view, de.raltatia.whatsinthefoto.R.id.btnNew, "field 'btnNew'", IconButton.class);
    btnNewView = view;
    // Debouncing filters rapid repeat clicks, so a double tap calls onClickNew only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNew();
      }
    });
    target.ivHome = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome'");
    target.winShine = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.R.id.winShine, "field 'winShine'");
    target.overRays = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.R.id.overRays, "field 'overRays'");
    target.backgroundGlow = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.R.id.backgroundGlow, "field 'backgroundGlow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadline = null;
    target.tvInfo = null;
    target.tvStreakInfo = null;
    target.userRankView = null;
    target.btnNew = null;
    target.ivHome = null;
    target.winShine = null;
    target.overRays = null;
    target.backgroundGlow = null;

    // Removing the listener drops the view's reference back to the activity through target.
    btnNewView.setOnClickListener(null);
    btnNewView = null;

    this.target = null;
  }
}
