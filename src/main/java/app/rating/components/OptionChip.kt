/*
 * Renders a feedback option as a single-line, circle-bordered text chip whose colour and font
 * family follow the option's selection. A remembered interaction source serves both the click
 * indication and the press state, and the press state drives an animated scale applied in a
 * graphics layer. A tap hands the whole option back to the caller, which owns the selection.
 */
package app.rating.components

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
import com.obvivio.rating.presentation.RatingSizes
import app.theme3.AppFonts
import feedback.model.Option as FeedbackOption
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun OptionChip(
    option: FeedbackOption,
    onClick: (FeedbackOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same colour is used for the border and the text: primaryVariant when selected, secondary
    // otherwise.
    val selectedColor =
        if (option.isSelected)
            MaterialTheme.colors.primaryVariant
        else
            MaterialTheme.colors.secondary

    // remember keeps one interaction source across recompositions. A fresh one on each
    // recomposition would lose the pressed state mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates toward 1.2 while pressed, which is 20% larger, and back to 1 on release, rather
    // than jumping between the two.
    val scale by animateFloatAsState(if (isPressed) 1.2f else 1f)

    // The border and clip come before clickable and graphicsLayer in the chain. As a result, the
    // press scale enlarges the padded text inside a border that keeps its laid-out size.
    Text(
        text = option.content,
        modifier = modifier
                            .heightIn(min = RatingSizes.chipHeight)
            .border(
                DividerSizes.size1,
                selectedColor,
                CircleShape
            )
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Checkbox,
                onClick = { onClick(option) }
            )
            .graphicsLayer {
                // Reading scale inside the layer block updates each animation frame at draw time.
                // It does not re-measure the chip, so neighbouring chips do not move.
                scaleX = scale
                scaleY = scale
            }
            .padding(horizontal = GapSizes.size8, vertical = GapSizes.size4)
            .wrapContentHeight(),
        maxLines = 1,
        overflow = TextOverflow.Clip,
        color = selectedColor,
        textAlign = TextAlign.Center,
        fontSize = FontSizes.fontSize12,
        fontFamily = if (option.isSelected) AppFonts.emphasisFamily() else AppFonts.regularFamily()
    )
}
