/*
 * Wraps the settings-click callback so that a parent toggle click raises the shared turn-off sheet
 * state and logs an analytics event. Every other click type passes through with its second
 * argument unchanged.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState
import ifanalytics.AnalyticsTracker

private class ParentToggleClickHandler(
    private val turnOffSheetVisible: MutableState<Boolean>,
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit
) : Function2<IFSettingsClick, Any?, Unit> {
    override fun invoke(clickedItem: IFSettingsClick, secondArg: Any?) {
        // The parent toggle opens the turn-off confirmation sheet instead of being forwarded
        if (clickedItem == IFSettingsClick.IF_PARENT_TOGGLE_CLICK) {
            // TurnOffCancelClickHandler later resets this same state to false; the toggle click
            // itself never reaches onSettingsClick.
            turnOffSheetVisible.value = true
            AnalyticsTracker.trackEvent("disable_fasting_toggle_click")
        } else {
            onSettingsClick(clickedItem, secondArg)
        }
    }
}
