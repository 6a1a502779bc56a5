/*
 * Draws a one-row toast: a message on the left and a single text button on the right that calls
 * onCtaClick when pressed.
 */
package com.obvivio.brew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun Toast(
    modifier: Modifier = Modifier,
    message: String,
    ctaText: String,
    backgroundColor: Color = Color.Black.copy(alpha = 0.75f),
    textColor: Color = Color.White,
    ctaColor: Color = Color.White,
    onCtaClick: () -> Unit
) {
    // The background comes before the padding, so the 16dp insets sit inside the pill shape. At
    // the 45dp minimum height, the 45dp corner radius gives fully rounded ends.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .defaultMinSize(minHeight = 45.dp)
            .background(backgroundColor, shape = RoundedCornerShape(45.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the message only the width left after the button is measured, so a long
        // message wraps instead of pushing the button out.
        text(
            text = message,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontWeight = FontWeight.Normal,
            style = BrewTheme.typography.paragraph2
        )
        // Fixed at 45dp, the row's minimum height, so the button alone fills that height.
        TextButton(
            onClick = onCtaClick,
            modifier = Modifier.height(45.dp)
        ) {
            // Medium weight sets the action apart from the normal-weight message, which uses the
            // same paragraph2 style.
            text(
                text = ctaText,
                color = ctaColor,
                fontWeight = FontWeight.Medium,
                style = BrewTheme.typography.paragraph2
            )
        }
    }
}
