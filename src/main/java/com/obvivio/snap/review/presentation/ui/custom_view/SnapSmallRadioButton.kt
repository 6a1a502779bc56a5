/*
 * Draws a compact radio button on a Canvas: an outlined ring plus a filled centre dot that
 * animates in when selected and out when not. Its colour comes from the Material RadioButtonColors
 * for the current enabled and selected state. Click handling with an unbounded ripple is added
 * only when a callback is given. Sizes come from the private constants at the end: a 14dp ring
 * inside 2dp padding, 18dp in all.
 */
package com.obvivio.snap.review.presentation.ui.custom_view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults

@Composable
fun SnapSmallRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors()
) {

    // Animates over 100ms between half the dot diameter (4dp) when selected and 0dp when not, so
    // the dot grows from or shrinks to nothing.
    val dotRadius = animateDpAsState(
        targetValue = if (selected) dotDiameter / 2 else 0.dp,
        animationSpec = tween(durationMillis = 100),
    )

    val radioColor = colors.radioColor(enabled, selected)
    // With a null onClick the button gets no selectable semantics, click or ripple, so it only
    // shows state.
    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.RadioButton,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = rippleRadius)
            )
        } else {
            Modifier
        }

    Canvas(
        modifier
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(innerPadding)
            .requiredSize(ringSize)
    ) {

        // Shadows the file-level dp constant with its pixel value for the current density.
        val strokeWidth = strokeWidth.toPx()
        // Inset by half the stroke so the ring stays inside the bounds
        val strokeRadius = strokeWidth / 2

        // With a 7dp radius and a 1dp stroke, the ring is drawn at 6.5dp so its outer edge meets
        // the 14dp bounds.
        drawCircle(
            color = radioColor.value,
            radius = radius.toPx() - strokeRadius,
            style = Stroke(strokeWidth)
        )

        val dotRadius = dotRadius.value
        // Drawing stops once the shrinking dot reaches 0dp. The dot is also inset by half the
        // stroke, giving 3.5dp when fully selected.
        if (dotRadius > 0.dp) {
            drawCircle(
                color = radioColor.value,
                radius = dotRadius.toPx() - strokeRadius,
                style = Fill
            )
        }
    }
}

private val rippleRadius = 18.dp
private val innerPadding = 2.dp
private val ringSize = 14.dp
private val radius = ringSize / 2
private val dotDiameter = 8.dp
private val strokeWidth = 1.dp
