/*
 * Callback for one end-time option that reports the option through onClick as
 * IF_REMINDER_END_TIME_UPDATE, then passes the shared state and false to setEndMenuExpanded.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState
import ifsettings.IFSettingsItem

internal class EndTimeOptionAction(private val onClick: (IFSettingsClick, Any) -> Unit, private val option: IFSettingsItem.SectionOption, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        onClick(IFSettingsClick.IF_REMINDER_END_TIME_UPDATE, option);
        IFRemindersSectionHelper.setEndMenuExpanded(state, false);
    }
}
