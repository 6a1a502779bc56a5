/*
 * Renders up to five image URLs as a horizontally overlapping row of rounded, shadowed tiles
 * tilted -15°, 0°, 15°, -15° and 0° in turn. Each tile loads its URL through BaseAsyncImage. While
 * it loads, or if loading fails, the tile shows a bundled placeholder drawable picked from the URL
 * string's hash code, so a given URL maps to the same placeholder on every composition. The shadow
 * is a blurred rounded rectangle painted behind each tile by the dropShadow modifier, before the
 * tile is clipped.
 */
package presentation.views

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.image.BaseAsyncImage
import kotlinx.collections.immutable.ImmutableList

/**
 * FoodPlaceHolderImage picks an entry by position, so reordering, adding or removing entries
 * changes which drawable a given URL falls back to. There are 12 entries, and their order is not
 * numeric.
 */
private val placeholderImages = listOf(
    R.drawable.foodPlaceholder1,
    R.drawable.foodPlaceholder2,
    R.drawable.foodPlaceholder5,
    R.drawable.foodPlaceholder6,
    R.drawable.foodPlaceholder7,
    R.drawable.foodPlaceholder8,
    R.drawable.foodPlaceholder9,
    R.drawable.foodPlaceholder10,
    R.drawable.foodPlaceholder11,
    R.drawable.foodPlaceholder12,
    R.drawable.foodPlaceholder3,
    R.drawable.foodPlaceholder4,
)

/**
 * The shadow is painted in drawBehind, so it sits under the content. It escapes the corner clip
 * only when this modifier comes before clip in the chain, as it does in MealImageStackView.
 */
fun Modifier.dropShadow(
    color: Color,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    roundedRadius: Dp
) = this.drawBehind {
    drawShadow(
        color = color,
        offsetX = offsetX,
        offsetY = offsetY,
        blurRadius = blurRadius,
        borderRadius = roundedRadius
    )
}

/**
 * Draws a rounded rectangle the size of the current draw area, shifted by the offsets. For
 * example, a 100×100 px area with 5 px offsets gives a rectangle from (5,5) to (105,105), so the
 * shadow shows along the right and bottom edges.
 */
private fun DrawScope.drawShadow(
    color: Color,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    borderRadius: Dp,
) = drawIntoCanvas {
    val paint = Paint().apply {
        asFrameworkPaint().apply {
            // With a zero radius no mask filter is set, so the shadow has hard edges.
            if (blurRadius != 0.dp) {
                maskFilter = (BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL))
            }
            this.color = color.toArgb()
        }
    }
    it.drawRoundRect(
        left = 0f + offsetX.toPx(),
        top = 0f + offsetY.toPx(),
        right = this.size.width + offsetX.toPx(),
        bottom = this.size.height + offsetY.toPx(),
        radiusX = borderRadius.toPx(),
        radiusY = borderRadius.toPx(),
        paint = paint
    )
}

@Composable
fun FoodPlaceHolderImage(index: Int, size: Dp) {
    // Wraps negative indices (e.g. from hashCode) into the list's range
    val safeIndex = ((index % placeholderImages.size) + placeholderImages.size) % placeholderImages.size
    // For index -5 with 12 entries, -5 % 12 is -5, adding 12 gives 7, and 7 % 12 is 7, which
    // selects foodPlaceholder10.
    val drawableId = placeholderImages[safeIndex]

    Image(
        painter = painterResource(drawableId),
        contentDescription = null,
        modifier = Modifier.size(size)
    )
}

@Composable
fun MealImageStackView(
    images: ImmutableList<String>,
    size: Dp,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 16.dp,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    // Padding is applied after fillMaxWidth, so it insets the tiles inside the full-width row.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)

    // All tiles share these values, and cornerRadius drives both the shadow's corners and the clip
    // shape, so the two stay matched.
    val shadowColor = Color.Black.copy(alpha = 0.3f)
    val shadowOffset = 5.dp
    val shadowBlur = 5.dp
    val cornerRadius = 15.dp
    val shadowModifier = Modifier.dropShadow(
        color = shadowColor,
        offsetX = shadowOffset,
        offsetY = shadowOffset,
        blurRadius = shadowBlur,
        roundedRadius = cornerRadius
    )

    // Rotation comes first, so size, shadow and clip all turn together. Shadow before clip lets
    // the offset shadow draw outside the rounded clip.
    val rotatedImageModifier0 = Modifier
        .rotate(-15f)
        .size(size)
        .then(shadowModifier)
        .clip(RoundedCornerShape(cornerRadius))
    val centerImageModifier = Modifier
        .size(size)
        .then(shadowModifier)
        .clip(RoundedCornerShape(cornerRadius))
    val rotatedImageModifier2 = Modifier
        .rotate(15f)
        .size(size)
        .then(shadowModifier)
        .clip(RoundedCornerShape(cornerRadius))

    // The negative spacing makes each tile overlap its neighbour by 20 dp. horizontalAlignment
    // positions the group only when the row is wider than the tiles.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(-20.dp, horizontalAlignment),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getOrNull means a list with fewer than five URLs simply draws fewer tiles, and URLs past
        // index 4 are never shown.
        images.getOrNull(0)?.let { model ->
            val index = model.hashCode()
            BaseAsyncImage(
                url = model,
                contentDescription = null,
                modifier = rotatedImageModifier0,
                scale = ContentScale.Crop,
                loading = { FoodPlaceHolderImage(index, size) },
                failure = { FoodPlaceHolderImage(index, size) }
            )
        }
        images.getOrNull(1)?.let { model ->
            val index = model.hashCode()
            BaseAsyncImage(
                url = model,
                contentDescription = null,
                modifier = centerImageModifier,
                scale = ContentScale.Crop,
                loading = { FoodPlaceHolderImage(index, size) },
                failure = { FoodPlaceHolderImage(index, size) }
            )
        }
        images.getOrNull(2)?.let { model ->
            val index = model.hashCode()
            BaseAsyncImage(
                url = model,
                contentDescription = null,
                modifier = rotatedImageModifier2,
                scale = ContentScale.Crop,
                loading = { FoodPlaceHolderImage(index, size) },
                failure = { FoodPlaceHolderImage(index, size) }
            )
        }
        // Slots 3 and 4 reuse the first two tiles' modifiers, so the tilt pattern repeats.
        images.getOrNull(3)?.let { model ->
            val index = model.hashCode()
            BaseAsyncImage(
                url = model,
                contentDescription = null,
                modifier = rotatedImageModifier0, // -15°
                scale = ContentScale.Crop,
                loading = { FoodPlaceHolderImage(index, size) },
                failure = { FoodPlaceHolderImage(index, size) }
            )
        }
        images.getOrNull(4)?.let { model ->
            val index = model.hashCode()
            BaseAsyncImage(
                url = model,
                contentDescription = null,
                modifier = centerImageModifier,   // no rotation
                scale = ContentScale.Crop,
                loading = { FoodPlaceHolderImage(index, size) },
                failure = { FoodPlaceHolderImage(index, size) }
            )
        }
    }
}
