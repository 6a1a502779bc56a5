/*
 * Holds one Box-scoped composable lambda whose only action is calling showFallbackImage.
 */
package escalation.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object Layout1ThankSingletons {
    val content: @Composable BoxScope.() -> Unit = {
        showFallbackImage()
    }
}
