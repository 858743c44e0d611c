/*
 * Checks BonusDateIdentifier on "yyyy-MM-dd" strings (inclusive range, parse and format round
 * trip, unchecked failure on other formats) and TimeSpan arithmetic and formatting.
 */
package de.raltatia.whatsinthefoto.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeTest {
    @Test
    public void bonusDatesCompareInclusivelyAndRoundTrip() {
        // Both ends of the range count as inside; the day after the end does not.
        assertTrue(BonusDateIdentifier.isDateBetween("2026-12-01", "2026-12-01", "2026-12-31"));
        assertTrue(BonusDateIdentifier.isDateBetween("2026-12-31", "2026-12-01", "2026-12-31"));
        assertFalse(BonusDateIdentifier.isDateBetween("2027-01-01", "2026-12-01", "2026-12-31"));
        assertEquals("2026-02-28", BonusDateIdentifier.createForDate(BonusDateIdentifier.parse("2026-02-28")));
    }

    /**
     * A date in another format throws an unchecked exception, so callers need no catch.
     */
    @Test(expected = RuntimeException.class)
    public void malformedBonusDateIsUnchecked() {
        BonusDateIdentifier.parse("28.02.2026");
    }

    @Test
    public void timeSpanArithmeticAndFormat() {
        // after subtracts, 10 − 3 = 7 minutes, and before adds back, 7 + 2 = 9.
        TimeSpan span = TimeSpan.fromDuration(10, TimeUnit.MINUTES).after(3, TimeUnit.MINUTES);
        assertEquals(7, span.toDuration(TimeUnit.MINUTES));
        assertEquals(9, span.before(2, TimeUnit.MINUTES).toDuration(TimeUnit.MINUTES));
        // 90 minutes formats as one hour and thirty minutes with the HH:mm:ss pattern.
        assertEquals("01:30:00", TimeSpan.fromDuration(90, TimeUnit.MINUTES).format("HH:mm:ss"));
    }
}
