/*
 * A Butter Knife Unbinder for a FriendScoreView: the constructor looks up three views under source
 * by id, checks each one's type and stores it in the matching field of the target. unbind sets the
 * three fields and target to null, and a second unbind throws IllegalStateException because target
 * is already null.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

/**
 * Binds the name, score and glow views of a FriendScoreView.
 */
public class FriendScoreView_ViewBinding<T extends FriendScoreView> implements Unbinder {
  protected T target;

  @UiThread
  public FriendScoreView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // The score view must be a ShadowTextView, not just any TextView, or the lookup fails.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", ShadowTextView.class);
    target.ivGlow = Utils.findRequiredViewAsType(source, R.id.ivGlow, "field 'ivGlow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsername = null;
    target.tvScore = null;
    // The fields are cleared so the FriendScoreView no longer holds these child views after
    // unbinding.
    target.ivGlow = null;

    this.target = null;
  }
}
