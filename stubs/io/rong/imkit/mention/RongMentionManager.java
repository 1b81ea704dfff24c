// Stand-in for RongCloud IMKit's RongMentionManager: "@" mentions belong to group chats, which this store has none of.
package io.rong.imkit.mention;

import io.rong.imkit.RongIM;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** No group chats, so no members provider. */
    public RongIM.IGroupMembersProvider getGroupMembersProvider() {
        return null;
    }

    /** Private chats never ask for a mention, so the listener is never called. */
    public void setMentionedInputListener(IMentionedInputListener listener) {
    }
}
