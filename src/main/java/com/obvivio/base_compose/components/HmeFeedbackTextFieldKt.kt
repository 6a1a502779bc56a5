/*
 * A deprecated multiline feedback input: a BasicTextField framed by a border in the theme's medium
 * shape, padded inside and fixed at four lines. The caller owns the text through value and
 * onValueChange. The decoration box shows the hint only while value is empty, with the editable
 * field drawn after it.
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
import resources.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Deprecated("WILL BE REMOVED")
@Composable
fun HmeFeedbackTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    hint: String = stringResource(R.string.sd_feedback_textfield_hint)
) {
    // Border comes before padding, so the padding sits inside the border while the caller's
    // modifier wraps both.
    val textFieldModifier =
        modifier
            .border(
                width = DividerSizes.size1,
                color = ExtendedColors.extraColor07,
                shape = MaterialTheme.shapes.medium
            )
            .padding(GapSizes.size8)

    // minLines and maxLines are both 4, which keeps the field's height constant whatever the text
    // length.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = textFieldModifier,
        textStyle = MaterialTheme.typography.body2,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        minLines = 4,
        maxLines = 4,
        singleLine = false,
        decorationBox = { innerTextField ->
            if (value.isEmpty()) {
                // The hint is drawn before innerTextField, so the cursor renders over it. It goes
                // away as soon as the caller passes a non-empty value.
                Text(
                    text = hint,
                    color = ExtendedColors.extraColor13,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.fontFamily
                )
            }
            innerTextField()
        }
    )
}
