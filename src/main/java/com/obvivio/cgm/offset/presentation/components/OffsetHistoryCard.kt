/*
 * Renders one stored offset entry as a white, elevated card. A weighted column on the left holds
 * the styled offset value with its unit and, when present, a dimmed note, and an outline edit
 * button sits on the right only when the entry is editable. The value text comes from the private
 * formatOffset extension, which splits the number and the unit into two spans with different sizes
 * and fonts. The card does not handle clicks itself; the button passes them to the caller's
 * onEditClick.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp

import com.obvivio.base_compose.components.button.HmeOutlineButton

import theme.AppColors
import app.theme3.AppFonts

import n50.ElevationTokens
import n50.Spacing
import n50.AppTypography

import model.StatusModels

import tokens.ColorTokens
import com.obvivio.basic.R

/**
 * Card showing a previous offset entry, with an optional note and an edit button.
 */
@Composable
internal fun OffsetHistoryCard(
    offset: StatusModels,
    isEditable: Boolean,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardShape = MaterialTheme.shapes.large
    val cardElevation: Dp = ElevationTokens.card

    /**
     * Previous offset entry with optional note and edit button state.
     */
    Card (
        modifier = modifier,
        shape = cardShape,
        backgroundColor = Color.White,
        elevation = cardElevation,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight of 1f gives this column all the row width the button does not use, so the
            // button keeps its natural size at the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(Spacing.gap, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = offset.offsetValue.formatOffset(stringResource(R.string.offsetDetail)),
                    color = if (isEditable && offset.offsetValue != 0) MaterialTheme.colors.primaryVariant else AppColors.textPrimary,
                )
                // A null note adds no second Text, so the column holds only the value line and the
                // spacing gap never appears.
                offset.note?.let { note ->
                    Text(
                        text = note,
                        color = Color.Black.copy(alpha = 0.4f),
                        fontSize = AppTypography.captionSize,
                        fontFamily = AppFonts.body(),
                    )
                }
            }

            // When the entry is not editable the button is left out entirely rather than disabled,
            // and the weighted column then fills the whole row.
            if (isEditable) {
                HmeOutlineButton(
                    onClick = onEditClick,
                    shape = MaterialTheme.shapes.medium,
                    border = BorderStroke(
                        ButtonDefaults.OutlinedBorderSize,
                        MaterialTheme.colors.onSurface
                    ),

                    content = {
                        HmeCaption(
                            text = stringResource(R.string.editLabel),
                        )
                    }
                )
            }
        }
    }
}

/**
 * Formats an offset value followed by its unit, each in its own text style.
 */
private fun Int.formatOffset(unit: String) = buildAnnotatedString {
    withStyle(
        SpanStyle(
            fontSize = ColorTokens.valueTextSize,
            fontFamily = AppFonts.emphasis(),
        )
    ) {
        // Int.toString keeps the sign, so -5 is shown as "-5" in the emphasis style.
        append(toString())
    }
    // The space sits between the two styled blocks, so it takes neither span style. For 12 the
    // result is "12", a space, then the unit string.
    append(" ")
    withStyle(
        SpanStyle(
            fontSize = ColorTokens.unitTextSize,
            fontFamily = AppFonts.body(),
        )
    ) {
        append(unit)
    }
}
