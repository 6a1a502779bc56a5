/*
 * Draws a white, full-width card that summarizes progress. ProgressCardView is the public entry
 * point, and it reads everything from the model it is given. Its header pairs a circular ring
 * around a small round image with a title and an optional subtitle. Below the header, a two-column
 * grid shows each item with its name, its value and its own linear bar. Both the ring and the item
 * rows are drawn by private helpers that receive plain values taken from that model.
 */
package nutrition.insight.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.AppText
import ui.theme.ThemeColors
import ui.sizes.DividerSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import nutrition.insight.views.ProgressCardModel as FeedbackCardModel

/**
 * Puts a determinate ring behind a small circular image, both centred in one box, so the image
 * sits in the middle of the ring.
 */
@Composable
private fun CircularImageProgressView(
    progress: Float,
    color: Color,
    imageUrl: String,
    placeholderUrl: String,
    modifier: Modifier = Modifier
) {
    // Sets a minimum of 54 by 48 dp where the parent allows it, so the box is never narrower than
    // the 48 dp ring plus a little side room.
    Box(
        modifier = modifier.sizeIn(minWidth = 54.dp, minHeight = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        // Progress is a fraction of a full turn, so 0.25 fills a quarter of the ring. The empty
        // part of the track uses the same colour at 10% alpha.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.size(ImageSizes.size48),
            color = color,
            strokeWidth = DividerSizes.size2,
            backgroundColor = color.copy(alpha = 0.10f)
        )

        // Drawn after the ring, so it appears on top of it. The thumbnail request reuses a clone
        // of the same Glide builder to load placeholderUrl, which can show while imageUrl is still
        // loading. A null content description leaves the image unlabelled for accessibility.
        GlideImage(
            requestBuilderTransform = { it.thumbnail(it.clone().load(placeholderUrl)) },
            model = imageUrl, contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.size16)
                .clip(CircleShape)
        )
    }
}

@Composable
fun ProgressCardView(progress: FeedbackCardModel, modifier: Modifier = Modifier) {
    AppSurface(modifier = modifier.fillMaxWidth(), color = ThemeColors.white) {
        Column(
            modifier = Modifier
                .padding(horizontal = GapSizes.size16, vertical = GapSizes.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row: the ring on the left, then the text column, spaced 16 dp apart and
            // centred vertically.
            Row(horizontalArrangement = Arrangement.spacedBy(GapSizes.size16), verticalAlignment = Alignment.CenterVertically) {
                CircularImageProgressView(
                    progress = progress.progress,
                    color = progress.progressColor,
                    imageUrl = progress.progressIconUrl,
                    placeholderUrl = "Progress"
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is limited to one line and is cut off without an ellipsis.
                    AppText(
                        text = progress.title,
                        color = ThemeColors.colorC,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        style = BrewTheme.typography.bodyLarge
                    )

                    // The subtitle and its 4 dp top gap appear only when the subtitle is non-null.
                    // It allows up to two lines and ends with an ellipsis.
                    progress.subtitle?.let {
                        AppText(
                            modifier = Modifier.padding(top = GapSizes.size4),
                            text = it,
                            color = ThemeColors.colorD,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = BrewTheme.typography.bodySmall
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.size(GapSizes.size32))

            // At most two items go in each row, and each takes half the width, so five items lay
            // out as rows of 2, 2 and 1, with the last item on the left half. With no items the
            // grid is empty, but its 8 dp bottom padding still applies.
            FlowRow(
                modifier = Modifier.padding(bottom = GapSizes.size8),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size24),
                maxItemsInEachRow = 2
            ) {
                progress.items.forEach { item ->
                    ProgressItemView(item, modifier = Modifier.fillMaxWidth(0.50f))
                }
            }
        }
    }
}

@Composable
private fun ProgressItemView(item: ProgressItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(GapSizes.size8), verticalAlignment = Alignment.Top) {
            // The name gets a trailing colon and sits 8 dp before the value. Each text is limited
            // to one line.
            AppText(
                text = "${item.name}:",
                color = ThemeColors.colorD,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = BrewTheme.typography.bodyLarge
            )

            AppText(
                text = item.value,
                color = ThemeColors.colorD,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = BrewTheme.typography.bodyLarge
            )
        }

        // The bar spans 75% of the item's half-width column, which is about 37.5% of the grid
        // width, and it is 4 dp tall with rounded corners in colorI.
        LinearProgressIndicator(
            progress = item.progress,
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .height(4.dp)
                .background(ThemeColors.colorI, RoundedCornerShape(SpacingSizes.size2)),
            color = item.progressColor,
            backgroundColor = ThemeColors.colorI
        )
    }
}
