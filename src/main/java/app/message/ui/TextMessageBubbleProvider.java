/*
 * Restyles the kit's text message bubble after the parent has bound it. Sent messages get white
 * text on the bg_4dp_ca background, and received ones get #444444 text on bg_4dp_white. Both use
 * 12dp horizontal and 8dp vertical padding.
 */
package app.message.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.Utils;
import com.dorvelix.shixinyun.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(
        messageContent = TextMessage.class,
        showReadState = true
)
public class TextMessageBubbleProvider extends TextMessageItemProvider {

    private int dpToPx(float dp) {
        // Multiplies dp by the display density and adds 0.5 before the int cast to round: 8dp at
        // density 1.33 is 10.64 + 0.5 = 11.14, cast to 11, and 12dp at density 2.75 is 33 + 0.5,
        // cast to 33.
        return (int) (dp * Utils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void bindView(View v, int position, TextMessage data, UIMessage message) {
        // The parent binds first, so the background, padding and color set below replace its
        // styling.
        super.bindView(v, position, data, message);

        FrameLayout frameLayout = (FrameLayout) v;
        // Assumes the bound view is a FrameLayout whose second child is the TextView. Any other
        // structure fails a cast, or getChildAt returns null when there is no child at index 1.
        TextView textView = (TextView) frameLayout.getChildAt(1);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setBackgroundResource(R.drawable.bg_4dp_ca);
            textView.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
            textView.setTextColor(Color.WHITE);

        } else {
            textView.setBackgroundResource(R.drawable.bg_4dp_white);
            textView.setTextColor(Color.parseColor("#444444"));
            textView.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        }

    }
}
