/*
 * Keeps a RoundRectDrawable as the card's background and forwards every colour, radius, elevation
 * and size call to it, so the drawable holds all the state. initialize must run first, because
 * every other method reads the drawable back through a cast. Setters that change the radius, the
 * maximum elevation or the corner-overlap setting then call updatePadding, which recomputes the
 * card's minimum size and shadow padding from the drawable. initStatic installs a shared corner
 * drawer that paints each corner by rotating the canvas and then fills the straight strips.
 */
package app.cardview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.ceil

open class BaseCardViewDelegate :CardViewDelegate{
    /**
     * Scratch rectangle reused by the corner drawer on every draw, so no RectF is allocated per
     * frame.
     */
    private val cornerRect = RectF()

    private fun createDrawable(
        cardView: CardView,
        context: Context, backgroundColor: ColorStateList, radius: Float, elevation: Float,
        maxElevation: Float, direction: Int, cornerVisibility: Int, startColor: Int, endColor: Int
    ): RoundRectDrawable {
        return RoundRectDrawable(cardView,context.resources, backgroundColor, radius, elevation, maxElevation, direction, cornerVisibility, startColor, endColor)
    }

    /**
     * Copies the card's current preventCornerOverlap flag into the new drawable before attaching
     * it, then sizes the card from it.
     */
    override fun initialize(
        cardView: CardView,
        context: Context,
        backgroundColor: ColorStateList,
        radius: Float,
        elevation: Float,
        maxElevation: Float, direction: Int, cornerVisibility: Int,
        startColor: Int,
        endColor: Int
    ) {
        val background = createDrawable(cardView,context, backgroundColor, radius, elevation, maxElevation,direction,cornerVisibility,startColor,endColor)
        background.setPreventCornerOverlap(cardView.preventCornerOverlap)
        cardView.cardBackground = background
        updatePadding(cardView)
    }
    override fun getCardBackground(cardView: CardView): RoundRectDrawable {
        // Throws if the card's background is not a RoundRectDrawable, for example before
        // initialize has attached one.
        return cardView.cardBackground as RoundRectDrawable
    }

    override fun getBackgroundColor(cardView: CardView): ColorStateList {
        return getCardBackground(cardView).getColor()!!
    }

    /**
     * Unlike setMaxElevation, this does not re-run updatePadding, so padding and minimum size stay
     * unchanged.
     */
    override fun setElevation(cardView: CardView, elevation: Float) {
        getCardBackground(cardView).setElevation(elevation)
    }

    override fun getElevation(cardView: CardView): Float {
        return getCardBackground(cardView).getElevation()
    }

    override fun setBackgroundAndShadow(cardView: CardView, backgroundColor: Int, startColor: Int, endColor: Int) {
        getCardBackground(cardView).setBackgroundAndShadow(backgroundColor, startColor, endColor)
    }

    override fun setShadowColors(cardView: CardView, startColor: Int, endColor: Int) {
        getCardBackground(cardView).setShadowColors(startColor,endColor)
    }

    /**
     * The minimum size is rounded up, so a drawable minimum of 24.3 by 18.0 becomes 25 by 18 and
     * the card is never smaller than the drawable needs.
     */
    override fun updatePadding(cardView: CardView){
        val shadowPadding = Rect()
        getCardBackground(cardView).getShadowPadding(shadowPadding)
        cardView.setMinWidthHeightInternal(ceil(getMinWidth(cardView)).toInt(), ceil(getMinHeight(cardView)).toInt())
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom)
    }

    override fun getRadius(cardView: CardView): Float {
        return getCardBackground(cardView).getCornerRadius()
    }

    override fun setRadius(cardView: CardView, radius: Float) {
        getCardBackground(cardView).setCornerRadius(radius)
        updatePadding(cardView)
    }

    override fun setMaxElevation(cardView: CardView, maxElevation: Float) {
        getCardBackground(cardView).setMaxElevation(maxElevation)
        updatePadding(cardView)
    }

    override fun getMaxElevation(cardView: CardView): Float {
        return getCardBackground(cardView).getMaxElevation()
    }

    override fun syncPreventCornerOverlap(cardView: CardView) {
        getCardBackground(cardView).setPreventCornerOverlap(cardView.preventCornerOverlap)
        updatePadding(cardView)
    }

    override fun reset(cardView: CardView) {}

    override fun getMinHeight(cardView: CardView): Float {
        return getCardBackground(cardView).getMinHeight()
    }

    override fun getMinWidth(cardView: CardView): Float {
        return getCardBackground(cardView).getMinWidth()
    }

    override fun setBackgroundColor(cardView: CardView, color: ColorStateList?) {
        getCardBackground(cardView).setColor(color)
    }

    override fun initStatic() {
        RoundRectDrawable.setCornerDrawer(object : RoundRectDrawable.CornerDrawer {
            // Paints the corners clockwise from the top-left by drawing the same top-left quarter
            // shape and moving the origin between drawings. With bounds 100 by 60 and cornerRadius
            // 8, radius is 8.5 and innerWidth is 83, so the first translate puts the origin 8.5 in
            // from the top-left, and moving 83 along x puts it 8.5 in from the right edge.
            override fun drawCorner(
                canvas: Canvas,
                bounds: RectF,
                cornerRadius: Float,
                cornerVisibility: Int,
                paint: Paint
            ) {
                val diameter = cornerRadius * 2
                val innerWidth = bounds.width() - diameter - 1.0f
                val innerHeight = bounds.height() - diameter - 1.0f
                if (cornerRadius >= 1.0f) {
                    val radius = cornerRadius + 0.5f
                    cornerRect.set(-radius, -radius, radius, radius)
                    val save = canvas.save()
                    // Square corners by value: 1 the left pair, 2 the right pair, 3 the top pair,
                    // 4 the bottom pair, 5 top-left and bottom-right, 6 top-right and bottom-left;
                    // any other value, 0 included, rounds all four.
                    canvas.translate(bounds.left + radius, bounds.top + radius)
                    // Each corner is drawn square for the listed visibility values, rounded otherwise
                    if (cornerVisibility == 1 || cornerVisibility == 3 || cornerVisibility == 5) {
                        canvas.drawRect(-radius, -radius, 0.0f, 0.0f, paint)
                    } else {
                        canvas.drawArc(cornerRect, 180.0f, 90.0f, true, paint)
                    }
                    canvas.translate(innerWidth, 0.0f)
                    canvas.rotate(90.0f)
                    if (cornerVisibility == 2 || cornerVisibility == 3 || cornerVisibility == 6) {
                        canvas.drawRect(-radius, -radius, 0.0f, 0.0f, paint)
                    } else {
                        canvas.drawArc(cornerRect, 180.0f, 90.0f, true, paint)
                    }
                    // After the previous rotation the x axis points down, so moving innerHeight
                    // (43 in the example) reaches the bottom-right corner.
                    canvas.translate(innerHeight, 0.0f)
                    canvas.rotate(90.0f)
                    if (cornerVisibility == 2 || cornerVisibility == 4 || cornerVisibility == 5) {
                        canvas.drawRect(-radius, -radius, 0.0f, 0.0f, paint)
                    } else {
                        canvas.drawArc(cornerRect, 180.0f, 90.0f, true, paint)
                    }
                    canvas.translate(innerWidth, 0.0f)
                    canvas.rotate(90.0f)
                    if (cornerVisibility == 1 || cornerVisibility == 4 || cornerVisibility == 6) {
                        canvas.drawRect(-radius, -radius, 0.0f, 0.0f, paint)
                    } else {
                        canvas.drawArc(cornerRect, 180.0f, 90.0f, true, paint)
                    }
                    // Undoes the translations and rotations so the strips below use plain
                    // coordinates.
                    canvas.restoreToCount(save)
                    // The top and bottom strips reach one unit into each corner area, so they
                    // overlap the quarter shapes.
                    canvas.drawRect(
                        bounds.left + radius - 1.0f,
                        bounds.top,
                        bounds.right - radius + 1.0f,
                        bounds.top + radius,
                        paint
                    )
                    canvas.drawRect(
                        bounds.left + radius - 1.0f,
                        bounds.bottom - radius,
                        bounds.right - radius + 1.0f,
                        bounds.bottom,
                        paint
                    )
                }
                // When cornerRadius is below 1 this band is the only fill; with cornerRadius 0 it
                // covers the whole bounds.
                canvas.drawRect(
                    bounds.left,
                    bounds.top + cornerRadius,
                    bounds.right,
                    bounds.bottom - cornerRadius,
                    paint
                )
            }
        })
    }
}
