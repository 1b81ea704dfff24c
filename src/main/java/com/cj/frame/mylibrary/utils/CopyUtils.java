/*
 * Puts plain text on the clipboard under the label "text", using the application context so it
 * needs no Activity.
 */
package com.cj.frame.mylibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) Utils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
