/*
 * Lays out one cell across the full inner width and, below it and its bottom margin, square
 * stickers spaced evenly in one row. setViews clears all children and adds the cell first, so the
 * cell is child 0 and the stickers follow. onMeasure gives the cell the exact inner width with
 * unbounded height, and each sticker a quarter of the inner width. onLayout then places the
 * children from those measured sizes. Children carry MarginLayoutParams, and the cell's bottom
 * margin is read from them in both passes.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Content of the event overview in the bonus puzzle tutorial: the current goal's cell across the
 * full width, and below it the first three stickers side by side. The cell is always child 0.
 */
public class TutorialEventOverviewContentView extends ViewGroup {

    private static final int STICKER_COUNT = 3;

    public TutorialEventOverviewContentView(Context context) {
        this(context, null);
    }

    public TutorialEventOverviewContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(EventOverviewCellCurrent cell, ImageView sticker1, ImageView sticker2, ImageView sticker3) {
        removeAllViews();
        addView(cell);
        addView(sticker1);
        addView(sticker2);
        addView(sticker3);
    }

    /**
     * A quarter of the inner width, so the three stickers leave four equal gaps.
     */
    private int getStickerSize(int innerWidth) {
        return innerWidth / (STICKER_COUNT + 1);
    }

    /**
     * The unchecked cast holds because checkLayoutParams accepts only MarginLayoutParams, so
     * ViewGroup converts other params through generateLayoutParams(LayoutParams) when a child is
     * added.
     */
    private int getCellBottomMargin(View cell) {
        return ((MarginLayoutParams) cell.getLayoutParams()).bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();

        if (getChildCount() > 0) {
            // The cell's own layout size is ignored: it takes the full width and its natural height.
            final View cell = getChildAt(0);
            cell.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += cell.getMeasuredHeight() + getCellBottomMargin(cell);

            final int stickerSize = getStickerSize(innerWidth);
            final int stickerSpec = MeasureSpec.makeMeasureSpec(stickerSize, MeasureSpec.EXACTLY);
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(stickerSpec, stickerSpec);
            }
            // Stickers add one row of height only when at least one exists, so a cell alone
            // measures to its own height plus margin and padding.
            if (getChildCount() > 1) {
                height += stickerSize;
            }
        }

        // resolveSize keeps the summed height unless the parent's spec is exact or an at-most
        // bound below it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without children there is nothing to place, and this also keeps the gap division below
        // from dividing by stickerCount + 1, which would be zero.
        if (getChildCount() == 0) {
            return;
        }
        final int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        final View cell = getChildAt(0);
        cell.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + cell.getMeasuredWidth(), getPaddingTop() + cell.getMeasuredHeight());

        final int stickerSize = getStickerSize(innerWidth);
        final int stickerCount = getChildCount() - 1;
        // The gaps split the leftover width evenly. An inner width of 400 gives three stickers of
        // 100, leaving 100, so four gaps of 25. Integer division drops any remainder at the right
        // edge.
        final int gap = (innerWidth - stickerCount * stickerSize) / (stickerCount + 1);
        // Stickers start at the cell's laid-out bottom plus its margin, matching the height
        // onMeasure summed.
        final int top = cell.getBottom() + getCellBottomMargin(cell);
        for (int i = 1; i < getChildCount(); i++) {
            final int left = getPaddingLeft() + gap + (i - 1) * (stickerSize + gap);
            getChildAt(i).layout(left, top, left + stickerSize, top + stickerSize);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
