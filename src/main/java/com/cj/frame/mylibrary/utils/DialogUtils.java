/*
 * Toast and progress dialog helpers. showProgressDialog returns the dialog already showing, so the
 * caller owns dismissing it, as OkGoBuilder does.
 */
package com.cj.frame.mylibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
