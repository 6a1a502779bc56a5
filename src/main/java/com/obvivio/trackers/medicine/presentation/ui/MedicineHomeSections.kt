/*
 * Holds what a medicine home section shows: a header string and two immutable lists, one for
 * today's items and one for upcoming items. Each item carries display text, a time and a
 * timestamp.
 */
package com.obvivio.trackers.medicine.presentation.ui

import androidx.compose.ui.graphics.Color
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import kotlinx.collections.immutable.ImmutableList

class MedicineHomeSections(
    val medHeader: String,
    val todayMeds: ImmutableList<MedicineListItem>,
    private val upcomingMeds: ImmutableList<MedicineListItem>
) {
    /**
     * isHeader defaults to false, statusColor to Color.Unspecified and schedule to null, so
     * callers only need to pass these when they differ from the defaults.
     */
    class MedicineListItem(
        val id: Long,
        val isHeader: Boolean = false,
        val icon: String,
        val name: String,
        val status: String,
        val statusColor: Color = Color.Unspecified,
        val time: String,
        val timestamp: Long,
        private val nextSchedule: String?,
        val schedule: MedicineSchedule? = null,
    )
}
