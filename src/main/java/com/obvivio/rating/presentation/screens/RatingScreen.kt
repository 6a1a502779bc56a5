/*
 * Renders one rating step: a centered title and subtitle, a row of stars built from data.options,
 * an optional description, then a divider and a call-to-action button. The screen keeps no state
 * of its own. Everything shown comes from CheckboxContent.Data, and user input leaves only through
 * the two callbacks. Tapping a star passes its option and position to onRatingClick, so a
 * selection appears only once the caller supplies new data.
 */
package com.obvivio.rating.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.rating.presentation.RatingSizes
import com.obvivio.rating.presentation.components.ClickableStar
import com.obvivio.rating.presentation.components.CtaButton

import app.theme3.AppFonts

import layout.spacer

import n50.AppDimens
import n50.AppTypography
import n50.Spacing

import content.CheckboxContent

import model.CheckboxOption

/**
 * The caller's modifier applies only to the outer column. Every inner element starts from a fresh
 * Modifier, so outside sizing or padding never reaches the title, stars or button directly.
 */
@Composable
fun RatingScreen(
    data: CheckboxContent.Data,
    onRatingClick: (CheckboxOption, Int) -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Groups the header, stars and description so they stay centered as one block, apart from
        // the divider and button below.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            spacer(Spacing.large)
            Text(
                text = data.title,
                modifier = Modifier.widthIn(max = RatingSizes.textMaxWidth),
                color = MaterialTheme.colors.primary,
                fontFamily = AppFonts.bold(),
                fontSize = AppTypography.title,
                textAlign = TextAlign.Center,
            )
            spacer(Spacing.large)

            Text(
                text = data.subtitle,
                modifier = Modifier.widthIn(max = RatingSizes.textMaxWidth),
                color = MaterialTheme.colors.primary,
                fontFamily = AppFonts.regular(),
                fontSize = AppTypography.subtitle,
                textAlign = TextAlign.Center,
            )

            spacer(Spacing.large)

            // With spacedBy and CenterHorizontally, the stars sit Spacing.medium apart and the
            // whole group is centered when it is narrower than the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // The stars are drawn in list order, and index is the zero-based position in
                // data.options. For example, tapping the third star reports index 2.
                data.options.forEachIndexed { index, option ->
                    RateStar(
                        option = option,
                        onClick = { onRatingClick(option, index) },
                    )
                }
            }

            // Visibility depends on a null check, and the inner let reads the non-null text. Once
            // description turns null, the let draws nothing, so the exit animation has no text
            // left to show.
            AnimatedVisibility(data.description != null) {
                data.description?.let { description ->
                    spacer(Spacing.medium)
                    Text(
                        text = description,
                        color = MaterialTheme.colors.secondary,
                        fontFamily = AppFonts.regular(),
                        fontSize = AppTypography.subtitle,
                    )
                }
            }
        }

        spacer(Spacing.medium)

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.secondary,
            thickness = AppDimens.dividerThickness,
            startIndent = 0.dp,
        )

        // Whether the button is enabled comes only from data.buttonEnabled.
        CtaButton(
            text = data.buttonText,
            enabled = data.buttonEnabled,
            modifier = Modifier.padding(Spacing.medium),
            onClick = onNextClick,
        )
    }
}

/**
 * Places a star above its label. The click handler goes only to ClickableStar, not to the label
 * Text.
 */
@Composable
private fun RateStar(
    option: CheckboxOption,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ClickableStar(option = option, onClick = onClick)
        Text(
            text = option.label,
            color = MaterialTheme.colors.secondary,
            fontFamily = AppFonts.regular(),
            fontSize = AppTypography.subtitle
        )
    }
}
