/*
 * Draws the system-type conversation-list row entirely by itself, without calling the parent's
 * bindView. It shows an unread marker, the latest content, a formatted time, and, for two known
 * target ids, a fixed avatar and title. newView inflates the custom layout and caches its five
 * views in a holder tag that bindView reuses.
 */
package app.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelix.shixinyun.im.R;

import app.chat.SpecialConversationIds;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.SystemConversationProvider;

@ConversationProviderTag(
        conversationType = "system",
        portraitPosition = 3
)
public class SystemConversationItemProvider extends SystemConversationProvider {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_list_system, null);
        SystemConversationHolder holder = new SystemConversationHolder();
        holder.avatar = view.findViewById(R.id.aiv_img);
        holder.titleText = view.findViewById(R.id.rc_conversation_title);
        holder.contentText = view.findViewById(R.id.rc_conversation_content);
        holder.statusIcon = view.findViewById(R.id.rc_conversation_status);
        holder.timeText = view.findViewById(R.id.rc_conversation_time);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, UIConversation uiConversation) {
        SystemConversationHolder holder = (SystemConversationHolder) view.getTag();
        // Any unread count above zero shows the status icon and zero hides it, so the icon marks
        // unread messages without showing how many.
        if (uiConversation.getUnReadMessageCount() > 0) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
        holder.contentText.setText(uiConversation.getConversationContent());
        // The conversation time is formatted for list display by the kit's date utility, using the
        // row's context.
        holder.timeText.setText(RongDateUtils.getConversationListFormatDate(uiConversation.getUIConversationTime(), view.getContext()));

        // A switch on a String requires the SpecialConversationIds values to be compile-time
        // constants. The system-notice id gets the notice icon and title, and the public-account
        // id gets the announcement icon and title. Any other id leaves the avatar and title as
        // this method found them.
        switch (uiConversation.getConversationTargetId()) {
            case SpecialConversationIds.SYSTEM_ID:
                // 系统通知
                holder.avatar.setResource("", R.drawable.icon_system_notice);
                holder.titleText.setText("系统通知");
                break;
            case SpecialConversationIds.PUBLIC_ACCOUNT_ID:
                // 平台公告
                holder.avatar.setResource("", R.drawable.icon_platform_announcement);
                holder.titleText.setText("平台公告");
                break;
        }
    }

    public class SystemConversationHolder {
        public AsyncImageView avatar;
        public TextView titleText;
        public TextView contentText;
        public ImageView statusIcon;
        public TextView timeText;
    }
}
