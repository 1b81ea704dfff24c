/*
 * Error and verbose logging; a null message is logged as the text "null".
 */
package com.cj.frame.mylibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
