/*
 * Renders a timeline card for a food entry: a bold title, an optional image block, the
 * description, and an optional row of nutrition items. The image block comes from BigImages or
 * SmallImages, chosen by the entry's useBigImages flag, and is skipped entirely when images is
 * null. The nutrition section appears only when pfcfItems is non-null. PfcfView gives each item a
 * PfcfIcon: a circular progress ring around a small icon, a label, and a value that is blurred
 * when isBlurred is set. An optional freemium divider sits above the row.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.FoodEntry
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.ProgressIndicator
import com.obvivio.brew.Text
import com.obvivio.brew.TextWithInlineContent
import app.ui.components.FreemiumDivider
import com.obvivio.new_gen.components.blur.Blur
import com.obvivio.brew.BrewTheme as AppTheme
import e30.ItemCallbacks
import n50.AppDimens
import kotlinx.collections.immutable.ImmutableList
import n50.Spacing

@Composable
fun TimelineFoodCard(entry: FoodEntry, modifier: Modifier = Modifier) {
    // spacedBy puts a small gap between the children that are present, so a missing image block or
    // nutrition section leaves no empty gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = Spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        TextWithInlineContent(
            text = entry.title,
            fontWeight = AppTheme.fontWeights.bold,
            style = AppTheme.typography.title
        )
        // SmallImages gets the non-null list directly, but BigImages reads entry.images itself and
        // repeats the null checks.
        entry.images?.let {
            if (entry.useBigImages) {
                BigImages(entry)
            } else {
                SmallImages(it, entry.overlayText)
            }
        }
        Text(
            text = entry.description,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeights.regular
        )
        // The spacer, divider and nutrition row all depend on pfcfItems, so a freemiumText without
        // pfcfItems draws nothing.
        entry.pfcfItems?.let {
            Spacer(modifier = Modifier.height(AppDimens.medium))
            entry.freemiumText?.let {
                FreemiumDivider(text = it, modifier = Modifier.fillMaxWidth())
            }
            PfcfView(blurEnabled = entry.isBlurred, items = it)
        }
    }
}

@Composable
private fun BigImages(entry: FoodEntry, modifier: Modifier = Modifier){
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.fillMaxWidth()
    ) {
        val images = entry.images
        // A single image takes the full width. With several images, weight(1f) splits the width
        // left after the spacers equally: three images each get a third of the row minus two small
        // gaps. The same modifier is reused for every tile.
        val boxModifier = if (images?.size == 1) {
            Modifier.height(120.dp).fillMaxWidth()
        } else {
            Modifier.height(120.dp).weight(1f)
        }
        // A null list leaves the row empty. The index is used both to find the last tile for the
        // overlay and to place the gaps.
        images?.forEachIndexed { index, imageUrl ->
            Box(
                modifier = boxModifier
                    .clip(shape = AppTheme.shapes.medium),
                contentAlignment = Alignment.TopStart
            ) {
                BaseAsyncImage(
                    url = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(AppTheme.shapes.medium)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                    loading = {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.LightGray)
                        )
                    },
                    failure = {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.LightGray)
                        )
                    },
                )
                // The overlay text is drawn only over the last image
                if (entry.overlayText != null && index == images.size - 1) {
                    // The half-transparent black scrim fills the whole tile. Its text ends up
                    // centered despite TopStart, because the align modifier on the Text overrides
                    // the box's content alignment.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = entry.overlayText,
                            modifier = Modifier.align(Alignment.Center),
                            style = AppTheme.typography.body,
                            fontWeight = AppTheme.fontWeights.semiBold,
                            color = Color.White
                        )
                    }
                }
            }
            // Spacers go only between tiles, so n images get n-1 gaps and the last tile stays
            // flush with the row end.
            if (index != images.size - 1) Spacer(modifier = Modifier.width(AppDimens.small))
        }
    }
}

@Composable
private fun PfcfIcon(item: FoodEntry.PfcfItem, blurEnabled: Boolean, modifier: Modifier = Modifier){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The minimum size matches the 40dp ring, so the circular clip and centered stacking put
        // the 16dp icon in the middle of the ring.
        Box(
            modifier = Modifier
                .sizeIn(minWidth = 40.dp, minHeight = 40.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The progress wrapper is remembered with item as its key, so a new lambda is made
            // only when a different item arrives. The lambda reads item.progress when it is
            // called, not when it is created.
            ProgressIndicator(
                progress = remember(item) { ItemCallbacks { item.progress } },
                modifier = Modifier.size(40.dp),
                color = item.color,
                strokeWidth = 2.dp,
                trackColor = item.color.copy(alpha = 0.1f)
            )
            BaseAsyncImage(
                url = item.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.small))
        Text(
            text = item.label,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeights.semiBold,
            color = AppTheme.colors.textSecondary,
        )
        // Only the value is blurred. The ring, icon and label stay readable either way.
        Blur(enabled = blurEnabled) {
            Text(
                text = item.value,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeights.semiBold,
                color = AppTheme.colors.textPrimary
            )
        }
    }
}

@Composable
private fun PfcfView(blurEnabled: Boolean, items: ImmutableList<FoodEntry.PfcfItem>, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier.fillMaxWidth()
    ) {
        // SpaceBetween puts the first icon at the start and the last at the end, with the rest
        // spread evenly between them. A single item sits at the start.
        items.forEach { item ->
            PfcfIcon(
                item = item,
                blurEnabled = blurEnabled
            )
        }
    }
}
