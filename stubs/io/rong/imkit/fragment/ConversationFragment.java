// Stand-in for RongCloud IMKit's ConversationFragment: one conversation's messages, drawn by the message providers, and its input bar.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ConversationFragment extends Fragment {
    private final List<Message> messages = new ArrayList<>();
    private final List<MessageProvider<MessageContent>> providers = new ArrayList<>();
    private final Runnable refresh = this::refresh;
    private ConversationType type;
    private String targetId;
    private RecyclerView list;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        Uri uri = requireActivity().getIntent().getData();
        type = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");
        list = view.findViewById(R.id.rc_message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new Adapter());
        extension = view.findViewById(R.id.rc_extension);
        extension.setConversation(this, type, targetId);
        // Nobody answers a system conversation.
        if (type == ConversationType.SYSTEM) extension.setVisibility(View.GONE);
        RongIMClient.addChangeListener(refresh);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeChangeListener(refresh);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** Marks the conversation read and shows its messages, oldest first. */
    private void refresh() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        // Loads every message at once in this stub, and the reverse below puts them oldest first,
        // while IMKit's fragment loads history page by page as the list scrolls up.
        RongIMClient.getInstance().getLatestMessages(type, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> latest) {
                messages.clear();
                messages.addAll(latest);
                Collections.reverse(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        list.getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) list.scrollToPosition(messages.size() - 1);
    }

    /** Each row is a full-width frame holding the provider's view, at the end for sent messages, else at the start. */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            MessageProvider<MessageContent> provider = RongIM.getMessageProvider(messages.get(position).getContent().getClass());
            if (!providers.contains(provider)) providers.add(provider);
            return providers.indexOf(provider);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(providers.get(viewType).newView(parent.getContext(), row));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            // Rows here hold only the provider's view, aligned by direction, while IMKit's rows
            // also show the sender's portrait, name, time and send status.
            UIMessage uiMessage = new UIMessage(message);
            View item = ((FrameLayout) holder.itemView).getChildAt(0);
            int gravity = message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
            item.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            MessageProvider<MessageContent> provider = providers.get(holder.getItemViewType());
            provider.bindView(item, position, uiMessage);
            item.setOnClickListener(v -> provider.onItemClick(v, position, message.getContent(), uiMessage));
        }
    }
}
