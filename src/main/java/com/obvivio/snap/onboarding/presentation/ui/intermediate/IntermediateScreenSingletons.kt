/*
 * Stores composable lambdas as object-level values, so every caller gets the same function
 * instance rather than a new one. One fills its box with a shimmer brush, and the other renders
 * the intermediate screen with fixed intro text.
 */
package com.obvivio.snap.onboarding.presentation.ui.intermediate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.shimmerBrush
import com.obvivio.snap.onboarding.presentation.MireVikUiState

object IntermediateScreenSingletons {
    /**
     * Fills the whole enclosing box with the shimmer brush.
     */
    private val boxLambda: @Composable BoxScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(shimmerBrush()))
    }

    /**
     * Returns the one stored lambda, so repeated calls hand back the same instance.
     */
    fun getBoxLambda(): @Composable (BoxScope.() -> Unit) {
        return boxLambda
    }

    /**
     * The Continue button does nothing here, and the screen is pinned to 800.dp tall.
     */
    val introScreenLambda: @Composable () -> Unit = {
        IntermediateScreen(
            state = MireVikUiState.IntroState(
                null,
                title = "Let’s explore the magic of Snap! A tour awaits..",
                body = "Let’s see how Snap will auto-detect food from your gallery & track it. All you need to do is sit back and relax!",
                buttonText = "Continue",
            ),
            onNextClick = {},
            modifier = Modifier.height(800.dp),
        )
    }
}
