// Stand-in for RongCloud IMKit's RongDateUtils: the time column of the conversation list.
package io.rong.imkit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {
    /** "HH:mm" for today, "MM-dd" for this year, else "yyyy-MM-dd"; "" for no time. */
    public static String getConversationListFormatDate(long time, Context context) {
        if (time <= 0) return "";
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = day.format(new Date(time));
        String today = day.format(new Date());
        if (date.equals(today)) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        return date.substring(0, 4).equals(today.substring(0, 4)) ? date.substring(5) : date;
    }
}
