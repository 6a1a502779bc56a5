package progress

import androidx.annotation.ColorInt

/**
 * One coloured part of a multi-colour progress bar: its colour and its share of the bar's width,
 * out of 100.
 */
data class ProgressSegment(
    @ColorInt val color: Int,
    val percent: Int
)
