package com.obvivio.cgm.device_manager.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageSearch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import app.insights.card.CardAction
import devicestatus.StatusModels.StatusCardItem
import devicestatus.StatusModels.StatusCardState

import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage

import ui.dimens.CardDimens

import basetheme.AppColors
import app.theme3.AppFonts

import n50.AppDimens2
import n50.AppTypography
import designsystem.ChipBorderTokens
import n50.Spacing

import androidx.core.graphics.ColorUtils


/**
 * Draws one status card: a progress ring around an image, a title, a one-line subtitle, and then
 * either a status line or an action button, depending on whether deviceType equals "Active".
 */
@Composable
fun DeviceCardView(
    data: StatusCardItem,
    onCardClick: (String, CardAction) -> Unit,
    deviceType: String
) {
    // The padding sits outside the card, so neighbouring grid cells keep a gap between their white
    // surfaces.
    Card(
        modifier = Modifier
            .padding(Spacing.small),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = Color.White
    ) {
        // The fixed height keeps cards in the same grid row aligned no matter which optional
        // bottom element they show, and widthIn sets only a minimum width.
        Column(
            modifier = Modifier
                .height(CardDimens.cardHeight)
                .widthIn(min = CardDimens.minWidth)
                .padding(Spacing.contentPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is drawn after the ring and centred on it, so it covers the middle of the
            // ring; a progress of 42 fills 0.42 of the ring, and 130 is clamped to a full ring.
            Box {
                // Progress is a percentage; clamp it and scale it to 0..1
                CircularProgressIndicator(
                    progress = data.progress.coerceIn(0, 100) * 0.01f,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(CardDimens.progressSize),
                    color = Color.Black,
                    strokeWidth = ChipBorderTokens.ringStrokeWidth
                )
                AsyncImage(
                    url = data.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppDimens2.imageSize)
                        .background(AppColors.surface(), CircleShape)
                        .padding(Spacing.small),
                    placeholder = Icons.Default.ImageSearch
                )
            }

            Spacer(modifier = Modifier.height(Spacing.large))

            // The title has no line limit or overflow setting, so a long title wraps and takes
            // space from the fixed-height column.
            Text(
                text = data.title,
                color = Color.Black,
                fontSize = AppTypography.titleFontSize,
                fontFamily = AppFonts.primary()
            )

            // The subtitle is cut to one line with an ellipsis, and Color.Gray is passed as the
            // second argument when its colour is resolved from data.subtitleColor.
            Text(
                text = data.subtitle,
                color = ColorUtils.resolveColor(data.subtitleColor, Color.Gray),
                fontSize = AppTypography.bodyFontSize,
                fontFamily = AppFonts.primary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(Spacing.medium))

            // This is an exact, case-sensitive string match, so any other value, including an
            // empty string, takes the button branch.
            if (deviceType == "Active") {
                // With a null statusText, an "Active" card shows nothing below the spacer.
                data.statusText?.let {
                    Text(
                        text = it,
                        color = colorResource(R.color.activeText),
                        fontSize = AppTypography.bodyFontSize
                    )
                }
            } else {
                // With a null actionButton, the card shows nothing below the spacer. Otherwise a
                // tap reports the button's id and action to onCardClick instead of handling them
                // here.
                data.actionButton?.let { button ->
                    HmeButton(
                        onClick = { onCardClick(button.id, button.action) },
                        modifier = Modifier
                            .height(CardDimens.buttonHeight),
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorUtils.resolveColor(
                                button.backgroundColor,
                                AppColors.buttonBackground()
                            )
                        )
                    ) {
                        // A null label falls back to the app's default label string.
                        Text(
                            text = button.label ?: stringResource(R.string.defaultLabel),
                            color = ColorUtils.resolveColor(button.textColor, AppColors.surface()),
                            fontSize = AppTypography.bodyFontSize
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out sections of cards in a two-column grid, with a full-width heading above each section
 * that has cards.
 */
@Composable
fun DeviceCardViewParentGrid(
    data: List<StatusCardState>,
    onCardClick: (String, CardAction) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier
            .padding(start = Spacing.small, end = Spacing.small)
    ) {
        // Sections with no items are skipped entirely, so no heading appears without cards beneath
        // it.
        data.forEach { state ->
            if (state.items.isNotEmpty()) {
                // Spanning both columns puts every heading on its own row, and each section's
                // cards start on a fresh row; a section with three cards fills one row and leaves
                // the second cell of the next row empty.
                item(
                    span = { GridItemSpan(2) }
                ) {
                    Text(
                        text = state.title,
                        modifier = Modifier.padding(Spacing.small),
                        color = Color.Black,
                        fontSize = AppTypography.titleFontSize,
                        fontFamily = AppFonts.primary()
                    )
                }
                items(state.items) {
                    // The section title is passed as deviceType, so only cards in a section titled
                    // exactly "Active" show the status text, and cards in all other sections show
                    // the button.
                    DeviceCardView(it, onCardClick, state.title)
                }
            }
        }
    }
}
