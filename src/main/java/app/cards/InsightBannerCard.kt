/*
 * Holds the data for a banner card: colours, image, a separate CTA button and an optional
 * remaining and total count, nearly all nullable with null defaults.
 */
package app.cards

import app.insights.card.InsightV3LockConfig
import app.insights.card.InsightsInfo

/**
 * Only viewType and headerText lack defaults, so callers must always pass both; headerText, being
 * last, is passed by name when earlier defaults are skipped, and the private fields still count in
 * equals and toString.
 */
data class InsightBannerCard(
    override val cardType: String? = null,
    override val viewType: Int,
    override val title :String = "",
    private val description:String? = null,
    override val ctaText: String? = null,
    override val ctaDeeplink: String? = null,
    override val insightsInfo: InsightsInfo? = null,
    private val lockConfig: InsightV3LockConfig? = null,
    val bgColor:String? = null,
    private val freeTrialText:String? = null,
    val remainingCount:Int? = null,
    val totalAvailableCount:Int? = null,
    val imageUrl:String? = null,
    val ctaBtnColor:String? = null,
    val ctaBtnDeeplink:String? = null,
    val ctaBtnText:String? = null,
    val ctaTextColor:String? = null,
    val bodyText:String? = null,
    val textColor:String? = null,
    val headerText:String?
): InsightCard2()
