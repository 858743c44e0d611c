/*
 * Binds the views of a DuelSuccessDialog layout to the dialog's fields and clears them again. The
 * constructor looks up each id under a source view and assigns the result, casting where a
 * specific widget class is needed. unbind() nulls the same fields and drops the target. It may run
 * only once per binding; a second call throws.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.widget.LeagueScoreView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SuccessTitleView;
import de.raltatia.whatsinthefoto.ui.widget.WaitingView;

public class DuelSuccessDialog_ViewBinding<T extends DuelSuccessDialog> implements Unbinder {
  /**
   * Holds the dialog from construction until unbind. It is null afterwards, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public DuelSuccessDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of the wrong class for the typed variants,
    // makes Utils throw an IllegalStateException that names the quoted field.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ShadowTextView.class);
    target.successTitleView = Utils.findRequiredViewAsType(source, R.id.successTitleView, "field 'successTitleView'", SuccessTitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vHaloTitle = Utils.findRequiredView(source, R.id.vHaloTitle, "field 'vHaloTitle'");
    target.vHaloSelf = Utils.findRequiredView(source, R.id.vHaloSelf, "field 'vHaloSelf'");
    target.vHaloOpponent = Utils.findRequiredView(source, R.id.vHaloOpponent, "field 'vHaloOpponent'");
    target.vRaysSelf = Utils.findRequiredView(source, R.id.vRaysSelf, "field 'vRaysSelf'");
    target.vRaysOpponent = Utils.findRequiredView(source, R.id.vRaysOpponent, "field 'vRaysOpponent'");
    target.glowContainerSelf = Utils.findRequiredView(source, R.id.glowContainerSelf, "field 'glowContainerSelf'");
    target.glowContainerOpponent = Utils.findRequiredView(source, R.id.glowContainerOpponent, "field 'glowContainerOpponent'");
    // The two league score fields are filled from views whose ids use a different name,
    // userScoreViewSelf and userScoreViewOpponent.
    target.leagueScoreViewSelf = Utils.findRequiredViewAsType(source, R.id.userScoreViewSelf, "field 'leagueScoreViewSelf'", LeagueScoreView.class);
    target.leagueScoreViewOpponent = Utils.findRequiredViewAsType(source, R.id.userScoreViewOpponent, "field 'leagueScoreViewOpponent'", LeagueScoreView.class);
    target.waitingView = Utils.findRequiredViewAsType(source, de.raltatia.whatsinthefoto.fr.R.id.waitingView, "field 'waitingView'", WaitingView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.ivReport, "field 'ivReport'", ImageView.class);
  }

  /**
   * Subclasses overriding unbind must call this one. Nulling the fields lets the views be released
   * while the dialog object itself lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNext = null;
    target.successTitleView = null;
    target.tvTitle = null;
    target.vHaloTitle = null;
    target.vHaloSelf = null;
    target.vHaloOpponent = null;
    target.vRaysSelf = null;
    target.vRaysOpponent = null;
    target.glowContainerSelf = null;
    target.glowContainerOpponent = null;
    target.leagueScoreViewSelf = null;
    target.leagueScoreViewOpponent = null;
    target.waitingView = null;
    target.ivReport = null;

    this.target = null;
  }
}
