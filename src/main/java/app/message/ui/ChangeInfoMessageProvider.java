/*
 * Renders a chat row for an info-change message. newView inflates the row and caches its views in
 * a holder stored as the view's tag. bindView runs for each row shown, including reused ones, and
 * reads that holder back to fill the title, description and type-dependent controls.
 * getContentSummary builds the message's summary text from its info field.
 */
package app.message.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelix.shixinyun.im.R;
import com.dorvelix.shixinyun.im.msg.ChangeinfoMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 信息修改消息自定义UI Provider
 */
@ProviderTag(
        messageContent = ChangeinfoMessage.class,
        showReadState = true
)
public class ChangeInfoMessageProvider extends IContainerItemProvider.MessageProvider<ChangeinfoMessage> {
    @Override
    public void bindView(View view, int position, ChangeinfoMessage changeinfoMessage, UIMessage uiMessage) {
        // UI
        ChangeInfoHolder holder = (ChangeInfoHolder) view.getTag();
        holder.titleText.setText(changeinfoMessage.getTitle());
        holder.describeText.setText(changeinfoMessage.getInfo());
        // Types 1 and 2 show the type layout and hide the single action button, and every other
        // type does the reverse. Both visibilities are set in each branch, so a reused row never
        // keeps the previous message's state.
        if (changeinfoMessage.getType() == 1 || changeinfoMessage.getType() == 2) {
            holder.typeLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.typeLayout.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            // 拨打电话
            if (changeinfoMessage.getType() == 3) {
                holder.actionButton.setText("拨打电话");
            } else {
                holder.actionButton.setText("复制微信号");
            }
        }

        // 事件
        holder.actionButton.setOnClickListener(v -> {
        });
    }

    @Override
    public Spannable getContentSummary(ChangeinfoMessage data) {
        // A null or empty info gives an empty summary instead of being passed straight to
        // SpannableString.
        String info = data.getInfo();
        return new SpannableString(
                TextUtils.isEmpty(info) ? "" : info);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_info_message, null);
        ChangeInfoHolder holder = new ChangeInfoHolder();
        holder.titleText = view.findViewById(R.id.tv_title);
        holder.describeText = view.findViewById(R.id.tv_describe);
        holder.refuseButton = view.findViewById(R.id.btn_refuse);
        holder.agreeButton = view.findViewById(R.id.btn_agree);
        holder.typeLayout = view.findViewById(R.id.type_1);
        holder.actionButton = view.findViewById(R.id.btn_1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, ChangeinfoMessage content, UIMessage message) {

    }

    /**
     * One holder per inflated row; its fields are filled once in newView and reused by every later
     * bindView on that row.
     */
    public class ChangeInfoHolder {
        public TextView titleText;
        public TextView describeText;
        public Button refuseButton;
        public Button agreeButton;
        public Button actionButton;
        public LinearLayout typeLayout;
    }
}
