/*
 * Holds one shared lazy-list item lambda that adds a fixed 56 dp vertical gap.
 */
package presentation.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object GuideSelectionSingletons {

    /**
     * Being a val in an object, this lambda is created once and the same instance is reused by
     * every caller.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.height(56.dp)) }
}
