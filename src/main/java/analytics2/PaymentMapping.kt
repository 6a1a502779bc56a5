/*
 * Converts freemium server config into dashboard UI models: a CTA button config becomes a
 * BrushedCta and a tag config becomes a FreemiumTag. Both return null for entries without text and
 * turn color lists into brushes with a default color.
 */
package analytics2

import androidx.compose.ui.graphics.Color
import app.dashboard.items.BrushedCta
import app.dashboard.items.FreemiumTag
import colors.toBrush
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.freemium.FreemiumConfigResponse.FeatureConfig.CtaButtonConfig
import com.obvivio.freemium.FreemiumConfigResponse.FeatureConfig.TagButtonInfo

// Returns null when the config carries no text.
fun toPaymentItem(data: CtaButtonConfig): BrushedCta? {
    val text = data.text ?: return null
    val deepLink = data.deepLink
    val leftIconUrl = data.leftIconUrl

    // Background and content brushes pass palette57 and white as the defaultColor given to
    // toBrush.
    return BrushedCta(
        text = text,
        backgroundBrush = data.bgColors.toBrush(defaultColor = BrewColorPalette.palette57),
        contentBrush = data.textColors.toBrush(defaultColor = Color.White),
        deeplink = deepLink,
        leadIconUrl = leftIconUrl,
    )
}

// Returns null when the tag carries no text.
fun toPaymentBadge(data: TagButtonInfo): FreemiumTag? {
    val text = data.text ?: return null
    val leftIconUrl = data.leftIconUrl

    // Only the text brush is built here, and it uses palette57 as its default, which the CTA uses
    // for its background instead.
    return FreemiumTag(
        text = text,
        textStyle = data.textColors.toBrush(defaultColor = BrewColorPalette.palette57),
        leftIconUrl = leftIconUrl,
    )
}
