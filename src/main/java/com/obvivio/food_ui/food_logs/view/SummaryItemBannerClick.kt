/*
 * Forwards a summary item banner tap to the activity's banner click handler.
 */
package com.obvivio.food_ui.food_logs.view

internal class SummaryItemBannerClick(
    private val activity: FoodLogsActivity
) : () -> Unit {

    override fun invoke() {
        FoodLogsActivity.onMiviRioObBannerClick(activity)
    }
}
