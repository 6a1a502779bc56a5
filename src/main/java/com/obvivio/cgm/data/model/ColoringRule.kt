package com.obvivio.cgm.data.model

/**
 * One band of the glucose graph's colouring: readings from minValue up to maxValue are drawn in
 * color (a colour string such as "#RRGGBB").
 */
data class ColoringRule(
    val minValue: Float,
    val maxValue: Float,
    val color: String?,
)
