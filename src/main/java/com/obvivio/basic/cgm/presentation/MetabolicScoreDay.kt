/*
 * Holds one day's metabolic score and its three component scores, an optional HbA1c value and a
 * list of (Long, Int) score points; the date string stays private.
 */
package com.obvivio.basic.cgm.presentation

import androidx.compose.runtime.internal.StabilityInferred
import app.cgm.data.Hba1cInfo
import app.cgm.data.ScoreValue

@StabilityInferred(parameters = 0)
class MetabolicScoreDay(
    private val date: String,
    val metabolicScore: ScoreValue,
    val timeInTargetScore: ScoreValue,
    val averageGlucoseScore: ScoreValue,
    val glucoseVariabilityScore: ScoreValue,
    val hba1cValue: Hba1cInfo?,
    val metabolicScoreValues: List<Pair<Long, Int>>
)
