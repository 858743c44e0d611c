/*
 * Cell for the goal currently being worked on. It shows a progress bar, an "n/goal" label, the
 * event currency icon, a gold reward and a remaining-time badge. With the completion attribute
 * set, it drops its background and question mark and loads the real sticker on setGoal. The
 * factory method also keeps the badge positioned against the progress label across layout passes.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class EventOverviewCellCurrent extends EventOverviewCell {
  private ProgressBar progressBar;
  private TextView tvProgress;
  private ImageView ivCurrencyIcon;
  private GoldCurrencyView goldCurrencyView;
  private TextView tvPlus1;
  /**
   * The initializer runs after the super constructor. This is harmless only because bindViews does
   * not touch this field, and the constructor body then sets it from the attributes.
   */
  private boolean isCompletion = false;
  private EventRemainingBadge eventRemainingBadge;
  private ImageView ivQuestionMark;
  /**
   * This field shadows the base class's ivSticker. Both fields hold the same view because both
   * bindViews methods look up R.id.ivSticker, and they must keep doing so, since loadSticker uses
   * the base field.
   */
  private SpriteView ivSticker;
  private LinearLayout llBackground;

  public EventOverviewCellCurrent(Context context) {
    this(context, null);
  }

  public static EventOverviewCellCurrent createWithEventRemainingBadge(Context context) {
    EventOverviewCellCurrent result = new EventOverviewCellCurrent(context, null);
    result.alignEventRemainingBadge();
    return result;
  }

  /**
   * Centres the badge vertically on tvProgress and horizontally on its right edge, using window
   * coordinates relative to this cell. For example, with label top 200, label height 40, cell y
   * 100 and badge height 60, topMargin = 200 - 100 - (60 - 40) / 2 = 90. The listener recomputes
   * on every layout pass and removes itself once two passes give the same margins.
   */
  private void alignEventRemainingBadge() {
      llBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          private int lastLeft;
          private int lastTop;

          @Override
          public void onGlobalLayout() {
            // lp.width and lp.height are used as pixel sizes, so the badge needs fixed dimensions
            // rather than match_parent or wrap_content.
            FrameLayout.LayoutParams lp = (LayoutParams) eventRemainingBadge.getLayoutParams();
            Rect bounds = UiHelper.getBoundsInWindow(tvProgress);

            Point offset = UiHelper.getLocationInWindow(EventOverviewCellCurrent.this);

            lp.topMargin = Math.round(bounds.top - offset.y - (lp.height - bounds.height()) / 2f);
            lp.leftMargin = Math.round(bounds.right - offset.x - lp.width / 2f);
            eventRemainingBadge.setVisibility(View.VISIBLE);

            // stop listening once the position no longer changes between layout passes
            if (lastTop == lp.topMargin && lastLeft == lp.leftMargin) {
              llBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
              lastTop = lp.topMargin;
              lastLeft = lp.leftMargin;
            }
          }
      });
  }

  public EventOverviewCellCurrent(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (attrs != null) {
      // Index 0 is the first attribute of the EventOverviewCellCurrent styleable. It is read as
      // the completion flag and defaults to false.
      TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.EventOverviewCellCurrent);
      isCompletion = a.getBoolean(0, false);
      a.recycle();
    }

    // bindViews has already run inside the super constructor, so these views exist here.
    if (isCompletion) {
      llBackground.setBackgroundResource(0);
      ivQuestionMark.setVisibility(View.GONE);
      ivSticker.setVisibility(View.GONE);
    }
  }

  @Override
  protected void bindViews() {
    super.bindViews();

    progressBar = UiHelper.findById(this, R.id.progressBar);
    tvProgress = UiHelper.findById(this, R.id.tvProgress);
    ivCurrencyIcon = UiHelper.findById(this, R.id.ivCurrencyIcon);
    goldCurrencyView = UiHelper.findById(this, R.id.goldCurrencyView);
    tvPlus1 = UiHelper.findById(this, R.id.tvPlus1);
    llBackground = UiHelper.findById(this, R.id.llBackground);
    ivQuestionMark = UiHelper.findById(this, R.id.ivQuestionMark);
    ivSticker = UiHelper.findById(this, R.id.ivSticker);
    eventRemainingBadge = UiHelper.findById(this, R.id.eventRemainingBadge);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_alert_dpe_item_current;
  }

  public TextView getPlus1View() {
    return tvPlus1;
  }

  public GoldCurrencyView getGoldCurrencyView() {
    return goldCurrencyView;
  }

  public SpriteView getStickerView() {
    return ivSticker;
  }

  @Override
  public void setEventEndDate(String eventEndDate) {
    eventRemainingBadge.setEventEndDate(eventEndDate);
  }

  @Override
  public void setGoal(EventGoal goal) {
    // The base setGoal loads the sticker asset for the goal's sticker type into ivSticker before
    // the progress views are filled.
    super.setGoal(goal);

    progressBar.setMaxLevel(goal.getGoal());
    progressBar.setProgressDrawable((NinePatchDrawable) getResources().getDrawable(R.drawable.progressbar_white_inlay));
    progressBar.setLevel(goal.getSolvedPuzzles());
    tvProgress.setText(createProgressSpan(goal));
    getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivCurrencyIcon);

    // Completion cells clear any color filter and reset alpha to 0xff before loadSticker. This
    // undoes styling applied elsewhere through getStickerView.
    if (isCompletion) {
      ivSticker.setColorFilter(null);
      ivSticker.setAlpha(0xff);

      loadSticker(goal);
    }
    goldCurrencyView.setGold(goal.getGoalNr(), goal.getReward());
  }

  /**
   * Builds the progress label. With 3 solved and a goal of 10, the text is "3/10": "3" (span 0 to
   * 1) is white at the 72pt size, and "/10" (span 1 to 4) is light blue at the 48pt size.
   */
  private Spanned createProgressSpan(EventGoal goal) {
    // insert current solved puzzles and solved puzzle goal into string
    String solvedString = String.valueOf(goal.getSolvedPuzzles());
    SpannableStringBuilder spanEventProgress = new SpannableStringBuilder()
        .append(solvedString)
        .append("/")
        .append(String.valueOf(goal.getGoal()));

    // set custom size and color for some parts of the progress text
    Resources res = getResources();
    ForegroundColorSpan fcsWhite = new ForegroundColorSpan(0xffffffff);
    ForegroundColorSpan fcsLightBlue = new ForegroundColorSpan(0xff8796ff);
    AbsoluteSizeSpan absoluteSizeSpan72 = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.textSizeFrom72pt));
    AbsoluteSizeSpan absoluteSizeSpan48 = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.textSizeFrom48pt));

    spanEventProgress.setSpan(absoluteSizeSpan72, 0, solvedString.length(), 0);
    spanEventProgress.setSpan(fcsWhite, 0, solvedString.length(), 0);
    spanEventProgress.setSpan(absoluteSizeSpan48, solvedString.length(), spanEventProgress.length(), 0);
    spanEventProgress.setSpan(fcsLightBlue, solvedString.length(), spanEventProgress.length(), 0);
    return spanEventProgress;
  }
}
