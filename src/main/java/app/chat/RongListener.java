/*
 * Lazily creates one listener object that registers itself with RongIM for incoming messages,
 * outgoing sends and connection status as soon as init builds it. Each message callback only logs
 * the message, then returns it unchanged or returns false. Connection changes are ignored.
 * getInstance returns null until init has run.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongListener implements RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener, RongIM.OnSendMessageListener {

    private static RongListener mInstance;
    private final Context mContext;

    /**
     * Once the instance exists, later calls do nothing, even when they pass a different context.
     */
    public static void init(final Context context) {
        if (mInstance == null) {
            synchronized (RongListener.class) {
                if (mInstance == null) {
                    mInstance = new RongListener(context);
                }
            }
        }
    }

    public static RongListener getInstance() {
        return mInstance;
    }

    private RongListener(final Context context) {
        mContext = context;
        // Registration happens inside the constructor, so creating the instance is what installs
        // the three listeners.
        registerListeners();
    }

    private void registerListeners(){
        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(this);//接收消息监听
        RongIM.getInstance().setSendMessageListener(this);//发送消息监听
        RongIM.setConnectionStatusListener(this);//连接状态监听
    }

    @Override
    public boolean onReceived(Message message, int left) {
        Log.d("", message.toString());
        return false;
    }
    @Override
    public Message onSend(Message message) {
        Log.d("", message.toString());
        // Returned unchanged so the send goes on; null would cancel it.
        return message;
    }
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        Log.d("", message.toString());
        return false;
    }
    @Override
    public void onChanged(ConnectionStatus status) {}
}
