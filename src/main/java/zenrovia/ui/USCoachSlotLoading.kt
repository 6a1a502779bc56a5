/*
 * Fills all available space with the theme background and shows a BrewBoxLayout whose content is
 * the shared shimmer slot lambda from CoachSlotLoadingSingletons.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.brew.BrewTheme

@Composable
fun USCoachSlotLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        // The content is read from a singleton property, so each recomposition passes the same
        // lambda object.
        BrewBoxLayout(
            modifier = Modifier.fillMaxSize(),
            content = CoachSlotLoadingSingletons.shimmerSlotLambda
        )
    }
}
