/*
 * Draws a square calendar icon with plain Paint calls. The constructor formats the date into two
 * strings and sets up four paints. onBoundsChange derives the sheet, the header strip and both
 * text sizes from the bounds, and draw then paints the sheet, the clipped header and the two texts
 * in that order. Bounds must be set before draw, because the rectangles start empty and the text
 * sizes are only set there. Alpha and the color filter go to all four paints alike.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar sheet showing the start date of the next event: the month in the header, the day
 * below it.
 */
public class IconSoonDrawable extends Drawable {

	/**
	 * Intrinsic edge length in dp. At density 2.0 the icon reports 80 px for both width and
	 * height.
	 */
	private static final int SIZE_DP = 40;

	private final String month;
	private final String day;
	private final int size;
	private final Paint sheetPaint;
	private final Paint headerPaint;
	private final Paint monthPaint;
	private final Paint dayPaint;
	private final RectF sheet = new RectF();
	private final RectF header = new RectF();

	public IconSoonDrawable(Context context, Date nextEventStartDate) {
		// Month names follow the app's language, like the other event dates.
		Locale locale = WhatsInTheFoto.getInstance().getLocaleFromAppLanguage();
		// The abbreviated month name is upper-cased with the same locale, so the case mapping
		// follows that language and not the device default.
		month = new SimpleDateFormat("MMM", locale).format(nextEventStartDate).toUpperCase(locale);
		// Day of month without a leading zero, so 5 rather than 05.
		day = new SimpleDateFormat("d", locale).format(nextEventStartDate);
		// Rounded to whole pixels: 40 dp at density 1.5 gives 60.
		size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);

		sheetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sheetPaint.setColor(Color.WHITE);
		headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headerPaint.setColor(context.getResources().getColor(R.color.blue));
		monthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		monthPaint.setColor(Color.WHITE);
		monthPaint.setTextAlign(Paint.Align.CENTER);
		monthPaint.setTypeface(Typeface.DEFAULT_BOLD);
		dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dayPaint.setColor(context.getResources().getColor(R.color.blue));
		dayPaint.setTextAlign(Paint.Align.CENTER);
		dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		sheet.set(bounds);
		// The header is the top 30 percent of the bounds. For an 80 px sheet it spans 24 px.
		header.set(bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() * 0.3f);
		// The month text is 70 percent of the header height. That 24 px header gives 16.8 px,
		// which keeps the month inside the strip.
		monthPaint.setTextSize(header.height() * 0.7f);
		// The day text scales with the whole sheet at half its height, so 80 px bounds give 40 px.
		dayPaint.setTextSize(bounds.height() * 0.5f);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// The corner radius is 12 percent of the width, which is 9.6 px on an 80 px sheet.
		float corner = sheet.width() * 0.12f;
		canvas.drawRoundRect(sheet, corner, corner, sheetPaint);
		// The header keeps the round top corners and is squared off towards the day.
		canvas.save();
		// Drawing the whole rounded sheet again under this clip paints only the header strip, in
		// the header color.
		canvas.clipRect(header);
		canvas.drawRoundRect(sheet, corner, corner, headerPaint);
		// Restore lifts the clip. Without it, the day text below the header would be cut away.
		canvas.restore();

		canvas.drawText(month, header.centerX(), textBaseline(header.centerY(), monthPaint), monthPaint);
		// The day is centered in the area below the header. With bounds 0 to 80 and the header
		// bottom at 24, its center is at 52.
		float dayCenterY = (header.bottom + sheet.bottom) / 2f;
		canvas.drawText(day, sheet.centerX(), textBaseline(dayCenterY, dayPaint), dayPaint);
	}

	private static float textBaseline(float centerY, Paint paint) {
		// Turns a wanted vertical center into a text baseline. Ascent is negative, so with ascent
		// -30 and descent 8 the baseline lands 11 px below the center.
		return centerY - (paint.descent() + paint.ascent()) / 2f;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void setAlpha(int alpha) {
		sheetPaint.setAlpha(alpha);
		headerPaint.setAlpha(alpha);
		monthPaint.setAlpha(alpha);
		dayPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		sheetPaint.setColorFilter(colorFilter);
		headerPaint.setColorFilter(colorFilter);
		monthPaint.setColorFilter(colorFilter);
		dayPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the rounded corners leave transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}
}
