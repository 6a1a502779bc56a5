package plan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Cached singleton composable lambdas for PlansScreen to prevent recomposition.
 * These lambdas have stable identities and won't trigger unnecessary recompositions.
 */
object PlansScreenSingletons {

    // ========== SPACER LAMBDAS ==========

    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        spacerContent()
    }

    /**
     * The LazyItemScope receiver limits this to use inside a lazy list item.
     */
    @Composable
    private fun LazyItemScope.spacerContent() {
        // Gives a fixed 32dp vertical gap between list items.
        Spacer(Modifier.height(32.dp))
    }
}
