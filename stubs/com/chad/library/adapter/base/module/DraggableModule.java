// Stand-in for BaseRecyclerViewAdapterHelper 3 (drag marker of an adapter).
package com.chad.library.adapter.base.module;

public interface DraggableModule {
}
