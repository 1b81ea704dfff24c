/*
 * Customises the private conversation-list row. newView inflates its own layout but looks up the
 * kit's standard title, time, content, mute and status views by the kit's ids, and adds a company
 * text and an auth badge. bindView lets the parent fill the row first and then adjusts visibility.
 * Portrait, summary and title are passed straight through to the parent provider.
 */
package app.message.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelix.shixinyun.im.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class PrivateConversationItemProvider extends PrivateConversationProvider {
    @Override
    public Uri getPortraitUri(String userId) {
        return super.getPortraitUri(userId);
    }

    @Override
    public Spannable getSummary(UIConversation uiConversation) {
        return super.getSummary(uiConversation);
    }

    @Override
    public String getTitle(String targetId) {
        return super.getTitle(targetId);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_private_conversation_provider, null);
        PrivateConversationHolder holder = new PrivateConversationHolder();
        // These ids come from the kit's resources, so the custom layout must declare views with
        // the same ids or findViewById leaves the holder fields null.
        holder.title = view.findViewById(io.rong.imkit.R.id.rc_conversation_title);
        holder.time = view.findViewById(io.rong.imkit.R.id.rc_conversation_time);
        holder.content = view.findViewById(io.rong.imkit.R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(io.rong.imkit.R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(io.rong.imkit.R.id.rc_conversation_status);
        // The company text and badge use this app's own ids. bindView only ever hides these two,
        // and nothing in this class sets their content.
        holder.companyText = view.findViewById(R.id.tv_company);
        holder.authBadge = view.findViewById(R.id.img_renzhen);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, UIConversation uiConversation) {
        // The parent bind runs first, so the visibility changes below are the last ones made for
        // this row.
        super.bindView(view, i, uiConversation);
        PrivateConversationHolder holder = (PrivateConversationHolder) view.getTag();
        // The status view is hidden for every conversation, after the parent has bound it.
        holder.readStatus.setVisibility(View.GONE);
        // For a SYSTEM conversation the title, company text and badge are hidden; other types
        // leave these three views untouched by this method.
        if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            holder.title.setVisibility(View.GONE);
            holder.companyText.setVisibility(View.GONE);
            holder.authBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Extending the parent's holder keeps the inherited fields alongside the two extra views in
     * one tag object.
     */
    public class PrivateConversationHolder extends PrivateConversationProvider.ViewHolder {
        public TextView companyText;
        public ImageView authBadge;
    }
}
