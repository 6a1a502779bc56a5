/*
 * Shows a row of circular, bordered avatar images loaded from URLs, each shifted left so they
 * overlap. CoachImagesList walks the URL list and passes each one to CircleImage with a stacking
 * order and offset based on its index. CircleImage draws the ring, sizes and clips the image, and
 * shows a person icon when no image is available.
 */
package com.obvivio.returninguser.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import com.obvivio.common_compose.image.AsyncImage
import n50.ChipBorderTokens
import n50.Spacing
import n50.StatusModels

/**
 * The border comes before the clip in the modifier chain, so the clip trims only the image content
 * and leaves the ring intact.
 */
@Composable
private fun CircleImage(image: String, borderColor: Color, modifier: Modifier = Modifier) {
    AsyncImage(
        modifier = modifier
            .border(
                ChipBorderTokens.width,
                borderColor,
                shape = CircleShape
            )
            .size(StatusModels.departmentStatusImageSize)
            .clip(CircleShape),
        imageUrl = image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        fallbackDrawable = Icons.Rounded.Person
    )
}

/**
 * An empty list renders an empty Row.
 */
@Composable
fun CoachImagesList(imageUrls: List<String>, borderColor: Color, modifier: Modifier = Modifier) {
    // Example with three URLs: zIndex values are 2, 1 and 0, and offsets are 0, -xSmall and
    // -2·xSmall. Offset does not change measurement, so the Row still reserves the full, unshifted
    // width of every image.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Images overlap to the left; earlier ones are drawn on top of later ones.
        imageUrls.forEachIndexed { index, image ->
            CircleImage(
                image, borderColor, Modifier
                    .zIndex((imageUrls.lastIndex - index).toFloat())
                    .offset(-(Spacing.xSmall * index))
            )
        }
    }
}
