/*
 * Builds the onboarding scanning step: stacked texts from the `Scanning` state, a square Lottie
 * animation that appears in timed stages, and a download status area driven by `progressState`.
 * The screen's own effect records an analytics event and may start the model download.
 * `FileDownloadProgress` turns each `SnapUiState` into a label, a progress bar or the
 * `onDownloadComplete` call. `DataProcessLottieAnimation` runs a timed chain of effects and then
 * calls back, and `ScanningScreen` forwards that to `onScreenFinish` only when
 * `isMlModelAvailable` is true. The screen reads `isMlModelAvailable` both when deciding to
 * download and when the animation finishes.
 */
package com.obvivio.snap.onboarding.presentation.ui.scanning

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.snap.onboarding.presentation.MireVikUiState

import com.obvivio.basic.R
import app.drararo.SnapAnalytics
import app.snap.classifier.SnapUiState
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.animation.easing.easeInOutCurve
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Compose screen for the ML-model scanning / download step.
 *
 * [downloadMlModelFile] is invoked inside a [LaunchedEffect] keyed to [Unit], so it fires once
 * on first composition, and only when the ML model is not available yet. The
 * "auto_snap_ob_gallery_scan_screen" analytics event fires in the same effect.
 *
 * @param state Current `Scanning` step UI state.
 * @param progressState Live ML-model download/progress state.
 * @param downloadMlModelFile Callback to start the ML model download.
 * @param onDownloadComplete Callback fired when the download completes.
 * @param onScreenFinish Callback fired after the animation when the ML model is available.
 */
@Composable
internal fun ScanningScreen(
    state: MireVikUiState.Scanning,
    progressState: State<SnapUiState>,
    downloadMlModelFile: () -> Unit,
    onDownloadComplete: () -> Unit,
    onScreenFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LaunchedEffect(Unit) {
        SnapAnalytics.logLaunchSource("auto_snap_ob_gallery_scan_screen")
        // Start the ML model download only if the model isn't available yet.
        if (!state.isMlModelAvailable) {
            downloadMlModelFile()
        }
    }
    // The column scrolls vertically, so the fixed spacers, texts and the square animation can
    // exceed the screen height without clipping the progress area at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = GapSizes.size24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(ImageSizes.size64)
        Text(
            text = state.preTitle,
            color = ExtendedColors.extraColor18,
            fontSize = FontSizes.LargeFontSizes.fontSize20,
            fontFamily = AppFonts.titleFontFamily(),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(GapSizes.size24)
        Text(
            text = state.title,
            color = ExtendedColors.extraColor03,
            fontSize = FontSizes.LargeFontSizes.fontSize20,
            fontFamily = AppFonts.titleFontFamily(),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(GapSizes.size24)
        Text(
            text = state.subtitle,
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFontFamily(),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(ImageSizes.size48)
        // The width is 80% of the padded column and `aspectRatio(1f)` makes the height equal to
        // it, so the animation box is always square.
        DataProcessLottieAnimation(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .aspectRatio(1f),
            lottiePath = state.lottiePath,
            onAnimationComplete = {
                if (state.isMlModelAvailable) {
                    onScreenFinish()
                }
            },
        )
        Spacer(Modifier.height(GapSizes.size32))
        Text(
            text = state.description,
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFontFamily(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(GapSizes.size16))
        // Placed last, so the progress bar or idle message appears under the animation and
        // description.
        FileDownloadProgress(
            progressState = progressState,
            onDownloadComplete = onDownloadComplete,
        )
    }
}

@Composable
private fun FileDownloadProgress(
    progressState: State<SnapUiState>,
    onDownloadComplete: () -> Unit,
) {
    // Reading `progressState.value` here subscribes this composable to the state, so it recomposes
    // whenever the download state changes.
    when (val state = progressState.value) {
        is SnapUiState.Progress -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.downloadProgressLabel),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.titleFontFamily(),
                )
                // The raw value is clamped to 0..100 and then scaled to the 0..1 fraction the
                // indicator expects; for example 42 becomes 0.42f, and 150 is clamped to 100 and
                // becomes 1.0f.
                LinearProgressIndicator(
                    progress = state.value.coerceIn(0, 100) * 0.01f,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(CircleShape),
                )
            }
        }

        is SnapUiState.Idle -> {
            // Shown while no download is running; it uses a different colour from the progress
            // label.
            Text(
                text = stringResource(R.string.idleMessage),
                color = ExtendedColors.extraColor10,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.bodyFontFamily(),
                textAlign = TextAlign.Center,
            )
        }

        is SnapUiState.Success -> {
            // Called directly during composition rather than from an effect, so it runs again on
            // each recomposition while the state stays `Success`; no UI is drawn for this case.
            onDownloadComplete()
        }

        else -> Unit
    }
}

@Composable
private fun DataProcessLottieAnimation(
    lottiePath: String,
    onAnimationComplete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false so the Lottie animation stays paused until the timed chain below sets it.
    var isPlaying by remember { mutableStateOf(false) }
    // Loads the composition from an asset path taken from the UI state; it is passed to both the
    // progress animator and the `LottieAnimation` below.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(lottiePath)
    )
    // Because iterations are infinite, the animation never finishes on its own, so completion is
    // reported by the timer below rather than by the animation reaching its end.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
    )
    var isVisible by remember { mutableStateOf(false) }
    // Reveal the animation, start playing it, then report completion, each after a delay.
    LaunchedEffect(Unit) {
        // The chain runs from first composition: visible at 800 ms, playing at 1200 ms, and
        // `onAnimationComplete` at about 3200 ms.
        delay(800)
        isVisible = true
    }
    // Keyed on `isVisible`, this restarts when it flips to true; the first run, with `isVisible`
    // still false, does nothing.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            delay(400)
            isPlaying = true
        }
    }
    // Keyed on `isPlaying`, so the two-second timer starts only once playback begins, and it fires
    // the callback once.
    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            delay(2.seconds)
            onAnimationComplete()
        }
    }
    // The box fills the square given by the caller, draws a rounded background, and layers the
    // placeholder under the animation.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = ExtendedColors.extraColor09,
                shape = MaterialTheme.shapes.large,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A centred placeholder at 35% of the box is visible during the first 800 ms, before the
        // animation is revealed over it.
        Image(
            painter = painterResource(R.drawable.scanPlaceholder),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(0.35f)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop,
        )
        // `tween(400, 400, ...)` is a 400 ms expansion after a 400 ms delay, so the reveal runs
        // from about 1200 ms to 1600 ms, overlapping the start of playback.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.fillMaxSize(),
            enter = expandIn(
                expandFrom = Alignment.Center,
                animationSpec = tween(400, 400, easeInOutCurve),
            )
        ) {
            // Progress is passed as a lambda, so each frame reads the latest animated value.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
