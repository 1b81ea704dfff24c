// Stand-in for RongCloud IMKit's SystemConversationProvider: the default row of a system conversation.
package io.rong.imkit.widget.provider;

import io.rong.imkit.model.ConversationProviderTag;

@ConversationProviderTag(conversationType = "system")
public class SystemConversationProvider extends PrivateConversationProvider {
}
