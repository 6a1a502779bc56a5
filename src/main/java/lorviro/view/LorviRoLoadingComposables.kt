/*
 * Holds one composable lambda that draws four identical loading placeholder items, handed out
 * through getLoadingViewLambda.
 */
package lorviro.view

import androidx.compose.runtime.Composable

object LorviRoLoadingComposables {

    private val loadingViewLambda: @Composable () -> Unit = {
        loadingViewContent()
    }

    @Composable
    private fun loadingViewContent() {
        LorviRoLoadingItem()
        LorviRoLoadingItem()
        LorviRoLoadingItem()
        LorviRoLoadingItem()
    }

    fun getLoadingViewLambda() = loadingViewLambda
}
