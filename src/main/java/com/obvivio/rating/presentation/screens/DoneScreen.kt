/*
 * Shows a completion card with a one-shot Lottie animation above a centered title, then returns
 * control through onTimeOut when the animation ends. One progress state drives both the drawn
 * frame and the effect that fires the callback, so the screen stays only as long as the animation
 * plays.
 */
package com.obvivio.rating.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.rating.presentation.RatingSizes
import com.obvivio.basic.R
import app.theme3.AppFonts
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes

@Composable
internal fun DoneScreen(
    onTimeOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Centers the column, so the card stays in the middle when the available width exceeds
    // cardWidth.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = Modifier.widthIn(max = RatingSizes.cardWidth),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            VerticalSpacer(ImageSizes.instance.size48)


            // Loaded by name from the app's assets and held by remember across recompositions.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("done_animation.lottie"))

            // A single iteration makes progress run from 0 to 1 once, which lets the check below
            // reach 1f.
            val progress by animateLottieCompositionAsState(
                composition,
                isPlaying = true,
                iterations = 1
            )

            // Once the animation has played through, leave the screen
            LaunchedEffect(progress) {
                // The effect restarts for each new progress value. For example, 0.98 does nothing,
                // while 1.0 calls onTimeOut.
                if (progress >= 1f) {
                    onTimeOut()
                }
            }

            // Reads the same progress state the effect checks, so the last frame drawn matches the
            // moment the callback fires.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(LayoutSizes.instance.size64)
            )

            VerticalSpacer(GapSizes.instance.size32)

            Text(
                text = stringResource(R.string.doneTitle),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                fontFamily = AppFonts.headingFont(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(ImageSizes.instance.size90)
        }
    }
}
