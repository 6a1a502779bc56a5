package com.obvivio.brew

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The colours of a Brew button, as State so a button follows its enabled flag without being
 * recomposed by its caller.
 */
@Stable
interface ButtonColors {
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    @Composable
    fun contentColor(enabled: Boolean): State<Color>
}

@Immutable
private class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}

/**
 * Sizes, paddings and colours the Brew buttons start from.
 */
object ButtonDefaults {
    val minWidth: Dp = 64.dp
    val minHeight: Dp = 40.dp
    val miniMinWidth: Dp = 48.dp
    val miniMinHeight: Dp = 28.dp

    fun buttonContentPadding(): PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

    fun miniButtonContentPadding(): PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 4.dp)

    fun textButtonContentPadding(): PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 8.dp)

    /** The filled button's content padding. */
    val contentPadding: PaddingValues get() = buttonContentPadding()

    /** The mini button's content padding. */
    val miniContentPadding: PaddingValues get() = miniButtonContentPadding()

    /** The gap between stacked buttons or CTA rows. */
    fun spacing(): Dp = 8.dp

    /** Filled colours from a surface colour and the content colour on it. */
    @Composable
    fun colors(surface: Color, content: Color): ButtonColors =
        buttonColors(backgroundColor = surface, contentColor = content)

    /** Filled buttons: the primary colour with its content colour; disabled ones are dimmed. */
    @Composable
    fun buttonColors(
        backgroundColor: Color = BrewTheme.colors.primary,
        contentColor: Color = BrewTheme.colors.onPrimary,
        disabledBackgroundColor: Color = BrewTheme.colors.textPrimary.copy(alpha = 0.12f),
        disabledContentColor: Color = BrewTheme.colors.textPrimary.copy(alpha = ContentAlpha2.disabled),
    ): ButtonColors = DefaultButtonColors(
        backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor
    )

    /** Filled colours named the material3 way (the medicine home's retry button, the medicine detail's renew button). */
    @Composable
    fun buttonColors(containerColor: Color): ButtonColors = buttonColors(backgroundColor = containerColor)

    /** Filled colours with the disabled container colour named too (the V2 log-symptoms screen's confirm buttons). */
    @Composable
    fun buttonColors(containerColor: Color, disabledContainerColor: Color): ButtonColors =
        buttonColors(backgroundColor = containerColor, disabledBackgroundColor = disabledContainerColor)

    @Composable
    fun colors(containerColor: Color): ButtonColors = buttonColors(backgroundColor = containerColor)

    /** Text buttons: no background, the primary colour for the label. */
    @Composable
    fun textButtonColors(
        contentColor: Color = BrewTheme.colors.primary,
        disabledContentColor: Color = BrewTheme.colors.textPrimary.copy(alpha = ContentAlpha2.disabled),
    ): ButtonColors = DefaultButtonColors(
        Color.Transparent, contentColor, Color.Transparent, disabledContentColor
    )
}

/**
 * The clickable surface under a Brew button; it keeps to the minimum touch target.
 */
@Composable
internal fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Color,
    contentColor: Color,
    border: BorderStroke?,
    interactionSource: MutableInteractionSource,
    content: @Composable () -> Unit,
) = SurfaceInternal(
    onClick, modifier, enabled, shape, color, contentColor, border, interactionSource, true, content
)

/**
 * A clickable material surface in the given colours; enforceMinTouchTarget grows it to the minimum
 * touch target (mini buttons pass false).
 */
@Composable
internal fun SurfaceInternal(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Color,
    contentColor: Color,
    border: BorderStroke?,
    interactionSource: MutableInteractionSource,
    enforceMinTouchTarget: Boolean,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.Surface(
        onClick = onClick,
        modifier = if (enforceMinTouchTarget) modifier.minimumTouchTarget() else modifier,
        enabled = enabled,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
        interactionSource = interactionSource,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}
