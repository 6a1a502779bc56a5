/*
 * Names four dose states: taken, not taken, missed and upcoming.
 */
package com.obvivio.trackers.medicine_v2.presentation.detail

enum class DoseStatus {
    TAKEN,
    NOT_TAKEN,
    MISSED,
    UPCOMING
}
