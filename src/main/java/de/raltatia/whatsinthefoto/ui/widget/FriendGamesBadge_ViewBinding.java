/*
 * A Butter Knife Unbinder: the constructor finds the TextView with id tvNotificationCount under
 * source, stores it in the badge's field and keeps the badge as target. unbind clears that field
 * and then target.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

/**
 * Binds the count text of a FriendGamesBadge.
 */
public class FriendGamesBadge_ViewBinding<T extends FriendGamesBadge> implements Unbinder {
  protected T target;

  @UiThread
  public FriendGamesBadge_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing under source or the view is not
    // a TextView.
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNotificationCount = null;

    this.target = null;
  }
}
