/*
 * Lays out four PhotoViews as a 2x2 grid inside a square. Image data arrives from an
 * ImagePreviewModel observable. setViewModel stores the stream and subscribes, detaching
 * unsubscribes, and re-attaching subscribes again, so at most one subscription exists at a time.
 * Each emitted preview loads its URIs into the four tiles by index.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.raltatia.whatsinthefoto.ui.viewmodel.ImagePreviewModel;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ImagePreviewView extends ViewGroup {

    private static final int PUZZLE_TILE_COUNT = 4;

	private final PhotoView[] photoViews = new PhotoView[PUZZLE_TILE_COUNT];

	private Observable<ImagePreviewModel.Preview> puzzleChanges;

	private Subscription subscription;

	public ImagePreviewView(Context context) {
		this(context, null);
	}

	public ImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

        for (int i = 0; i < PUZZLE_TILE_COUNT; i++) {
			photoViews[i] = new PhotoView(context);
			addView(photoViews[i], -1, LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// The view becomes a square whose side is the smaller spec size; for example, 1080x1500
		// becomes 1080x1080. Passing EXACTLY specs to super fixes that size without measuring the
		// children.
		int maxSize = maxWidth > maxHeight ? maxHeight : maxWidth;

		super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float paddingF = 0.071428575F;
		// Each cell is half the width, with a padding of ceil(cell * 0.0714... / 2) on every side.
		// For a width of 1080, the cell is 540 and the padding is ceil(19.28) = 20, so tile 0
		// spans (20, 20, 520, 520) and tile 3 spans (560, 560, 1060, 1060). Only the width is
		// used, which relies on onMeasure having made the view square.
		int maxSize = (r - l) / 2;
		int padding = (int) Math.ceil((maxSize * paddingF) / 2);
        for (int i = 0; i < PUZZLE_TILE_COUNT; i++) {
			int column = i % 2;
			int row = i / 2;
			photoViews[i].layout(
					column * maxSize + padding, row * maxSize + padding,
					(column + 1) * maxSize - padding, (row + 1) * maxSize - padding);
		}
	}

	public void setViewModel(ImagePreviewModel viewModel) {
		// The new stream is only subscribed when no subscription exists yet.
		this.puzzleChanges = viewModel.observePuzzleChanges();

		subscribeIfNeeded();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The null check in subscribeIfNeeded stops this from adding a second subscription when
		// setViewModel has already subscribed.
		subscribeIfNeeded();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		unsubscribe();
	}

	private void subscribeIfNeeded() {
		// Skipped in the layout editor so previews render without a model.
		if(subscription == null && !isInEditMode()) {
			subscription = puzzleChanges.subscribe(new Action1<ImagePreviewModel.Preview>() {
                @Override
                public void call(ImagePreviewModel.Preview preview) {
                    setPreviewUris(preview);
                }
            });
		}
	}

	private void unsubscribe() {
		if(subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// allow a new subscription when the view is attached again
		subscription = null;
	}

	private void setPreviewUris(ImagePreviewModel.Preview preview) {
		// Reads preview.uris[i] for each of the four tiles, so every preview must carry at least
		// four URIs.
		for(int i = 0; i < photoViews.length; i++) {
			photoViews[i].loadImage(preview.imageLoader, preview.uris[i]);
		}
	}

}
