/*
 * Describes a banner card with header, body and call-to-action fields, where every inherited field
 * defaults to null or an empty title.
 */
package app.cards

import app.insights.card.InsightV3LockConfig
import app.insights.card.InsightsInfo

/**
 * Only viewType and the five banner fields lack defaults, so callers must pass those, even when
 * passing null.
 */
data class UntrackedBannerCard(
    override val cardType: String? = null,
    override val viewType: Int,
    override val title: String = "",
    val description: String? = null,
    override val ctaText: String? = null,
    override val ctaDeeplink: String? = null,
    override val insightsInfo: InsightsInfo? = null,
    val lockConfig: InsightV3LockConfig? = null,
    val headerText: String?,
    val bodyText: String?,
    val ctaTextColor: String?,
    val ctaUrl: String?,
    val ctaIconUrl: String?,
) : InsightCard2()
