/*
 * Holds one application context for the library's static helpers to share.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;

public class Utils {

    private static Context appContext;

    /** Called once by the Application; the other utils read the app context from here. */
    public static void init(Context context) {
        // Keeping the application context instead of the one passed avoids holding an activity in
        // a static field.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
