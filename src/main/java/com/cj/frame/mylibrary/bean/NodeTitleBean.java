/*
 * Tree node holding a title and its child list; unlike NodeFaqBean it extends plain BaseNode, so
 * it carries no expand state.
 */
package com.cj.frame.mylibrary.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import androidx.annotation.Nullable;

public class NodeTitleBean extends BaseNode {
    private List<BaseNode> childNode;
    private String title;

    public NodeTitleBean(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    /**
     * Returns the constructor's list itself, which may be null.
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
