/*
 * Answers whether the app may currently post notifications, using the app-wide setting read
 * through NotificationManagerCompat.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
