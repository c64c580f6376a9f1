/*
 * Static date helpers for formatting with a pattern in the default locale, comparing dates by
 * calendar day, taking differences in a chosen time unit, checking an exclusive interval, and
 * moving a date to the start or end of its day. Day calculations use the default time zone through
 * Calendar.getInstance and SimpleDateFormat.
 */
package com.pg.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static String WEEK_DAY_DATE = "E";
    /**
     * E gives the abbreviated weekday and dd the two-digit day of the month, so the fifth prints
     * as the weekday abbreviation followed by 05.
     */
    public static String DAY_DATE = "E dd";
    public static String TOOLBAR_DATE = "MMMM yyyy";

    /**
     * A new formatter is built on each call, so any pattern, such as the constants above, can be
     * passed. The output follows the device's default locale.
     */
    public static String dateFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static boolean isCurrentDate(Date otherDate){
        Calendar now = Calendar.getInstance();// use default time zone and locale
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        int currentMonth = now.get(Calendar.MONTH);
        int currentYear = now.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(otherDate);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // All three fields must match because the day of the month alone repeats every month.
        return currentDay == day && currentMonth == month && currentYear == year;
    }


    public static long getDateDiff(Date initialDate, Date finalDate, TimeUnit timeUnit) {
        // The result is negative when finalDate comes before initialDate.
        long diffInMillies = finalDate.getTime() - initialDate.getTime();
        // convert truncates toward zero when going to a coarser unit, so 90 minutes in
        // milliseconds converted to HOURS gives 1.
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    public static boolean isDateInInterval(Date initialDate, Date finalDate, Date dateToCheck) {
        // Both bounds are exclusive, so a date equal to initialDate or to finalDate returns false.
        return dateToCheck.after(initialDate) && dateToCheck.before(finalDate);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Comparing yyyyMMdd strings checks year, month and day while ignoring the time of day.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        String d1 = fmt.format(date1);
        String d2 = fmt.format(date2);
        return d1.equals(d2);
    }

    public static Date getInitialDayDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Returns midnight of the same day, so 14:30:12.500 becomes 00:00:00.000.
        return calendar.getTime();
    }

    public static Date getFinalDayDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE , 59);
        calendar.set(Calendar.SECOND, 59);
        // Keeps the date and sets the clock to 23:59:59.
        return calendar.getTime();
    }
}
