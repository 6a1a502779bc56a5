package com.obvivio.common_compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import com.obvivio.math.geometry.ClockwiseDirection

/**
 * Turns the content a quarter turn (clockwise or anticlockwise) and lays it out upright: the content is
 * measured with the width and height limits swapped and takes the swapped size, then is rotated about
 * its centre. Written from its use in RotateVerticalDemo.
 */
fun Modifier.rotateVertical(clockwise: ClockwiseDirection): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(
            Constraints(
                minWidth = constraints.minHeight,
                maxWidth = constraints.maxHeight,
                minHeight = constraints.minWidth,
                maxHeight = constraints.maxWidth
            )
        )
        layout(placeable.height, placeable.width) {
            placeable.place(
                x = -(placeable.width - placeable.height) / 2,
                y = -(placeable.height - placeable.width) / 2
            )
        }
    }.rotate(if (clockwise == ClockwiseDirection.Clockwise) 90f else -90f)
