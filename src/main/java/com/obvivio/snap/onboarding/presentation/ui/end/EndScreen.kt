/*
 * Renders the final onboarding step, showing a spinner while the End state is loading and a staged
 * completion screen afterwards. Once loaded, a message with the reviewed item count slides up
 * after a short delay. A Lottie asset then scales in above the message once that slide has
 * settled. The screen reports completion after the asset has played through its second loop.
 */
package com.obvivio.snap.onboarding.presentation.ui.end

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.snap.onboarding.presentation.MireVikUiState

import kotlinx.coroutines.delay

import app.theme3.AppFonts
import resources.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Binds state.uuid into a no-argument callback and passes only reviewedItems.size, so
 * EndScreenSuccess never sees the state type.
 */
@Composable
internal fun EndScreen(
    state: MireVikUiState.End,
    onScreenComplete: (uuid: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (state.loading) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else {
        EndScreenSuccess(
            itemCount = state.reviewedItems.size,
            onScreenComplete = { onScreenComplete(state.uuid) },
            modifier = modifier,
        )
    }
}

@Composable
private fun EndScreenSuccess(
    itemCount: Int,
    onScreenComplete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val sizes = GapSizes
    Column(
        modifier = modifier.padding(horizontal = sizes.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Starts hidden so that flipping targetState to true runs the text's enter transition, and
        // remember keeps it across recompositions.
        val visibleState = remember { MutableTransitionState(false) }
        var animTriggered by remember { mutableStateOf(false) }
        // Keyed on Unit, so it runs once per entry into composition: it waits 400 ms, then starts
        // the 400 ms slide-in.
        LaunchedEffect(Unit) {
            delay(400)
            visibleState.targetState = true
        }
        // Show the animation shortly after the text has finished sliding in.
        LaunchedEffect(visibleState.currentState) {
            // currentState only becomes true when the enter transition has finished, so the Lottie
            // appears about 400 + 400 + 400 = 1200 ms after entry.
            if (visibleState.currentState && visibleState.isIdle) {
                delay(400)
                animTriggered = true
            }
        }

        // The composition loads asynchronously, and LottieAnimation draws nothing until it is
        // available.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset("snap_onboarding_end.lottie")
        )
        // Playback starts as soon as the composition loads, whatever the value of animTriggered,
        // so the two loops are counted from loading rather than from when the animation becomes
        // visible.
        val progress = animateLottieCompositionAsState(
            composition,
            isPlaying = true,
            iterations = 2
        )

        // Complete the screen once the second loop has reached its end.
        LaunchedEffect(progress.progress) {
            // Requiring iteration == 2 keeps the end of the first loop from completing the screen,
            // and the effect reruns only when progress changes.
            if (progress.progress >= 1f && progress.iteration == 2) {
                onScreenComplete()
            }
        }
        // weight(1f) splits the column's leftover height evenly between this area and the text
        // area below.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Fully qualified so that the plain AnimatedVisibility overload is used, not the
            // ColumnScope one that would otherwise be resolved inside Column.
            androidx.compose.animation.AnimatedVisibility(
                visible = animTriggered,
                enter = scaleIn() + fadeIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Progress is passed as a lambda so each frame is read at draw time.
                    // BottomCenter overrides the box's TopStart default and pins the 162 dp
                    // animation just above the spacer.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress.progress },
                        modifier = Modifier
                            .size(162.dp)
                            .align(Alignment.BottomCenter),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(sizes.size24))
        // Takes the shared MutableTransitionState rather than a Boolean so the effect above can
        // observe when the slide finishes. The offsets move by half the text's height.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.weight(1f),
            enter = slideInVertically(initialOffsetY = { it / 2 }, animationSpec = tween(400)),
            exit = slideOutVertically(targetOffsetY = { it / 2 }, animationSpec = tween(400)),
        ) {
            // itemCount fills the format argument of you_logged_items.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    R.string.you_logged_items,
                    itemCount
                ),
                fontSize = FontSizes.Default.fontSize20,
                fontFamily = AppFonts.getSuisseInt(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
