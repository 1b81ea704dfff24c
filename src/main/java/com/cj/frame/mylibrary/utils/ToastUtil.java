/*
 * Shows a short toast through the context held by Utils, so Utils.init must already have run.
 */
package com.cj.frame.mylibrary.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(Utils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
