package com.obvivio.basic.streaks

import android.view.ViewGroup

/**
 * A bound streak card as the streaks list drives it: its colours on a dark or light background,
 * the streak position it shows (-1 when none), and the capture of its image for the share
 * animation into parent.
 */
interface StreakItem {
    fun applyTheme(isDarkBg: Boolean)

    fun getStreakPosition(): Int

    fun prepareAnimation(parent: ViewGroup)
}
