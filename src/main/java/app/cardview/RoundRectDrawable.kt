/*
 * Fills the drawable bounds with a rounded rectangle in the colour for the current state. Once a
 * CornerDrawer is installed through the companion, every instance passes drawing to it along with
 * its own cornerVisibility; until then, canvas.drawRoundRect rounds all four corners. The corner
 * radius also sets the content inset that getShadowPadding reports and the minimum size.
 */
package app.cardview

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.ceil
import kotlin.math.cos

/**
 * A card background: a rounded rect in the card colour, drawn by the installed corner drawer.
 * It draws no shadow; elevation and shadow colours are only kept.
 */
class RoundRectDrawable(
    cardView: CardView, resources: Resources, private var color: ColorStateList?,
    private var cornerRadius: Float, private var elevation: Float, private var maxElevation: Float,
    direction: Int, private val cornerVisibility: Int, private var startColor: Int, private var endColor: Int
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var preventCornerOverlap = true

    fun setPreventCornerOverlap(prevent: Boolean) {
        preventCornerOverlap = prevent
        invalidateSelf()
    }

    fun getColor(): ColorStateList? = color

    fun setColor(color: ColorStateList?) {
        this.color = color
        invalidateSelf()
    }

    fun getElevation() = elevation
    /**
     * Changing elevation needs no redraw because draw never reads it.
     */
    fun setElevation(elevation: Float) { this.elevation = elevation }
    fun getMaxElevation() = maxElevation
    fun setMaxElevation(maxElevation: Float) { this.maxElevation = maxElevation }
    fun getCornerRadius() = cornerRadius

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    fun setBackgroundAndShadow(backgroundColor: Int, startColor: Int, endColor: Int) {
        setShadowColors(startColor, endColor)
        setColor(ColorStateList.valueOf(backgroundColor))
    }

    fun setShadowColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
    }

    /** Without a shadow the only padding keeps content clear of the rounded corners. */
    fun getShadowPadding(padding: Rect) {
        // The inset is the gap between a square corner and the arc at 45 degrees: radius 10 gives
        // 10 × (1 − 0.7071) ≈ 2.93, rounded up to 3 on every side.
        val inset = if (preventCornerOverlap) ceil(cornerRadius * (1 - cos(Math.PI / 4))).toInt() else 0
        padding.set(inset, inset, inset, inset)
    }

    /**
     * Twice the radius, so both rounded ends fit along a side without the arcs meeting.
     */
    fun getMinWidth() = cornerRadius * 2
    fun getMinHeight() = cornerRadius * 2

    override fun draw(canvas: Canvas) {
        val c = color
        // Picks the colour for the drawable's state, falling back to the list's default; a null
        // list paints colour 0, which is fully transparent.
        paint.color = c?.getColorForState(state, c.defaultColor) ?: 0
        val drawer = cornerDrawer
        // All instances share one drawer, so installing a drawer changes how every card draws.
        if (drawer != null) drawer.drawCorner(canvas, RectF(bounds), cornerRadius, cornerVisibility, paint)
        else canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    interface CornerDrawer {
        fun drawCorner(canvas: Canvas, bounds: RectF, cornerRadius: Float, cornerVisibility: Int, paint: Paint)
    }

    companion object {
        private var cornerDrawer: CornerDrawer? = null

        fun setCornerDrawer(drawer: CornerDrawer) {
            cornerDrawer = drawer
        }
    }
}
