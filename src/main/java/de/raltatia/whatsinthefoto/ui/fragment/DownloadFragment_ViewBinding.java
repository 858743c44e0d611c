/*
 * Binds a DownloadFragment to the views of its layout. The constructor looks up seven required
 * views by id, stores them in the target's fields, and then attaches click handlers to three
 * buttons. The button views are kept in this object so that unbind can detach their listeners.
 * unbind also nulls the target's view fields and the target reference, so it can run only once per
 * binding.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;

/**
 * Binds the download dialog's views and routes the download button to onDownloadClick and both
 * continue buttons to onContinueClick.
 */
public class DownloadFragment_ViewBinding<T extends DownloadFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as already cleared.
   */
  protected T target;

  private View btnDownloadView;

  private View btnContinueExclamationView;

  private View btnContinueView;

  @UiThread
  public DownloadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and these fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.viewSwitcherDownload = Utils.findRequiredViewAsType(source, R.id.viewSwitcherDownload, "field 'viewSwitcherDownload'", ViewSwitcher.class);
    target.viewSwitcherContinue = Utils.findRequiredViewAsType(source, R.id.viewSwitcherContinue, "field 'viewSwitcherContinue'", ViewSwitcher.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressPackage = Utils.findRequiredViewAsType(source, R.id.tvProgressPackage, "field 'tvProgressPackage'", TextView.class);
    target.tvProgressCount = Utils.findRequiredViewAsType(source, R.id.tvProgressCount, "field 'tvProgressCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onDownloadClick'");
    btnDownloadView = view;
    // The debouncing listener ignores further clicks until the click being handled has passed, so
    // a fast double tap calls onDownloadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    // Two different buttons lead to the same handler, and each keeps its own reference so that
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnContinueExclamation, "method 'onContinueClick'");
    btnContinueExclamationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onContinueClick'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvInfo = null;
    target.viewSwitcherDownload = null;
    target.viewSwitcherContinue = null;
    target.progressBar = null;
    target.tvProgressPackage = null;
    target.tvProgressCount = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnContinueExclamationView.setOnClickListener(null);
    btnContinueExclamationView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    this.target = null;
  }
}
