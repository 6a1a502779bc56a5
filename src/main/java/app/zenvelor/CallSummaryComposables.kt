package app.zenvelor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.sizes.GapSizes

/**
 * UI Constants and Helpers for Call Summary Screen.
 */
object CallSummaryComposables {
    /**
     * Spacer item for lazy list content.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(GapSizes.instance.size16))
    }
}
