// Stand-in for RongCloud IMKit's SendImageManager: sends picked images as image messages.
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    /** Images are kept by Uri, so the full image is always what is sent. */
    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> uris, boolean isFull) {
        for (Uri uri : uris) {
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, type, ImageMessage.obtain(uri, uri)), null, null, null);
        }
    }
}
