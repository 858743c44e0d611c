/*
 * Hosts an event badge image and a click area around a child button with the id dpeButton, and
 * sizes and places the badge relative to that button. While the badge is GONE, the view measures
 * and lays out as a plain FrameLayout. Once the badge is shown, onMeasure caps the height at
 * homeDpeBadgeMaxHeight, and onLayout scales the badge so that its part above the baseline fills
 * the space between the top padding and the button's top. The button is looked up in
 * onFinishInflate, so the badge path needs the view to be inflated with that child present.
 * Callers reach the badge and the click area through the getters.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class DailyPuzzleEventHomeView extends FrameLayout {

    public static final int EVENT_BADGE_WIDTH_DP = 360;
    public static final int EVENT_BADGE_HEIGHT_DP = 229;

    /**
     * Portion of the badge's 229 dp height that lies above its baseline; onLayout lines this point
     * up with the button's top edge.
     */
    private static final int EVENT_BADGE_HEIGHT_ABOVE_BASELINE_DP = 136;

    private final ImageView eventBadge;
    private final FrameLayout eventBadgeClickArea;

    private EventButton dpeButton;

    public DailyPuzzleEventHomeView(Context context) {
        this(context, null);
    }

    public DailyPuzzleEventHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The badge starts GONE, so measure and layout behave like the default FrameLayout until a
        // caller makes it visible.
        eventBadge = new ImageView(context);
        eventBadge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        eventBadge.setVisibility(GONE);
        addView(eventBadge);

        // Added after the badge, so it is drawn above it and receives touches before it.
        eventBadgeClickArea = new FrameLayout(context);
        addView(eventBadgeClickArea);
    }

    public ImageView getEventBadge() {
        return eventBadge;
    }

    public View getEventBadgeClickArea() {
        return eventBadgeClickArea ;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        // Assigned only after inflation; onLayout dereferences it whenever the badge is visible,
        // so the inflated children must contain this id.
        dpeButton = UiHelper.findById(this, R.id.dpeButton);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take default height for puzzle and season button.
        if (eventBadge.getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // As long as we have an event badge we make sure
            // that to not get bigger than the max height.
            int maxHeight = getResources().getDimensionPixelSize(
                    R.dimen.homeDpeBadgeMaxHeight);
            // Only the size is compared. Above the cap, the mode is forced to EXACTLY; otherwise
            // the parent's spec, mode included, passes through unchanged.
            int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
            int adaptedHeightSpec = heightSpec > maxHeight ?
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                    : heightMeasureSpec;

            super.onMeasure(widthMeasureSpec, adaptedHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (eventBadge.getVisibility() != GONE) {
            final int w = r - l;

            final int paddingTop = getPaddingTop();
            final int buttonTop = dpeButton.getTop();
            // Vertical space between the top padding and the button into which the above-baseline
            // part of the badge must fit.
            final int availableHeight = buttonTop - paddingTop;

            final DisplayMetrics dm = getResources().getDisplayMetrics();

            final int imageHeightAboveBaseline = UiHelper.dpToPx(dm, EVENT_BADGE_HEIGHT_ABOVE_BASELINE_DP);
            final int imageHeightPx = UiHelper.dpToPx(dm, EVENT_BADGE_HEIGHT_DP);
            // A fixed ratio of 136/229, about 0.594, independent of screen density.
            final float aboveBaselinePct = (float) imageHeightAboveBaseline / (float) imageHeightPx;

            // Example at density 2: availableHeight 300 px and 272 px above the baseline give a
            // scale of about 1.103, so the height becomes 458 × 1.103 ≈ 505 px and the width 720 ×
            // 1.103 ≈ 794 px.
            final float scale = (float) availableHeight / (float) imageHeightAboveBaseline;

            final int imageHeight = (int) (imageHeightPx * scale);
            final int imageWidth = (int) (UiHelper.dpToPx(dm, EVENT_BADGE_WIDTH_DP) * scale);

            final int imageLeft = (w - imageWidth) / 2;
            // Puts the baseline on the button's top: with a height of 505 and a ratio of 0.594,
            // the top is buttonTop − 300. A width larger than w makes imageLeft negative, so the
            // badge overflows evenly on both sides.
            final int imageTop = (int) (buttonTop - imageHeight * aboveBaselinePct);

            eventBadge.layout(imageLeft, imageTop,
                    imageLeft + imageWidth, imageTop + imageHeight);

            // Spans only the button's horizontal extent but the badge's full vertical extent.
            eventBadgeClickArea.layout(dpeButton.getLeft(), imageTop,
                    dpeButton.getRight(), imageTop + imageHeight);
        }
    }
}
