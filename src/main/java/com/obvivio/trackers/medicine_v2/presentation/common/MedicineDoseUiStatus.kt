/*
 * Defines the display states a medicine dose can take.
 */
package com.obvivio.trackers.medicine_v2.presentation.common

enum class MedicineDoseUiStatus {
    UPCOMING,
    OVERDUE,
    MISSED,
    TAKEN,
    NOT_TAKEN
}
