/*
 * Holds metabolic score presentation state as one immutable value; every field defaults to empty,
 * false or zero.
 */
package com.obvivio.basic.cgm.presentation

import com.obvivio.basic.cgm.data.model.RiaInsight

/**
 * A plain class, so there is no generated copy or structural equals; riaInsight alone may be null
 * as well as empty.
 */
class MetabolicScoreState(
    val metabolicScoreValue: List<Pair<Long, Int>> = emptyList(),
    val metabolicScoreCardData: List<MetabolicScoreEntry> = emptyList(),
    val riaInsight: List<RiaInsight>? = emptyList(),
    val canGoToPreviousDates: Boolean = false,
    val canGoToNextDates: Boolean = false,
    val minDate: String = "",
    val maxDate: String = "",
    val minDateTs: Long = 0L,
    val maxDateTs: Long = 0L,
)
