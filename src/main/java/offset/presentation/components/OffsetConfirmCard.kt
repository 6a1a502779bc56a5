/*
 * Renders a card with a title and an old and a new integer value side by side. OffsetConfirmCard
 * puts the two values in GlItem columns split by a vertical divider. The left column gets no
 * change text and the right one gets the change string. GlItem styles itself by whether change is
 * null: null gives a struck-through, muted number, while non-null gives the primary-variant colour
 * plus the change in parentheses.
 */
package offset.presentation.components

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import ui.theme.ThemeColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing
import ui.sizes.StrokeWidths
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.ui.sizes.AppTextStyles

/**
 * changed is shown verbatim after the new value; nothing here derives it from oldValue and
 * newValue.
 */
@Composable
fun OffsetConfirmCard(
    oldValue: Int,
    newValue: Int,
    changed: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the Card, so outer size and placement come from it while the
    // inner paddings stay fixed.
    Card(
        modifier = modifier, shape = MaterialTheme.shapes.large, elevation = NoSpacing.size0
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = GapSizes.size16)
                .padding(top = GapSizes.size16, bottom = GapSizes.size24)
        ) {
            Text(
                text = stringResource(R.string.offsetConfirmTitle),
                color = MaterialTheme.colors.primaryVariant,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.emphasis
            )

            Spacer(modifier = Modifier.height(GapSizes.size16))

            // IntrinsicSize.Min makes the row as tall as its tallest child, which lets the
            // divider's fillMaxHeight match the text height instead of all available space.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Passing change = null selects GlItem's struck-through, muted style.
                GlItem(
                    text = stringResource(R.string.previousValueLabel),
                    value = oldValue,
                    change = null,
                    modifier = Modifier.weight(1.0f)
                )

                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(StrokeWidths.sizeHalf),
                    color = ExtendedColors.extraColor05
                )

                // Both items use weight 1, so they split the width left after the divider equally,
                // and this start padding sits inside the right item's share.
                GlItem(
                    text = stringResource(R.string.newValueLabel),
                    value = newValue,
                    change = changed,
                    modifier = Modifier
                        .padding(start = GapSizes.size16)
                        .weight(1.0f)
                )
            }
        }
    }
}

@Composable
private fun GlItem(
    text: String,
    value: Int,
    change: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = text,
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize12,
            fontFamily = AppFonts.body
        )

        val mgdl = stringResource(R.string.glucoseUnit)
        // The number and the unit share this colour, so a null change mutes the whole value.
        val valueTextColor =
            if (change != null) MaterialTheme.colors.primaryVariant else ExtendedColors.extraColor05
        // For value = 120 and change = "+10" this yields "120", a space, the unit string, a space
        // and "(+10)", each part in its own span; with change = null it ends after the unit.
        val valueText = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = valueTextColor,
                    fontSize = AppTextStyles.valueFontSize(),
                    fontFamily = AppFonts.emphasis,
                    textDecoration = if (change == null) TextDecoration.LineThrough else null
                )
            ) {
                append(value.toString())
            }

            // This space sits outside any withStyle, so it takes the Text defaults.
            append(" ")

            withStyle(
                style = SpanStyle(
                    color = valueTextColor,
                    fontSize = AppTextStyles.unitFontSize(),
                    fontFamily = AppFonts.body
                )
            ) {
                append(mgdl)
            }

            // Only a non-null change adds the trailing part, drawn in ThemeColors.color whatever
            // valueTextColor is.
            change?.let {
                append(" ")

                withStyle(
                    style = SpanStyle(
                        color = ThemeColors.color,
                        fontSize = AppTextStyles.changeFontSize(),
                        fontFamily = AppFonts.emphasis
                    )
                ) {
                    append('(')
                    append(it)
                    append(')')
                }
            }
        }

        Text(
            text = valueText
        )
    }
}
