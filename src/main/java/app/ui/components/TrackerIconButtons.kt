/*
 * Defines three clickable square icon composables that share one sizing, clipping and click setup.
 * Each builds a modifier chain from the caller's modifier, a fixed size, a 6dp rounded clip and
 * clickable, then passes it to AppIcon. SyncIcon also wraps its icon in RotateZAnimation,
 * controlled by its animate flag.
 */
package app.ui.components

import com.obvivio.basic.R
import analytics2.PaddingTokens
import app.compose.components.RotateZAnimation
import app.icons.IconSet
import app.icons.iconPainter
import app.icons.loadIcon
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon

/**
 * Shared by all three icons so their click feedback is clipped to the same 6dp rounded corners.
 */
private val cornerShape = RoundedCornerShape(6.dp)

/**
 * A caller may pass its own interaction source to observe presses, or a null indication to draw no
 * press feedback. With enabled set to false, the icon ignores clicks.
 */
@Composable
fun AddIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true,
    vector: ImageVector = loadIcon(IconSet),
    tint: Color = Color.Unspecified
) {
    // Caller modifiers come first, then size and clip. Clip comes before clickable so the
    // indication is drawn inside the rounded shape. No content description is given.
    AppIcon(
        imageVector = vector,
        contentDescription = null,
        modifier = modifier
            .size(PaddingTokens.paddingLarge)
            .clip(cornerShape)
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            ),
        tint = tint,
    )
}

@Composable
fun SnapCameraButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true,
) {
    AppIcon(
        imageVector = iconPainter(IconSet),
        contentDescription = null,
        modifier = modifier
            .size(PaddingTokens.paddingLarge)
            .clip(cornerShape)
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
    )
}

/**
 * The animate flag is forwarded to RotateZAnimation, and the other parameters behave as in
 * AddIcon.
 */
@Composable
fun SyncIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true,
    animate: Boolean = true
) {
    RotateZAnimation(animate = animate) {
        // The caller's modifier goes on the inner icon, not on the RotateZAnimation wrapper.
        AppIcon(
            painter = painterResource(R.drawable.sync),
            contentDescription = null,
            modifier = modifier
                .size(PaddingTokens.paddingLarge)
                .clip(cornerShape)
                .clickable(
                    interactionSource = source,
                    indication = indication,
                    enabled = enabled,
                    onClick = onClick
                )
        )
    }
}
