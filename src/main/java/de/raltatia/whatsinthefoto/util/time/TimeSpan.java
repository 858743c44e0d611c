/*
 * Holds a signed span in milliseconds and builds each result as a new span rather than changing
 * the held value. A span comes from a target date, two dates or a duration in any unit, and is
 * then shifted, converted back or formatted.
 */
package de.raltatia.whatsinthefoto.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeSpan {
    private final long milliseconds;

    private TimeSpan(final long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public static TimeSpan until(final Date date) {
        // Positive while the date lies ahead, negative once it has passed.
        return new TimeSpan(date.getTime() - System.currentTimeMillis());
    }

    public static TimeSpan between(final Date date1, final Date date2) {
        return new TimeSpan(date1.getTime() - date2.getTime());
    }

    public static TimeSpan fromDuration(final long duration, final TimeUnit durationUnit) {
        return new TimeSpan(TimeUnit.MILLISECONDS.convert(duration, durationUnit));
    }

    public long toDuration(final TimeUnit durationUnit) {
        // Conversion truncates, so 1999 ms asked for in seconds gives 1.
        return durationUnit.convert(this.milliseconds, TimeUnit.MILLISECONDS);
    }

    public TimeSpan after(final TimeSpan timeSpan) {
        // after subtracts and before adds, so a span until a deadline, taken after one hour, is
        // one hour shorter.
        return new TimeSpan(this.milliseconds - timeSpan.milliseconds);
    }

    public TimeSpan after(final long duration, final TimeUnit durationUnit) {
        return new TimeSpan(this.milliseconds - TimeUnit.MILLISECONDS.convert(duration, durationUnit));
    }

    public TimeSpan before(final long duration, final TimeUnit durationUnit) {
        return new TimeSpan(this.milliseconds + TimeUnit.MILLISECONDS.convert(duration, durationUnit));
    }

    public String format(final String pattern) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        // The span is read as a time since the epoch in GMT, so with pattern HH:mm:ss a 90-minute
        // span shows as 01:30:00.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(this.milliseconds));
    }
}
