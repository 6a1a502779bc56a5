package com.obvivio.brew

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * A filled Brew button holding one line of text in the given text style (the plans tab's cards:
 * "our plans", the H+ card, the recommended plan and the growth hook card); the colours and the shape
 * are the caller's. Callers name the label's style `typography` or `textStyle`.
 */
@Composable
fun ButtonWithStyle(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    shape: Shape = BrewTheme.shapes.button,
    typography: TextStyle? = null,
    textStyle: TextStyle? = null,
) {
    Button(onClick = onClick, modifier = modifier, shape = shape, colors = colors) {
        com.obvivio.brew.text(text = text, style = typography ?: textStyle ?: LocalTextStyle.current, maxLines = 1)
    }
}
