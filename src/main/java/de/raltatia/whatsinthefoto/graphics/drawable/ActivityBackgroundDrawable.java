/*
 * Paints an activity's background as a top-to-bottom gradient between two color resources. The
 * colors are read once in the constructor, the shader is built in onBoundsChange from the current
 * bounds, and draw fills those bounds with it. Until bounds are set, the paint has no shader.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

/**
 * The content background of an activity: a vertical gradient over the whole content area.
 */
public class ActivityBackgroundDrawable extends Drawable {

	private final Paint paint;
	private final int topColor;
	private final int bottomColor;

	public ActivityBackgroundDrawable(WhatsInTheFotoActivity activity) {
		topColor = activity.getResources().getColor(R.color.activityBackgroundTop);
		bottomColor = activity.getResources().getColor(R.color.activityBackgroundBottom);
		paint = new Paint();
		// Dithering lessens the banding that a smooth gradient shows on displays with fewer color
		// bits.
		paint.setDither(true);
	}

	/**
	 * The gradient spans the bounds, so it is rebuilt whenever they change.
	 */
	@Override
	protected void onBoundsChange(Rect bounds) {
		// x is 0 at both ends, so the color changes with y only; CLAMP repeats the end colors
		// outside the bounds.
		paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, topColor, bottomColor, Shader.TileMode.CLAMP));
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha is set on the paint, so it scales the whole gradient; invalidateSelf asks the
		// owner to redraw.
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported as opaque, so the owner may skip drawing whatever lies behind this drawable.
		return PixelFormat.OPAQUE;
	}
}
