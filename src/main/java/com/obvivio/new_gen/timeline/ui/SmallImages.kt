/*
 * Draws a full-width, left-aligned row of 40dp rounded thumbnails loaded asynchronously from URLs,
 * with small gaps between them, and can lay a text label over the last one.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Text

import com.obvivio.brew.BrewTheme as AppTheme

import n50.AppDimens

import x71.c

/**
 * Shows the URLs in iteration order. An empty collection gives an empty full-width row, and the
 * label appears only when extraCount is non-null.
 */
@Composable
internal fun SmallImages(
    images: c<String>,
    extraCount: String?,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier.fillMaxWidth()
    ) {
        // Comparing index with images.size - 1 finds the last item, which controls both the label
        // overlay and whether a gap follows.
        images.forEachIndexed { index, url ->
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clip(AppTheme.shapes.medium)
                    .size(40.dp)
            ) {
                // Crop scaling fills the 40dp square. The loading and failure boxes use
                // fillMaxSize, so the light gray placeholder keeps the thumbnail's size and shape.
                BaseAsyncImage(
                    data = url,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(AppTheme.shapes.medium)
                        .size(40.dp),
                    contentScale = ContentScale.Crop,
                    loading = {
                        Box(Modifier.fillMaxSize().background(Color.LightGray))
                    },
                    failure = {
                        Box(Modifier.fillMaxSize().background(Color.LightGray))
                    }
                )
                // The last thumbnail carries the label for the remaining images
                if (extraCount != null && index == images.size - 1) {
                    // Covers the whole thumbnail so the label can be centred over the image. It
                    // has no background of its own, so the white text sits directly on the
                    // picture.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Text(
                            text = extraCount,
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontWeight = AppTheme.fontWeights.bold,
                            style = AppTheme.typography.caption
                        )
                    }
                }
            }
            // Gaps go only between thumbnails. With 3 images, indices 0 and 1 get a spacer and
            // index 2 does not, so there are 2 gaps.
            if (index != images.size - 1) {
                Spacer(Modifier.width(AppDimens.spacingSmall))
            }
        }
    }
}
