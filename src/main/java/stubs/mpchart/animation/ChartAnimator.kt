// Part of the MPAndroidChart stand-in (see Utils.kt): the animation phases a renderer reads; the
// stand-in draws charts whole at once, so both phases are 1.
package com.github.mikephil.charting.animation

open class ChartAnimator {
    fun getPhaseX(): Float = 1f
    fun getPhaseY(): Float = 1f
}
