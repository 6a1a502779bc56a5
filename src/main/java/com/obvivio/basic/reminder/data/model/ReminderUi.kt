/*
 * UI state for one reminder row: selection flag, title, subtitle, position and icon resource id.
 */
package com.obvivio.basic.reminder.data.model

class ReminderUi {
    var selected: Boolean = false
    var title = ""
    var position = 0
    var subtitle = ""
    var iconRes = 0

    /**
     * All five fields must match, including selected and position. Toggling a row's selection
     * therefore makes it unequal to its earlier state.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ReminderUi) return false
        return selected == other.selected
                && title == other.title
                && position == other.position
                && subtitle == other.subtitle
                && iconRes == other.iconRes
    }

    override fun hashCode(): Int {
        var result = selected.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + subtitle.hashCode()
        // iconRes is already an Int, so it is added directly.
        result = 31 * result + iconRes
        return result
    }

}
