/*
 * Draws a bottom sheet that confirms ending a fast plan, built from a nullable EndFastSheetState
 * and one click callback. EndFastBottomSheetContentMain lays out a dimmed backdrop with a
 * bottom-anchored card holding a header, a scrollable list of item cards and a footer of actions.
 * The state only feeds text and image URLs. Null fields fall back to string resources, a fixed
 * title or empty text. Both actions go out through the same onClick with a distinct
 * IFSettingsClick value and a null payload.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage

import theme.IFThemeColors

import n50.AppTypography
import n50.ShapeTokens
import n50.SizeTokens
import n50.Spacing
import tokens.StatusModels



import model.EndFastSheetState

/**
 * Entry point; a null state still renders a complete sheet made of fallback labels, a default
 * title and an empty list.
 */
@Composable
fun EndFastBottomSheetContentMain(
    state: EndFastSheetState?,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    // Fills the whole available area so the 40% alpha overlay dims everything behind the sheet.
    // BottomCenter alignment drops the card to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                color = IFThemeColors.ifOverlay.copy(alpha = 0.4f)
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The 120 dp top padding keeps a strip of backdrop visible above the card even when the
        // content is taller than the screen. Only the top corners are rounded, so the sheet sits
        // flush at the bottom.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 120.dp),
            shape = RoundedCornerShape(
                topStart = ShapeTokens.size20,
                topEnd = ShapeTokens.size20
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Spacing.background),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.size(Spacing.expandedSidebarGlow))
                HeaderView(state)
                Spacer(modifier = Modifier.size(Spacing.leadingSpacePercentage))
                // Middle items — will take remaining space naturally
                ContentBody(state, modifier = Modifier
                    .weight(1f, fill = false)
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()))
                // The body above is weighted with fill = false and scrolls, so this footer keeps
                // its full height and stays pinned below the list however many items there are.
                BottomButtons(state,onClick)
            }
        }
    }
}

/**
 * Maps the two visible actions to click events. The filled button shows the cancel label, and the
 * plain text below it shows the turn-off label.
 */
@Composable
private fun BottomButtons(
    state: EndFastSheetState?,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    // State text wins whenever it is non-null. Otherwise the labels come from string resources.
    val onPositive = state?.turnOffText ?: stringResource(R.string.turnOffLabel)
    val onNegative = state?.cancelText ?: stringResource(R.string.cancelLabel)
    // Bottom buttons
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(Spacing.background))
        Text(
            text = state?.footerText ?: "",
            color = IFThemeColors.ifAppTextSecondary,
            fontSize = AppTypography.ifPatternTitle,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.size(Spacing.leadingSpacePercentage))
        // Tapping the black button, whose label is cancelText, sends IF_TURN_OFF_CANCEL_CLICK with
        // no payload.
        HmeButton(
            onClick = {
                onClick(IFSettingsClick.IF_TURN_OFF_CANCEL_CLICK, null)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Spacing.cornerRadius),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black)
        ) {
            Text(
                text = onNegative,
                color = Color.White,
                fontSize = AppTypography.ifPatternTitle
            )
        }
        Spacer(Modifier.size(Spacing.expandedSidebarGlow))
        // The turn-off action is clickable text rather than a button and sends IF_TURN_OFF_CLICK
        // with no payload.
        Text(
            text = onPositive,
            modifier = Modifier.clickable { onClick(IFSettingsClick.IF_TURN_OFF_CLICK, null) },
            color = IFThemeColors.ifAppTextTertiary,
            fontSize = AppTypography.ifPatternTitle,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.size(Spacing.background))
    }
}

/**
 * Applies the caller's modifier as given, so the weight and scroll set by the parent control how
 * tall this column can grow.
 */
@Composable
private fun ContentBody(
    state: EndFastSheetState?,
    modifier: Modifier
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // A null state or a null item list leaves the column empty. Each item gets a card followed
        // by a spacer, including the last one.
        state?.items?.forEach { item ->
            ItemCardView(item.text ?: "", item.imageUrl)
            Spacer(modifier = Modifier.size(Spacing.background))

        }
    }
}

/**
 * Centres an icon, a title and a subtitle. A null image URL leaves the placeholder drawable shown.
 */
@Composable
private fun HeaderView(state: EndFastSheetState?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top icon
        AsyncImage(state?.imageUrl, null,
            modifier = Modifier.size(StatusModels.CircularRadius),
            placeholder = R.drawable.headerPlaceholder
        )
        Spacer(modifier = Modifier.size(Spacing.expandedSidebarGlow))

        // Without a state title, a fixed English string is shown instead of a string resource.
        Text(
            text = state?.title ?: "Disable Fast plan?",
            color = IFThemeColors.ifAppTextTertiary,
            fontSize = AppTypography.Palette.ifPatternHeadline,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.size(Spacing.cornerRadius))

        Text(
            text = state?.subtitle ?: "",
            color = IFThemeColors.ifAppTextSecondary,
            fontSize = AppTypography.ifPatternTitle,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One list row with a fixed height from SizeTokens.mediumThumb. A long text therefore has to fit
 * that height, because the card never grows.
 */
@Composable
private fun ItemCardView(text: String, imageUrl: String? = null) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.mediumThumb),
        shape = RoundedCornerShape(ShapeTokens.size20),
        backgroundColor = IFThemeColors.ifListItemBackground,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .padding(start = Spacing.background, end = Spacing.background),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null imageUrl, which is the default, keeps the item placeholder drawable. The end
            // padding separates the icon from the text.
            AsyncImage(
                imageUrl,
                null,
                modifier = Modifier
                    .padding(end = Spacing.background)
                    .size(Spacing.leadingSpacePercentage),
                placeholder = R.drawable.itemPlaceholder
            )
            Text(
                text = text,
                color = IFThemeColors.ifAppTextTertiary,
                fontSize = AppTypography.ifPatternTitle,
                textAlign = TextAlign.Start
            )
        }
    }
}
