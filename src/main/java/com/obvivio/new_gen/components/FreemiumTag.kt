/*
 * Renders a tag as an optional 16 dp icon followed by one line of its text, both centred
 * vertically. The RowScope extension emits these items and needs a Row around it for its align
 * modifiers. The wrapper supplies that Row, with small spacing between icon and text.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Text

import com.obvivio.brew.BrewTheme as AppTheme

import n50.Spacing

import model.EventUtils

/**
 * Because it extends RowScope it can only be called inside a Row, which is what makes align
 * available to both children.
 */
@Composable
fun RowScope.FreemiumTagItem(tag: EventUtils) {
    // The icon is only shown when the tag provides one
    tag.iconUrl()?.let { iconUrl ->
        BaseAsyncImage(
            url = iconUrl,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
            placeholder = { }
        )
    }
    // The text is capped at one line and coloured by tag.color() through a copy of the small body
    // style, so the theme's own style object is left unchanged.
    Text(
        text = tag.text(),
        modifier = Modifier
            .wrapContentHeight()
            .align(Alignment.CenterVertically),
        fontWeight = AppTheme.fontWeights.semiBold(),
        maxLines = 1,
        minLines = 1,
        style = AppTheme.typography.bodySmall().copy(color = tag.color())
    )
}

@Composable
fun FreemiumTagContent(tag: EventUtils, modifier: Modifier = Modifier) {
    // The caller's modifier goes only on this Row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.small()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FreemiumTagItem(tag = tag)
    }
}
