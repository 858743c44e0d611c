/*
 * Cell for a finished goal: it inflates the done layout, and its setGoal only shows the goal's
 * sticker through loadSticker, animated for goal 4, skipping the base class's asset-type load.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.EventGoal;

public class EventOverviewCellDone extends EventOverviewCell {
  public EventOverviewCellDone(Context context) {
    this(context, null);
  }

  public EventOverviewCellDone(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_alert_dpe_item_done;
  }

  @Override
  public void setGoal(EventGoal goal) {
    loadSticker(goal);
  }
}
