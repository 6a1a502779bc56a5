package com.obvivio.basic.dashboard.custom_view

/**
 * Hears clicks on a dashboard tracker card: a snap log image in the food card's hook row, for its
 * day and tag.
 */
interface TrackerCardClickListener {
    fun onLorviRoClick(day: String?, tag: String)
}
