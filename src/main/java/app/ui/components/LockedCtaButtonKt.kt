/*
 * Draws a clickable call-to-action in a regular and a mini size, taking its background and label
 * painting from the brushes on a BrushedCta. Both public buttons build the same Row modifier chain
 * (minimum size, brushed background, clip, click handling, padding) and use different
 * ButtonDefaults2 size and padding values. Both then delegate their children to LockedCtaContent,
 * which adds an optional icon and the label.
 */
package app.ui.components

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
import app.dashboard.items.BrushedCta
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage

@Composable
fun LockedCtaButton(
    cta: BrushedCta,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters here: the background is shaped by its own shape argument, clip before
    // clickable keeps the click ripple inside BrewTheme.shapes.medium, and padding comes last so
    // the padded area is both brushed and clickable.
    Row(
        modifier = modifier
            .defaultMinSize(
                minWidth = ButtonDefaults2.minWidth,
                minHeight = ButtonDefaults2.minHeight,
            )
            .background(
                brush = cta.backgroundBrush,
                shape = BrewTheme.shapes.medium,
            )
            .clip(BrewTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(ButtonDefaults2.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LockedCtaContent(cta)
    }
}

/**
 * Mirrors LockedCtaButton with the mini minimum size and padding, so a change to one modifier
 * chain usually belongs in both.
 */
@Composable
fun LockedCtaMiniButton(
    cta: BrushedCta,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .defaultMinSize(
                minWidth = ButtonDefaults2.miniMinWidth,
                minHeight = ButtonDefaults2.miniMinHeight,
            )
            .background(
                brush = cta.backgroundBrush,
                shape = BrewTheme.shapes.medium,
            )
            .clip(BrewTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(ButtonDefaults2.miniContentPadding),
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        LockedCtaContent(cta)
    }
}

@Composable
private fun RowScope.LockedCtaContent(cta: BrushedCta) {

    // A null leadIconUrl emits no image, so the row holds only the label and no spacing gap
    // appears. Otherwise a 16dp cropped image is shown, with an empty placeholder while it loads.
    cta.leadIconUrl?.let { leadIconUrl ->
        BaseAsyncImage(
            url = leadIconUrl,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            contentDescription = null,
            placeholder = {},
        )
    }
    // The label is painted by contentBrush copied into the body style, so a brush rather than a
    // single solid colour fills the glyphs.
    text(
        text = cta.text,
        fontWeight = BrewTheme.fontWeight.semiBold,
        style = BrewTheme.typography.body.copy(
            brush = cta.contentBrush,
        ),
    )
}
