/*
 * Counterpart to ParentToggleClickHandler: it intercepts IF_TURN_OFF_CANCEL_CLICK on the same
 * shared visibility state and logs an analytics event for it, and that click never reaches
 * onSettingsClick.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.MutableState
import ifanalytics.AnalyticsTracker

private class TurnOffCancelClickHandler(
    private val turnOffSheetVisible: MutableState<Boolean>,
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit
) : Function2<IFSettingsClick, Any?, Unit> {
    override fun invoke(clickedItem: IFSettingsClick, extra: Any?) {
        // Cancelling only hides the sheet; other clicks are forwarded
        if (clickedItem == IFSettingsClick.IF_TURN_OFF_CANCEL_CLICK) {
            // This reverses the true value that ParentToggleClickHandler sets for a parent toggle
            // click.
            turnOffSheetVisible.value = false
            AnalyticsTracker.trackEvent("disable_fasting_bottom_sheet_no_click")
        } else {
            onSettingsClick(clickedItem, extra)
        }
    }
}
