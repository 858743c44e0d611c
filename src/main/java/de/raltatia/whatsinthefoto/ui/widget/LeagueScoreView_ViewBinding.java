/*
 * Wires the child views of a LeagueScoreView to its fields once its layout is inflated, and clears
 * them again on unbind. Each field is looked up by id in source and cast to its type, and the five
 * status markers are collected in order into one list.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class LeagueScoreView_ViewBinding<T extends LeagueScoreView> implements Unbinder {
  protected T target;

  @UiThread
  public LeagueScoreView_ViewBinding(T target, View source) {
    this.target = target;

    // These required lookups fail if an id is absent from source or the view has another type,
    // naming the field in the message.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.flRank = Utils.findRequiredViewAsType(source, R.id.flRank, "field 'flRank'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", ShadowTextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.statusViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.vStatus1, "field 'statusViews'"), 
        Utils.findRequiredView(source, R.id.vStatus2, "field 'statusViews'"), 
        Utils.findRequiredView(source, R.id.vStatus3, "field 'statusViews'"), 
        Utils.findRequiredView(source, R.id.vStatus4, "field 'statusViews'"), 
        Utils.findRequiredView(source, R.id.vStatus5, "field 'statusViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRank = null;
    target.flRank = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvUsername = null;
    target.statusViews = null;

    this.target = null;
  }
}
