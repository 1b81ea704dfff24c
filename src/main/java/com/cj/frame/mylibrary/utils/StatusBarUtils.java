/*
 * Switches the status bar between dark and light icons by toggling one system UI flag on the
 * window's decor view.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /** darkIcons true: dark status-bar icons for a light bar; false: light icons. */
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes and every other
        // visibility flag stays as it was.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
