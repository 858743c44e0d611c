/*
 * Shows four PhotoView children whose photos come from a PhotoGridViewModel stream, and lets the
 * player zoom one photo to cover the whole grid. setImageLoader must be called before the first
 * grid arrives. setViewModel and onAttachedToWindow both subscribe to the model's grid changes,
 * and onDetachedFromWindow drops the subscription. Each emitted grid first undoes any zoom, then
 * loads all four photos and, when a concealed loader is set, dimmed copies for photos 1 to 3. A
 * shared drawing-order table lets the zoomed photo be drawn above its siblings.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.util.UiHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * A view displaying four photos in two columns and rows. Also supports some animations.
 */
public class PhotoGridView extends Square4x4Layout {

	/**
	 * Filled in bindViews from ivPhoto0 to ivPhoto3, so index i here pairs with grid.photos[i] and
	 * with revealImage(i).
	 */
	private final PhotoView[] photoViews = new PhotoView[4];
	private PuzzleImageLoader imageLoader;

	/**
	 * When null, setGrid loads no dimmed copies and leaves every photo unconcealed.
	 */
	@Nullable
	private PuzzleImageLoader concealedImageLoader;

	private Observable<PhotoGridViewModel.PhotoGrid> photoGridChanges;
	private PhotoGridViewModel model;
	private Subscription subscription;

	/**
	 * Taps on a concealed photo, or any tap while zooming is disabled, do nothing. Otherwise the
	 * model is told first, and the tap then toggles between zoomed and normal.
	 */
	private final View.OnClickListener onPhotoClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			final PhotoView clickedView = (PhotoView) v;
			if (isZoomingEnabled && !clickedView.isConcealed()) {
				model.zoomClicked();
				if (zoomView != null) {	unzoom();	} else {
					zoom(clickedView);
				}
			}
		}

		private void zoom(PhotoView clickedView) {
			// Moving a cell by a quarter of the grid size brings its centre to the grid centre,
			// and scale 2 then fills the grid. The sign flips treat even indices as the left
			// column and indices 0 and 1 as the top row. For an 800-px grid, index 3 moves by
			// -200, -200.
			float transX = getWidth() / 4f;
			float transY = getHeight() / 4f;

			for (int i = 0; i < photoViews.length; i++) {
				PhotoView photoView = photoViews[i];
				if (photoView != clickedView) {
					photoView.animate().alpha(0).setDuration(200).start();
				} else {
					transX *= (i % 2 == 0 ? 1 : -1);
					transY *= (i < 2 ? 1 : -1);
				}
			}

			// bringToFront calls the bringChildToFront override below, so the zoomed photo is
			// drawn last and covers the faded siblings while it grows.
			clickedView.bringToFront();
			clickedView.setShowCopyright(true);
			clickedView.animate().translationXBy(transX).translationYBy(transY).scaleX(2).scaleY(2).setDuration(200)
					.start();
			zoomView = clickedView;
		}

		private void unzoom() {
			zoomView.setShowCopyright(false);
			zoomView.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
			for (PhotoView photoView : photoViews) {
				if (photoView != zoomView) {
					photoView.animate().alpha(1).setDuration(200).start();
				}
			}
			zoomView = null;
		}
	};

	// drawing order stuff
	private final SparseIntArray viewOrder = new SparseIntArray(4);
	/**
	 * Non-null exactly while a photo is zoomed; the click listener uses it to choose between zoom
	 * and unzoom.
	 */
	private PhotoView zoomView = null;
	private boolean isZoomingEnabled = true;

	public PhotoGridView(Context context) {
		this(context, null);
	}

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the framework ask getChildDrawingOrder. The identity table then draws children in
		// index order until one is brought to front.
		setChildrenDrawingOrderEnabled(true);
		viewOrder.put(0, 0);
		viewOrder.put(1, 1);
		viewOrder.put(2, 2);
		viewOrder.put(3, 3);
	}

	public void setZoomingEnabled(boolean isZoomingEnabled) {
		this.isZoomingEnabled = isZoomingEnabled;
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		photoViews[0] = UiHelper.findById(this, R.id.ivPhoto0);
		photoViews[1] = UiHelper.findById(this, R.id.ivPhoto1);
		photoViews[2] = UiHelper.findById(this, R.id.ivPhoto2);
		photoViews[3] = UiHelper.findById(this, R.id.ivPhoto3);

		for (PhotoView photoView : photoViews) {
			photoView.setOnClickListener(onPhotoClickListener);
		}
	}

	public void setImageLoader(PuzzleImageLoader loader) {
		this.imageLoader = loader;
	}

	public void setConcealedImageLoader(@Nullable PuzzleImageLoader imageLoader) {
		this.concealedImageLoader = imageLoader;
	}

	public void setViewModel(PhotoGridViewModel model) {
		this.photoGridChanges = model.observePhotoGridChanges();
		this.model = model;
		subscribeIfNeeded();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		subscribeIfNeeded();
	}

	/* (non-Javadoc)
	 * Unsubscribe from changes in our model.
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unsubscribe();
	}

	private void subscribeIfNeeded() {
		// The null check keeps setViewModel and a later attach from subscribing twice. Edit mode
		// skips the subscription in layout previews.
		if (subscription == null && !isInEditMode()) {
			subscription = photoGridChanges.subscribe(new Action1<PhotoGridViewModel.PhotoGrid>() {
				@Override public void call(PhotoGridViewModel.PhotoGrid photoGrid) {
					setGrid(photoGrid);
				}
			});
		}
	}

	private void unsubscribe() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// allows subscribing again when re-attached
		subscription = null;
	}

	private void setGrid(PhotoGridViewModel.PhotoGrid grid) {
		if (zoomView != null) {
			// Going through performClick runs the same unzoom path, including model.zoomClicked(),
			// as a player tap. This happens before new photos are loaded.
			zoomView.performClick();
		}
		loadImages(grid);

		if (concealedImageLoader != null) {
			loadConcealedImages(grid);
		}
	}

	private void loadImages(PhotoGridViewModel.PhotoGrid grid) {
		if (imageLoader == null) {
			throw new IllegalStateException("imageLoader not set");
		}
		for (int i = 0; i < photoViews.length; i++) {
			photoViews[i].loadPhoto(imageLoader, grid.photos[i]);
		}
	}

	private void loadConcealedImages(PhotoGridViewModel.PhotoGrid grid) {
		// Starts at 1, so photo 0 always stays visible while the others show their dimmed copy
		// until revealImage.
		for (int i = 1; i < photoViews.length; i++) {
			photoViews[i].loadBlurredImage(concealedImageLoader, grid.photos[i].path);
			photoViews[i].setShowConcealed(true);
		}
	}

	public void revealImage(int i) {
		if (i < 4) {
			photoViews[i].revealImage();
		}
	}

	public void hideImages() {
		for (PhotoView photoView : photoViews) {
			photoView.hideImage();
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// value of child, not index!
		return viewOrder.get(i);
	}

	@Override
	public void bringChildToFront(View child) {
		// value of child, not index!
		final int i = indexOfChild(child);
		// The slot holding child i swaps with drawing slot 3, the one drawn last. From the
		// identity order, bringing child 1 forward gives 0,3,2,1; then bringing child 2 forward
		// gives 0,3,1,2.
		final int keyToSwap = viewOrder.keyAt(viewOrder.indexOfValue(i));
		final int lastValue = viewOrder.get(3);
		viewOrder.put(3, i);
		viewOrder.put(keyToSwap, lastValue);
		invalidate();
	}
}
