/*
 * Holds the metabolic score and three component scores for one entry identified by a Long date,
 * plus an optional HbA1c value.
 */
package com.obvivio.basic.cgm.presentation

import androidx.compose.runtime.internal.StabilityInferred
import app.cgm.data.Hba1cInfo
import app.cgm.data.ScoreValue

@StabilityInferred(parameters = 1)
class MetabolicScoreEntry(
    val date: Long,
    val metabolicScore: ScoreValue,
    val timeInTargetScore: ScoreValue,
    val averageGlucoseScore: ScoreValue,
    val glucoseVariabilityScore: ScoreValue,
    val hba1cValue: Hba1cInfo?
)
