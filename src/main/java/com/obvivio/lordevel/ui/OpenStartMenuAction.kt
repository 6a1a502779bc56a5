/*
 * Invoking this callback passes the shared state and true to setStartMenuExpanded.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState

internal class OpenStartMenuAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        IFRemindersSectionHelper.setStartMenuExpanded(state, true);
    }
}
