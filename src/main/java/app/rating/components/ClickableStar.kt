/*
 * Draws one tappable rating star for a feedback option, swapping between the starSelected and
 * starUnselected vectors with a scale-in/scale-out animation whenever the option's isSelected flag
 * changes.
 */
package app.rating.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import feedback.model.Option as FeedbackOption
import ui.sizes.LayoutSizes

/**
 * The star keeps no state of its own. The caller's onClick must supply an updated option before
 * the icon switches.
 */
@Composable
fun ClickableStar(option: FeedbackOption, onClick: () -> Unit,
                  modifier: Modifier = Modifier) {
    val target = option.isSelected

    // Size and click handling sit on the AnimatedContent container. This keeps the touch target
    // and RadioButton role fixed while the icon inside is scaled.
    AnimatedContent(target, modifier
        .size(LayoutSizes.size40)
        .clickable(role = Role.RadioButton, onClick = onClick),
        transitionSpec = {
            scaleIn() togetherWith scaleOut()
        }, label = "ClickableStarAnim") { sel ->
        if (sel) {
            // Both branches fill the container and use option.content as the description; only the
            // drawable and tint differ.
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.starSelected),
                contentDescription = option.content,
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.secondaryVariant)
        } else {
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.starUnselected),
                contentDescription = option.content,
                modifier = Modifier.fillMaxSize(),
                                        tint = ExtendedColors.extraColor07)
        }
    }
}
