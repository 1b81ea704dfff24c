/*
 * Opens the system's details page for this app's own package, identified by a package: Uri.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppOpenUtils {

    /** Opens this app's system settings page, where notifications can be switched on. */
    public static void openApplicationDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the caller may pass a non-Activity context, from which starting an
        // activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
