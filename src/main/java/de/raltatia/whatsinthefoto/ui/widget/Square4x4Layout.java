package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Square layout that splits its inner area into two columns and two rows and puts its first four
 * children in them in row-major order: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 */
public class Square4x4Layout extends ViewGroup {

	public Square4x4Layout(Context context) {
		this(context, null);
	}

	public Square4x4Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller given side wins; an unspecified side does not limit the square.
		final int size;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = height;
		} else {
			size = Math.min(width, height);
		}
		setMeasuredDimension(size, size);

		// Padding comes off before halving. Example: size 300 with 10px padding on each side gives
		// 140px cells. Integer division drops an odd pixel.
		final int cellWidth = (size - getPaddingLeft() - getPaddingRight()) / 2;
		final int cellHeight = (size - getPaddingTop() - getPaddingBottom()) / 2;
		// Children past the fourth are neither measured nor laid out.
		final int count = Math.min(4, getChildCount());
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(
					MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the bounds actually given, not the measured size, so the cells fill whatever the
		// parent assigned.
		final int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / 2;
		final int cellHeight = (b - t - getPaddingTop() - getPaddingBottom()) / 2;
		final int count = Math.min(4, getChildCount());
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// i % 2 picks the column and i / 2 the row. Example: child 3 starts at paddingLeft +
			// cellWidth and paddingTop + cellHeight.
			final int left = getPaddingLeft() + (i % 2) * cellWidth;
			final int top = getPaddingTop() + (i / 2) * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
	}
}
