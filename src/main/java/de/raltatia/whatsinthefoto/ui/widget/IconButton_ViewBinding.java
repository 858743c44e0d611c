/*
 * A Butter Knife Unbinder for an IconButton: the constructor finds the views with ids imageView
 * and button under source and stores them in the target's fields. unbind clears both fields and
 * then target, so unbinding twice throws IllegalStateException.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

/**
 * Binds the icon and the text button of an IconButton.
 */
public class IconButton_ViewBinding<T extends IconButton> implements Unbinder {
  protected T target;

  @UiThread
  public IconButton_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The button id must resolve to a FittingTextView; any other view type makes the lookup fail.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", FittingTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.button = null;

    this.target = null;
  }
}
