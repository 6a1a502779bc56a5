/*
 * Renders the other-options block from SnapHomeOtherOptionsUIData and reports each tap through
 * onOptionClick, passing the tapped entry. SnapHomeOtherOptions logs view analytics once, then
 * chooses a layout by option count. A single option becomes one wide card drawn by
 * singleOptionContent. Any other count becomes a row of equal-width Item cards, each filled by
 * ItemContent. These composables keep no state of their own.
 */
package com.obvivio.snap.home.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import analyticsv2.AnalyticsActionLogger.log as sendAnalytics

import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

import com.obvivio.base_compose.image.BaseAsyncImage

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun SnapHomeOtherOptions(
    modifier: Modifier,
    data: SnapHomeOtherOptionsUIData,
    onOptionClick: (SnapHomeOtherOptionsUIData.Options) -> Unit
) {
    // Send the view analytics of every option when the options enter the composition
    LaunchedEffect(Unit) {
        data.options.forEach { item ->
            item.analyticsInfoV2?.let { info ->
                info.findViewAction()?.let { sendAnalytics(it, true) }
            }
        }
    }
    // Exactly one option gets the wide card, while zero, two or more options go to the row, so an
    // empty list yields an empty row.
    if (data.options.size == 1) {
        AppSurface(
            modifier = modifier.height(56.dp),
            onClick = { onOptionClick(data.options.first()) },
            shape = BrewTheme.shapes.card,
            color = Color.White,
            border = BorderStroke(1.dp, BrewColorPalette.border)
        ) {
            // A fresh Modifier is passed here because the caller's modifier is already applied to
            // the surface.
            singleOptionContent(Modifier, data)
        }
    } else {
        // Top alignment keeps cards of different heights level at their top edge.
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
        ) {
            data.options.forEach { option ->
                Item(Modifier.weight(1f), option, onOptionClick)
            }
        }
    }
}

@Composable
private fun Item(
    modifier: Modifier,
    option: SnapHomeOtherOptionsUIData.Options,
    onOptionClick: (SnapHomeOtherOptionsUIData.Options) -> Unit
) {
    AppSurface(
        modifier = modifier.heightIn(min = 80.dp),
        onClick = { onOptionClick(option) },
        shape = BrewTheme.shapes.card,
        color = Color.White,
        border = BorderStroke(1.dp, BrewColorPalette.border)
    ) {
        ItemContent(option)
    }
}

@Composable
private fun ItemContent(option: SnapHomeOtherOptionsUIData.Options) {
    Column(
        modifier = Modifier.padding(horizontal = GapSizes.size16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BaseAsyncImage(
            url = option.iconUrl,
            contentDescription = null,
            modifier = Modifier
                .height(LayoutSizes.size24)
                .width(LayoutSizes.size24)
        )
        Spacer(Modifier.height(GapSizes.size6))
        // Centered alignment keeps wrapped title lines under the centered icon.
        text(
            text = option.title,
            color = BrewTheme.colors.text,
            fontWeight = BrewTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.body
        )
    }
}

@Composable
private fun singleOptionContent(
    modifier: Modifier,
    data: SnapHomeOtherOptionsUIData
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size24),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BaseAsyncImage(
            url = data.options.firstOrNull()?.iconUrl.orEmpty(),
            contentDescription = null,
            modifier = Modifier
                .height(LayoutSizes.size24)
                .width(LayoutSizes.size24)
        )
        Spacer(modifier = Modifier.width(GapSizes.size16))
        text(
            text = data.options.firstOrNull()?.title.orEmpty(),
            color = BrewTheme.colors.text,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.body
        )
    }
}
