/*
 * Measures itself as a square and paints a calendar sheet: a white rounded square, a header band
 * over the top 30% and two centred strings. setDate turns a Calendar into the day number and an
 * upper-case short month name and asks for a redraw. setEnabled also redraws, because onDraw picks
 * between the coloured and the grey colours by isEnabled. Both constructors start with the current
 * date, so the view shows today until setDate is called.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar sheet showing the month and the day of a date; disabled, it is drawn greyed out.
 */
public class CalendarIconView extends View {

    private static final int DEFAULT_SIZE_DIP = 40;
    private static final int COLOR_SHEET = Color.WHITE;
    private static final int COLOR_HEADER = 0xffe53935;
    private static final int COLOR_DAY = 0xff333333;
    private static final int COLOR_DISABLED = 0xff9e9e9e;

    /**
     * One Paint and one RectF are reused in every onDraw, and each draw step sets the colour and
     * text size it needs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String day = "";
    private String month = "";

    public CalendarIconView(Context context) {
        this(context, null);
    }

    public CalendarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        // No zero padding, so the 5th is drawn as 5.
        day = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        // Month names follow the app's selected language, like the other event dates.
        final Locale locale = WhatsInTheFoto.getInstance().getLocaleFromAppLanguage();
        // MMM gives the short month name for that locale; upper-casing with the same locale
        // applies that language's case rules.
        month = new SimpleDateFormat("MMM", locale).format(date.getTime()).toUpperCase(locale);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 40 dp at density 2.0 gives 80 px; resolveSize keeps 80 when unconstrained,
        // takes the smaller of 80 and the limit under AT_MOST, and uses the given size when
        // EXACTLY.
        final int defaultSize = Math.round(DEFAULT_SIZE_DIP * getResources().getDisplayMetrics().density);
        final int width = resolveSize(defaultSize, widthMeasureSpec);
        final int height = resolveSize(defaultSize, heightMeasureSpec);
        // Square: the smaller side wins.
        final int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The parent may still lay the view out non-square, so the smaller side is taken again and
        // the sheet is anchored at the top left.
        final float size = Math.min(getWidth(), getHeight());
        // At 80 px: corner radius 9.6 px and a header 24 px tall.
        final float corner = size * 0.12f;
        final float headerHeight = size * 0.3f;

        paint.setColor(COLOR_SHEET);
        rect.set(0, 0, size, size);
        canvas.drawRoundRect(rect, corner, corner, paint);

        // The header is the top of a rounded rect clipped to the header height.
        paint.setColor(isEnabled() ? COLOR_HEADER : COLOR_DISABLED);
        // save and restore keep the header clip from cutting off the text drawn after it.
        canvas.save();
        canvas.clipRect(0, 0, size, headerHeight);
        canvas.drawRoundRect(rect, corner, corner, paint);
        canvas.restore();

        paint.setColor(COLOR_SHEET);
        // 70% of the header height, 16.8 px at size 80.
        paint.setTextSize(headerHeight * 0.7f);
        // Subtracting the mean of descent and ascent, where ascent is negative, lowers the
        // baseline so the glyphs' vertical middle sits at the header's centre.
        canvas.drawText(month, size / 2f, headerHeight / 2f - (paint.descent() + paint.ascent()) / 2f, paint);

        paint.setColor(isEnabled() ? COLOR_DAY : COLOR_DISABLED);
        paint.setTextSize((size - headerHeight) * 0.7f);
        // Same centring in the area below the header: at size 80 that area is 56 px tall, its
        // centre is at y 52 and the text is 39.2 px.
        canvas.drawText(day, size / 2f, headerHeight + (size - headerHeight) / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
