/*
 * Builds the paywall screen and DIY banner UI data, either from fixed defaults or from a remote
 * config. The defaults use local drawables, string resources and fixed deeplinks. When mapping a
 * config, each missing field falls back to the matching default. In both paths the first section
 * is the DIY features item and the second is the realtime calling item, each keeping its own color
 * and drawable pairing.
 */
package app.guide.ui2

import androidx.compose.ui.graphics.Color
import ai.dietplan.BottomBarUiConfig
import ai.dietplan.DietPlanLockUiConfig
import com.obvivio.basic.R
import app.guide.ui.PaywallBannerUIData
import app.guide.ui.PaywallUIData
import app.guide.ui.PaywallUIData.SectionUIData
import colors.parseColorOrDefault
import com.obvivio.base.utils.StringResourceProvider

/**
 * The primary color goes with the realtime calling item and the secondary with DIY features.
 * Config mapping reuses this same pairing for its fallbacks.
 */
private val primaryColor = Color(0xFFEAEAF7)
private val secondaryColor = Color(0xFFEAF7EC)
/**
 * Each of these drawables is always used as imageId, even when a config also supplies an imageUrl.
 */
private val primaryImageRes = R.drawable.realtimeCalling
private val secondaryImageRes = R.drawable.diyFeatures
private val diyImageRes = R.drawable.diyCard

/**
 * The empty imageUrl leaves the local imageId as the only image source.
 */
private fun realtimeCallingItem(resourceProvider: StringResourceProvider) =
    SectionUIData(
        backgroundColor = primaryColor,
        imageUrl = "",
        imageId = primaryImageRes,
        title = resourceProvider.getString(R.string.realtimeCallingTitle),
        subtitle = resourceProvider.getString(R.string.realtimeCallingSubtitle),
        ctaText = resourceProvider.getString(R.string.realtimeCallingCta),
        ctaDeeplink = "hmein://activity/realtimecallingv3",
    )

private fun diyFeaturesItem(resourceProvider: StringResourceProvider) =
    SectionUIData(
        backgroundColor = secondaryColor,
        imageUrl = "",
        imageId = secondaryImageRes,
        title = resourceProvider.getString(R.string.diyFeaturesTitle),
        subtitle = resourceProvider.getString(R.string.diyFeaturesSubtitle),
        ctaText = resourceProvider.getString(R.string.diyFeaturesCta),
        ctaDeeplink = "hmein://activity/DiyFeaturesActivity",
    )


/**
 * The same title, subtitle, CTA and deeplink that toDiyCardUi falls back to field by field.
 */
fun defaultDiyCard(resourceProvider: StringResourceProvider): PaywallBannerUIData =
    PaywallBannerUIData(
        imageUrl = "",
        imageId = diyImageRes,
        title = resourceProvider.getString(R.string.diyCardTitle),
        subtitle = resourceProvider.getString(R.string.diyCardSubtitle),
        ctaText = resourceProvider.getString(R.string.diyCardCta),
        ctaDeeplink = "hmein://activity/DiyFeaturesActivity",
    )

/**
 * Each call builds fresh section objects and reads the strings again from resourceProvider.
 */
fun defaultSection(resourceProvider: StringResourceProvider): PaywallUIData =
    PaywallUIData(
        backgroundUrl = "",
        backgroundId = R.drawable.guideHeader,
        title = resourceProvider.getString(R.string.paywallTitle),
        subtitle = resourceProvider.getString(R.string.paywallTitle),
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
 * Each null config field is replaced by its default separately. A null imageUrl becomes an empty
 * string, and imageId is always the DIY drawable.
 */
fun BottomBarUiConfig.toDiyCardUi(resourceProvider: StringResourceProvider): PaywallBannerUIData =
    PaywallBannerUIData(
        imageUrl = imageUrl.orEmpty(),
        imageId = diyImageRes,
        title = title ?: resourceProvider.getString(R.string.diyCardTitle),
        subtitle = subtitle ?: resourceProvider.getString(R.string.diyCardSubtitle),
        ctaText = ctaText ?: resourceProvider.getString(R.string.diyCardCta),
        ctaDeeplink = ctaDeeplink ?: "hmein://activity/DiyFeaturesActivity",
    )

/**
 * Config sections map by position: index 0 becomes the first section and index 1 the second. A
 * missing list or index falls back to the whole default item, and sections beyond index 1 are
 * ignored. Fallback strings are read from resources even when the config supplies the value.
 * Example: a config with one section gives a configured first section and the default realtime
 * calling item second. Unlike the sections, a null title or subtitle here becomes an empty string
 * rather than a resource string.
 */
fun DietPlanLockUiConfig.toSectionUi(resourceProvider: StringResourceProvider): PaywallUIData =
    PaywallUIData(
        backgroundUrl = imageUrl.orEmpty(),
        backgroundId = R.drawable.guideHeader,
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        firstSection =
            sections
                ?.getOrNull(0)
                ?.toSectionUIData(
                    fallbackColor = secondaryColor,
                    fallbackImageRes = secondaryImageRes,
                    fallbackTitle = resourceProvider.getString(R.string.diyFeaturesTitle),
                    fallbackSubtitle = resourceProvider.getString(R.string.diyFeaturesSubtitle),
                    fallbackCtaText = resourceProvider.getString(R.string.diyFeaturesCta),
                    fallbackCtaDeeplink = "hmein://activity/DiyFeaturesActivity",
                ) ?: diyFeaturesItem(resourceProvider),
        secondSection =
            sections
                ?.getOrNull(1)
                ?.toSectionUIData(
                    fallbackColor = primaryColor,
                    fallbackImageRes = primaryImageRes,
                    fallbackTitle = resourceProvider.getString(R.string.realtimeCallingTitle),
                    fallbackSubtitle = resourceProvider.getString(R.string.realtimeCallingSubtitle),
                    fallbackCtaText = resourceProvider.getString(R.string.realtimeCallingCta),
                    fallbackCtaDeeplink = "hmein://activity/realtimecallingv3",
                ) ?: realtimeCallingItem(resourceProvider),
    )
