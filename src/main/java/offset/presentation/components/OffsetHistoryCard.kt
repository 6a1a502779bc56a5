/*
 * Renders one offset history entry as a white, flat card. The left column shows the offset value
 * with its unit and, when present, a faded timestamp. An outlined edit button appears on the right
 * only when the caller allows editing. The value text is built by the private helper below, which
 * styles the number and the unit separately.
 */
package offset.presentation.components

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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeOutlineButton as OutlinedActionButton
import offsethistory.OffsetHistoryItem
import app.ui.sizes.AppTextStyles
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing

/**
 * The card keeps no state of its own, and clicks are passed straight to onEditClick. The showEdit
 * flag controls both whether the edit button is shown and how the value text is colored.
 */
@Composable
fun OffsetHistoryCard(
    offset: OffsetHistoryItem,
    showEdit: Boolean,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the card only, not to the inner row or column.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = Color.White,
        elevation = NoSpacing.size0
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the button leaves, which keeps the
            // button pinned to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(
                    GapSizes.size8,
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // The unit label is resolved from resources here because stringResource must be
                // called inside a composable, while buildOffsetText is a plain function.
                val offsetText = buildOffsetText(offset.offsetValue, stringResource(R.string.offsetUnitLabel))
                // The highlight color is used only for an editable, non-zero value. For example,
                // offsetValue 5 with showEdit true uses primaryVariant, while a value of 0, or any
                // value when showEdit is false, uses extraColor13.
                val color =
                    if (showEdit == true && offset.offsetValue != 0) MaterialTheme.colors.primaryVariant
                    else ExtendedColors.extraColor13
                Text(
                    text = offsetText,
                    color = color
                )
                // An empty formattedTime becomes null, so the timestamp Text is skipped entirely
                // and leaves no blank line in the column.
                offset.formattedTime.ifEmpty { null }?.let {
                    Text(
                        text = it,
                        color = Color.Black.copy(alpha = 0.4f),
                        fontSize = FontSizes.fontSize12,
                        fontFamily = AppFonts.labelFontFamily()
                    )
                }
            }
            // When showEdit is false, the row holds only the text column.
            if (showEdit == true) {
                OutlinedActionButton(
                    onClick = onEditClick,
                    shape = MaterialTheme.shapes.medium,
                    border = BorderStroke(
                        ButtonDefaults.OutlinedBorderSize,
                        MaterialTheme.colors.onSurface
                    ),
                    content = { Text(text = stringResource(R.string.historyButtonText)) }
                )
            }
        }
    }
}

/**
 * Builds the offset value followed by its unit, each with its own font size and family.
 */
private fun buildOffsetText(
    mainValue: Int,
    unit: String
): AnnotatedString = buildAnnotatedString {

    // The number gets the value font size and family, while the unit below uses the label family,
    // so the two parts can differ in size.
    withStyle(
        SpanStyle(
            fontSize = AppTextStyles.valueFontSize(),
            fontFamily = AppFonts.valueFontFamily()
        )
    ) {
        // A negative value keeps its minus sign, because Int.toString is used with no formatting.
        append(mainValue.toString())
    }

    // The separating space sits outside both styled spans, so it takes the default text style. For
    // example, 5 gives the number "5", then a plain space, then the styled unit label.
    append(" ")

    withStyle(
        SpanStyle(
            fontSize = AppTextStyles.unitFontSize(),
            fontFamily = AppFonts.labelFontFamily()
        )
    ) {
        append(unit)
    }
}
