package com.obvivio.basic.cgm.presentation

import com.obvivio.basic.cgm.data.model.RiaInsight

/**
 * UI model for the Metabolic Score screen.
 */
data class MetabolicScoreUiModel(
    val metabolicScoreValue: List<Pair<Long, Int>> = emptyList(),
    val metabolicScoreCardData: List<MetabolicScoreCard> = emptyList(),
    val riaInsight: List<RiaInsight>? = emptyList(),
    val canGoToPreviousDates: Boolean = false,
    val canGoToNextDates: Boolean = false,
    val minDate: String = "",
    val maxDate: String = "",
    val minDateTs: Long = 0L,
    val maxDateTs: Long = 0L
)
