package de.raltatia.whatsinthefoto.util.time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class Dates {
    private Dates() {
    }

    /**
     * Gives the seconds until the current day ends, plus one second
     *
     * @return the difference between the current time and the next midnight in seconds, plus one
     */
    public static long secondsUntilMidnight() {
        final Calendar c = GregorianCalendar.getInstance();
        final int currentSeconds =
                c.get(Calendar.HOUR_OF_DAY) * 60 * 60
                        + c.get(Calendar.MINUTE) * 60
                        + c.get(Calendar.SECOND);

        long secondsPerDay = TimeUnit.DAYS.toSeconds(1);
        // Counts from the start of the current second, so the result is never below 1; at 23:59:59
        // it is 86400 - 86399 + 1 = 2. Days that are not 86400 seconds long are not accounted for.
        final long difference = secondsPerDay - currentSeconds + 1;

        return difference;
    }

    /**
     * Returns the timestamp of a given day at the given time
     *
     * @param date the date of the day which timestamp is needed
     * @param hour the hour of the timestamp should be returned in the range 0 - 23
     */
    public static long getTimestampFromDayAtHour(Date date, int hour){
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Milliseconds are left as they were in date, so the result can sit up to 999 ms past the
        // full hour.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
