/*
 * Holds a bottom sheet's header and its rows, each with an icon URL, a name and a deeplink.
 */
package com.obvivio.new_gen.timeline.ui

import app.collections.immutable.ImmutableList2

data class TimelineTrackBottomSheetUIData(
    val header: String,
    val data: ImmutableList2<Item>,
) {
    data class Item(
        val iconUrl: String,
        val name: String,
        val deeplink: String
    )
}
