package com.obvivio.lordevel.presentation.activities

import fasting.tracking.FastingAnalytics

/**
 * Tracks the view event of a tip card; the item name goes to the tip field for "tip"
 * cards and to the challenge field otherwise.
 */
fun trackTipCardView(parentScreen: String?, itemName: String?) {
    // Exact, case-sensitive match; a null parent screen counts as a challenge card.
    val isTip = parentScreen == "tip"
    FastingAnalytics.trackHomeActionWithText(
        action = "${parentScreen ?: ""}_card_view",
        tipTitle = if (isTip) itemName else null,
        challangeTitle = if (!isTip) itemName else null
    )
}
