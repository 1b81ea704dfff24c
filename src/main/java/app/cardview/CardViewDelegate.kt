/*
 * Declares the work a card view hands off for its background, shadow, corners and size; each call
 * takes the card it acts on, so one delegate can serve many cards.
 */
package app.cardview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

interface CardViewDelegate {
    fun setBackgroundColor(cardView: CardView, color: ColorStateList?)
    fun getBackgroundColor(cardView: CardView): ColorStateList
    /**
     * The default shadow colours are opaque white.
     */
    fun initialize(
        cardView: CardView,
        context: Context,
        backgroundColor: ColorStateList,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
        direction: Int,
        cornerVisibility: Int,
        startColor: Int = Color.WHITE,
        endColor: Int = Color.WHITE
    )
    fun setShadowColors(
        cardView: CardView,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    )

    /**
     * BaseCardViewDelegate narrows this return type to RoundRectDrawable.
     */
    fun getCardBackground(cardView: CardView): Drawable

    /**
     * In the implementations shown, this replaces the corner drawer stored statically on
     * RoundRectDrawable, so it affects every card drawn afterwards.
     */
    fun initStatic()

    fun setRadius(cardView: CardView, radius: Float)
    fun getRadius(cardView: CardView): Float

    fun setMaxElevation(cardView: CardView, maxElevation: Float)
    fun getMaxElevation(cardView: CardView): Float

    fun setElevation(cardView: CardView, elevation: Float)
    fun getElevation(cardView: CardView): Float
    fun syncPreventCornerOverlap(cardView: CardView)
    fun setBackgroundAndShadow(
        cardView: CardView,
        backgroundColor: Int,
        startColor: Int,
        endColor: Int
    )
    fun reset(cardView: CardView)
    fun getMinHeight(cardView: CardView): Float
    fun getMinWidth(cardView: CardView): Float

    /**
     * Recomputes the card's minimum size and shadow padding from its current background.
     */
    fun updatePadding(cardView: CardView)
}
