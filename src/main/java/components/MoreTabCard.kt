package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import imageloader.RemoteImage
import moretab.MoreTabPromoUiModel
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * A promo card of the More tab: icon, title and text, then its primary and secondary CTAs. A CTA
 * opens its deeplink and is reported as a card click; a CTA without text is not shown.
 */
@Composable
fun MoreTabCard(
    item: MoreTabPromoUiModel,
    onDeeplinkClick: (String) -> Unit,
    onCtaClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppSurface(modifier = modifier.fillMaxWidth(), shape = BrewTheme.shapes.medium) {
        Column(
            modifier = Modifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!item.icon.isNullOrBlank()) {
                    RemoteImage(
                        model = item.icon,
                        contentDescription = null,
                        modifier = Modifier.size(LayoutSizes.size24),
                        contentScale = ContentScale.Crop,
                    )
                }
                text(
                    text = item.title.orEmpty(),
                    color = BrewTheme.colors.textPrimary,
                    style = BrewTheme.typography.title,
                )
            }
            item.subtext?.let {
                text(text = it, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.body)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)) {
                listOfNotNull(item.primaryCta, item.secondaryCta).forEach { cta ->
                    val ctaText = cta.text ?: return@forEach
                    androidx.compose.material3.TextButton(
                        onClick = {
                            onDeeplinkClick(cta.deeplink.orEmpty())
                            onCtaClick("card_clicked", ctaText)
                        },
                    ) {
                        text(text = ctaText, color = BrewTheme.colors.primary, style = BrewTheme.typography.button)
                    }
                }
            }
        }
    }
}
