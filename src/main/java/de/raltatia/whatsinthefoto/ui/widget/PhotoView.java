package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.ui.Display;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;

/**
 * A view that displays a photo and a nice border around it. It can be concealed (made less obvious to the player).
 * It also can display the Copyright of the photo.
 */
public class PhotoView extends ViewGroup {

	/**
	 * The inset is 23/644 of the view width at any size.
	 */
	public static final int FOREGROUND_SIZE = 644;
	public static final int FOREGROUND_BORDER_SIZE = 23;

	private final ImageView imageView;
	private final ImageView concealedImageView;
	private final ImageView foregroundView;
	private final ImageView copyrightView;

	private boolean concealed;


	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		concealedImageView = new ImageView(context);
		// The copy's colours drop to 30% saturation and then to 30% brightness on each RGB
		// channel, while alpha is kept. postConcat applies the darkening after the saturation
		// change.
		ColorMatrix saturation = new ColorMatrix();
		saturation.setSaturation(0.3f);
		ColorMatrix darkness = new ColorMatrix();
		darkness.setScale(0.3f, 0.3f, 0.3f, 1);
		saturation.postConcat(darkness);
		concealedImageView.setColorFilter(new ColorMatrixColorFilter(saturation));
		// The copy stays hidden until setShowConcealed(true).
		concealedImageView.setVisibility(INVISIBLE);
		addView(concealedImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		foregroundView = new ImageView(context);
		foregroundView.setImageResource(R.drawable.guess_frame);
		foregroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(foregroundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		copyrightView = new ImageView(context);
		// Hidden until PhotoGridView zooms this photo and calls setShowCopyright(true).
		copyrightView.setVisibility(INVISIBLE);
		addView(copyrightView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int parentWidth = r - l;
		final int parentHeight = b - t;
		// A 322-px-wide view gives a ratio of 0.5 and a border of (int) 11.5 = 11 px on every
		// side.
		final float sizeRatio = parentWidth / (float) FOREGROUND_SIZE;
		final int borderSize = (int) (FOREGROUND_BORDER_SIZE * sizeRatio);
		imageView.layout(borderSize, borderSize, parentWidth - borderSize, parentHeight - borderSize);
		concealedImageView.layout(borderSize, borderSize, parentWidth - borderSize, parentHeight - borderSize);
		foregroundView.layout(0, 0, parentWidth, parentHeight);
		copyrightView.layout(borderSize, borderSize, parentWidth - borderSize, parentHeight - borderSize);
	}

	public void loadPhoto(PuzzleImageLoader imageLoader, PhotoGridViewModel.Photo photo) {
		loadImage(imageLoader, photo.path);
		// The label is rebuilt for each photo, so it always matches the last loaded photo.
		copyrightView.setImageDrawable(new CopyrightDrawable(photo.copyright));
	}

	public void loadImage(PuzzleImageLoader imageLoader, Uri path) {
		imageLoader.loadImage(path, imageView);
	}

	public void loadBlurredImage(PuzzleImageLoader imageLoader, Uri path) {
		imageLoader.loadImage(path, concealedImageView);
	}

	public void setShowCopyright(boolean show) {
		copyrightView.setVisibility(show ? VISIBLE : GONE);
	}

	public boolean isConcealed() {
		return concealed;
	}

	public void setShowConcealed(boolean concealed) {
		this.concealed = concealed;
		// Exactly one of the two image layers is visible at a time.
		concealedImageView.setVisibility(concealed ? VISIBLE : INVISIBLE);
		imageView.setVisibility(concealed ? INVISIBLE : VISIBLE);
	}

	public void revealImage() {
		if (concealed) {
			// Only runs while concealed, so a second call after revealing does nothing.
			ObjectAnimator revealAnimator = ObjectAnimator.ofFloat(concealedImageView, "alpha", 1, 0);
			revealAnimator.setDuration(80);
			revealAnimator.addListener(new AnimatorListenerAdapter() {
				@Override public void onAnimationStart(Animator animation) {
					// The flag and both layers switch when the animation starts.
					setShowConcealed(false);
				}

				@Override public void onAnimationEnd(Animator animation) {
					// Resets the alpha the animation drove to 0, so a later setShowConcealed(true)
					// shows the copy fully opaque again.
					concealedImageView.setAlpha(1f);
				}
			});
			revealAnimator.start();
		}
	}

	public void hideImage() {
		imageView.setImageDrawable(null);
		concealedImageView.setImageDrawable(null);
	}

	private final class CopyrightDrawable extends Drawable {

		private static final int TEXT_SIZE_DIP = 5;
		private static final int PADDING_DIP = 2;
		private static final int COLOR_BACKGROUND = 0x99000000;
		private static final int COLOR_TEXT = 0x99ffffff;
		private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
		private final @NonNull StaticLayout textLayout;
		private final Rect bounds = new Rect();
		private String text = "";

		public CopyrightDrawable(String copyright) {
			this.text = copyright;
			paint.setTextSize(Display.dipToPx(getContext(), TEXT_SIZE_DIP));
			// Laying the text out exactly as wide as its measured width keeps it on one line.
			final float textWidth = StaticLayout.getDesiredWidth(text, paint);
			textLayout = new StaticLayout(text, paint, (int) Math.ceil(textWidth), Layout.Alignment.ALIGN_NORMAL,
					1.0f, 0, false);
			bounds.set(0, 0, textLayout.getWidth(), textLayout.getHeight());
			int padding = (int) Display.dipToPx(getContext(), PADDING_DIP);
			// Negative insets grow the box by 2 padding horizontally and 1 padding vertically. For
			// 60x10 text and 2-px padding, the box becomes (-4, -2, 64, 12).
			bounds.inset(-padding * 2, -padding);
		}

		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
		 */
		@Override
		public void draw(@NonNull Canvas canvas) {
			int know = canvas.save();

			// Continuing the 60x10 example in a 300x300 area, the shift is (232, 286). The box
			// then spans 228 to 296 across and 284 to 298 down, and the text starts at (232, 286).
			canvas.translate(getBounds().width() - bounds.width(),
					getBounds().height() - bounds.height());

			paint.setColor(COLOR_BACKGROUND);
			// The corner radius equals the text height, so the short ends of the box come out
			// round.
			canvas.drawRoundRect(new RectF(bounds), textLayout.getHeight(), textLayout.getHeight(), paint);

			paint.setColor(COLOR_TEXT);
			textLayout.draw(canvas);

			// Undoes the translation so later drawing on the same canvas is unaffected.
			canvas.restoreToCount(know);
		}

		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#setAlpha(int)
		 */
		@Override
		public void setAlpha(int alpha) {
			// not required
		}

		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
		 */
		@Override
		public void setColorFilter(ColorFilter cf) {
			// not required
		}

		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#getOpacity()
		 */
		@Override
		public int getOpacity() {
			// Both colours use 0x99 alpha, so the result is never opaque.
			return PixelFormat.TRANSLUCENT;
		}

	}

}
