// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): pull down on the list to refresh, pull up to load more.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean disableLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void autoRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        // Calls onRefreshing at once with no header shown, unlike the library's autoRefresh, which
        // scrolls its header into view first.
        if (listener != null) listener.onRefreshing();
    }

    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
    }

    private boolean canChildScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = shouldDrag(ev.getY() - downY);
        }
        return dragging;
    }

    private boolean shouldDrag(float dy) {
        return !refreshing && !loadingMore && ((dy > touchSlop && !canChildScroll(-1))
                || (dy < -touchSlop && !disableLoadMore && !canChildScroll(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = shouldDrag(ev.getY() - downY);
                // Only the first child moves, by half the finger travel; no header or footer view
                // is drawn here, unlike the library.
                if (dragging && child != null) child.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (child != null) child.setTranslationY(0);
                if (dragging && listener != null && offset > triggerDistance) {
                    refreshing = true;
                    listener.onRefreshing();
                } else if (dragging && listener != null && offset < -triggerDistance && !disableLoadMore) {
                    loadingMore = true;
                    listener.onLoadingMore();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }
}
