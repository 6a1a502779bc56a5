/*
 * Stacks two outlined buttons in a column: one forwards clicks to onPickFromCameraClick, the other
 * to onPickFromGalleryClick. The composable keeps no state, so the caller decides what each pick
 * does. Each button's face comes from a PickImageContentLambdas property and is drawn in
 * extraColor03 on white.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors
import components.button.HmeButtons
import ui.sizes.GapSizes

@Composable
fun PickImageContent(
    onPickFromCameraClick: () -> Unit,
    onPickFromGalleryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 16 between the buttons, and its CenterVertically alignment centres the pair
    // when the modifier makes the column taller than its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HmeButtons.HmeOutlineButton(
            onClick = onPickFromCameraClick,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.White, contentColor = ExtendedColors.extraColor03
            ),
            content = PickImageContentLambdas.firstOptionLambda,
        )

        // Styled the same as the camera button, so the only differences are the handler and the
        // content lambda.
        HmeButtons.HmeOutlineButton(
            onClick = onPickFromGalleryClick,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.White, contentColor = ExtendedColors.extraColor03
            ),
            content = PickImageContentLambdas.secondOptionLambda,
        )

    }
}
