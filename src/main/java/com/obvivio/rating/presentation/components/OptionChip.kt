/*
 * Renders one selectable option as a single-line, pill-shaped text chip that passes taps back to
 * its caller. The option's selected state picks both the colour and the bold or regular font. One
 * interaction source feeds both click handling and a press-driven scale animation. The chip keeps
 * no selection state of its own, so its look changes only when the caller recomposes it with an
 * updated option.
 */
package com.obvivio.rating.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme3.AppFonts
import n50.ChipBorderTokens
import n50.AppTypography
import n50.Spacing
import com.obvivio.rating.presentation.RatingSizes
import wh0.CheckboxOption

@Composable
internal fun OptionChip(
    option: CheckboxOption,
    onClick: (CheckboxOption) -> Unit,
    modifier: Modifier = Modifier
) {
    val isSelected = option.isSelected()

    val colors = MaterialTheme.colors
    // The border and the text share this colour, so a change in selection restyles both together.
    val chipColor = if (isSelected) colors.primaryVariant else colors.secondary
    val textHorizontalPadding = Spacing.horizontal
    val textVerticalPadding = Spacing.vertical

    // Remembered so that the same source survives recomposition; clickable emits press events into
    // it and collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Grows toward 1.2 while pressed and returns to 1.0 on release.
    val scale = animateFloatAsState(
        targetValue = if (isPressed) 1.2f else 1.0f
    )

    // Clip comes before clickable so the press indication stays inside the pill shape; maxLines 1
    // with Clip cuts long labels at the edge, with no ellipsis.
    Text(
        text = option.label(),
        modifier = modifier
            .heightIn(min = RatingSizes.chipMinHeight)
            .border(
                width = ChipBorderTokens.width,
                color = chipColor,
                shape = CircleShape
            )
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Checkbox,
                onClick = { onClick(option) }
            )
            .graphicsLayer {
                // Reading scale.value inside the graphicsLayer block applies the animation when
                // drawing rather than during layout, so the chip's measured size and its
                // neighbours stay put.
                scaleX = scale.value
                scaleY = scale.value
            }
            .padding(horizontal = textHorizontalPadding, vertical = textVerticalPadding)
            .wrapContentHeight(),
        color = chipColor,
        fontSize = AppTypography.chipFontSize,
        fontFamily = if (isSelected) AppFonts.bold() else AppFonts.regular(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Clip,
        maxLines = 1
    )
}
