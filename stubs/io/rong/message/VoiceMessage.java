// Stand-in for RongCloud's VoiceMessage: the callers only test for this type; voice is sent as HQVoiceMessage.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    @Override
    public byte[] encode() {
        // Encodes to an empty JSON object, unlike RongCloud's VoiceMessage, which carries the
        // audio and its duration.
        return jsonBytes();
    }
}
