// Stand-in for RongCloud IMKit's UIConversation: a stored conversation as a list row shows it.
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The target's cached user name, else the conversation's own title, else the target id. */
    public String getUIConversationTitle() {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if (user != null) return user.getName();
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public Spannable getConversationContent() {
        return RongIM.getContentSummary(conversation.getLatestMessage());
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }
}
