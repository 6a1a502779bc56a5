/*
 * Composable call-to-action buttons that draw a label with an optional icon on a brush background
 * taken from the FaDataGroup. LockedCtaButton and LockedCtaMiniButton build the same clickable Row
 * and differ only in the min size and padding they read from DietPlanRepository. Both fill the Row
 * with the shared private LockedCtaContent, so any change to icon or label reaches both sizes.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Text
import com.obvivio.brew.BrewTheme as AppTheme
import e30.DietPlanRepository
import qd0.FaDataGroup

/**
 * The caller's modifier comes first, so the size or padding it sets lies outside the minimum size,
 * background and click area added here.
 */
@Composable
fun LockedCtaButton(
    cta: FaDataGroup,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dims = DietPlanRepository
    // One shape feeds both background and clip, so the fill and the click ripple share the same
    // outline.
    val shape = AppTheme.shapes.medium
    Row(
        modifier = modifier
            .defaultMinSize(
                minWidth = dims.ctaMinWidth,
                minHeight = dims.ctaMinHeight
            )
            .background(
                brush = cta.backgroundBrush,
                shape = shape
            )
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(dims.ctaPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.CenterHorizontally
        )
    ) { LockedCtaContent(cta) }
}

/**
 * Smaller variant of [LockedCtaButton] with the same style and content,
 * but its own min size and padding.
 */
@Composable
fun LockedCtaMiniButton(
    cta: FaDataGroup,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dims = DietPlanRepository
    val shape = AppTheme.shapes.medium
    Row(
        modifier = modifier
            .defaultMinSize(
                minWidth = dims.miniMinWidth,
                minHeight = dims.miniMinHeight
            )
            .background(
                brush = cta.backgroundBrush,
                shape = shape
            )
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(dims.miniPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.CenterHorizontally
        )
    ) { LockedCtaContent(cta) }
}

@Composable
private fun RowScope.LockedCtaContent(
    cta: FaDataGroup
) {
    // Optional icon before the label; the label colour comes from the CTA.
    val picture = cta.iconUrl
    // A null iconUrl skips the image. An empty placeholder shows nothing while the image loads,
    // and a null description marks it as decorative.
    if (picture != null) {
        BaseAsyncImage(
            picture = picture,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            placeholder = {}
        )
    }
    Text(
        text = cta.text,
        fontWeight = AppTheme.fontWeights.bold,
        style = AppTheme.typography.labelLarge.copy(
            color = cta.textColor
        )
    )
}
