package returninguser.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ui.image.AsyncImage
import ui.sizes.AvatarSizes
import ui.sizes.DividerSizes
import ui.sizes.GapSizes
import app.resources2.R

/**
 * A stacked row of coach profile images with overlapping avatar-style circles.
 *
 * Images are laid out in a row; each subsequent image is shifted left so that it
 * sits partly behind the previous one. Uses Compose offset and zIndex to
 * handle the visual stacking order.
 *
 * @param imageUrls List of image URLs for the coaches.
 * @param borderColor The color of the border drawn around each avatar circle.
 * @param modifier Optional [Modifier] for the root row container.
 */
@Composable
fun CoachImagesList(
    imageUrls: List<String>,
    borderColor: Color,
    modifier: Modifier = Modifier
) {
    // Using lastIndex makes the first image topmost: for three images the zIndex values are 2, 1,
    // 0. An empty list gives -1, but the loop then never runs.
    val listSize = imageUrls.lastIndex

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each image moves 16 units left per index, so image 2 shifts by 32. Offset does not
        // change measured size, so the Row still reserves the unshifted width and leaves 16 × (n −
        // 1) of trailing space.
        imageUrls.forEachIndexed { index, coachImage ->
            CircleImage(
                image = coachImage,
                borderColor = borderColor,
                modifier = Modifier
                    .zIndex(zIndex = (listSize - index).toFloat())
                    .offset(x = -GapSizes.size16 * index, y = 0.dp)
            )
        }
    }
}

/**
 * Renders a single circle-cropped coach avatar image with a border.
 *
 * @param modifier Optional [Modifier] for positioning and z-index.
 * @param image The image URL to display.
 * @param borderColor The color of the circle border stroke.
 */
@Composable
private fun CircleImage(
    modifier: Modifier = Modifier,
    image: String,
    borderColor: Color,
) {
    // The border sits before size and clip in the chain, so it is drawn around the 64 box rather
    // than clipped away with the image. Failed loads show the fallback vector.
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = modifier
            .border(
                width = DividerSizes.size4,
                color = borderColor,
                shape = CircleShape
            )
            .size(size = AvatarSizes.size64)
            .clip(shape = CircleShape),
        contentScale = ContentScale.Crop,
        placeholderVector = ImageVector.vectorResource(id = R.drawable.referral_create),
        colorFilter = ColorFilter.tint(color = Color.Black),
    )
}
