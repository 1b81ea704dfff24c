// Stand-in for RongCloud IMKit's ConversationListFragment: the stored conversations, drawn by the conversation providers.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<IContainerItemProvider<UIConversation>> providers = new ArrayList<>();
    private final Runnable refresh = this::refresh;
    private Uri uri;
    private RecyclerView list;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new Adapter());
        RongIMClient.addChangeListener(refresh);
        return list;
    }

    /** Also picks up user names cached while another screen was on top. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeChangeListener(refresh);
        super.onDestroyView();
    }

    private void refresh() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types());
        list.getAdapter().notifyDataSetChanged();
    }

    /** The types named by the Uri rong://<package>/conversationlist?type=private,system (or ?private=false&system=false). */
    private ConversationType[] types() {
        List<ConversationType> types = new ArrayList<>();
        String named = uri == null ? null : uri.getQueryParameter("type");
        for (ConversationType t : ConversationType.values()) {
            // Only whether a type's parameter is present counts and its value is never read,
            // unlike the kit, which reads true or false there to decide whether that type's
            // conversations are gathered into one row.
            if (uri != null && (named != null ? Arrays.asList(named.split(",")).contains(t.getName()) : uri.getQueryParameter(t.getName()) != null)) {
                types.add(t);
            }
        }
        return types.toArray(new ConversationType[0]);
    }

    /** A click goes to the ConversationListBehaviorListener first; unless it handles it, the conversation opens. */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return conversations.size();
        }

        @Override
        public int getItemViewType(int position) {
            IContainerItemProvider<UIConversation> provider = RongIM.getConversationProvider(conversations.get(position).getConversationType());
            if (!providers.contains(provider)) providers.add(provider);
            return providers.indexOf(provider);
        }

        /** The provider's row with the unread count on top, at the start, as the kit draws it beside a shown portrait. */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(providers.get(viewType).newView(parent.getContext(), row),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView unread = new TextView(parent.getContext());
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            row.addView(unread, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UIConversation ui = new UIConversation(conversations.get(position));
            IContainerItemProvider<UIConversation> provider = providers.get(holder.getItemViewType());
            provider.bindView(((FrameLayout) holder.itemView).getChildAt(0), position, ui);
            TextView unread = (TextView) ((FrameLayout) holder.itemView).getChildAt(1);
            unread.setText(String.valueOf(ui.getUnReadMessageCount()));
            unread.setVisibility(ui.getUnReadMessageCount() > 0
                    && provider.getClass().getAnnotation(ConversationProviderTag.class).portraitPosition() != 3 ? View.VISIBLE : View.GONE);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            holder.itemView.setOnClickListener(v -> {
                if (listener == null || !listener.onConversationClick(v.getContext(), v, ui)) {
                    RongIM.getInstance().startConversation(v.getContext(), ui.getConversationType(), ui.getConversationTargetId(), ui.getUIConversationTitle());
                }
            });
            holder.itemView.setOnLongClickListener(v -> listener != null && listener.onConversationLongClick(v.getContext(), v, ui));
        }
    }
}
