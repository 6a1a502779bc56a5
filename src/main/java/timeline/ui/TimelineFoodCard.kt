/*
 * Renders one timeline nutrition card from a NutritionCardData: a title, an optional image strip,
 * a description and an optional nutrient row. TimelineFoodCard is the public entry point and reads
 * the data top to bottom. It chooses BigImages or SmallImages only when images exist. It shows
 * PfcfView, one PfcfIcon per item, only when pfcfItems is non-null. The isLocked flag passes down
 * to every icon, where it blurs only the value text. No state is held, so each recomposition
 * rebuilds the card from the data.
 */
package timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import analytics2.SpacingTokens
import app.timeline2.NutritionCardData
import app.timeline2.NutritionCardData.NutritionItem
import app.ui.components.renderFreemiumDivider
import com.obvivio.new_gen.components.blur.Blur
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressRing
import com.obvivio.brew.annotatedText
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import kotlinx.collections.immutable.ImmutableList
import ui.sizes.GapSizes

/**
 * Lays the images out in a single 120dp-tall row, with the overlay caption drawn over the last
 * one.
 */
@Composable
private fun BigImages(
    data: NutritionCardData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The modifier is built inside the Row lambda because weight is only available in
        // RowScope, so moving this outside the Row would not compile.
        val used = data.images
        // A single image takes the full width, several share the row equally
        val modifiers =
            if (used != null && used.size == 1) Modifier.height(120.dp).fillMaxWidth() else Modifier.height(
                120.dp
            ).weight(1f)

        // Spacers go between boxes, not after them, so n images get n-1 gaps of spacing8; for
        // example, 3 images get 2 gaps.
        data.images?.forEachIndexed { index, url ->
            Box(
                modifier = modifiers.clip(AppTheme.shapes.image),
                contentAlignment = Alignment.TopStart,
            ) {
                BaseAsyncImage(
                    url,
                    null,
                    Modifier.clip(AppTheme.shapes.image).fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                    placeholder = {},
                    error = {}
                )
                // The last image is dimmed and carries the overlay text
                if (data.overlay != null && index == (data.images?.size?.minus(1) ?: 0)) {
                    // This scrim fills the whole image box with 50% black so the white centred
                    // text stays readable over any photo.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        text(
                            data.overlay,
                            Modifier.align(Alignment.Center),
                            Color.White,
                            AppTheme.fontWeight.body,
                            style = AppTheme.typography.body
                        )
                    }
                }
            }
            // This uses the same last-index test as the overlay; with one image, index 0 equals
            // size-1, so no spacer is added.
            if (index != (data.images?.size?.minus(1) ?: 0) ) {
                Spacer(Modifier.width(SpacingTokens.spacing8))
            }
        }
    }
}

/**
 * Shows a 40dp progress ring with a 16dp icon centred inside it, followed by a label and a value;
 * only the value is hidden when isLocked.
 */
@Composable
private fun PfcfIcon(
    item: NutritionItem,
    isLocked: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.sizeIn(40.dp, 40.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Inside a Box, later children draw on top, so the icon image is painted over the
            // ring. The track uses the item colour at 10% alpha.
            ProgressRing(
                progress = { item.progress },
                modifier = Modifier.size(40.dp),
                color = item.color,
                strokeWidth = 2.dp,
                trackColor = item.color.copy(alpha = 0.1f)
            )
            BaseAsyncImage(
                item.iconUrl,
                null,
                Modifier.size(16.dp)
            )
        }
        Spacer(Modifier.height(SpacingTokens.spacing8))
        text(
            item.label,
            color = AppTheme.colors.labelText,
            fontWeight = AppTheme.fontWeight.body,
            style = AppTheme.typography.body
        )
        // The label above stays readable, and only valueText goes through Blur, driven by
        // isLocked.
        Blur(
            isBlurred = isLocked,
            shape = AppTheme.shapes.blur
        ) {
            text(
                item.valueText,
                color = AppTheme.colors.valueText,
                fontWeight = AppTheme.fontWeight.body,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * SpaceBetween pins the first and last icons to the edges and spreads the rest evenly; an empty
 * list gives an empty full-width row.
 */
@Composable
private fun PfcfView(
    isLocked: Boolean,
    items: ImmutableList<NutritionItem>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        items.forEach {
            PfcfIcon(it, isLocked)
        }
    }
}

/**
 * The Column's spacedBy puts a GapSizes.size8 gap between every pair of direct children, including
 * the Spacer added below.
 */
@Composable
fun TimelineFoodCard(
    data: NutritionCardData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.Start
    ) {
        annotatedText(
            data.title,
            fontWeight = AppTheme.fontWeight.title,
            style = AppTheme.typography.title
        )
        // When images is null, neither image layout is drawn and useBigImages is ignored;
        // otherwise SmallImages gets the non-null list and the overlay.
        data.images?.let {
            if (data.useBigImages) {
                BigImages(data)
            } else {
                SmallImages(it,data.overlay)
            }
        }
        text(
            data.description,
            fontWeight = AppTheme.fontWeight.description,
            style = AppTheme.typography.body
        )
        // The Spacer is itself a Column child, so it adds spacing4 on top of the spacedBy gaps
        // around it. The divider appears only when both pfcfItems and divider are non-null.
        data.pfcfItems?.let { items ->
            Spacer(Modifier.height(SpacingTokens.spacing4))
            data.divider?.let { renderFreemiumDivider(it, Modifier.fillMaxWidth()) }
            PfcfView(
                data.isLocked,
                items,
            )
        }
    }
}
