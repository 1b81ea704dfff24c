// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl.MaterialSmoothRefreshLayout): the refresh layout the app uses.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sets up no Material header or footer, unlike the library's class.
 */
public class MaterialSmoothRefreshLayout extends SmoothRefreshLayout {

    public MaterialSmoothRefreshLayout(Context context) {
        super(context);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
