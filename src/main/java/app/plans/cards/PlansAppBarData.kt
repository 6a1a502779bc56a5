/*
 * App bar values for the plans tab, kept outside the sorted section list.
 */
package app.plans.cards

data class PlansAppBarData(
    val tabTitle: String,
    val iconUrl: String,
    val helpText: String,
    val deeplink: String
)
