/*
 * Renders thumbs-down and thumbs-up buttons for the escalation UI. Each public composable supplies
 * a fixed rounded icon, a white tint, a background from StatusModels and a localized content
 * description, then delegates to the private ThumbButton. ThumbButton draws the shaped, clickable
 * box and dims the icon when the button is disabled.
 */
package com.obvivio.escalation.ui.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDown
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.obvivio.escalation.ui.StatusModels
import com.obvivio.basic.R

/**
 * The default interaction source is remembered per call site; passing one lets the caller observe
 * this button's press and focus state.
 */
@Composable
fun ThumbDownButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // rememberVectorPainter keeps the same painter across recompositions, so the vector is not
    // rebuilt on every frame.
    ThumbButton(
        painter = rememberVectorPainter(Icons.Rounded.ThumbDown),
        onClick = onClick,
        backgroundColor = StatusModels.Companion.dangerButtonBackground(),
        tint = Color.White,
        modifier = modifier,
        shape = shape,
        enabled = enabled,
        interactionSource = interactionSource,
        contentDescription = stringResource(R.string.thumbDownDescription)
    )
}

@Composable
fun ThumbUpButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    ThumbButton(
        painter = rememberVectorPainter(Icons.Rounded.ThumbUp),
        onClick = onClick,
        backgroundColor = StatusModels.Companion.positiveButtonBackground(),
        tint = Color.White,
        modifier = modifier,
        shape = shape,
        enabled = enabled,
        interactionSource = interactionSource,
        contentDescription = stringResource(R.string.thumbUpDescription)
    )
}

/**
 * No parameter has a default, so the public wrappers own every default value and ThumbButton only
 * assembles them.
 */
@Composable
private fun ThumbButton(
    painter: Painter,
    onClick: () -> Unit,
    backgroundColor: Color,
    tint: Color,
    modifier: Modifier,
    shape: Shape,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    contentDescription: String
) {
    // The icon is dimmed when the button is disabled.
    val resolvedAlpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
    // Modifier order matters: the caller's modifier comes first, background paints the shape, clip
    // confines the click indication to that shape, sizeIn keeps at least a 48dp touch target, and
    // clickable stops handling clicks when enabled is false. The background colour is not dimmed
    // when disabled.
    Box(
        modifier =
            modifier
                .background(color = backgroundColor, shape = shape)
                .clip(shape)
                .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    role = Role.Button,
                    onClickLabel = null,
                    onClick = onClick
                ),
        contentAlignment = Alignment.Center
    ) {
        // Icon does not apply LocalContentAlpha to an explicit tint, so the alpha is folded into
        // the tint. With a fixed white tint, this is the only thing that shows the disabled state.
        CompositionLocalProvider(LocalContentAlpha provides resolvedAlpha) {
            // The tint's own alpha is multiplied rather than replaced. For example, with white at
            // alpha 1 and a resolvedAlpha of 0.5, the icon draws at alpha 0.5.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = tint.copy(alpha = tint.alpha * resolvedAlpha)
            )
        }
    }
}
