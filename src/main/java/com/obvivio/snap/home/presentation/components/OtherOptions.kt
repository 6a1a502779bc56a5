/*
 * Holds the other-options block's entries in an immutable list, each with a title, icon URL,
 * identifier, optional deeplink and optional analytics info.
 */
package com.obvivio.snap.home.presentation.components

import com.obvivio.base.model.AnalyticsInfoV2

import kotlinx.collections.immutable.ImmutableList

data class SnapHomeOtherOptionsUIData(
    val options: ImmutableList<Options>
) {
    data class Options(
        val title: String,
        val iconUrl: String,
        val identifier: String,
        val deeplink: String?,
        val analyticsInfoV2: AnalyticsInfoV2?
    )
}
