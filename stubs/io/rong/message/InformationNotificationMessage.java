// Stand-in for RongCloud's InformationNotificationMessage: a grey notice line in a conversation.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notification = new InformationNotificationMessage();
        notification.message = message;
        return notification;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        // Omits the sender info that RongCloud's encode adds under "user".
        return jsonBytes("message", message);
    }
}
