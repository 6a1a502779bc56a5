/*
 * Composable menu body that turns the options of a start-time section into dropdown rows. For each
 * option it builds a click handler that sends IF_REMINDER_START_TIME_UPDATE with that option
 * through onClick. The handler then passes the shared state and false to setStartMenuExpanded.
 * Each row shows the option's label as centered text.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import theme.IFThemeColors
import n50.AppTypography
import ifsettings.IFSettingsItem

internal class StartTimeMenuContent(private val section: IFSettingsItem.IFSettingsSection?, private val onClick: (IFSettingsClick, Any) -> Unit, private val state: MutableState<Boolean>) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // A null section, null options or null items list leaves the menu with no rows.
        val items: List<IFSettingsItem.SectionOption>? = section?.options()?.items();
        if (items != null) {
            // The handler's remember is keyed on onClick and option, so it is reused across
            // recompositions until either changes.
            for (option in items) {
                // Picking an option reports the new start time and closes the menu
                val onOptionClick: () -> Unit = remember(onClick, option) {
                    {
                        onClick(IFSettingsClick.IF_REMINDER_START_TIME_UPDATE, option);
                        IFRemindersSectionHelper.setStartMenuExpanded(state, false);
                    }
                }
                DropdownMenuItem(onClick = onOptionClick) {
                    // A null label is shown as an empty string.
                    Text(option.label() ?: "", color = IFThemeColors.textPrimary(), fontSize = AppTypography.bodySize(), textAlign = TextAlign.Center);
                }
            }
        }
    }
}
