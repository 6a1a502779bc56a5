/*
 * Invoking this callback passes the shared state and false to setStartMenuExpanded.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState

internal class CloseStartMenuAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        IFRemindersSectionHelper.setStartMenuExpanded(state, false);
    }
}
