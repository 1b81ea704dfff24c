// Stand-in for RongCloud IMKit's RongExtension: a conversation's input bar (text box, send button, plugin activities).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.Collections;

import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.rc_ext_input_bar, this);
        input = findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_send_toggle).setOnClickListener(v -> sendText());
    }

    /** Set by ConversationFragment: the conversation this bar sends to. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) return;
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    /** The result comes back through the fragment to onActivityPluginResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule pluginModule) {
        // The plugin module is ignored and the request code passes unchanged in this stub, while
        // IMKit's RongExtension routes the result back to the plugin that started the activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    /** An image Uri returned by the picker is sent to this conversation. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Any request code is treated as an image pick here, so an OK result with a Uri is always
        // sent as an image.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            SendImageManager.getInstance().sendImages(conversationType, targetId, Collections.singletonList(data.getData()), true);
        }
    }
}
