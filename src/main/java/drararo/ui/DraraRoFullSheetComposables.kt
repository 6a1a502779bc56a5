/*
 * Provides a sheet's icon and full-screen background as ready-made composable lambdas, so callers
 * pass them as slot content while the composables themselves stay private. The icon uses a vector
 * drawable, a string resource as its description and the extended icon tint, and the background
 * fills its Box with the layout's background color.
 */
package drararo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.basic.R
import app.theme3.ExtendedColors

object DraraRoFullSheetComposables {

    val iconLambda: @Composable () -> Unit = { SheetIcon() }
    /**
     * The BoxScope receiver means this lambda can only be invoked from inside a Box content block.
     */
    val backgroundLambda: @Composable BoxScope.() -> Unit = { FullScreenBackground() }

    @Composable
    private fun SheetIcon() {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.sheetIcon),
            contentDescription = stringResource(R.string.sheetIconDescription),
            tint = ExtendedColors.iconTint,
        )
    }

    @Composable
    private fun BoxScope.FullScreenBackground() {
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    color =
                    BrewBoxLayout.backgroundColor(),
                ),
        )
    }
}
