/*
 * Invoking this callback passes the shared state and false to setEndMenuExpanded.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState

internal class CloseEndMenuAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        IFRemindersSectionHelper.setEndMenuExpanded(state, false);
    }
}
