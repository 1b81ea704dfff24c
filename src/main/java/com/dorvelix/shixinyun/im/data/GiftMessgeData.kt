package com.dorvelix.shixinyun.im.data

/** The SVGA animation of a tapped gift bubble, posted so the open chat plays it. */
data class GiftMessgeData(val giftsvga: String)
