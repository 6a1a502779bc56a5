package com.obvivio.snap.insights.presentation

/**
 * Three preview flags, each defaulting to false.
 */
data class TorvaViaPreviewData(
    val mealBreakDownAvailable: Boolean = false,
    val feedbackAvailable: Boolean = false,
    val growthDataAvailable: Boolean = false
)
