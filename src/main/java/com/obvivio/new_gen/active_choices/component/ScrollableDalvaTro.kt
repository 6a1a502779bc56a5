/*
 * Renders a horizontally scrolling row of tappable cards, one for each item that has a choice.
 * ScrollableDalvaTro walks the list and passes each present choice to the private DalvaTroCard,
 * which lays out an image, a one-line title and a chevron inside a fixed-height card. A tap
 * reports both the card's choice and its item's value string to the caller.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import ui.image.AsyncImageWithPlaceholder
import ui.AppTheme
import ui.Card
import n50.AppDimens
import n50.SizeTokens
import n50.Spacing
import dalvatro.DalvaTro
import dalvatro.DalvaTroItem
import collections.StableList

/**
 * Draws one fixed-height surface card; the whole card is the tap target, so onClick fires wherever
 * it is pressed.
 */
@Composable
private fun DalvaTroCard(
    choice: DalvaTro,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        onClick = onClick,
        modifier = modifier.height(SizeTokens.cardHeight()),
        shape = AppTheme.shapes().medium(),
        containerColor = AppTheme.colors().surface(),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = AppDimens.small()),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.medium()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty placeholder and error slots leave the 32 dp box blank while loading or
            // after a failed load. Padding comes after clip, so it insets the image inside the
            // clipped shape.
            AsyncImageWithPlaceholder(
                model = choice.imageUrl(),
                placeholder = {},
                modifier =
                Modifier
                    .size(32.dp)
                    .clip(AppTheme.shapes().medium())
                    .padding(AppDimens.imagePadding()),
                error = {},
                contentScale = ContentScale.Fit,
                contentDescription = null,
            )
            // A null title shows as empty text, and long titles are cut to one line with an
            // ellipsis, so the row never grows past the card height.
            Text(
                text = choice.title().orEmpty(),
                style = AppTheme.typography().body().copy(fontSize = 14.sp),
                fontWeight = AppTheme.fontWeights().body(),
                color = AppTheme.colors().onSurface(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Padding sits outside the size, so the chevron takes up the small size plus the
            // medium padding on each side.
            Icon(
                imageVector = Icons.Rounded.ChevronRight,
                contentDescription = null,
                modifier =
                Modifier
                    .padding(AppDimens.medium())
                    .size(AppDimens.small()),
            )
        }
    }
}

@Composable
fun ScrollableDalvaTro(
    choices: StableList<DalvaTroItem>,
    onClick: (DalvaTro, String) -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues =
        PaddingValues(start = AppDimens.screen(), end = AppDimens.screen()),
) {
    BoxWithConstraints(
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // The padding is applied after horizontalScroll, so the start and end insets scroll with
        // the cards instead of staying fixed at the edges.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(values),
            horizontalArrangement = Arrangement.spacedBy(Spacing.item()),
            verticalAlignment = Alignment.Top,
        ) {
            choices.forEach { item ->
                // Items without a choice are skipped.
                val choice = item.choice() ?: return@forEach
                // The callback reads item.value() only when the card is tapped, not when the card
                // is composed.
                DalvaTroCard(choice, { onClick(choice, item.value()) })
            }
        }
    }
}
