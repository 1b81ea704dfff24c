/*
 * Formats an epoch-seconds string with the given pattern, in the default locale and time zone.
 */
package com.cj.frame.mylibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** seconds: epoch seconds as text, e.g. "946684800" with "yyyy-MM-dd" gives "2000-01-01". */
    public static String getDateToString(String seconds, String pattern) {
        // Seconds are multiplied by 1000 to get milliseconds; non-numeric text throws
        // NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
