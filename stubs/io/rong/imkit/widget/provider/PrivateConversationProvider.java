// Stand-in for RongCloud IMKit's PrivateConversationProvider: the default row of a conversation in the list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private")
public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {
    public class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        view.setTag(holder);
        return view;
    }

    /** Title, time and last message; the status dot shows unread messages. Nothing is muted here. */
    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(getTitle(data.getConversationTargetId()));
        holder.time.setText(RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(), view.getContext()));
        holder.content.setText(getSummary(data));
        // Always hidden in this stub; the kit shows this image when the conversation's
        // notifications are muted.
        holder.notificationBlockImage.setVisibility(View.GONE);
        // This image marks unread messages here, whereas the kit uses it for the sending or read
        // state of the latest message sent.
        holder.readStatus.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public Spannable getSummary(UIConversation data) {
        return data.getConversationContent();
    }

    public String getTitle(String targetId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return user == null ? targetId : user.getName();
    }

    public Uri getPortraitUri(String userId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user == null ? null : user.getPortraitUri();
    }
}
