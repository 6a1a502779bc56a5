package com.obvivio.brew

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ButtonColors
import com.obvivio.brew.ButtonDefaults

/**
 * A text button showing one line of [text].
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
) = TextButton(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
    text(text = text)
}

/**
 * The small text button of dialogs and rows: one line of [text] with the mini padding.
 */
@Composable
fun miniTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: ButtonColors = ButtonDefaults.textButtonColors(),
) = MiniButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    colors = color,
)

/**
 * A filled button whose [content] lays out its own children in a row.
 */
@Composable
fun buttonSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AppTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.buttonContentPadding(),
    content: @Composable RowScope.() -> Unit,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    contentPadding = contentPadding,
    content = content,
)
