/*
 * Keeps a layout listener on the activity's content view and sets its height to the visible window
 * bottom while the keyboard covers much of the screen, restoring full height otherwise. The
 * instance lives on only through that listener.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/** Shrinks the activity's content to the visible area while the soft keyboard is shown. */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    /**
     * Call after setContentView, since the constructor takes the content frame's first child.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        params = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void resize() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Acts only on a change, because requestLayout itself brings another global layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            int keyboard = fullHeight - usableHeightNow;
            // A covered part over a quarter of the root height counts as keyboard: root 2000 and
            // bottom 1200 leave 800 > 500, so the view gets height 1200; bottom 1900 leaves 100
            // and restores MATCH_PARENT.
            params.height = keyboard > fullHeight / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
