/*
 * Holds one shared composable lambda with a RowScope receiver. It draws the close drawable, tinted
 * with the theme's iconTint, for use in Row-scoped content slots.
 */
package lorviro.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme

object LorviRoScreenSingletons {
    val iconLambda: @Composable RowScope.() -> Unit = {
        AppIcon(
            painterResource(R.drawable.ic_close),
            "",
            tint = AppTheme.colors.iconTint
        )
    }
}
