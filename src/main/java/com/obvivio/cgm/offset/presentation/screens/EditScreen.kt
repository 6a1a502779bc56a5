/*
 * Renders a screen for stepping an integer value up or down. The value and its enabled flags come
 * from FeedbackUiState.EditScreenData, and the plus and minus presses are passed on to callbacks.
 * The shown number therefore changes only when the caller supplies new data. EditBar draws the
 * value as a read-only field between two icon buttons, and buildValueLabel formats the number and
 * its unit in two font sizes. A local flag inside EditScreen decides whether an error caption
 * appears below the bar, and the back gesture and the top-bar arrow both end in onBackClick.
 */
package com.obvivio.cgm.offset.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.RemoveCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.obvivio.cgm.offset.presentation.FeedbackUiState
import com.obvivio.cgm.offset.presentation.components.OffsetBottomCta
import com.obvivio.cgm.offset.presentation.components.OffsetTopAppBar

import theme.AppColors
import app.theme3.AppFonts

import n50.AppDimens
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

import com.obvivio.basic.R


/**
 * Keeps no state of its own: the value and all three enabled flags come from the caller. The value
 * field is always non-editable, so the only ways to act from this row are tapping the field or
 * pressing one of the two buttons.
 */
@Composable
private fun EditBar(
    value: Int,
    isValueEnabled: Boolean,
    isIncrementEnabled: Boolean,
    isDecrementEnabled: Boolean,
    onValueClick: () -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = Spacing
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onDecrement,
            enabled = isDecrementEnabled
        ) {
            Icon(
                imageVector = Icons.Rounded.RemoveCircle,
                contentDescription = stringResource(R.string.decrease),
                tint = if (isDecrementEnabled) MaterialTheme.colors.primary else AppColors.disabled()
            )
        }
        // Remembered so the clickable modifier below keeps the same source across recompositions;
        // with indication set to null the tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Both enabled = false and readOnly = true are set, and onValueChange ignores input, so
        // typing can never change the value. Taps reach onValueClick through the clickable
        // modifier instead, and the TextFieldValue is rebuilt from value on every recomposition.
        BasicTextField(
            value = TextFieldValue(
                annotatedString = buildValueLabel(
                    value = value,
                    unit = stringResource(R.string.valueUnit)
                )
            ),
            onValueChange = {},
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onValueClick
                )
                .weight(1f)
                .background(
                    color = Color.White,
                    shape = MaterialTheme.shapes.medium
                )
                .heightIn(min = SizeTokens.minFieldHeight())
                .padding(
                    horizontal = spacing.contentPadding(),
                    vertical = spacing.itemSpacing()
                )
                .clip(MaterialTheme.shapes.medium),
            enabled = false,
            readOnly = true,
            textStyle = LocalTextStyle.current.copy(
                textAlign = TextAlign.Center,
                color = if (isValueEnabled) {
                    // isValueEnabled only chooses the text colour here; the clickable modifier
                    // above does not check it, so onValueClick still fires when it is false.
                    MaterialTheme.colors.primary
                } else {
                    AppColors.disabled()
                }
            ),
            singleLine = true,
            maxLines = 1
        )
        IconButton(
            onClick = onIncrement,
            enabled = isIncrementEnabled
        ) {
            Icon(
                imageVector = Icons.Rounded.AddCircle,
                contentDescription = stringResource(R.string.increase),
                tint = if (isIncrementEnabled) MaterialTheme.colors.primary else AppColors.disabled()
            )
        }
    }
}

/**
 * Stateless for the value itself: onIncrement and onDecrement are expected to produce new data,
 * since the screen never changes data.value.
 */
@Composable
fun EditScreen(
    data: FeedbackUiState.EditScreenData,
    onBackClick: () -> Unit,
    onNextScreenClick: () -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Sends the system back gesture to the same callback as the top-bar arrow, so both exits
    // behave the same way.
    BackHandler(onBack = onBackClick)

    Scaffold(
        modifier = modifier,
        topBar = {
            OffsetTopAppBar(
                onBackClick = onBackClick,
                title = data.title ?: stringResource(R.string.defaultTitle)
            )
        },
        content = { paddingValues ->
            // Set when the read-only value field is tapped; cleared by the +/- buttons.
            var isExpanded by remember { mutableStateOf(false) }
            val spacing = Spacing
            val typography = AppTypography

            Divider(thickness = AppDimens.dividerThickness())

            Column(Modifier
                .fillMaxSize()
                .padding(paddingValues)) {
                Spacer(Modifier.height(spacing.sectionSpacing()))

                Text(
                    modifier = Modifier.padding(horizontal = spacing.contentPadding()),
                    text = data.headline,
                    fontFamily = AppFonts.headingFontFamily(),
                    fontSize = typography.headlineFontSize(),
                )

                Spacer(Modifier.height(spacing.itemSpacing()))

                Text(
                    modifier = Modifier.padding(horizontal = spacing.contentPadding()),
                    text = data.subtitle,
                    fontFamily = AppFonts.bodyFontFamily(),
                    fontSize = typography.bodyFontSize(),
                    color = AppColors.secondaryText()
                )

                Spacer(Modifier.height(spacing.sectionSpacing()))

                // Each button wrapper calls the caller's callback first and then hides the error
                // caption. Tapping the value only sets the flag and never changes data.
                EditBar(
                    value = data.value,
                    isValueEnabled = data.isValueEnabled,
                    isIncrementEnabled = data.isIncrementEnabled,
                    isDecrementEnabled = data.isDecrementEnabled,
                    onValueClick = { isExpanded = true },
                    onIncrement = {
                        onIncrement()
                        isExpanded = false
                    },
                    onDecrement = {
                        onDecrement()
                        isExpanded = false
                    }
                )

                // The gap below the bar is the same whether or not a note follows it.
                Spacer(Modifier.height(spacing.editBarSpacing()))

                // A null note leaves out the caption entirely, so the error text, if shown, sits
                // directly under this spacer.
                data.note?.let { note ->
                    Text(
                        modifier = Modifier.padding(horizontal = spacing.contentPadding()),
                        text = note,
                        fontFamily = AppFonts.bodyFontFamily(),
                        fontSize = typography.captionFontSize()
                    )
                }

                // Worked case: tapping the value sets isExpanded to true and the message appears
                // on the next recomposition. Pressing plus then calls onIncrement, sets the flag
                // to false and hides the message. The flag is held by remember, so it is kept
                // across recompositions but not across a full recreation of the screen.
                if (isExpanded) {
                    Spacer(Modifier.height(spacing.contentPadding()))

                    Text(
                        modifier = Modifier.padding(horizontal = spacing.contentPadding()),
                        text = stringResource(R.string.valueEditError),
                        color = MaterialTheme.colors.error,
                        fontSize = typography.captionFontSize(),
                        fontFamily = AppFonts.bodyFontFamily()
                    )
                }

                // Takes up all the leftover height in the Column, which pins the call-to-action to
                // the bottom however many optional texts appear above it.
                Spacer(Modifier.weight(1f))

                // data.ctaEnabled controls the button on its own and does not depend on the edit
                // flags or on isExpanded.
                OffsetBottomCta(
                    onClick = onNextScreenClick,
                    isEnabled = data.ctaEnabled,
                    text = data.ctaText,
                    modifier = Modifier
                        .padding(spacing.contentPadding())
                        .fillMaxWidth()
                )
            }
        }
    )
}

/**
 * Called during EditBar's composition, because the unit comes from stringResource there. For a
 * value of 5 it yields "5" in the value font size, a single space, then the unit in body size. A
 * negative value keeps its minus sign inside the large span, since it comes from Int.toString.
 */
private fun buildValueLabel(
    value: Int,
    unit: String
): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(fontSize = AppTypography.Palette.valueFontSize())) {
        append(value.toString())
    }
    // The space has no SpanStyle of its own, so it takes the field's text style.
    append(" ")
    withStyle(SpanStyle(fontSize = AppTypography.bodyFontSize())) {
        append(unit)
    }
}
