// Stand-in for BaseRecyclerViewAdapterHelper 3 (tree node entity).
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    public abstract List<BaseNode> getChildNode();
}
