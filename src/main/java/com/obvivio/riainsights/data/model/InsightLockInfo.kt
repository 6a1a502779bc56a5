package com.obvivio.riainsights.data.model

/**
 * What a locked insight card shows instead of its content: a title, a message and a button whose
 * action (a deep link) unlocks the insights.
 */
data class InsightLockInfo(
    val title: String?,
    val message: String?,
    val ctaText: String?,
    val ctaAction: String?
)
