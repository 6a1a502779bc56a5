/*
 * Holds a reusable lazy-list item content lambda that adds 56dp of empty vertical space.
 */
package presentation.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MealSuggestionsSingletons {
    /**
     * Stored as a value, so the same lambda instance is reused wherever it is passed.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }
}
