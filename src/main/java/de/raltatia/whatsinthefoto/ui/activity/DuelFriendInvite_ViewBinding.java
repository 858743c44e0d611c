/*
 * Connects DuelFriendInvite to its layout: the constructor looks up the share list and home icon
 * in source, stores them on the activity and routes home clicks to onClickBack; unbind reverses
 * all of it exactly once.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class DuelFriendInvite_ViewBinding<T extends DuelFriendInvite> implements Unbinder {
  protected T target;

  private View ivHomeView;

  @UiThread
  public DuelFriendInvite_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvShareButtons = Utils.findRequiredViewAsType(source, R.id.lvShareButtons, "field 'lvShareButtons'", ListView.class);
    // The string names the field and method for the error thrown if the view is missing.
    view = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.fr.R.id.ivHome, "field 'ivHome' and method 'onClickBack'");
    target.ivHome = Utils.castView(view, de.raltatia.whatsinthefoto.fr.R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvShareButtons = null;
    target.ivHome = null;

    ivHomeView.setOnClickListener(null);
    ivHomeView = null;

    this.target = null;
  }
}
