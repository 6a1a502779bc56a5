/*
 * Holds exercise totals as Health Connect Length and Energy units and a java Duration; every total
 * is nullable, so a missing value can be told apart from zero.
 */
package app.health.model

import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import java.time.Duration

data class ExerciseAggregatedData(
    val uid: String,
    val totalActiveTime: Duration?,
    val totalSteps: Long?,
    val totalDistance: Length?,
    val totalEnergyBurned: Energy?,
    val activeEnergyBurned: Energy?,
    val bmr: Energy?
)
