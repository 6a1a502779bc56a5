package com.obvivio.brew

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The brew outlined button: the content in a row inside a theme-coloured outline on the surface,
 * raised by [elevation] (the US coach tab's "book an appointment" card, the medicine detail's
 * delete button).
 */
@Composable
fun outlinedButtonCustom(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = BrewTheme.shapes.button,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    shape = shape,
    colors = ButtonDefaults.outlinedButtonColors(
        containerColor = BrewTheme.colors.surface,
        contentColor = BrewTheme.colors.textPrimary
    ),
    elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
    border = BorderStroke(1.dp, BrewTheme.colors.border),
    contentPadding = contentPadding,
    content = content,
)
