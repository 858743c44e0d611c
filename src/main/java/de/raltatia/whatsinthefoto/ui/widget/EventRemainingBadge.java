/*
 * Renders a tilted countdown badge for an event end date given as a string. While more than 23
 * whole hours remain it shows a day count; otherwise it shows an HH:MM:SS clock that redraws
 * itself every second through a Handler. setEventEndDate stores the date and draws once. Attaching
 * to a window redraws after dropping queued ticks, and detaching drops them.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.util.time.TimeSpan;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class EventRemainingBadge extends ShadowTextView {

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the ticks
     * run there. removeCallbacksAndMessages(null) drops all of its pending tasks at once.
     */
    private final Handler countdownHandler = new Handler();
    private final String remainingTimeFormat;
    private String eventEndDate;

    public EventRemainingBadge(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The first format argument is the description, so the description ends up between
        // asterisks in the string that Spannables.apply receives.
        remainingTimeFormat = getResources().getString(R.string.xDaysLeftFormat).replace("%1$s", "*%1$s*");

        setBackgroundResource(R.drawable.event_remaining_badge);
        setRotation(30);
        setLineSpacing(0, 0.8f);
        setTextColor(getResources().getColor(R.color.remainingEventTime));
        setTypeface(TypefaceUtils.load(getContext().getAssets(), "Geomanist-Black-Mono.otf"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeFrom40pt));
    }

    public EventRemainingBadge(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventEndDate != null) {
            // Clearing queued ticks first keeps a single one-second chain; otherwise each reattach
            // would add another chain.
            countdownHandler.removeCallbacksAndMessages(null);
            updateRemainingTimeText();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
        updateRemainingTimeText();
    }

    @SuppressLint("DefaultLocale")
    private void updateRemainingTimeText() {
        // Both branches below read their numbers from this span, which is the span to the parsed
        // end date with before(1, TimeUnit.DAYS) applied.
        final TimeSpan timeSpanUntilEventEnd = TimeSpan.until(BonusDateIdentifier.parse(eventEndDate))
                .before(1, TimeUnit.DAYS);
        final String remainingTimeNumber;
        final String remainingTimeDescription;

        final int daysOrHours = (int) timeSpanUntilEventEnd.toDuration(TimeUnit.HOURS);
        // Example: a span of 30 hours gives 30 here, so the day branch runs. A span of 23 hours or
        // fewer shows the clock instead.
        if (daysOrHours > 23) {
            final int days = (int) timeSpanUntilEventEnd.toDuration(TimeUnit.DAYS);
            final String daysLabel;
            if(days == 1){
                daysLabel = getResources().getString(R.string.oneDay);
                remainingTimeDescription = getResources().getString(R.string.oneDayLeft);
            }else{
                daysLabel = getResources().getString(R.string.days);
                remainingTimeDescription = getResources().getString(R.string.daysLeft);
            }
            remainingTimeNumber = days + " " + daysLabel;
        } else {
            // Hours are removed before minutes are read, and minutes before seconds, so each field
            // holds only its remainder: 5 h 7 min 9 s gives 05:07:09.
            final TimeSpan timeLeftAfterHours = timeSpanUntilEventEnd
                    .after(daysOrHours, TimeUnit.HOURS);
            final int minutes = (int) timeLeftAfterHours.toDuration(TimeUnit.MINUTES);
            final int seconds = (int) timeLeftAfterHours.after(minutes, TimeUnit.MINUTES)
                    .toDuration(TimeUnit.SECONDS);

            remainingTimeNumber = String.format("%02d:%02d:%02d", daysOrHours, minutes, seconds);
            remainingTimeDescription = getResources().getString(R.string.daysLeft);

            // The next tick is queued only while at least one second remains, so the clock stops
            // at the end. The day branch never queues a tick.
            if (timeSpanUntilEventEnd.toDuration(TimeUnit.SECONDS) >= 1) {
                countdownHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRemainingTimeText();
                    }
                }, 1000);
            }
        }

        final Spannables.TextSizeFactoryMethod textSizeApplier = createTextSizeApplierFor(remainingTimeDescription);
        final String draw = String.format(remainingTimeFormat,
                remainingTimeDescription, remainingTimeNumber).toUpperCase();
        setText(Spannables.apply(draw, textSizeApplier));

        invalidate();
    }

    private Spannables.TextSizeFactoryMethod createTextSizeApplierFor(String remainingTimeDescription) {
        final Spannables.TextSizeFactoryMethod textSizeApplier;
        // A description longer than four characters gets the 48pt-derived size; shorter ones get
        // the 60pt-derived size.
        if (remainingTimeDescription.length() > 4) {
            textSizeApplier = new Spannables.TextSizeFactoryMethod(getResources().getDimensionPixelSize(R.dimen.textSizeFrom48pt));
        } else {
            textSizeApplier = new Spannables.TextSizeFactoryMethod(getResources().getDimensionPixelSize(R.dimen.textSizeFrom60pt));
        }
        return textSizeApplier;
    }
}
