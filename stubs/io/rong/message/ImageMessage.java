// Stand-in for RongCloud's ImageMessage: an image message body holding the picked image's Uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    @Override
    public byte[] encode() {
        // Omits the sender info that RongCloud's encode adds under "user".
        return jsonBytes("thumUri", thumUri, "localUri", localUri);
    }
}
