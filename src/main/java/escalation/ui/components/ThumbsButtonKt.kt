/*
 * Builds thumb-down and thumb-up buttons that both delegate to one private ThumbButton, differing
 * only in drawable, container color and localized content description. ThumbButton paints a shaped
 * background, makes the box clickable with a button role and centers a white icon. A disabled
 * button rejects clicks and draws its icon at the disabled content alpha. The default interaction
 * source is remembered, so press state survives recomposition unless the caller supplies its own.
 */
package escalation.ui.components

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.escalation.ui.EscalationColors

@Composable
fun ThumbDownButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The down variant sits on the background color, so it reads as the less prominent choice next
    // to the accent-colored up button.
    ThumbButton(
        painter = painterResource(R.drawable.thumb_down),
        onClick = onClick,
        containerColor = EscalationColors.backgroundColor,
        contentColor = Color.White,
        modifier = modifier,
        shape = shape,
        enabled = enabled,
        interactionSource = interactionSource,
        contentDescription = stringResource(R.string.thumb_down_content_description)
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
    // Same wiring as ThumbDownButton except for the accent container color, up drawable and up
    // description.
    ThumbButton(
        painter = painterResource(R.drawable.thumb_up),
        onClick = onClick,
        containerColor = EscalationColors.accentColor,
        contentColor = Color.White,
        modifier = modifier,
        shape = shape,
        enabled = enabled,
        interactionSource = interactionSource,
        contentDescription = stringResource(R.string.thumb_up_content_description)
    )
}

@Composable
private fun ThumbButton(
    painter: Painter,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier,
    shape: Shape,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    contentDescription: String
) {
    // The caller's modifier comes first, so a size it fixes bounds the 48dp minimum, and the clip
    // before clickable keeps the press indication inside the shape.
    Box(
        modifier = modifier
            .background(color = containerColor, shape = shape)
            .clip(shape)
            .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        // An enabled button keeps the inherited alpha, while a disabled one switches to
        // ContentAlpha.disabled.
        CompositionLocalProvider(
            LocalContentAlpha provides if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        ) {
            // The copy replaces white's alpha with the provided one, so the icon fades only when
            // the button is disabled.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = contentColor.copy(alpha = LocalContentAlpha.current)
            )
        }
    }
}
