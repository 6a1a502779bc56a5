package com.obvivio.new_gen.timeline.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * The trackers sheet's content: its title and one row a tracker (icon, name, the deeplink the row
 * opens), built from the dashboard config's trackers info.
 */
data class TrackerBottomSheetData(
    val title: String,
    val options: ImmutableList<Item>,
) {
    data class Item(
        val iconUrl: String,
        val name: String,
        val deeplink: String,
    )
}
