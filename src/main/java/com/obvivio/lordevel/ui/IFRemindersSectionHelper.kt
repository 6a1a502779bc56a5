package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState

/**
 * The IF reminders section's dropdown state, written from its menu callbacks (Open/Close Start/End
 * MenuAction): each sets whether the start-time or end-time dropdown is expanded.
 */
internal object IFRemindersSectionHelper {
    @JvmStatic
    fun setStartMenuExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    @JvmStatic
    fun setEndMenuExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }
}
