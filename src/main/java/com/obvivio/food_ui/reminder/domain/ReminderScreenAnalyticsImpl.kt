/*
 * Sends the two reminder bottom sheet actions as a single event name,
 * reminder_intent_bottom_sheet. The user_action extra tells them apart: view when the sheet is
 * shown and click when it is tapped.
 */
package com.obvivio.food_ui.reminder.domain

import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils

class ReminderScreenAnalyticsImpl : ReminderScreenAnalytics {
    override fun trackBottomSheetViewed() {
        BaseClevertapUtils.sendEventWithExtra(
            "reminder_intent_bottom_sheet",
            "user_action",
            "view"
        )
    }

    override fun trackBottomSheetClicked() {
        BaseClevertapUtils.sendEventWithExtra(
            "reminder_intent_bottom_sheet",
            "user_action",
            "click"
        )
    }
}
