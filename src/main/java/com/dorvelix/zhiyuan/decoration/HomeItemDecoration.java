/*
 * Spaces the items of a grid RecyclerView. Every item gets spacing above it, and any item narrower
 * than a full row also gets half of spacing on one side, chosen by its layout position.
 */
package com.dorvelix.zhiyuan.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.LogUtils;

/**
 * Description: 首页list间距装饰
 */

public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private int gap;
    private int spacing;

    public HomeItemDecoration( int gap, int spacing) {
        this.gap = gap;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require the RecyclerView to use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        int itemPos = layoutParams.getViewLayoutPosition();
        LogUtils.e("ItemOffsets",layoutParams.getSpanSize()+"<-------->"+spanCount+"------>"+itemPos);
        // An item spanning the whole row gets no side offsets. Otherwise, with spanCount 2 and
        // spacing 20, position 3 gives 3 % 2 = 1, so left is 0 and right is 10. Position 4 gives
        // 0, so left is 10 and right is 0.
        if (!(layoutParams.getSpanSize()==spanCount)){

            if (itemPos%spanCount==1){
                outRect.left =0;
                outRect.right = spacing/2;
            }else {
                outRect.left = spacing/2;
                outRect.right =0;
        }
        }
        outRect.top = spacing;
    }
}
