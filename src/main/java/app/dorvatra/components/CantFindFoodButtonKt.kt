/*
 * Shows one text button centred across the full available width and passes taps to the caller's
 * onClick. Its colours come from the extended theme palette, and its label comes from a shared
 * lambda in CantFindFoodButtonSingletons.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeTextButton

@Composable
fun CantFindFoodButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is added to the caller's modifier so that Arrangement.Center has the whole row
    // width to centre the button in.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        HmeTextButton(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ExtendedColors.instance.extraColor06,
                contentColor = ExtendedColors.instance.extraColor01
            ),
            content = CantFindFoodButtonSingletons.textLambda
        )
    }
}
