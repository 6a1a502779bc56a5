/*
 * Builds themed button composables that resolve their background and content colours from a
 * ButtonColors for the enabled state. They wrap the content in a clickable surface tagged with the
 * Button semantics role, then lay it out in a centred Row with a minimum size and padding. Button
 * and TextButton share one path through ClickableSurface. The slot MiniButton uses SurfaceInternal
 * and the mini minimum sizes, and the text MiniButton delegates to it. The content colour is split
 * in two: the surface gets it fully opaque, while its alpha reaches descendants through
 * LocalContentAlpha.
 */
package com.obvivio.brew

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as AppTheme

import com.obvivio.brew.ButtonDefaults

/**
 * The default interaction source is remembered per call site, so pressed and hover state lives
 * with this button unless the caller passes a source it shares elsewhere.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = AppTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.buttonContentPadding(),
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit
) {
    // The colour is kept as a State because it is read twice, once for the surface colour and
    // again for its alpha inside the content.
    val contentColor = colors.contentColor(enabled)
    val contentColorValue=  getButtonColorValue(contentColor)

    // Reading value during composition subscribes this composable, so a change in the background
    // colour state recomposes the button.
    val backgroundColor = colors.backgroundColor(enabled).value

    // The content colour's alpha is forced to 1f here. A content colour with alpha 0.38, for
    // example, reaches the surface opaque, and the 0.38 is reapplied below through
    // LocalContentAlpha.
    ClickableSurface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColorValue.copy(alpha = 1f),
        border = border,
        interactionSource = interactionSource
    ) {
        // Descendants that read LocalContentAlpha see the alpha stripped from the surface's
        // content colour.
        CompositionLocalProvider(
            LocalContentAlpha provides getButtonContentColor(contentColor).alpha
        ) {
            ProvideTextStyle(
                value = AppTheme.typography.labelLarge,
                AppTheme.fontWeights.medium
            ) {
                // defaultMinSize comes before padding, so the minimum width and height include the
                // padding rather than being added to it.
                Row(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.minWidth,
                            minHeight = ButtonDefaults.minHeight
                        )
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.spacedBy(
                        spacing,
                        Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

@Composable
fun MiniButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = AppTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.miniButtonContentPadding(),
) {

    // The text overload fixes spacing at 0.dp and renders a single Text child through the slot
    // overload.
    MiniButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        spacing = 0.dp,
    )
    {
        Text(
            text = text,
        )
    }

}

@Composable
fun MiniButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = AppTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.miniButtonContentPadding(),
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit
) {
    val contentColor = colors.contentColor(enabled)
    val contentColorValue=  getMiniButtonColorValue(contentColor)

    val backgroundColor = colors.backgroundColor(enabled).value
    // This path uses SurfaceInternal rather than ClickableSurface, with an extra positional false
    // argument, so its surface behaviour can differ from Button's.
    SurfaceInternal(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColorValue.copy(alpha = 1f),
        border = border,
        interactionSource = interactionSource,
        false
    ) {
        CompositionLocalProvider(
            LocalContentAlpha provides getMiniButtonContentColor(contentColor).alpha
        ) {
            ProvideTextStyle(
                value = AppTheme.typography.labelLarge,
                AppTheme.fontWeights.medium
            ) {
                // The mini minimum sizes apply here, again with the padding counted inside the
                // minimum.
                Row(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.miniMinWidth,
                            minHeight = ButtonDefaults.miniMinHeight
                        )
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.spacedBy(
                        spacing,
                        Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = AppTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.textButtonContentPadding(),
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit
) {
    // Every argument is passed positionally, so this call depends on Button keeping the same
    // parameter order. Only the default colours and content padding differ from Button.
    Button(onClick, modifier, enabled, interactionSource, shape, border, colors, contentPadding, spacing, content)
}

/**
 * Returns the state's current colour; the callers above read its alpha for LocalContentAlpha.
 */
internal fun getButtonContentColor(colorState: State<Color>): Color = getButtonColorValue(colorState)

internal fun getMiniButtonContentColor(colorState: State<Color>): Color = getMiniButtonColorValue(colorState)

private fun getButtonColorValue(buttonColor: State<Color>): Color = buttonColor.value

private fun getMiniButtonColorValue(miniButtonColor: State<Color>): Color = miniButtonColor.value
