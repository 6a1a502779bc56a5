/*
 * Draws one food entry as a rounded card inside a 24dp horizontal margin. A header row holds an
 * image and the name and quantity text, followed by optional info text, a separator and the
 * nutrient list. A second separator and a track button are added only when tracking is enabled.
 * Everything shown comes from the FoodInfo argument, and only onTrackClick reports back out.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.guide.ui.MealCardUIData
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.image.BaseAsyncImage

/**
 * Holds no state of its own, so each recomposition redraws purely from foodInfo, and onTrackClick
 * is only passed on to TrackButton.
 */
@Composable
internal fun FoodCard(
    foodInfo: MealCardUIData.FoodInfo,
    onTrackClick: () -> Unit,
) {
    // The margin padding comes before the Column's background, so the card sits inset from the
    // parent's edges. The Column's own 16dp padding comes after its background, so it spaces the
    // content inside the rounded shape.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = BrewColorPalette.cardBackground,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 64.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One size is used for the loaded image and both placeholders, so the slot stays
                // 64dp while loading, after a failure and once loaded.
                val imageSize = 64.dp
                val imageUrl = foodInfo.imageUrl
                // The placeholder is picked from the image URL's hash
                val placeholderSeed = imageUrl.hashCode()
                // The same seed goes to the loading and failure slots, so the placeholder stays
                // the same when a load fails. String.hashCode is deterministic, so the same URL
                // keeps the same seed across recompositions.
                BaseAsyncImage(
                    url = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.size(imageSize).clip(RoundedCornerShape(15.dp)),
                    scale = ContentScale.Crop,
                    loading = { FoodPlaceHolderImage(placeholderSeed, imageSize) },
                    failure = { FoodPlaceHolderImage(placeholderSeed, imageSize) }
                )
                Column(
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 60.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
                ) {
                    Text(
                        text = foodInfo.name,
                        color = BrewTheme.colors.primaryText,
                        fontWeight = BrewTheme.fontWeight.title,
                        style = BrewTheme.typography.titleStyle
                    )
                    // Joins quantity and measureName with one space, so a quantity of 2 with
                    // measureName "cups" shows "2 cups".
                    Text(
                        text = "${foodInfo.quantity} ${foodInfo.measureName}",
                        color = BrewTheme.colors.primaryText,
                        fontWeight = BrewTheme.fontWeight.subtitle,
                        style = BrewTheme.typography.subtitleStyle
                    )
                }
            }

            // When info is null, no Text is emitted, and spacedBy adds no extra 16dp gap for it.
            foodInfo.info?.let {
                Text(
                    text = it,
                    color = BrewTheme.colors.secondaryText,
                    fontWeight = BrewTheme.fontWeight.title,
                    style = BrewTheme.typography.captionStyle
                )
            }

            SeparatorView()

            nutrientsView(nutrients = foodInfo.nutrients)

            // Modifier.align(Alignment.End) overrides the Column's Start alignment for the button
            // alone.
            if (foodInfo.trackState.trackEnabled) {
                SeparatorView()
                TrackButton(
                    modifier = Modifier.align(Alignment.End),
                    foodInfo.trackState,
                    onTrackClick
                )
            }
        }
    }
}
