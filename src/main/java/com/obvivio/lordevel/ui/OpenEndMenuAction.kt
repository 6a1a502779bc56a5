/*
 * Invoking this callback passes the shared state and true to setEndMenuExpanded.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState

internal class OpenEndMenuAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        IFRemindersSectionHelper.setEndMenuExpanded(state, true);
    }
}
