/*
 * Final step of the chain started by ChatManager.clearConversation: once the messages are cleared,
 * it removes the conversation whose type and target ID are stored in the referenced
 * ConversationClearCallback, and it ignores errors.
 */
package app.chat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ClearMessagesCallback extends RongIMClient.ResultCallback<Boolean> {
    public final ConversationClearCallback cvsClearCallback;

    public ClearMessagesCallback(ConversationClearCallback cvsClearCallback) {
        this.cvsClearCallback = cvsClearCallback;
    }

    @Override
    public void onSuccess(Boolean bln) {
        //消息清空成功后移除会话
        RongIM.getInstance().removeConversation(cvsClearCallback.conversationType, cvsClearCallback.targetId, null);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
