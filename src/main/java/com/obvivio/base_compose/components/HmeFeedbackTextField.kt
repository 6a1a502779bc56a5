/*
 * Renders a bordered, fixed-height text input whose value is owned by the caller, who passes it in
 * and receives each edit through onValueChange; a hint is drawn in the decoration slot while the
 * value is empty.
 */
package com.obvivio.base_compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import theme.AppColors
import theme.regularFontFamily
import n50.AppTypography
import tokens.ChipBorderTokens
import n50.Spacing
import com.obvivio.basic.R

@Composable
fun HmeFeedbackTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    placeholder: String = stringResource(R.string.feedbackPlaceholder),
) {
    val shape = MaterialTheme.shapes.medium
    val borderWidth = ChipBorderTokens.Width
    val borderColor = AppColors.Border
    // Border comes before padding, so the outline sits on the outer edge and Spacing.fieldPadding
    // insets the text inside it; swapping them would draw the border inside the padding.
    val fieldModifier = modifier
        .border(borderWidth, borderColor, shape)
        .padding(Spacing.fieldPadding)
    val textStyle = MaterialTheme.typography.body2
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        maxLines = 4,
        minLines = 4,
        keyboardOptions = options,
        keyboardActions = actions,
        textStyle = textStyle,
        decorationBox = { innerTextField ->
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    fontFamily = regularFontFamily,
                    fontSize = AppTypography.placeholderSize,
                    color = AppColors.Hint,
                )
            }
            innerTextField()
        },
    )
}
