/*
 * Base view for one goal cell in an event overview. It inflates the layout the subclass names,
 * binds the sticker view and injects the asset loader that fetches event images. Subclasses decide
 * which layout is used and how setGoal fills it. loadSticker handles the special animated sticker
 * for goal 4.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.model.loader.SparkleStickerLoader;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public abstract class EventOverviewCell extends FrameLayout {
  @Inject
  EventAssetLoader assetLoader;
  SpriteView ivSticker;

  public EventOverviewCell(Context context) {
    this(context, null);
  }

  public EventOverviewCell(Context context, AttributeSet attrs) {
    super(context, attrs);

    // getLayoutId and bindViews run inside this constructor, before any subclass constructor body
    // or field initializer. Their overrides must not rely on subclass instance state.
    inflate(context, getLayoutId(), this);
    bindViews();

    // Injection is skipped in the layout editor, so assetLoader stays null there.
    if (!isInEditMode()) {
      Components.getApplicationComponent().inject(this);
    }
  }

  @LayoutRes
  protected abstract int getLayoutId();

  protected void bindViews() {
    ivSticker = UiHelper.findById(this, R.id.ivSticker);
  }

  public EventAssetLoader getAssetLoader() {
    return assetLoader;
  }

  public void setGoal(EventGoal goal) {
    assetLoader.loadInto(getContext(), goal.getEventId(), goal.getStickerAssetType(), ivSticker);
  }

  void loadSticker(EventGoal goal) {
    // Old animation frames are cleared first, so a reused view does not keep the frames of an
    // earlier sticker.
    ivSticker.clearFrames();

    // Goal 4 gets a sparkling sticker built from the sticker image plus two frame images. Every
    // other goal number loads one static sticker asset.
    if (goal.getGoalNr() != 4) {
      getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.forSticker(goal.getGoalNr()), ivSticker);
    } else {
      Uri stickerUri = assetLoader.getAssetUri(goal.getEventId(), EventAssetLoader.AssetType.forSticker(goal.getGoalNr()));
      Uri frameUri1 = assetLoader.getAssetUri(goal.getEventId(), EventAssetLoader.AssetType.forSparkleStickerFrame(1));
      Uri frameUri2 = assetLoader.getAssetUri(goal.getEventId(), EventAssetLoader.AssetType.forSparkleStickerFrame(2));
      new SparkleStickerLoader(getContext(), stickerUri, frameUri1, frameUri2).toSparklingSticker(ivSticker);
    }
  }

  public void stopSparkling() {
    ivSticker.stop();
  }

  public void setEventEndDate(String eventEndDate) {
    // overridden by EventOverviewCellCurrent
  }
}
