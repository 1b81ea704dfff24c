// Stand-in for RongCloud IMLib's Conversation: one chat of the local store with its latest message and unread count.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only these four types exist in this stub, unlike RongCloud's enum, which also defines
         * DISCUSSION, CHATROOM and CUSTOMER_SERVICE among others.
         */
        PRIVATE, GROUP, SYSTEM, ENCRYPTED;

        /** The lowercase name used in conversation Uris, e.g. "private". */
        public String getName() {
            return name().toLowerCase();
        }
    }

    public enum PublicServiceType { APP_PUBLIC_SERVICE, PUBLIC_SERVICE }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private long sentTime;
    private int unreadMessageCount;
    private MessageContent latestMessage;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }
}
