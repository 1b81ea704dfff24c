/*
 * Shows an online-reminder message as a title above a flow of name tags, one tag per entry decoded
 * from the message's JSON content into OnlineRemindData. Tapping a tag opens a private
 * conversation with that entry's id and name, then refreshes the chat user info with its id, name
 * and head image. The holder created in newView is reused across binds, so bindView replaces the
 * adapter and the click listener each time.
 */
package app.message.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.GsonUtil;
import com.dorvelix.shixinyun.im.R;
import com.dorvelix.shixinyun.im.data.OnlineRemindData;
import com.dorvelix.shixinyun.im.msg.OnlineRemindMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.chat.ChatManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.List;

@ProviderTag(
        messageContent = OnlineRemindMessage.class,
        showReadState = true
)
public class OnlineRemindProvider extends IContainerItemProvider.MessageProvider<OnlineRemindMessage> {
    @Override
    public void bindView(View view, int position, OnlineRemindMessage msg, UIMessage uiMessage) {
        OnlineRemindHolder holder = (OnlineRemindHolder) view.getTag();

        // The content string is parsed on every bind, so the list and the tags always follow the
        // JSON of the message currently shown.
        List<OnlineRemindData> lst = GsonUtil.GsonToList(msg.getContent(), OnlineRemindData.class);

        // A fresh adapter per bind keeps tags from a recycled row out of this message's flow.
        TagAdapter<OnlineRemindData> tagAdapter = new TagAdapter<OnlineRemindData>(lst) {
            @Override
            public View getView(FlowLayout parent, int position, OnlineRemindData data) {
                // The view's context is cast to Activity to reach its inflater, so this row must
                // be shown inside an Activity or the cast throws ClassCastException. Passing
                // tagLayout as the parent with attachToRoot false applies its layout parameters
                // without adding the tag.
                TextView tv = (TextView) ((Activity) view.getContext())
                        .getLayoutInflater()
                        .inflate(R.layout.flowlayout_online, holder.tagLayout, false);
                // Each tag shows only the entry's name.
                tv.setText(data.getName());
                return tv;
            }
        };

        holder.tagLayout.setAdapter(tagAdapter);

        // The listener captures this bind's list. tagPosition indexes into that same list for id,
        // name and avatar.
        holder.tagLayout.setOnTagClickListener((tagView, tagPosition, parent) -> {
            // 去私聊
            RongIM.getInstance().startConversation(view.getContext(), Conversation.ConversationType.PRIVATE, lst.get(tagPosition).getId(), lst.get(tagPosition).getName());
            // 更新用户数据
            ChatManager.getInstance().refreshUserInfo(lst.get(tagPosition).getId(), lst.get(tagPosition).getName(), Uri.parse(lst.get(tagPosition).getHeadImg()));
            // Both calls read the same list entry by tagPosition, opening the conversation first
            // and then refreshing the user info. Returning true tells the flow layout the click
            // was handled.
            return true;
        });

        // The title comes from the message itself, not from the parsed list.
        holder.titleText.setText(msg.getTitle());
    }

    @Override
    public Spannable getContentSummary(OnlineRemindMessage data) {
        // The summary is the title alone; the tag names are left out.
        return new SpannableString(data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, OnlineRemindMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_remind, null);
        OnlineRemindHolder holder = new OnlineRemindHolder();
        holder.titleText = view.findViewById(R.id.tv_title);
        holder.tagLayout = view.findViewById(R.id.flowHistory);
        view.setTag(holder);
        return view;
    }

    public static class OnlineRemindHolder {
        public TextView titleText;
        public TagFlowLayout tagLayout;
    }
}
