/*
 * Shows a modal dialog holding a square card with a circular progress indicator centered in it.
 * The dialog stays up for as long as the caller keeps composing it. By default neither a back
 * press nor a tap outside asks to dismiss it, so onDismissRequest is only called when the caller
 * enables one of those.
 */
package com.obvivio.base_compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme3.ExtendedColors
import ui.sizes.GapSizes
import ui.sizes.PaddingSizes

@Deprecated("SquareProgressDialog is deprecated")
@Composable
fun SquareProgressDialog(
    width: Dp = 100.dp,
    shape: Shape = MaterialTheme.shapes.medium,
    elevation: Dp = PaddingSizes.size4,
    backgroundColor: Color = MaterialTheme.colors.surface,
    cancelable: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    progressColor: Color = ExtendedColors.extraColor08,
    onDismissRequest: () -> Unit = {},
) {

    // cancelable controls only the back-press flag; dismissal by tapping outside is set separately
    // by dismissOnClickOutside.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // size(width) makes the card width by width, for example 100 by 100 dp with the defaults.
        Card(
            modifier = Modifier
                .size(width)
                .wrapContentSize(),
            elevation = elevation,
            shape = shape,
            backgroundColor = backgroundColor
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Center alignment here overrides the Box's TopStart alignment, and the padding
                // keeps a GapSizes.size16 gap between the indicator and the card edges.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(GapSizes.size16), color = progressColor
                )
            }
        }
    }
}
