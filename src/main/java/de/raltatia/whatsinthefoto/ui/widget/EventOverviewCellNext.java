package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.R;

/**
 * Cell for a goal after the current one; its sticker shows as a silhouette.
 */
public class EventOverviewCellNext extends EventOverviewCell {
  public EventOverviewCellNext(Context context) {
    this(context, null);
  }

  public EventOverviewCellNext(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getLayoutId() {
    // The only override: behaviour and binding come from EventOverviewCell, and only the layout
    // differs.
    return R.layout.view_alert_dpe_item_next;
  }
}
