// Plain stand-in for Umeng share/auth (com.umeng.socialize.UMShareAPI): no sign-in service, so authorization ends in onError("not available").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable("not available"));
    }

    /**
     * Does nothing in this stub, while Umeng's UMShareAPI passes the result on to the pending
     * share or sign-in callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
