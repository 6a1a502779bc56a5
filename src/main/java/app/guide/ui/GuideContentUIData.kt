/*
 * Pairs a guide id with its ordered, immutable list of content items.
 */
package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

data class GuideContentUIData(
    val guideId: String,
    val items: ImmutableList<GuideContentItem>,
)
