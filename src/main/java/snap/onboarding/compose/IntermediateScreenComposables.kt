/*
 * Supplies composable lambdas for the onboarding intermediate screen: a full-size box painted with
 * the shared placeholder brush, and a private sample rendering of IntermediateScreen with fixed
 * copy.
 */
package snap.onboarding.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.placeholderBrush
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import com.obvivio.snap.onboarding.presentation.ui.intermediate.IntermediateScreen

/**
 * As a Kotlin object, each lambda is created once and shared by every caller.
 */
object IntermediateScreenComposables {
    // Loading placeholder for the screen's async image
    val intermediateScreenLambda: @Composable (BoxScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(placeholderBrush())
        )
    }

    /**
     * The sample state passes null as its first argument, ignores CTA clicks and fixes the height
     * at 800 dp instead of filling the available space.
     */
    private val previewLambda: @Composable (() -> Unit) = {
        IntermediateScreen(
            state = MireVikUiState.Intermediate(
                null,
                title = "Let\u2019s explore the magic of Snap! A tour awaits..",
                subtitle = "Let\u2019s see how Snap will auto-detect food from your gallery & track it. All you need to do is sit back and relax!",
                ctaText = "Continue",
            ),
            onCtaClick = {},
            modifier = Modifier.height(800.dp)
        )
    }
}
