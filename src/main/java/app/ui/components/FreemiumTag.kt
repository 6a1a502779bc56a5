/*
 * Renders a small freemium tag: an optional 16 dp icon followed by one line of text painted with
 * the tag's content brush. freemiumTag supplies a Row spaced by the theme's small gap.
 * freemiumTagText does the drawing as a RowScope extension, so it can vertically centre its
 * children inside any Row that calls it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import app.dashboard.items.FreemiumTag
import ui.sizes.GapSizes

/**
 * As a RowScope extension, this can only be called inside a Row, and the align modifiers below
 * depend on that scope.
 */
@Composable
fun RowScope.freemiumTagText(tag: FreemiumTag) {
    // The theme label style is kept, but its brush is replaced by the tag's content brush.
    val textStyle = BrewTheme.typography.label().copy(brush = tag.contentBrush)
    val textModifier = Modifier.wrapContentHeight().align(Alignment.CenterVertically)
    // When leadIconUrl is null no image is emitted and the text sits first in the row. The empty
    // placeholder shows nothing while the image loads.
    tag.leadIconUrl?.let { leadIcon ->
        BaseAsyncImage(
            data = leadIcon,
            modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = {}
        )
    }
    // Setting both maxLines and minLines to 1 keeps the tag exactly one text line tall.
    text(
        text = tag.text,
        style = textStyle,
        fontWeight = BrewTheme.fontWeight.medium(),
        modifier = textModifier,
        maxLines = 1,
        minLines = 1
    )
}

/**
 * Entry point for callers that are not already inside a Row. The gap between icon and text comes
 * from GapSizes instead of a fixed dp value.
 */
@Composable
fun freemiumTag(tag: FreemiumTag, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.small)
    ) {
        freemiumTagText(tag)
    }
}
