// Stand-in for RongCloud's RLog: logs through android.util.Log.
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
