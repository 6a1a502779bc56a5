/*
 * Shows a full-screen overlay that plays a Lottie animation from the app assets, then tells the
 * caller it is finished after a fixed delay. A launched effect sets isShown to start playback,
 * waits 3000 ms and then calls animationDone, so the callback's timing does not depend on how long
 * the animation runs. The tinted backdrop takes all taps while the overlay is up.
 */
package com.obvivio.trackers.symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.brew.AppColors as BrewColorPalette
import kotlinx.coroutines.delay

@Composable
fun SymptomTrackedView(
    animationDone: () -> Unit
) {
    val isShown = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, this runs once when the view enters composition; if the view leaves before 3
    // s, the coroutine is cancelled and animationDone is not called.
    LaunchedEffect(Unit) {
        isShown.value = true
        delay(3000L)
        animationDone.invoke()
    }
    // The composition loads asynchronously, so its value can be null at first; the progress state
    // and LottieAnimation read it on recomposition and pick it up once it has loaded.
    val lottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("medicine_done_animation.json")
    )
    // Progress advances only while isShown is true, which the effect sets on its first run.
    val lottieProgress = animateLottieCompositionAsState(
        composition = lottieComposition.value,
        isPlaying = isShown.value,
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable{
                // Consume click events to prevent interaction with the underlying UI
            }
            .background(BrewColorPalette.palette30.copy(alpha = 0.8f)),
        contentAlignment = Alignment.Center
    ) {
        // The progress lambda is read at draw time, so new frames redraw the animation without
        // recomposing the Box.
        LottieAnimation(
            composition = lottieComposition.value,
            progress = { lottieProgress.value },
            modifier = Modifier.size(300.dp)
        )
    }

}
