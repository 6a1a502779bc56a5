package com.obvivio.basic.widgets

import android.graphics.Color

/** The gradient palettes of RainbowTextView: the default rainbow and the alternate (gradientType 1) one. */
object RainbowColors {

    fun defaultColors(): IntArray = intArrayOf(
        Color.parseColor("#FF5F6D"),
        Color.parseColor("#FFC371"),
        Color.parseColor("#47E891"),
        Color.parseColor("#4FACFE"),
        Color.parseColor("#A66CFF"),
        Color.parseColor("#FF5F6D")
    )

    fun alternateColors(): IntArray = intArrayOf(
        Color.parseColor("#F7971E"),
        Color.parseColor("#FFD200"),
        Color.parseColor("#F7971E")
    )
}
