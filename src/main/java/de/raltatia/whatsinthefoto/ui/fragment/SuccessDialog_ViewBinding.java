/*
 * Connects a SuccessDialog to the views of its layout through ButterKnife. The constructor looks
 * up eleven views by id under the given root view, casts each to its field's type and stores it in
 * the dialog. unbind later clears all of those fields and the binding's own target. A binding
 * therefore has to be created after the layout exists, and it can be unbound only once.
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
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.SuccessTitleView;

public class SuccessDialog_ViewBinding<T extends SuccessDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SuccessDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.successTitleView = Utils.findRequiredViewAsType(source, R.id.successTitleView, "field 'successTitleView'", SuccessTitleView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ShadowTextView.class);
    target.challengeProgressView = Utils.findRequiredViewAsType(source, R.id.challengeProgressView, "field 'challengeProgressView'", ChallengeProgressView.class);
    target.solutionView = Utils.findRequiredViewAsType(source, R.id.solutionView, "field 'solutionView'", SolutionView.class);
    target.prvCoins = Utils.findRequiredViewAsType(source, R.id.prvCoins, "field 'prvCoins'", PuzzleRewardView.class);
    target.prvArtifact = Utils.findRequiredViewAsType(source, R.id.prvArtifact, "field 'prvArtifact'", PuzzleRewardView.class);
    target.ivChallengeRewardIcon = Utils.findRequiredViewAsType(source, R.id.ivChallengeRewardIcon, "field 'ivChallengeRewardIcon'", ImageView.class);
    target.eventProgress = Utils.findRequiredViewAsType(source, R.id.eventProgress, "field 'eventProgress'", EventOverviewCellCurrent.class);
    target.tvWonSticker = Utils.findRequiredViewAsType(source, R.id.tvWonSticker, "field 'tvWonSticker'", TextView.class);
    target.ivHalo = Utils.findRequiredViewAsType(source, R.id.ivHalo, "field 'ivHalo'", ImageView.class);
    // The field tvMoreCoins is bound to the id tvExtraCoins, so renaming either one means updating
    // this line.
    target.tvMoreCoins = Utils.findRequiredViewAsType(source, R.id.tvExtraCoins, "field 'tvMoreCoins'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are still nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.successTitleView = null;
    target.btnNext = null;
    target.challengeProgressView = null;
    target.solutionView = null;
    target.prvCoins = null;
    target.prvArtifact = null;
    target.ivChallengeRewardIcon = null;
    target.eventProgress = null;
    target.tvWonSticker = null;
    target.ivHalo = null;
    target.tvMoreCoins = null;

    // Clearing target last marks the binding as used up and releases its reference to the dialog.
    this.target = null;
  }
}
