// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): makes one tag view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Has no selection support in this stub, unlike the library's TagAdapter with setSelectedList,
 * onSelected and unSelected.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
