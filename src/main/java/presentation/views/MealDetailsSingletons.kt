/*
 * Keeps two composable LazyItemScope lambdas in one object so list items can pass the same stored
 * instance every time. Each lambda calls a private extension that emits a fixed-height Spacer, 64
 * dp or 84 dp.
 */
package presentation.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MealDetailsSingletons {
    val spacer64Lambda: @Composable LazyItemScope.() -> Unit = {
        spacer64Item()
    }

    @Composable
    private fun LazyItemScope.spacer64Item() {
        Spacer(Modifier.height(64.dp))
    }

    /**
     * Same pattern as spacer64Lambda, with a taller gap.
     */
    val spacer84Lambda: @Composable LazyItemScope.() -> Unit = {
        spacer84Item()
    }

    @Composable
    private fun LazyItemScope.spacer84Item() {
        Spacer(Modifier.height(84.dp))
    }
}
