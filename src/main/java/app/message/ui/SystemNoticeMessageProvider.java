/*
 * Shows a system notice message as a title over its content text, using a holder cached on the row
 * in newView and refilled in bindView, and offers the title alone as the message summary.
 */
package app.message.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelix.shixinyun.im.R;
import com.dorvelix.shixinyun.im.msg.SystemNoticeMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = SystemNoticeMessage.class,
        showReadState = true
)
public class SystemNoticeMessageProvider extends IContainerItemProvider.MessageProvider<SystemNoticeMessage> {
    @Override
    public void bindView(View view, int position, SystemNoticeMessage content, UIMessage message) {
        SystemNoticeHolder holder = (SystemNoticeHolder) view.getTag();
        // Both fields are set on every bind, so a reused row shows only this notice's text.
        holder.titleText.setText(content.getTitle());
        holder.contentText.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(SystemNoticeMessage data) {
        // The summary uses only the title, not the content.
        return new SpannableString(data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, SystemNoticeMessage content, UIMessage message) {
        content.getType();
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Null parent: the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        SystemNoticeHolder holder = new SystemNoticeHolder();
        holder.titleText = view.findViewById(R.id.tv_title);
        holder.contentText = view.findViewById(R.id.tv_describe);
        view.setTag(holder);
        return view;
    }

    public class SystemNoticeHolder {
        public TextView titleText;
        public TextView contentText;
    }
}
