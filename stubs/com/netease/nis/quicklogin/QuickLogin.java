// Plain stand-in for NetEase quick login (com.netease.nis.quicklogin.QuickLogin): the service is not available, the app keeps to SMS login.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

public class QuickLogin {
    private UnifyUiConfig unifyUiConfig;
    private boolean debugMode;

    public static QuickLogin getInstance(Context context, String businessId) {
        return new QuickLogin();
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        unifyUiConfig = config;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
