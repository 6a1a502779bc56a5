/*
 * Pairs a display label with a separate name used for lookup.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

internal data class QuickSymptomOption(
    val label: String,
    val lookupName: String
)
