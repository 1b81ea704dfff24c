/*
 * Passes the activity, platform and listener straight to UMShareAPI.doOauthVerify; each call
 * obtains the API for that activity, and nothing is kept.
 */
package app.social.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Signs in with a third-party platform through Umeng; the listener gets the result.
 */
public class ShareLoginHelper {
    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }
}
