/*
 * Expandable tree node for the node adapter, holding a title and the children given to the
 * constructor.
 */
package com.cj.frame.mylibrary.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import androidx.annotation.Nullable;

public class NodeFaqBean extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String title;

    public NodeFaqBean(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    /**
     * Returns that same list, not a copy, possibly null; only its contents can change later.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
