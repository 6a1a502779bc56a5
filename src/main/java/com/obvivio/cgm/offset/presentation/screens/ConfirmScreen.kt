/*
 * Shows a confirmation screen built from a FeedbackUiState.ConfirmData. It has a scrolling column
 * with a title, a message, a card and optional notes, and a pair of buttons pinned over its bottom
 * edge. ConfirmScreen stacks the two in a Box, measures the buttons' height and feeds it back as
 * bottom padding for the scrolling content. The positive button calls onPositiveClick, while the
 * negative text button and the system back action both call onNegativeClick.
 */
package com.obvivio.cgm.offset.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.cgm.offset.presentation.components.OffsetBottomCta
import com.obvivio.cgm.offset.presentation.components.OffsetConfirmCard
import com.obvivio.cgm.offset.presentation.components.OffsetNote
import com.obvivio.cgm.offset.presentation.components.OffsetNotesLabel
import com.obvivio.cgm.offset.presentation.FeedbackUiState

import app.theme3.AppFonts

import n50.SizeTokens
import n50.Spacing
import n50.AppTypography

/**
 * The caller's modifier goes only on the outer Box, after the Scaffold's own padding; the inner
 * content and buttons build their modifiers from scratch.
 */
@Composable
fun ConfirmScreen(
    data: FeedbackUiState.ConfirmData,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back is routed to the same callback as the negative button, so dismissing by gesture and
    // tapping that button behave the same.
    BackHandler(onBack = onNegativeClick)
    // Starts at 0.dp, so the first frame lays out the content with no bottom padding. Once
    // onSizeChanged reports the buttons' pixel height it is converted here, for example 336 px at
    // density 2.0 becomes 168.dp, and the content recomposes with that padding.
    var buttonsHeight by remember { mutableStateOf(0.dp) }
    // Read during composition because the onSizeChanged callback is not composable and cannot read
    // LocalDensity itself.
    val density = LocalDensity.current

    Scaffold { paddingValues ->
        Box(
            modifier = modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. The top padding comes before verticalScroll, so it
            // stays fixed in place. The bottom padding comes after it, so it lengthens the
            // scrollable content and lets the last items scroll above the buttons.
            ConfirmScreenInternal(
                data = data,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = Spacing.contentPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = buttonsHeight)
            )

            // Declared after the scrolling content so it draws on top of it, pinned to the bottom
            // of the Box. Its measured height pads the bottom of the scrolling column, so its last
            // items can scroll clear of the buttons.
            ConfirmScreenButtons(
                positiveText = data.positiveCtaText,
                negativeText = data.negativeCtaText,
                onPositiveClick = onPositiveClick,
                onNegativeClick = onNegativeClick,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.contentPadding)
                    .onSizeChanged { buttonsHeight = with(density) { it.height.toDp() } }
            )
        }
    }
}

/**
 * Takes its size, scrolling and outer padding entirely from the caller's modifier; each child adds
 * only its own horizontal inset.
 */
@Composable
private fun ConfirmScreenInternal(
    data: FeedbackUiState.ConfirmData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = data.title,
            modifier = Modifier
                .heightIn(min = SizeTokens.titleMinHeight)
                .padding(horizontal = Spacing.contentPadding, vertical = Spacing.titleVerticalPadding)
                .wrapContentHeight()
                .fillMaxWidth(),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = AppTypography.Palette.titleSize,
            fontFamily = AppFonts.heading()
        )

        // Message
        Text(
            text = data.message,
            modifier = Modifier.padding(horizontal = Spacing.contentPadding),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = AppTypography.bodySize,
            fontFamily = AppFonts.body()
        )

        // Separates the message from the card, reusing the spacing value that also sets the
        // horizontal insets.
        Spacer(modifier = Modifier.height(Spacing.contentPadding))

        // Confirm Card
        OffsetConfirmCard(
            data.cardTitle,
            data.cardValue,
            data.cardInfo,
            modifier = Modifier.padding(horizontal = Spacing.contentPadding)
        )

        // Notes Section
        data.notes?.let { notes ->
            OffsetNotesLabel(
                label = data.notesTitle,
                modifier = Modifier.padding(horizontal = Spacing.contentPadding)
            )

            // If notes is null, neither the label nor any note is shown. An empty list still shows
            // the label with nothing under it. Notes appear in list order.
            notes.forEach { note ->
                OffsetNote(
                    text = note,
                    modifier = Modifier.padding(horizontal = Spacing.contentPadding),
                )
            }
        }
    }
}

/**
 * Its full measured height, including both buttons, is what ConfirmScreen uses as the content's
 * bottom padding.
 */
@Composable
private fun ConfirmScreenButtons(
    positiveText: String,
    negativeText: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Mixes named and positional arguments, which Kotlin accepts only while onClick is
        // OffsetBottomCta's first parameter and true lands in the second; reordering that
        // signature breaks this call.
        OffsetBottomCta(
            onClick = onPositiveClick,
            true,
            text = positiveText,
            modifier = Modifier.fillMaxWidth()
        )

        // The content colour is forced to black instead of taking the theme's text-button colour.
        HmeTextButton(
            onClick = onNegativeClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.Black,
            )
        ) {
            Text(
                text = negativeText
            )
        }
    }
}
