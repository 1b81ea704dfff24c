// Stand-in for RongCloud IMKit's RongIM: the kit's entry over the local store, with providers, send listener and Uri-opened screens.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.VoiceMessage;

public class RongIM {
    public interface OnSendMessageListener {
        /** Returns the message to send, or null to cancel it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * Has no constants in this stub, unlike IMKit's enum of send failures, so onSent only ever
     * gets null here.
     */
    public enum SentMessageErrorCode {}

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** Returns true when the click was handled; otherwise the conversation opens. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public enum VoiceMessageType { HighQuality }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> messageProviders = new HashMap<>();
    private static final Map<String, IContainerItemProvider<UIConversation>> conversationProviders = new HashMap<>();
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private final Map<IUnReadMessageObserver, Runnable> unreadObservers = new HashMap<>();
    private OnSendMessageListener sendMessageListener;
    private boolean messageAttachedUserInfo;

    /** Shows messages no provider is registered for as a line of text. */
    private static final IContainerItemProvider.MessageProvider<MessageContent> TEXT_LINE = new IContainerItemProvider.MessageProvider<MessageContent>() {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF999999);
            return view;
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            ((TextView) v).setText(getContentSummary(content));
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            String text = data instanceof InformationNotificationMessage ? ((InformationNotificationMessage) data).getMessage()
                    : data instanceof ImageMessage ? "[图片]"
                    : data instanceof HQVoiceMessage || data instanceof VoiceMessage ? "[语音]"
                    : "[" + data.getClass().getSimpleName() + "]";
            return new SpannableString(text);
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }
    };

    static {
        registerMessageTemplate(new TextMessageItemProvider());
        registerConversationTemplate(new PrivateConversationProvider());
        registerConversationTemplate(new SystemConversationProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the store lives in memory. */
    public static void init(Context context, String appKey, boolean enablePush) {
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** Messages stay objects in memory, so no decoder has to be registered for a type. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /** The provider shows the message type named by its @ProviderTag, replacing any earlier one. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        messageProviders.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider shows the conversation type named by its @ConversationProviderTag, replacing any earlier one. */
    public static void registerConversationTemplate(IContainerItemProvider<UIConversation> provider) {
        conversationProviders.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    @SuppressWarnings("unchecked")
    public static IContainerItemProvider.MessageProvider<MessageContent> getMessageProvider(Class<?> type) {
        IContainerItemProvider.MessageProvider<?> provider = messageProviders.get(type);
        return provider == null ? TEXT_LINE : (IContainerItemProvider.MessageProvider<MessageContent>) provider;
    }

    public static IContainerItemProvider<UIConversation> getConversationProvider(ConversationType type) {
        IContainerItemProvider<UIConversation> provider = conversationProviders.get(type.getName());
        return provider == null ? conversationProviders.get(ConversationType.PRIVATE.getName()) : provider;
    }

    /** The one-line summary of a message, as its provider gives it. */
    public static Spannable getContentSummary(MessageContent content) {
        return content == null ? new SpannableString("") : getMessageProvider(content.getClass()).getContentSummary(content);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** When on, sent messages carry the current user's cached user info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** Display options of the real kit that this plain list and store have no counterpart for. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setVoiceMessageType(VoiceMessageType type) {
    }

    public void setReadReceiptConversationTypeList(ConversationType... types) {
    }

    /** Opens the conversation screen: ACTION_VIEW rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startConversation(Context context, ConversationType type, String targetId, String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) message = sendMessageListener.onSend(message);
        if (message == null) return;
        if (messageAttachedUserInfo && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(RongUserInfoManager.getInstance().getUserInfo(getCurrentUserId()));
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        // In this stub onSent runs straight after the hand-off with a null error code whatever the
        // outcome, while IMKit calls it once the send finishes, with the error code on failure.
        if (sendMessageListener != null) sendMessageListener.onSent(message, null);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // No upload step in this stub: the media message goes through sendMessage as it is, while
        // IMKit uploads the file first and reports progress to the callback.
        sendMessage(message, pushContent, pushData, callback);
    }

    public void insertIncomingMessage(ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, callback);
    }

    public void getConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void clearMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    /** The observer hears the total unread count of the given types now and after every change. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, ConversationType... types) {
        Runnable report = () -> getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = 0;
                for (Conversation c : conversations) count += c.getUnreadMessageCount();
                observer.onCountChanged(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
        unreadObservers.put(observer, report);
        RongIMClient.addChangeListener(report);
        report.run();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIMClient.removeChangeListener(unreadObservers.remove(observer));
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.getInstance().getDiscussion(discussionId, callback);
    }

    /** Public services are a server feature; none are kept here. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String targetId,
                                        RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        callback.onError(RongIMClient.ErrorCode.NOT_FOUND);
    }
}
