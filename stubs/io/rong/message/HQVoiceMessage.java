// Stand-in for RongCloud's HQVoiceMessage: a high-quality voice message body (audio file Uri and duration).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private int duration;

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.localPath = localPath;
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        // Omits the sender info that RongCloud's encode adds under "user".
        return jsonBytes("localPath", localPath, "duration", duration);
    }
}
