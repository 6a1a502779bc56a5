/*
 * Renders three small tappable icons that share one recipe: a fixed default-size icon, clipped to
 * a rounded shape, made clickable. Two draw vector icons of the default type, and one draws a
 * drawable resource. Each one lets the caller supply the interaction source and indication, so
 * pressed state and ripple can be shared or replaced.
 */
package com.obvivio.new_gen.components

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.brew.Icon

import g30.AddIconVector
import g30.CameraIconVector
import g30.IconType

import kd0.IconDimens
import com.obvivio.basic.R

/**
 * Shared corner shape for all three buttons, with a 6dp radius.
 */
private val buttonShape = RoundedCornerShape(6.dp)

/**
 * The default source is remembered, so it survives recomposition but is separate for each call
 * site. Passing a shared source lets other code observe this button's presses. When enabled is
 * false, the icon is still drawn but clicks are ignored.
 */
@Composable
fun AddIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true
) {
    // Because clip comes before clickable, the press indication is drawn only inside the rounded
    // shape. If the two were swapped, it would fill the square bounds.
    Icon(
        icon = AddIconVector.of(IconType.Default),
        contentDescription = null,
        modifier = modifier
            .size(IconDimens.Default.size())
            .clip(buttonShape)
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
    )
}

/**
 * Same parameters and modifier chain as AddIcon; only the camera vector differs.
 */
@Composable
fun SnapCameraButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true
) {
    Icon(
        icon = CameraIconVector.of(IconType.Default),
        contentDescription = null,
        modifier = modifier
            .size(IconDimens.Default.size())
            .clip(buttonShape)
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
    )
}

/**
 * Same behaviour as the other two buttons, but the image comes from a drawable resource, not a
 * vector.
 */
@Composable
fun SyncIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true
) {
    // painterResource is called during composition to load the drawable.
    Icon(
        painter = painterResource(R.drawable.syncIconRes),
        contentDescription = null,
        modifier = modifier
            .size(IconDimens.Default.size())
            .clip(buttonShape)
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
    )
}
