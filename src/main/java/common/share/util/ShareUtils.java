/*
 * Each method builds the media object and shares it at once through a new ShareAction bound to the
 * given Activity. That object is a UMWeb with title and description, or a UMImage made from the
 * Bitmap with a title.
 */
package common.share.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link or a picture to one platform through Umeng.
 */
public class ShareUtils {
    public static void shareWeb(Activity activity, String title, String description, String url, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // No share callback is set, so callers learn nothing of the outcome here.
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }

    public static void shareImage(Activity activity, String title, Bitmap bitmap, SHARE_MEDIA platform) {
        UMImage image = new UMImage(activity, bitmap);
        image.setTitle(title);
        new ShareAction(activity).setPlatform(platform).withMedia(image).share();
    }
}
