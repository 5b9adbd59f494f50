package com.android.niudiao.client.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for server times.
 */
public class DateUtils {

    /**
     * Formats a server timestamp in seconds (or milliseconds, when longer than 10 digits) as
     * "yyyy-MM-dd HH:mm"; empty or non-numeric text is returned as it is.
     */
    public static String times(String time) {
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (RuntimeException e) {
            return time;
        }
        if (time.trim().length() <= 10) {
            t *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    /**
     * Last week from Monday to Sunday, for example "2018.05.07-2018.05.13".
     */
    public static String getLastTimeInterval() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int sinceMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        c.add(Calendar.DAY_OF_MONTH, -sinceMonday - 7);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String start = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return start + "-" + f.format(c.getTime());
    }
}
