/*
 * Middle step of ChatManager.clearConversation. Once the SDK finds the conversation, it clears
 * that conversation's messages and passes itself to ClearMessagesCallback, which reads the stored
 * type and target ID to remove the conversation. A lookup error ends the chain.
 */
package app.chat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationClearCallback extends RongIMClient.ResultCallback<Conversation> {
    public final ChatManager chatManager;
    public final Conversation.ConversationType conversationType;
    public final String targetId;

    public ConversationClearCallback(ChatManager chatManager, Conversation.ConversationType conversationType, String targetId) {
        this.chatManager = chatManager;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        RongIM.getInstance().clearMessages(conversationType, targetId, new ClearMessagesCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
