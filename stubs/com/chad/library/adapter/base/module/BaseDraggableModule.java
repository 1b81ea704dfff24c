// Stand-in for BaseRecyclerViewAdapterHelper 3 (drag/swipe module): reorders rows through an ItemTouchHelper.
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;

public class BaseDraggableModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private final DragAndSwipeCallback callback = new DragAndSwipeCallback(this);
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    private boolean dragEnabled;
    private boolean swipeEnabled;
    private OnItemDragListener onItemDragListener;

    public BaseDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    public DragAndSwipeCallback getItemTouchHelperCallback() {
        return callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private int position(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        return position >= 0 && position < adapter.getData().size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragStart(holder, position(holder));
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = position(source);
        int to = position(target);
        if (!inRange(from) || !inRange(to)) return;
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            Collections.swap(adapter.getData(), i, from < to ? i + 1 : i - 1);
        }
        adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (onItemDragListener != null) onItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragEnd(holder, position(holder));
    }

    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = position(holder);
        if (inRange(position)) adapter.removeAt(position);
    }
}
