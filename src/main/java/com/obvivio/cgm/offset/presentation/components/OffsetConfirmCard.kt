/*
 * Renders a card that compares a previous and an updated integer reading side by side, each
 * followed by a unit label. OffsetConfirmCard lays out a title and then a row of two GlItem cells
 * split by a vertical divider. Each cell passes its value, the unit and an optional changed text
 * to buildValueLabel, which builds one styled AnnotatedString. Whether changed is null decides the
 * styling: the previous cell passes null, so its number is struck through in the surface text
 * color. The updated cell shows its number in the primary variant color, followed by the changed
 * text in parentheses.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

import theme.AppColors
import app.theme3.AppFonts
import n50.AppDimens
import n50.ElevationTokens
import n50.Spacing
import n50.AppTypography
import q40.StatusColors
import r40.ColorTokens
import com.obvivio.basic.R

/**
 * Stacks the label above the value line. The value color switches to the theme's primary variant
 * only when changed is non-null, so the cell that carries a change stands out from the other.
 */
@Composable
private fun GlItem(
    label: String,
    value: Int,
    changed: String?,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = label,
            color = AppColors.onSurface(),
            fontSize = AppTypography.body(),
            fontFamily = AppFonts.regular()
        )
        // The unit string is read here, during composition, because buildValueLabel is a plain
        // function and cannot call stringResource itself.
        Text(
            text = buildValueLabel(
                value = value,
                unit = stringResource(R.string.unitLabel),
                changed = changed,
                color = if (changed != null) MaterialTheme.colors.primaryVariant else AppColors.onSurface()
            )
        )
    }
}

/**
 * value1 is shown as the previous, struck-through reading and value2 as the updated one. changed
 * is required here but goes only to the updated cell. For example, value1=120, value2=110 and
 * changed "-10" render "110 <unit> (-10)" on the right.
 */
@Composable
fun OffsetConfirmCard(
    value1: Int,
    value2: Int,
    changed: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.level()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = Spacing.paddingXL)
                .padding(top = Spacing.paddingXL, bottom = Spacing.paddingXXXL)
        ) {
            Text(
                text = stringResource(R.string.confirmTitle),
                color = MaterialTheme.colors.primaryVariant,
                fontSize = AppTypography.title(),
                fontFamily = AppFonts.medium()
            )

            Spacer(modifier = Modifier.height(Spacing.paddingXL))

            // IntrinsicSize.Min fixes the row height to the taller cell's minimum intrinsic
            // height. This gives the divider's fillMaxHeight a bounded height to match, so the
            // divider does not stretch to the full available height.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.height(IntrinsicSize.Min)
            ) {
                // Both cells use weight 1f, so they split the width left over after the divider
                // equally.
                GlItem(
                    label = stringResource(R.string.previousLabel),
                    value = value1,
                    changed = null,
                    modifier = Modifier.weight(1f)
                )
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(AppDimens.divider()),
                    color = AppColors.onSurface()
                )
                // The start padding comes before weight, so the gap between the divider and the
                // updated text sits inside this cell's equal share.
                GlItem(
                    label = stringResource(R.string.updatedLabel),
                    value = value2,
                    changed = changed,
                    modifier = Modifier
                        .padding(start = Spacing.paddingXL)
                        .weight(1f)
                )
            }
        }
    }
}

/**
 * Builds the value, a space and the unit, then, only when changed is present, another space and
 * the changed text in parentheses. Each span has its own size and font.
 */
private fun buildValueLabel(
    value: Int,
    unit: String,
    changed: String?,
    color: Color
) = buildAnnotatedString {

    // The value is struck through when no changed value accompanies it
    withStyle(
        SpanStyle(
            color = color,
            fontSize = ColorTokens.primary(),
            fontFamily = AppFonts.medium(),
            textDecoration = if (changed == null) TextDecoration.LineThrough else null
        )
    ) { append(value.toString()) }

    append(" ")

    withStyle(
        SpanStyle(
            color = color,
            fontSize = ColorTokens.secondary(),
            fontFamily = AppFonts.regular()
        )
    ) { append(unit) }

    // The parenthesised change always uses the error status color and ignores the color argument.
    if (changed != null) {
        append(" ")
        withStyle(
            SpanStyle(
                color = StatusColors.error(),
                fontSize = ColorTokens.tertiary(),
                fontFamily = AppFonts.medium()
            )
        ) { append("($changed)") }
    }
}
