/*
 * Connects FinalSuccessFragment's two paragraph fields and its Next-button handler to views under
 * a given root, and undoes this on unbind. The constructor looks up each view by id as a required
 * view. A click goes through a debouncing listener before reaching onNextButtonClick.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

public class FinalSuccessFragment_ViewBinding<T extends FinalSuccessFragment> implements Unbinder {
  protected T target;

  private View view2131558532;

  @UiThread
  public FinalSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvParagraph1 = Utils.findRequiredViewAsType(source, R.id.tvParagraph1, "field 'tvParagraph1'", TextView.class);
    target.tvParagraph2 = Utils.findRequiredViewAsType(source, R.id.tvParagraph2, "field 'tvParagraph2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextButtonClick'");
    // Kept so that unbind can remove the click listener from the same button.
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvParagraph1 = null;
    target.tvParagraph2 = null;

    view2131558532.setOnClickListener(null);
    view2131558532 = null;

    this.target = null;
  }
}
