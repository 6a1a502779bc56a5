/*
 * Holds one shared no-argument composable lambda that calls showDefaultToolTipIcon.
 */
package lorviro.view

import androidx.compose.runtime.Composable

object LorviRoToolTipViewSingletons {
    val toolTipLambda: @Composable () -> Unit = {
        showDefaultToolTipIcon()
    }
}
