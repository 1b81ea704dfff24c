// Stand-in for BaseRecyclerViewAdapterHelper 3 (load-more state): asks for the next page when the last row shows.
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private OnLoadMoreListener listener;
    private boolean loading;
    private boolean end;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        end = true;
    }

    public void reset() {
        loading = false;
        end = false;
    }

    public void autoLoadMore(RecyclerView recyclerView) {
        if (listener == null || loading || end || recyclerView == null) return;
        loading = true;
        recyclerView.post(listener::onLoadMore);
    }
}
