/*
 * Composable body for a dropdown menu that renders one DropdownMenuItem for each option in the
 * given settings section's details. Each item is labelled by ReminderOptionLabel, and its click is
 * a ReminderOptionClick. That click holds the shared onSettingsClick callback, the option and the
 * turnOffSheetVisible state.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ifmodel.IFSettingsItem

private class IFRemindersDropdownContent(
    private val section: IFSettingsItem.IFSettingsSection?,
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit,
    private val turnOffSheetVisible: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(dropdownMenu: ColumnScope, composer: Composer, changed: Int) {
        // If the section, its details or the options list is null, the menu shows no items, and an
        // empty list shows none either.
        val options = section?.details?.options
        options?.forEach { option ->
            DropdownMenuItem(
                onClick = remember(onSettingsClick, option) { ReminderOptionClick(onSettingsClick = onSettingsClick, option = option, turnOffSheetVisible = turnOffSheetVisible) },
                content = { ReminderOptionLabel(option = option) }
            )
        }
    }
}
