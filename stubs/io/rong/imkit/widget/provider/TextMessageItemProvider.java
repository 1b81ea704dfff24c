// Stand-in for RongCloud IMKit's TextMessageItemProvider: the default row of a text message.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    /** A FrameLayout whose child 0 is an empty backdrop and child 1 the text bubble. */
    @Override
    public View newView(Context context, ViewGroup group) {
        FrameLayout root = new FrameLayout(context);
        root.addView(new View(context));
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        root.addView(text);
        return root;
    }

    /**
     * The message's direction is ignored, so every message gets the same plain text; the kit picks
     * a left or right bubble by direction and makes links clickable.
     */
    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        ((TextView) ((FrameLayout) v).getChildAt(1)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
