/*
 * Connects a DuelFriendScore screen to its layout with ButterKnife. The constructor looks up each
 * required view in source and stores it on the target's fields. It also wires the four comparison
 * views to the target's onComparisonViewClick through debounced click listeners. Those four views
 * are kept in private fields so unbind can detach their listeners before clearing every target
 * field. Binding happens once in the constructor, and unbind may run only once after it.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.FriendMatchComparisonView;
import de.raltatia.whatsinthefoto.ui.widget.FriendScoreView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;

/**
 * The bound T extends DuelFriendScore, so the same binding can fill the fields of any subclass
 * instance.
 */
public class DuelFriendScore_ViewBinding<T extends DuelFriendScore> implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; comparison2View to
   * comparison4View play the same role for their ids.
   */
  private View comparison1View;

  private View comparison2View;

  private View comparison3View;

  private View comparison4View;

  @UiThread
  public DuelFriendScore_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing from
    // source, and the AsType variant also throws when the view is not of the given class, so a
    // layout mismatch surfaces here rather than as a later null.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", FittingTextView.class);
    target.ownScoreView = Utils.findRequiredViewAsType(source, R.id.ownScoreView, "field 'ownScoreView'", FriendScoreView.class);
    target.opponentScoreView = Utils.findRequiredViewAsType(source, R.id.opponentScoreView, "field 'opponentScoreView'", FriendScoreView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tvGo, "field 'tvGo'", TextView.class);
    target.ivHome = Utils.findRequiredView(source, de.raltatia.whatsinthefoto.fr.R.id.ivHome, "field 'ivHome'");
    target.hvWaiting = Utils.findRequiredViewAsType(source, R.id.hvWaiting, "field 'hvWaiting'", TutorialHintView.class);
    View view;
    // This lookup only checks that the view exists; its type is checked at click time by
    // castParam, which throws naming onComparisonViewClick if the clicked view is not a
    // FriendMatchComparisonView.
    view = Utils.findRequiredView(source, R.id.comparison1, "method 'onComparisonViewClick'");
    comparison1View = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run on the
    // main thread, so a quick double tap reaches onComparisonViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComparisonViewClick(Utils.<FriendMatchComparisonView>castParam(p0, "doClick", 0, "onComparisonViewClick", 0));
      }
    });
    // Same wiring as comparison1; all four views share one handler, which receives the clicked
    // view as its argument.
    view = Utils.findRequiredView(source, R.id.comparison2, "method 'onComparisonViewClick'");
    comparison2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComparisonViewClick(Utils.<FriendMatchComparisonView>castParam(p0, "doClick", 0, "onComparisonViewClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.comparison3, "method 'onComparisonViewClick'");
    comparison3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComparisonViewClick(Utils.<FriendMatchComparisonView>castParam(p0, "doClick", 0, "onComparisonViewClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.comparison4, "method 'onComparisonViewClick'");
    comparison4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComparisonViewClick(Utils.<FriendMatchComparisonView>castParam(p0, "doClick", 0, "onComparisonViewClick", 0));
      }
    });

    // The same four ids are looked up again, this time typed, so the list holds comparison1 to
    // comparison4 at indexes 0 to 3.
    target.comparisonViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.comparison1, "field 'comparisonViews'", FriendMatchComparisonView.class), 
        Utils.findRequiredViewAsType(source, R.id.comparison2, "field 'comparisonViews'", FriendMatchComparisonView.class), 
        Utils.findRequiredViewAsType(source, R.id.comparison3, "field 'comparisonViews'", FriendMatchComparisonView.class), 
        Utils.findRequiredViewAsType(source, R.id.comparison4, "field 'comparisonViews'", FriendMatchComparisonView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and checking for null makes a second unbind throw instead of silently
    // clearing an already cleared binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAction = null;
    target.ownScoreView = null;
    target.opponentScoreView = null;
    target.tvGo = null;
    target.ivHome = null;
    target.hvWaiting = null;
    target.comparisonViews = null;

    // Listeners are removed before the fields are nulled because these fields are the only handle
    // on those views here, and each anonymous listener still refers to target.
    comparison1View.setOnClickListener(null);
    comparison1View = null;
    comparison2View.setOnClickListener(null);
    comparison2View = null;
    comparison3View.setOnClickListener(null);
    comparison3View = null;
    comparison4View.setOnClickListener(null);
    comparison4View = null;

    // Clearing target last marks the binding as spent for the null check at the start of unbind.
    this.target = null;
  }
}
