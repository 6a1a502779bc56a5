package com.obvivio.new_gen.growth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import compose.gif.GlideImage
import ui.sizes.LayoutSizes

/**
 * A missing left or right icon URL is passed as an empty string. The 16dp image slot is still laid
 * out, so the capsule's width split does not change when an icon is absent.
 */
@Composable
fun GrowthCapsuleView(
    modifier: Modifier = Modifier,
    height: Dp,
    data: GrowthTopBannerUiData.CollapsedData,
    onExploreClick: () -> Unit
) {
    // The whole banner area is clickable, and so is the capsule inside it. A tap on either one
    // calls onExploreClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clickable { onExploreClick() },
        contentAlignment = Alignment.Center
    ) {
        // The caller's modifier is applied to this inner capsule, not to the outer box. Its
        // full-width, fixed-height tap area stays the same whatever the caller passes.
        Row(
            modifier = modifier
                .heightIn(min = 32.dp)
                .width(226.dp)
                .clip(RoundedCornerShape(32.dp))
                .background(BrewTheme.colors.background, RoundedCornerShape(32.dp))
                .clickable(
                ) { onExploreClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {

            // The 6dp spacers at both ends are counted as children by SpaceEvenly. They keep the
            // icons clear of the rounded corners even when the leftover space is zero.
            Spacer(modifier = Modifier.size(6.dp))
            // Left Image
            GlideImage.BaseAsyncImage(
                imageUrl = data.leftIconUrl ?: "",
                modifier = Modifier
                    .size(size = LayoutSizes.size16),
                contentScale = ContentScale.Fit,
            )

            // Weight 1f gives this box whatever width is left in the fixed 226dp row after the
            // icons, spacers and CTA. A long title scrolls here instead of pushing the CTA and
            // right icon out of the capsule.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max)
                    .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
                contentAlignment = Alignment.TopStart
            )
            {
                // Center Content
                text(
                    text = data.title,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.bold,
                    style = BrewTheme.typography.body,
                    modifier = Modifier
                        .basicMarquee(
                            iterations = 1000
                        )
                )

                // Fades the scrolling title out at both edges
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    BrewTheme.colors.background.copy(0.9f),
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    BrewTheme.colors.background.copy(0.9f)
                                )
                            )
                        )
                )
            }

            // CTA
            text(
                text = data.ctaText,
                color = data.textColor,
                fontWeight = BrewTheme.fontWeight.bold,
                style = BrewTheme.typography.label
            )

            // The CTA and right icon have only this 4dp between them, so they read as one group.
            Spacer(modifier = Modifier.size(4.dp))

            // Right Image
            GlideImage.BaseAsyncImage(
                imageUrl = data.rightIconUrl ?: "",
                modifier = Modifier
                    .size(size = LayoutSizes.size16),
                contentScale = ContentScale.Fit,
            )

            Spacer(modifier = Modifier.size(6.dp))

        }
    }

}
