/*
 * Draws a fill that rises from the bottom to a given percentage, shaped by a mask bitmap and
 * stretched over the canvas clip bounds. Each instance paints the fill into its own offscreen
 * bitmap of the mask's size, cuts it with the mask, and then copies the result to the target
 * canvas.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.R;

public class VerticalProgressDrawable extends Drawable {

	/**
	 * This field is static and decoded only by the first constructor call, so later instances
	 * reuse it even when they pass a different maskRes.
	 */
	private static Bitmap mask;
	private final Bitmap progressBitmap;
	private final Canvas progressBitmapCanvas;
	private final Paint progressPaint;
	private final Xfermode progressXfermode;
	private final Rect maskBounds;
	private final Rect progressBounds;
	private final Rect canvasBounds;
	private int progressPercent;

	public VerticalProgressDrawable(Context context, @DrawableRes int maskRes) {
		if (mask == null) {
			mask = BitmapFactory.decodeResource(context.getResources(), maskRes);
		}
		progressBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		progressBitmapCanvas = new Canvas(progressBitmap);
		progressPaint = new Paint();
		progressPaint.setColor(context.getResources().getColor(R.color.duelAutoJoker));
		// DST_IN keeps the fill only where the mask is opaque, scaled by the mask's alpha.
		progressXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		maskBounds = new Rect(0, 0, mask.getWidth(), mask.getHeight());
		progressBounds = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
		canvasBounds = new Rect();
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// Drawing TRANSPARENT with CLEAR mode wipes earlier pixels, so a lower progress does not
		// show the old fill.
		progressBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// The top edge is height minus height/100 times the percent. For a 200-pixel mask at 25
		// percent, that is 200 - 2 * 25 = 150, so rows 150 to 200 are filled.
		progressBitmapCanvas.drawRect(progressBounds.left, progressBitmap.getHeight()
				- progressBitmap.getHeight() / 100f * progressPercent, progressBounds.right,
				progressBounds.bottom, progressPaint);
		progressPaint.setXfermode(progressXfermode);
		progressBitmapCanvas.drawBitmap(mask, maskBounds, progressBounds, progressPaint);
		// The same paint draws the final copy and the next fill rect, so the mode must be cleared
		// here.
		progressPaint.setXfermode(null);
		canvas.getClipBounds(canvasBounds);
		canvas.drawBitmap(progressBitmap, progressBounds, canvasBounds, progressPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		progressPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		progressPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	public int getProgress() {
		return progressPercent;
	}

	/**
	 * There is no range check: above 100 the whole bitmap fills, and below 0 nothing is drawn.
	 */
	public void setProgress(int autoJokerPercent) {
		this.progressPercent = autoJokerPercent;
		invalidateSelf();
	}
}
