/*
 * Lays out a row of 40dp image thumbnails loaded from string sources, with optional text drawn
 * over the last one. Each thumbnail is a clipped box around a network image. While the image
 * loads, its slot shows the placeholder icon from SmallImageContent; if loading fails, the slot
 * draws nothing. An empty list leaves the row empty.
 */
package timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import analytics2.SpacingTokens

import com.obvivio.basic.R

import kotlinx.collections.immutable.ImmutableList

import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewText
import com.obvivio.brew.BrewTheme

import compose.gif.NetworkImage

/**
 * Images are drawn in list order from the start edge, aligned to the top. Nothing here limits how
 * many are shown.
 */
@Composable
internal fun SmallImages(
    images: ImmutableList<String>,
    overflowLabel: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        images.forEachIndexed { index, image ->
            Box(
                modifier = Modifier
                    .clip(BrewTheme.shapes.thumbnail())
                    .size(40.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The outer Box and the image are both clipped to the thumbnail shape, so the
                // placeholder and the label stay inside the same outline.
                NetworkImage(
                    data = image,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(BrewTheme.shapes.thumbnail())
                        .size(40.dp),
                    contentScale = ContentScale.Crop,
                    failure = { },
                    loading = { SmallImageContent() }
                )
                // The last thumbnail carries a count badge on top of the image
                if (overflowLabel != null && index == images.lastIndex) {
                    // This inner box fills the 40dp thumbnail so the label can be centred over the
                    // whole image. The text's own align overrides the box's TopStart alignment.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        val textColor = Color.White
                        val typography = BrewTheme.typography
                        BrewText(
                            text = overflowLabel,
                            modifier = Modifier.align(Alignment.Center),
                            color = textColor,
                            fontWeight = BrewTheme.fontWeight.overlay(),
                            textStyle = typography.overlay()
                        )
                    }
                }
            }
            // A spacer follows every item but the last. With three images the row is image,
            // spacer, image, spacer, image, so there is no trailing gap.
            if (index != images.lastIndex) {
                Spacer(modifier = Modifier.width(SpacingTokens.spacing8))
            }
        }
    }
}

/**
 * Declared on BoxScope so the icon can call align. It can therefore only be called from a
 * Box-scoped slot, such as the loading lambda above.
 */
@Composable
private fun BoxScope.SmallImageContent() {
    AppIcon(
        painter = painterResource(R.drawable.ic_image_placeholder),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.placeholderBackground())
            .align(Alignment.Center)
    )
}
