/*
 * Inherits all of BaseCardViewDelegate's forwarding and only swaps in a corner drawer that paints
 * the whole shape with one drawRoundRect call, so cornerVisibility is ignored and every corner is
 * rounded.
 */
package app.cardview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class RoundRectCardViewDelegate :BaseCardViewDelegate(){
    override fun initStatic() {
        RoundRectDrawable.setCornerDrawer(RoundRectDrawer())
    }

    private class RoundRectDrawer : RoundRectDrawable.CornerDrawer{
        override fun drawCorner(
            canvas: Canvas, bounds: RectF, cornerRadius: Float, cornerVisibility: Int,
            paint: Paint
        ) {
            canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,paint)
        }

    }
}
