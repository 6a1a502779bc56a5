/*
 * Display values for one streak card. The defaults give count 0, a black count colour, a locked
 * state and `R.drawable.defaultRoundBg` as background. `gradientColors` holds colour ints rather
 * than strings.
 */
package com.obvivio.basic.streaks.model

import android.graphics.Color
import androidx.annotation.ColorInt
import com.obvivio.basic.R

class StreakUiModel(val title: String? = null,
    val count: Int = 0,
    val gradientColors: IntArray? = null,
    @ColorInt val countColor: Int = Color.BLACK,
    val isMilestone: Boolean = false,
    val subTitle: String? = null,
    val description: String? = null,
    val actionText: String? = null,
    val action: String? = null,
    val isLocked: Boolean = true,
    val roundBgResource: Int = R.drawable.defaultRoundBg,
    val targetUrl: String? = null
)
