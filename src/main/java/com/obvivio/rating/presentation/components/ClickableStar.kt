/*
 * Draws one star for a CheckboxOption. A selected option shows a filled star tinted with the
 * theme's secondaryVariant, and an unselected one shows an outlined star in the inactive color.
 * Changing selection swaps the two icons with a scale-in and scale-out animation. The star-sized
 * box is a single click target that accessibility services announce as a radio button, and the
 * option's label serves as its content description.
 */
package com.obvivio.rating.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import theme.AppColors
import n50.AppDimens2
import options.CheckboxOption

@Composable
internal fun ClickableStar(
    option: CheckboxOption,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // targetState is read from option.isSelected() on each recomposition. The star only animates
    // when the caller recomposes with an updated option after onClick, because this composable
    // keeps no selection state of its own.
    AnimatedContent(
        targetState = option.isSelected(),
        modifier = modifier
            .size(AppDimens2.starSize())
            .clickable(
                role = Role.RadioButton,
                onClick = onClick
            ),
        transitionSpec = {
            scaleIn() togetherWith scaleOut()
        },
        label = "ClickableStarAnim",
    ) { isSelected ->
        if (isSelected) {
            Icon(
                imageVector = Icons.Rounded.Star,
                contentDescription = option.label(),
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.secondaryVariant
            )
        } else {
            Icon(
                imageVector = Icons.Rounded.StarBorder,
                contentDescription = option.label(),
                modifier = Modifier.fillMaxSize(),
                tint = AppColors.inactive()
            )
        }
    }
}
