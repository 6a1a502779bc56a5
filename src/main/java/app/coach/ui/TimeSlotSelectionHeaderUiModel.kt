/*
 * Slot-selection header that derives View visibility from its two strings.
 */
package app.coach.ui

import android.view.View

data class TimeSlotSelectionHeaderUiModel(
    val title: String,
    val subTitle: String
) {
    /**
     * Empty text yields INVISIBLE, keeping its layout space; a single space yields VISIBLE.
     */
    val subTitleVisibility: Int
        get() = if (subTitle.isEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

    val titleVisibility: Int
        get() = if (title.isEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
}
