/*
 * Lays out active choices as a wrapping group of tappable chips and sends each tap to a dashboard
 * click listener. StackableDalvaTro walks the list in order and hands each item's data to
 * DalvaTroButton, which draws one chip. notifyClick turns a tap into an onCtaClick call. Missing
 * data falls back to theme colours and empty strings, so the chip is still drawn rather than
 * skipped.
 */
package dalvatro.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import dalvatro.DalvaTro
import dalvatro.DalvaTroData
import app.dashboard.items.DashboardClickListener
import analytics2.SpacingTokens
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.color.ColorUtils2
import kotlinx.collections.immutable.ImmutableList
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Renders one tappable chip for an active choice. A null dalvaTroData still draws a chip,
 * using fallback colours, an empty title and no icons.
 */
@Composable
private fun DalvaTroButton(
    dalvaTroData: DalvaTroData?,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier,
    ctaSource: String = "",
    ctaScreen: String? = null
) {
    // The chip has a fixed height of 40 dp and no vertical padding, so the row's vertical
    // alignment centres the icons and title. A null ctaColor is still passed to colorOrDefault,
    // together with the fallback colour.
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(BrewTheme.shapes.medium)
            .background(
                ColorUtils2.colorOrDefault(
                    colorAsHex = dalvaTroData?.ctaColor,
                    default = BrewTheme.colors.fallbackBackground
                ),
                BrewTheme.shapes.medium
            )
            .clickable {
                // A chip whose data is null still reports a click, with an empty name and an empty
                // deep link.
                notifyClick(clickListener, dalvaTroData, ctaSource, ctaScreen)
            }
            .padding(
                horizontal = SpacingTokens.instance.spacing12,
                vertical = 0.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon is skipped only when iconUrl is null. A blank string still reaches the
        // image loader, unlike the right icon below.
        dalvaTroData?.iconUrl?.let { iconUrl ->
            AsyncImageWithPlaceholder(
                url = iconUrl,
                contentDescription = "icon",
                modifier = Modifier.size(LayoutSizes.instance.size16),
                placeholderResourceId = MedicineActionButtons.instance.iconPlaceholder,
            )
        }
        // The chip height is fixed, so the title is kept to one ellipsized line. A null title
        // shows as empty text.
        text(
            text = dalvaTroData?.title.orEmpty(),
            color = ColorUtils2.colorOrDefault(
                colorAsHex = dalvaTroData?.ctaTextColor,
                default = BrewTheme.colors.fallbackText
            ),
            style = BrewTheme.typography.bodyMedium,
            fontWeight = BrewTheme.fontWeight.regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // takeIf rejects blank values, so an empty or whitespace-only URL shows no trailing icon.
        dalvaTroData?.rightIconUrl?.takeIf { it.isNotBlank() }?.let { rightIconUrl ->
            AsyncImageWithPlaceholder(
                url = rightIconUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clip(BrewTheme.shapes.small),
                contentScale = ContentScale.Fit,
                placeholderResourceId = MedicineActionButtons.instance.placeholder,
                errorImageResId = MedicineActionButtons.instance.errorPlaceholder
            )
        }
    }
}

/**
 * Replaces a null title or deeplink with an empty string, so the listener always gets a non-null
 * name and deep link.
 */
private fun notifyClick(
    clickListener: DashboardClickListener,
    dalvaTroData: DalvaTroData?,
    ctaSource: String,
    ctaScreen: String?
) {
    clickListener.onCtaClick(
        name = dalvaTroData?.title.orEmpty(),
        deepLinkUrl = dalvaTroData?.deeplink.orEmpty(),
        ctaSource = ctaSource,
        ctaScreen = ctaScreen
    )
}

@Composable
fun StackableDalvaTro(
    dalvaTroList: ImmutableList<DalvaTro>,
    clickListener: DashboardClickListener,
    ctaScreen: String?,
    modifier: Modifier = Modifier
) {
    // Chips wrap onto new lines when they run out of width, with 8 dp gaps both between chips and
    // between lines. An empty list produces an empty FlowRow.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every chip shares ctaScreen, but each one reports its own type as ctaSource. A null type
        // is sent as an empty string.
        dalvaTroList.forEach { dalvaTro ->
            DalvaTroButton(
                dalvaTroData = dalvaTro.dalvaTroData,
                clickListener = clickListener,
                ctaSource = dalvaTro.type.orEmpty(),
                ctaScreen = ctaScreen
            )
        }
    }
}
