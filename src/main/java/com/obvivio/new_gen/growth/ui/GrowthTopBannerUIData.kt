/*
 * Immutable UI model for a top growth banner, holding its media items, display and scroll flags,
 * optional content for the collapsed form, and dismissal settings.
 */
package com.obvivio.new_gen.growth.ui

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class GrowthTopBannerUIData(
    val bannerType: GrowthBannerType,
    val mediaUrl: ImmutableList<MediaData>,
    val initialState: GrowthBannerInitialState,
    val autoScroll: Boolean,
    val isVideo: Boolean,
    val collapsedData: CollapsedData?,
    val canDismiss: Boolean,
    val dismissForDays: Int
) {
    /**
     * Describes one media entry, with its background colour, optional deeplink and thumbnail, and
     * a required key string.
     */
    data class MediaData(
        val url: String,
        val bgColor: Color,
        val deeplink: String?,
        val mediaType: GrowthMediaType,
        val thumbUrl: String?,
        val audioPlayableByDefault: Boolean,
        val typeForEvent: String?,
        val journeyId: Int?,
        val key: String
    )

    /**
     * Holds the text, icons, call-to-action label and colour for the collapsed banner;
     * collapsedData is null when there is none.
     */
    data class CollapsedData(
        val title: String,
        val rightIconUrl: String?,
        val leftIconUrl: String?,
        val ctaText: String,
        val textColor: Color
    )
}
