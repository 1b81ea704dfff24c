/*
 * Wraps the RongCloud IM SDK in a lazily created singleton that the app configures once through
 * init and then uses for connection, conversation and user-info calls. init must run before any
 * method that reads the stored context or the per-user config cache, because init is where both
 * are set. The SDK listeners it installs turn connection, chat-room and forced-logout events into
 * LiveData values that UI code observes. Most other methods forward straight to RongIM or
 * RongIMClient. A few, such as the member lookups and mention input, return a fresh LiveData that
 * an SDK callback fills later.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cj.frame.mylibrary.bean.RongyuInfoData;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.shixinyun.im.model.ChatRoomAction;
import com.dorvelix.shixinyun.im.model.QuietHours;
import com.dorvelix.shixinyun.im.msg.ChangeinfoMessage;
import com.dorvelix.shixinyun.im.msg.GiftMessage;
import com.dorvelix.shixinyun.im.msg.OnlineRemindMessage;
import com.dorvelix.shixinyun.im.msg.SystemNoticeMessage;
import com.dorvelix.shixinyun.im.sp.UserConfigCache;

import app.common.ModuleNames;
import app.common.ResultCallback;
import app.message.ui.ChangeInfoMessageProvider;
import app.message.ui.GiftMessageProvider;
import app.message.ui.OnlineRemindProvider;
import app.message.ui.SystemNoticeMessageProvider;
import app.message.ui.TextMessageBubbleProvider;

import app.device.DeviceUtils2;
import app.frame.base.common.core.UserSession;
import app.frame.lib.core.activity.AccountManager;
import app.frame.core.base.util.ActivityNavigator;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.cs.CustomServiceManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one instance exists per process, handed out by getInstance; the private constructor does no
 * setup and leaves all of it to init.
 */
public class ChatManager {
    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    private static volatile ChatManager instance;
    /**
     * Set only from autoConnect: true when already connected or when the token connect succeeds,
     * false when no token is saved or the connect fails.
     */
    private MutableLiveData<Boolean> connectionStateData = new MutableLiveData<>();
    /**
     * Receives one ChatRoomAction for each joining, joined, quit or error event from the listener
     * installed in setChatRoomListener.
     */
    private MutableLiveData<ChatRoomAction> chatRoomActionData = new MutableLiveData<>();
    /**
     * Holds the application context, so this long-lived singleton does not keep an Activity alive;
     * it is null until init runs.
     */
    private Context context;
    private volatile Boolean connected = null;
    /**
     * Stores notification settings keyed by the current user ID; it is built in init, so the
     * remind and quiet-hours methods depend on init having run.
     */
    private UserConfigCache userConfigCache;
    /**
     * The only reference to this LiveData here is getMessageLiveData, which hands it out as
     * mutable so callers can fill it themselves.
     */
    private MutableLiveData<Message> messageData = new MutableLiveData<>();
    /**
     * Posted true when the user has to log in again and reset to false by resetLoginState; it has
     * no value until one of those runs, so getValue returns null at first.
     */
    private MutableLiveData<Boolean> loginStateData = new MutableLiveData<>();


    /**
     * 初始化聊天管理器
     */
    public void init(Context context) {
        // Only the application context is kept, although several later init steps are still passed
        // the original context argument.
        this.context = context.getApplicationContext();
        // The config cache is built first because it reads the context field assigned just above.
        initUserConfigCache();
        initPushConfig();
        // RongIM.init comes before the message-type registration and listener setup that follow,
        // since those steps act on the RongIM instance.
        initRongIM(context);
        registerMessageTypes();
        initReserved(context);
        setReadReceiptTypes();
        enableMessageIcons();
        setConversationBehavior();
        initListeners();
        setReceiveListener(context);
        setChatRoomListener();
        // Runs last, so connection events from the connect attempt reach the status listener that
        // initListeners has already installed.
        autoConnect();
    }

    /**
     * Maps each SDK chat-room callback to a ChatRoomAction carrying the room ID; the error case
     * drops the SDK error code and keeps only the ID.
     */
    private void setChatRoomListener() {
        RongIMClient.setChatRoomActionListener(new RongIMClient.ChatRoomActionListener() {
            @Override
            public void onJoining(String chatRoomId) {
                // postValue can be called from any thread.
                chatRoomActionData.postValue(ChatRoomAction.joining(chatRoomId));
            }

            @Override
            public void onJoined(String chatRoomId) {
                chatRoomActionData.postValue(ChatRoomAction.joined(chatRoomId));
            }

            @Override
            public void onQuited(String chatRoomId) {
                chatRoomActionData.postValue(ChatRoomAction.quited(chatRoomId));
            }

            @Override
            public void onError(String chatRoomId, RongIMClient.ErrorCode errorCode) {
                chatRoomActionData.postValue(ChatRoomAction.error(chatRoomId));
            }
        });
    }

    private void initUserConfigCache() {
        userConfigCache = new UserConfigCache(context.getApplicationContext());
    }

    /**
     * Fetches system user profiles to seed the IM user-info cache. It then either reuses an
     * existing connection or reconnects with the token saved in UserSession, and reports the
     * outcome on connectionStateData.
     */
    private void autoConnect() {
        // The profile request is not awaited, so its results arrive independently of the
        // connection check below, whatever the connect outcome.
        OkGoUtils.getInstance().getSysUserToken(context, new NetSimpleCallBack<List<RongyuInfoData>>() {
            @Override
            public void onSuccess(List<RongyuInfoData> t, String url, String msg) {
                for (int i = 0; i < t.size(); i++) {
                    // Each entry's image string is parsed into the portrait URI; refreshUserInfo
                    // skips entries whose cached name and portrait already match.
                    refreshUserInfo(t.get(i).getId(), t.get(i).getNickname(), Uri.parse(t.get(i).getImage()));
                }
            }
        }, DeviceUtils2.getDeviceId(context));

        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // setValue asserts the main thread, so autoConnect, and therefore init, has to be
            // called on the main thread.
            connectionStateData.setValue(true);
            return;
        }

        String cachedRCToken = UserSession.INSTANCE.getRcToken();
        // With no saved token, no connect is attempted and observers get false at once.
        if (TextUtils.isEmpty(cachedRCToken)) {
            connectionStateData.setValue(false);
            return;
        }

        connect(cachedRCToken, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                connectionStateData.setValue(true);
            }

            @Override
            public void onFailure(int errorCode) {
                connectionStateData.setValue(false);
            }
        });
    }

    /**
     * Routes SDK connection status changes to onConnectionStatusChanged; the send listener passes
     * every message through unchanged and returns false from onSent.
     */
    private void initListeners() {
        RongIM.setConnectionStatusListener(status -> onConnectionStatusChanged(status));

        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }

    private void enableMessageIcons() {
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
    }

    private void setConversationBehavior() {
        // Intercepts taps on SYSTEM conversations and opens a custom activity; every other
        // conversation type returns false and keeps the SDK's default handling.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                Conversation.ConversationType conversationType = uiConversation.getConversationType();
                Conversation.ConversationType systemType = Conversation.ConversationType.SYSTEM;
                if (conversationType == systemType) {
                    Intent intent = new Intent();
                    // 启动app系统通知的自定义 Activity
                    intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.zhiyuan.ui.msg.SystemNoticeActivity");
                    // NEW_TASK is needed because the listener's context may not be an Activity;
                    // CLEAR_TOP removes any activities stacked above an existing instance of the
                    // target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation")
                            .appendPath(systemType.getName().toLowerCase())
                            .appendQueryParameter("title", uiConversation.getUIConversationTitle())
                            .appendQueryParameter("targetId", uiConversation.getConversationTargetId())
                            .build());
                    context.startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, final String targetId) {
                return false;
            }

            // A long press on a portrait returns true, so it counts as handled and the SDK's
            // default action is skipped; the other callbacks return false.
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return true;
            }
        });
    }

    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_CLOUD_APP_KEY", true);
    }

    private void initReserved(Context context){
    }

    private void setReceiveListener(Context context){
        //接收消息监听
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                return false;
            }
        });
    }
    /**
     * Each custom message class is registered together with the provider that renders it;
     * setMessageAttachedUserInfo(true) attaches the sender's user info to outgoing messages.
     */
    private void registerMessageTypes() {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.registerMessageType(GiftMessage.class);
        RongIM.registerMessageTemplate(new GiftMessageProvider());

        RongIM.registerMessageType(OnlineRemindMessage.class);
        RongIM.registerMessageTemplate(new TextMessageBubbleProvider());
        RongIM.registerMessageTemplate(new OnlineRemindProvider());
        RongIM.registerMessageType(SystemNoticeMessage.class);
        RongIM.registerMessageTemplate(new SystemNoticeMessageProvider());
        RongIM.registerMessageType(ChangeinfoMessage.class);
        RongIM.registerMessageTemplate(new ChangeInfoMessageProvider());

        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);

    }

    /**
     * Read receipts are enabled only for private, group and encrypted conversations; every other
     * type is left out of the list.
     */
    private void setReadReceiptTypes() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.ENCRYPTED,
        };

        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    /**
     * Configures the vendor push channels through the SDK's builder: two are turned on by a flag
     * alone, and three take an ID and key pair.
     */
    private void initPushConfig() {
        RongPushClient.setPushConfig(new PushConfig.Builder()
                //开启华为推送服务
                .enableHWPush(true)
                //小米厂商的 AppId AppKey
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                //魅族厂商的 AppId AppKey
                .enableMeiZuPush("替换为您的魅族推送 AppId", "替换为您的魅族推送 AppKey")
                //Vivo 厂商的推送开关
                .enableVivoPush(true)
                //OPPO厂商的 AppId AppKey
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .build()
        );
    }

    /**
     * Only a kick caused by another client logging in, or a rejected token, forces a logout. In
     * that case the session is cleared, the login screen is opened from the current activity, and
     * loginStateData gets true. postValue is used so this works from whatever thread the SDK calls
     * back on. All other statuses are ignored.
     */
    private void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) || status == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
            ToastUtil.showToast("登录异常!请重新登录！");
            UserSession.INSTANCE.clear();
            ActivityNavigator.toLogin(AccountManager.getInstance().getCurrentActivity());
            loginStateData.postValue(true);
        }
    }


    /**
     * 获取聊天管理器实例
     *
     * @return ChatManager - 聊天管理器实例
     */
    public static ChatManager getInstance() {
        // Double-checked locking: the unlocked check avoids synchronizing on every call, and the
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }

        return instance;
    }

    private ChatManager() {
    }

    /**
     * Connects with the given token and relays the SDK result: onSuccess receives the connected
     * user ID and onFailure receives the numeric error code. callback must be non-null, because
     * the success path calls it without a check.
     */
    public void connect(String token, boolean delegate, final ResultCallback<String> callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                Log.e(ModuleNames.IM, "connect error - code:" + connectionErrorCode.getValue() + ", msg:" + connectionErrorCode.getValue());
                if (callback != null) {
                    callback.onFailure(connectionErrorCode.getValue());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /**
     * Builds the Conversation object in memory only; nothing is sent to or stored in the SDK here.
     */
    public Conversation createSystemConversation(String conversationId, String title) {
        Conversation conversation = new Conversation();
        conversation.setTargetId(conversationId);
        conversation.setConversationTitle(title);
        conversation.setConversationType(Conversation.ConversationType.SYSTEM);
        return conversation;
    }

    public LiveData<Boolean> getConnectionStateLiveData() {
        return connectionStateData;
    }

    public LiveData<ChatRoomAction> getChatRoomActionLiveData() {
        return chatRoomActionData;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIM.getInstance().getCurrentUserId();
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIM.getInstance().getDiscussion(discussionId, callback);
    }

    public void setHumanEvaluateListener(CustomServiceManager.OnHumanEvaluateListener onHumanEvaluateListener) {
        RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(onHumanEvaluateListener);
    }

    public void evaluateCustomService(String targetId, int source, CustomServiceConfig.CSEvaSolveStatus solveStatus, String evaluation, String sug, String sessionId) {
        // The final callback argument is null, so the outcome of the evaluation is not reported
        // back to the caller.
        RongIMClient.getInstance().evaluateCustomService(targetId, source, solveStatus, evaluation, sug, sessionId, null);
    }

    /**
     * 消息 LiveData
     */
    public MutableLiveData<Message> getMessageLiveData() {
        return messageData;
    }

    /**
     * 登录状态监听
     * @return  默认false;  true 表示需要重新登录
     */
    public LiveData<Boolean> getLoginStateLiveData() {
        return loginStateData;
    }



    public void logout() {
        RongIM.getInstance().logout();
    }

    public void getPublicServiceProfile(Conversation.PublicServiceType type, String targetId, RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        RongIM.getInstance().getPublicServiceProfile(type, targetId, callback);
    }

    private String buildReadReceiptKey(String userId, Conversation.ConversationType type) {
        // Hashes the current user ID, the peer ID and the type name together, so each user, peer
        // and type combination gets its own ReadReceipt<hash>Time key.
        return "ReadReceipt" + DeviceUtils.ShortMD5(new String[]{RongIM.getInstance().getCurrentUserId(), userId, type.getName()}) + "Time";
    }

    /**
     * 已读的会话进行标识
     */
    public void markConversationsRead(Conversation.ConversationType[] types) {
        // Loads every conversation of the given types. For each one it clears the local unread
        // count, sends a read receipt if the conversation is private or encrypted, and syncs the
        // read status up to the conversation's sentTime.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                // A null or empty list, or a lookup error, leaves every conversation unchanged.
                if (conversationList != null && conversationList.size() > 0) {
                    for (Conversation conversation : conversationList) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);

                        //发送已读回执
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE || conversation.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                            // Group conversations get no receipt here; the receipt uses the
                            // conversation's sentTime as the read point, and both its success and
                            // its error are ignored.
                            RongIMClient.getInstance().sendReadReceiptMessage(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, types);
    }

    public void removeUnreadObserver(IUnReadMessageObserver messageObserver) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(messageObserver);
    }

    /**
     *  设置会话新消息通知提醒
     */
    public void setNewMessageRemindEnabled(boolean isChecked){
        if (isChecked) {
            userConfigCache.getNotifiDonotDistrabStatus(getCurrentUserId());
        }
        // The setting is stored under the current user ID, so each account that logs in on the
        // device keeps its own value.
        userConfigCache.setNewMessageRemind(getCurrentUserId(),isChecked);
    }

    /**
     * 是否设置了新消息通知提醒
     */
    public boolean isNewMessageRemindEnabled() {
       return userConfigCache.getNewMessageRemind(getCurrentUserId());
    }
    public QuietHours getQuietHours() {
        // Reads the quiet-hours window stored for the current user; the cache must already exist,
        // which init ensures.
        return userConfigCache.getNotifiQUietHours(getCurrentUserId());
    }

    public void setTypingStatusListener(RongIMClient.TypingStatusListener listener){
        RongIMClient.setTypingStatusListener(listener);
    }

    /**
     * 刷新会话中的头像和昵称
     *
     * @param userId        请求的用户 ID。
     * @param nickname      用户昵称。
     * @param portraitUri   用户头像 uri。
     */
    public void refreshUserInfo(String userId, String nickname, Uri portraitUri) {
        // The SDK cache is refreshed unless a cached entry exists with the same name and an equal,
        // non-null portrait. For example, cached ("nick1", uriA) with incoming ("nick1", uriA)
        // returns early, while incoming ("nick2", uriA) breaks at the name check and refreshes.
        UserInfo cachedUserInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        // do-while(false) works as a breakable block: every break falls through to the refresh
        // below, and only the final else returns.
        do {
            if (cachedUserInfo == null){
                break;
            } else if (!cachedUserInfo.getName().equals(nickname)) {
                break;
            } else if (cachedUserInfo.getPortraitUri() == null) {
                // A null cached portrait always forces a refresh, even when the incoming portrait
                // is null too.
                break;
            } else if (!cachedUserInfo.getPortraitUri().equals(portraitUri)) {
                break;
            } else {
                return;
            }
        } while (false);

        UserInfo updatedUserInfo = new UserInfo(userId, nickname, portraitUri);
        RongIM.getInstance().refreshUserInfoCache(updatedUserInfo);
    }

    /**
     * 获取当前用户信息
     */
    public UserInfo getCurrentUserInfo() {
        return RongUserInfoManager.getInstance().getUserInfo(getCurrentUserId());
    }

    public LiveData<List<UserInfo>> getGroupMembers(final String groupId) {
        // Each call returns a new LiveData. It gets null at once if the mention manager has no
        // group members provider; otherwise it gets the provider's list whenever the provider
        // answers.
        final MutableLiveData<List<UserInfo>> groupMembersData = new MutableLiveData<>();
        RongIM.IGroupMembersProvider groupMembersProvider = RongMentionManager.getInstance().getGroupMembersProvider();
        if (groupMembersProvider == null) {
            groupMembersData.postValue(null);
        } else {
            groupMembersProvider.getGroupMembers(groupId, new RongIM.IGroupMemberCallback() {
                @Override
                public void onGetGroupMembersResult(List<UserInfo> members) {
                    groupMembersData.postValue(members);
                }
            });
        }
        return groupMembersData;
    }

    /**
     * 获取讨论组成员列表
     */
    public LiveData<List<UserInfo>> getDiscussionMembers(final String discussionId) {
        // Only members already in the local user-info cache are included, so member IDs [a, b, c]
        // with only a and c cached post [a, c]. An empty or null ID list, or an error, posts null.
        final MutableLiveData<List<UserInfo>> membersData = new MutableLiveData<>();
        RongIMClient.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                List<String> ids = discussion.getMemberIdList();
                if (ids != null && ids.size() > 0) {
                    List<UserInfo> users = new ArrayList<>();
                    for (String id : ids) {
                        UserInfo member = RongUserInfoManager.getInstance().getUserInfo(id);
                        if (member != null) {
                            users.add(member);
                        }
                    }
                    membersData.postValue(users);
                } else {
                    membersData.postValue(null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                membersData.postValue(null);
            }
        });
        return membersData;
    }

    /**
     * 聊天输入框 "@" 输入监听
     */
    public LiveData<String> getMentionedInputLiveData() {
        final MutableLiveData<String> mentionedInputLiveData = new MutableLiveData<>();
        // Every call creates a new LiveData and sets a new listener on the shared
        // RongMentionManager; returning true reports the @ input as handled.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                mentionedInputLiveData.postValue(targetId);
                return true;
            }
        });
        return mentionedInputLiveData;
    }
    /**
     * 重置登录状态
     */
    public void resetLoginState() {
        // setValue may only be called on the main thread, so other threads fall back to postValue,
        // which applies false later on the main thread.
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            loginStateData.setValue(false);
        } else {
            loginStateData.postValue(false);
        }

    }

    public void sendImages(final Conversation.ConversationType type, final String targetId, final List<Uri> uris, boolean isFullImage) {
        SendImageManager.getInstance().sendImages(type, targetId, uris, isFullImage);
    }

    public void clearConversation(String conversationId, Conversation.ConversationType type) {
        // Starts a chain of three steps: look up the conversation, then ConversationClearCallback
        // clears its messages, then ClearMessagesCallback removes it. A failed step ends the chain
        // without any report.
        RongIM.getInstance().getConversation(type, conversationId,
                new ConversationClearCallback(this, type, conversationId)
        );
    }
    public void addUnreadObserver(IUnReadMessageObserver messageObserver, Conversation.ConversationType[] type) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(messageObserver, type);
    }
}
