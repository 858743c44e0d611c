/*
 * Turns dates into day keys of the form year-month-day, built from the current time shifted by
 * days or a month, and compares or parses such keys. All methods share one formatter in the
 * default time zone.
 */
package de.raltatia.whatsinthefoto.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class BonusDateIdentifier {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    //TODO verify thread-safety
    public static String createForDate(Date date) {
        return FORMAT.format(date);
    }

    private static Calendar createCalendarAndAddDays(int daysToAdd) {
        final Calendar calendar = GregorianCalendar.getInstance();
        // Adding to DAY_OF_MONTH carries over into month and year, and a negative count moves
        // back.
        calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
        return calendar;
    }

    public static String createForToday() {
        final Calendar c = createCalendarAndAddDays(0);
        return createForDate(new Date(c.getTimeInMillis()));
    }

    public static String createForTodayPlus1Month() {
        Calendar c = createCalendarAndAddDays(0);
        //+1 month
        c.add(Calendar.MONTH, 1);
        return createForDate(new Date(c.getTimeInMillis()));
    }

    public static String createForTodayPlus(int days) {
        Calendar c = createCalendarAndAddDays(days);
        return createForDate(new Date(c.getTimeInMillis()));
    }

    public static boolean isDateBetween(String dateToCheck, String start, String end) {
        // Both ends are inclusive, and plain string order matches date order because every field
        // is zero-padded to a fixed width.
        return dateToCheck.compareTo(start) >= 0 && dateToCheck.compareTo(end) <= 0;
    }

    public static Date parse(String startString) {
        try {
            return FORMAT.parse(startString);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

}
