/*
 * Shows a gift message in chat as a title, a price and an image loaded through the image utility,
 * with a fixed summary saying the user was sent a gift. Tapping the row wraps the message's
 * giftsvga value in GiftMessgeData and hands it to GiftDispatcher. Rows are built once in newView
 * with their views cached in a holder tag, then refilled in bindView.
 */
package app.message.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;
import com.dorvelix.shixinyun.im.R;
import com.dorvelix.shixinyun.im.data.GiftMessgeData;
import com.dorvelix.shixinyun.im.msg.GiftMessage;

import app.frame.lib.core.event.GiftDispatcher;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = GiftMessage.class,
        showReadState = true
)
public class GiftMessageProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {
    @Override
    public void bindView(View view, int position, GiftMessage giftMessage, UIMessage uiMessage) {
        GiftHolder holder = (GiftHolder) view.getTag();
        holder.titleText.setText(giftMessage.getTitle());
        holder.priceText.setText(giftMessage.getPrice());
        GlideImgLoaderUtils.show(view.getContext(), holder.giftImage, giftMessage.getGiftImg());
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        // The summary is the same for every gift and ignores the message fields.
        return new SpannableString("送了你一份礼物");
    }

    @Override
    public void onItemClick(View view, int position, GiftMessage content, UIMessage message) {
        // Only the giftsvga field travels with the posted event; the title, price and image are
        // not included.
        GiftDispatcher.post(new GiftMessgeData(content.giftsvga));
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Null parent: the layout's root parameters are not applied on inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_message, null);
        GiftHolder holder = new GiftHolder();
        holder.titleText = view.findViewById(R.id.gift_title);
        holder.priceText = view.findViewById(R.id.gift_price);
        holder.giftImage = view.findViewById(R.id.gift_img);
        view.setTag(holder);
        return view;
    }

    public class GiftHolder {
        public TextView titleText;
        public TextView priceText;
        public ImageView giftImage;
    }
}
