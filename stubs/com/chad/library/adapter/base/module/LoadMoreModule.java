// Stand-in for BaseRecyclerViewAdapterHelper 3 (load-more marker of an adapter).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
