// Stand-in for RongCloud IMLib's RongIMClient: a local connection and an in-memory message store per conversation.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.CustomServiceConfig.CSEvaSolveStatus;
import io.rong.imlib.cs.CustomServiceManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT }

        void onChanged(ConnectionStatus status);
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT(1);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    public enum ErrorCode { NOT_FOUND }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public final boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ChatRoomActionListener {
        void onJoining(String chatRoomId);

        void onJoined(String chatRoomId);

        void onQuited(String chatRoomId);

        void onError(String chatRoomId, ErrorCode errorCode);
    }

    public interface TypingStatusListener {
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;

    // Most recently active conversation last.
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Any non-empty token connects; the user id is the part before '@' (the whole token if it has none). */
    public static void connect(String token, ConnectCallback callback) {
        // Unlike RongCloud's client, which sends the token to its server and reports the result
        // later, this check and the callbacks all run at once, before connect returns, and no
        // server ever judges the token.
        if (token == null || token.isEmpty()) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
            return;
        }
        int at = token.indexOf('@');
        INSTANCE.currentUserId = at < 0 ? token : token.substring(0, at);
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(INSTANCE.currentUserId);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Chat rooms live on the server; none are joined here, so nothing is ever reported. */
    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
    }

    /** Typing status comes from the peer's device, which is not part of this store. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
    }

    /** Runs after every change of the store (on the main thread): open conversation views and unread observers. */
    public static void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Nothing leaves the device here: the message is stored, and with a callback onAttached and
     * onSuccess run at once, so a send never reports onError, unlike RongCloud's client, which
     * delivers through its server and can fail.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        store(message, false);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** Stores a message as received from senderUserId and hands it to the receive listener. */
    public void insertIncomingMessage(ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        store(message, !receivedStatus.isRead());
        if (callback != null) callback.onSuccess(message);
        if (receiveListener != null) receiveListener.onReceived(message, 0);
    }

    /** The newest messages first. */
    public void getLatestMessages(ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> all = messages.get(key(type, targetId));
        List<Message> latest = new ArrayList<>();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && latest.size() < count; i--) latest.add(all.get(i));
        callback.onSuccess(latest);
    }

    /** Succeeds with null when there is no such conversation. */
    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    /** The conversations of the given types (all types when none are given), most recently active first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) list.add(0, c);
        }
        callback.onSuccess(list);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation c = conversations.get(key(type, targetId));
        if (c != null) {
            c.setLatestMessage(null);
            c.setUnreadMessageCount(0);
        }
        changed();
        if (callback != null) callback.onSuccess(true);
    }

    /** Removes the conversation from the list; its messages stay. */
    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        conversations.remove(key(type, targetId));
        changed();
        if (callback != null) callback.onSuccess(true);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = conversations.get(key(type, targetId));
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed();
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Read receipts go to the peer's device, which is not part of this store. */
    public void sendReadReceiptMessage(ConversationType type, String targetId, long timestamp, IRongCallback.ISendMessageCallback callback) {
    }

    /** All devices share this one store, so there is no other read status to sync. */
    public void syncConversationReadStatus(ConversationType type, String targetId, long timestamp, OperationCallback callback) {
    }

    /** Discussion groups are not kept here. */
    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        callback.onError(ErrorCode.NOT_FOUND);
    }

    /** Customer service is a server feature, absent here. */
    public void setCustomServiceHumanEvaluateListener(CustomServiceManager.OnHumanEvaluateListener listener) {
    }

    public void evaluateCustomService(String kefuId, int source, CSEvaSolveStatus solveStatus, String tagText, String suggest,
                                      String dialogId, String extra) {
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (statusListener != null) statusListener.onChanged(status);
    }

    private void store(Message message, boolean unread) {
        String key = key(message.getConversationType(), message.getTargetId());
        message.setSentTime(System.currentTimeMillis());
        List<Message> list = messages.get(key);
        if (list == null) messages.put(key, list = new ArrayList<>());
        list.add(message);
        Conversation c = conversations.remove(key);
        if (c == null) {
            c = new Conversation();
            c.setConversationType(message.getConversationType());
            c.setTargetId(message.getTargetId());
        }
        conversations.put(key, c);
        c.setSentTime(message.getSentTime());
        c.setLatestMessage(message.getContent());
        if (unread) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        changed();
    }

    private static String key(ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static void changed() {
        for (Runnable r : changeListeners) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
