/*
 * Immutable record of one day's dose: display labels, status, strength, quantity with unit, and
 * the prescription day's start in milliseconds.
 */
package medicine.detail

import com.obvivio.trackers.medicine_v2.presentation.detail.DoseStatus

data class DayAdherenceDetail(
    val dayLabel: String,
    val dateLabel: String,
    val timeLabel: String,
    val takenDateLabel: String,
    val status: DoseStatus,
    val doseStrength: String,
    val quantity: Double,
    val unitName: String,
    val prescriptionDayStartMillis: Long,
)
