/*
 * Renders a fixed-height "get started" card. A text column with a call-to-action button sits on
 * the left and an optional remote image on the right. Card taps and button taps go to separate
 * callbacks. Styling comes from the theme objects, so only the title, button label and image URL
 * vary per use.
 */
package path.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obvivio.brew.BrewTheme
import com.obvivio.brew.buttonSurface
import com.obvivio.brew.text
import ui.image.AsyncImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import com.obvivio.base_compose.VerticalSpacer
import content.ContentColors

/**
 * Both callbacks default to no-ops, so a caller can render the card without wiring any
 * interaction.
 */
@Composable
internal fun PathGetStarted(
    modifier: Modifier = Modifier,
    title: String,
    ctaText: String,
    imageUrl: String? = null,
    onCtaClick: () -> Unit = {},
    onCardClick: () -> Unit = {},
) {
    // Modifier order matters here. The shadow and background come before clickable, and clickable
    // comes before padding, so the whole 122.dp rounded card, padding included, responds to taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .shadow(
                elevation = 1.dp,
                ambientColor = Color(0x14000000),
                spotColor = Color(0x14000000),
            )
            .fillMaxWidth()
            .height(122.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(onClick = { onCardClick() })
            .padding(16.dp)
    ) {
        // With weight 1f, the column takes whatever width the image and spacer leave, and its
        // items are spaced 16.dp apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            // The title sets no maxLines, so a long title can wrap into the card's fixed height.
            text(
                text = title,
                style = BrewTheme.typography.title,
                fontWeight = BrewTheme.fontWeights.emphasis,
                color = BrewTheme.colors.primaryText,
            )
            // Width IntrinsicSize.Max sizes the button to its label instead of stretching it. Taps
            // on the button go to onCtaClick, not to the card's click handler.
            buttonSurface(
                onClick = onCtaClick,
                modifier = Modifier
                    .height(LayoutSizes.size32)
                    .width(IntrinsicSize.Max),
                contentPadding = PaddingValues(horizontal = GapSizes.size16, vertical = 0.dp),
            ) {
                // The label is capped at two lines and ellipsized beyond that.
                text(
                    text = ctaText,
                    maxLines = 2,
                    style = BrewTheme.typography.label,
                    fontWeight = BrewTheme.fontWeights.emphasis,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Adds a fixed 16.dp gap between the text column and the image.
        VerticalSpacer(16.dp)
        // imageUrl may be null, and the image has no content description.
        AsyncImage(
            imageUrl = imageUrl,
            contentDescription = null,
            color = ContentColors.imageColor,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
    }
}
