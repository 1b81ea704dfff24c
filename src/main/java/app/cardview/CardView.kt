/*
 * A FrameLayout that also sets its card background drawable as its View background, and offers
 * hooks that set its padding and minimum size.
 */
package app.cardview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout drawn over a card background; the delegates size and pad it.
 */
open class CardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var preventCornerOverlap = true

    var cardBackground: Drawable? = null
        set(value) {
            field = value
            background = value
        }

    fun setMinWidthHeightInternal(width: Int, height: Int) {
        minimumWidth = width
        minimumHeight = height
    }

    /**
     * Shadow padding is plain View padding, so it shrinks the space children are laid out in.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
}
