/*
 * Shows an icon from state.iconUrl above centred text, animates them in, then calls onNext without
 * any user input. A MutableTransitionState starts hidden and a one-time effect flips its target to
 * visible, which starts the enter animation. A second effect, keyed on the transition's current
 * state, waits until that animation has finished and then hands control back to the caller.
 */
package com.obvivio.snap.onboarding.presentation.ui.landing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import app.drararo.SnapAnalytics
import app.theme.tokens.FieldSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.animation.easing.easeInOutCurve
import ui.animation.easing.easeOutCurve
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.ImageSizes
import kotlinx.coroutines.delay

@Composable
fun LandingScreen(
    state: MireVikUiState.Landing,
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starting at false rather than true is what makes AnimatedVisibility play the enter
    // transition instead of showing the content at once.
    val visibleState = remember { MutableTransitionState(false) }
    val bottomOffset = AppUtils2.dpToPx(86)

    // Both transitions are remembered against bottomOffset, so they are rebuilt only when that
    // pixel value changes.
    val enterTransition = remember(bottomOffset) {
        // tween(400, 400, …) means a 400 ms delay followed by a 400 ms slide, starting
        // bottomOffset pixels below the final position.
        slideInVertically(
            animationSpec = tween(
                400, 400, easeOutCurve
            )
        ) {
            bottomOffset
        } + fadeIn(
            animationSpec = tween(
                400, 400, easeOutCurve
            )
        )
    }
    val exitTransition = remember(bottomOffset) {
        // Mirrors the enter with the same distance, delay and duration, but on an ease-in-out
        // curve.
        slideOutVertically(
            animationSpec = tween(
                400, 400, easeInOutCurve
            )
        ) {
            bottomOffset
        } + fadeOut(
            animationSpec = tween(
                400, 400, easeInOutCurve
            )
        )
    }
    // Keyed on Unit, so it runs only on first composition.
    LaunchedEffect(Unit) {
        visibleState.targetState = true
    }
    // Move on shortly after the enter animation has settled
    LaunchedEffect(key1 = visibleState.currentState) {
        // currentState turns true only once the enter has finished, and isIdle also keeps onNext
        // from firing mid-transition: 400 ms delay, 400 ms slide and 800 ms wait put onNext about
        // 1.6 s after the screen appears.
        if (visibleState.currentState && visibleState.isIdle) {
            delay(800)
            onNext()
        }
    }
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = enterTransition,
        exit = exitTransition
    ) {
        val fieldSizes = FieldSizes.instance
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(
                fieldSizes.largeSize,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Placed inside the animated content, so these events are logged when that content
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                SnapAnalytics.logNewSnapAction("auto_snap_enabled")
                SnapAnalytics.logLaunchSource("snap_launch_screen")
            }
            AsyncImage(
                model = state.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(ImageSizes.instance.size72),
                contentScale = ContentScale.Crop
            )

            // Limiting the width to 70% makes long text wrap into a narrow centred block.
            Text(
                text = state.text,
                modifier = Modifier.fillMaxWidth(0.7f),
                color = ExtendedColors.instance.extraColor03,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize24,
                fontFamily = AppFonts.fontFamily(),
                textAlign = TextAlign.Center,
            )

        }
    }
}
