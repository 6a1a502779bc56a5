/*
 * A preview-only layout puts rotateVertical next to ordinary text. A 200 dp Row holds two texts
 * passed through rotateVertical with opposite ClockwiseDirection values, then a plain text that
 * takes the width left over. Each text has its own background colour, so its measured bounds can
 * be seen.
 */
package com.obvivio.common_compose.modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.math.geometry.ClockwiseDirection

@Preview
@Composable
private fun rotateVerticalDemo() {
    // size fixes both dimensions at 200 dp, so the later IntrinsicSize.Min width can only work
    // within that fixed constraint.
    Row(
        modifier = Modifier.size(200.dp).width(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "This is a rotated text",
            modifier = Modifier
                .rotateVertical(clockwise = ClockwiseDirection.Clockwise)
                .background(Color.Red),
            color = Color.White,
            fontSize = 16.sp
        )
        // AntiClockwise here against Clockwise above, so both directions can be compared side by
        // side.
        Text(
            text = "This is a 2nd rotated text",
            modifier = Modifier
                .rotateVertical(clockwise = ClockwiseDirection.AntiClockwise)
                .background(Color.Blue),
            color = Color.White,
            fontSize = 16.sp
        )
        // The Row measures weighted children after the others, so this text gets whatever width
        // the two rotated texts leave; fillMaxHeight stretches it to the full 200 dp.
        Text(
            text = "This is a straight text",
            modifier = Modifier.weight(1f)
                .fillMaxHeight().background(Color.Green),
            color = Color.Black,
            fontSize = 16.sp
        )
    }
}
