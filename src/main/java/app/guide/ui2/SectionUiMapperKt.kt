package app.guide.ui2

import androidx.compose.ui.graphics.Color
import ai.dietplan.BottomBarUiConfig
import ai.dietplan.DietPlanLockUiConfig
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.string as StringIds
import app.guide.ui.PaywallBannerUIData
import app.guide.ui.PaywallUIData
import app.guide.ui.PaywallUIData.SectionUIData
import colors.parseColorOrDefault
import com.obvivio.base.utils.StringResourceProvider

/**
 * Each colour is paired with an image: primary with realtime calling and secondary with DIY
 * features. The config mapping below reuses these same pairs as fallbacks.
 */
private val primaryColor = Color(0xFFEAEAF7)
private val secondaryColor = Color(0xFFEAF7EC)
private val primaryImageRes = DrawableIds.realtimeCalling
private val secondaryImageRes = DrawableIds.diyFeatures
private val diyImageRes = DrawableIds.diyCard

private fun realtimeCallingItem(resourceProvider: StringResourceProvider) =
    SectionUIData(
        backgroundColor = primaryColor,
        imageUrl = "",
        imageId = primaryImageRes,
        title = resourceProvider.getString(StringIds.realtimeCallingTitle),
        subtitle = resourceProvider.getString(StringIds.realtimeCallingSubtitle),
        ctaText = resourceProvider.getString(StringIds.realtimeCallingCta),
        ctaDeeplink = "hmein://activity/realtimecallingv3",
    )

private fun diyFeaturesItem(resourceProvider: StringResourceProvider) =
    SectionUIData(
        backgroundColor = secondaryColor,
        imageUrl = "",
        imageId = secondaryImageRes,
        title = resourceProvider.getString(StringIds.diyFeaturesTitle),
        subtitle = resourceProvider.getString(StringIds.diyFeaturesSubtitle),
        ctaText = resourceProvider.getString(StringIds.diyFeaturesCta),
        ctaDeeplink = "hmein://activity/DiyFeaturesActivity",
    )


fun defaultDiyCard(resourceProvider: StringResourceProvider): PaywallBannerUIData =
    PaywallBannerUIData(
        imageUrl = "",
        imageId = diyImageRes,
        title = resourceProvider.getString(StringIds.diyCardTitle),
        subtitle = resourceProvider.getString(StringIds.diyCardSubtitle),
        ctaText = resourceProvider.getString(StringIds.diyCardCta),
        ctaDeeplink = "hmein://activity/DiyFeaturesActivity",
    )

/**
 * The fixed order puts DIY features first and realtime calling second. toSectionUi keeps the same
 * order for its fallbacks.
 */
fun defaultSection(resourceProvider: StringResourceProvider): PaywallUIData =
    PaywallUIData(
        backgroundUrl = "",
        backgroundId = DrawableIds.guideHeader,
        title = resourceProvider.getString(StringIds.paywallTitle),
        subtitle = resourceProvider.getString(StringIds.paywallTitle),
        firstSection = diyFeaturesItem(resourceProvider),
        secondSection = realtimeCallingItem(resourceProvider),
    )



// --------------------------------------------------------------------------
// Dynamic config mapping

fun DietPlanLockUiConfig.Section.toSectionUIData(
    fallbackColor: Color,
    fallbackImageRes: Int,
    fallbackTitle: String,
    fallbackSubtitle: String,
    fallbackCtaText: String,
    fallbackCtaDeeplink: String,
): SectionUIData =
    SectionUIData(
        backgroundColor = parseColorOrDefault(backgroundColor, fallbackColor),
        imageUrl = imageUrl.orEmpty(),
        imageId = fallbackImageRes,
        title = title ?: fallbackTitle,
        subtitle = subtitle ?: fallbackSubtitle,
        ctaText = ctaText ?: fallbackCtaText,
        ctaDeeplink = ctaDeeplink ?: fallbackCtaDeeplink,
    )

/**
 * Any null config field falls back to the same string or deeplink that defaultDiyCard uses, so a
 * partial config still yields a complete card. The image id always comes from diyImageRes.
 */
fun BottomBarUiConfig.toDiyCardUi(resourceProvider: StringResourceProvider): PaywallBannerUIData =
    PaywallBannerUIData(
        imageUrl = imageUrl.orEmpty(),
        imageId = diyImageRes,
        title = title ?: resourceProvider.getString(StringIds.diyCardTitle),
        subtitle = subtitle ?: resourceProvider.getString(StringIds.diyCardSubtitle),
        ctaText = ctaText ?: resourceProvider.getString(StringIds.diyCardCta),
        ctaDeeplink = ctaDeeplink ?: "hmein://activity/DiyFeaturesActivity",
    )

/**
 * Sections are matched by position: index 0 maps to DIY features and index 1 to realtime calling.
 * Entries past index 1 are ignored. A null list or missing index is replaced by the whole default
 * item, while a present section falls back field by field. The header title and subtitle become
 * empty when missing rather than taking a default string.
 */
fun DietPlanLockUiConfig.toSectionUi(resourceProvider: StringResourceProvider): PaywallUIData =
    PaywallUIData(
        backgroundUrl = imageUrl.orEmpty(),
        backgroundId = DrawableIds.guideHeader,
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        firstSection =
            sections
                ?.getOrNull(0)
                ?.toSectionUIData(
                    fallbackColor = secondaryColor,
                    fallbackImageRes = secondaryImageRes,
                    fallbackTitle = resourceProvider.getString(StringIds.diyFeaturesTitle),
                    fallbackSubtitle = resourceProvider.getString(StringIds.diyFeaturesSubtitle),
                    fallbackCtaText = resourceProvider.getString(StringIds.diyFeaturesCta),
                    fallbackCtaDeeplink = "hmein://activity/DiyFeaturesActivity",
                ) ?: diyFeaturesItem(resourceProvider),
        secondSection =
            sections
                ?.getOrNull(1)
                ?.toSectionUIData(
                    fallbackColor = primaryColor,
                    fallbackImageRes = primaryImageRes,
                    fallbackTitle = resourceProvider.getString(StringIds.realtimeCallingTitle),
                    fallbackSubtitle = resourceProvider.getString(StringIds.realtimeCallingSubtitle),
                    fallbackCtaText = resourceProvider.getString(StringIds.realtimeCallingCta),
                    fallbackCtaDeeplink = "hmein://activity/realtimecallingv3",
                ) ?: realtimeCallingItem(resourceProvider),
    )
