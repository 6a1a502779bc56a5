/*
 * Shows a quiz intro built from the config (image, title, subtitle and a spinning progress
 * indicator) that animates in after a short pause, stays for three seconds, then animates out and
 * calls onAnimationFinish. A single MutableTransitionState drives AnimatedVisibility. One launched
 * effect opens it, and a second, keyed on the settled state, closes it and reports completion.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.returninguser.presentation.ReturningUserTransitions
import com.obvivio.base_compose.VerticalSpacer
import kotlinx.coroutines.delay
import ui.image.AsyncImage
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import welcomeback2.WelcomeBackInfoResponse.QuizIntroConfig
import kotlin.time.Duration.Companion.seconds

@Composable
fun QuizLoadingScreen(
    config: QuizIntroConfig,
    onAnimationFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts hidden, so the enter transition runs once the target flips to true instead of the
    // content appearing on the first frame.
    val visibleState = remember { MutableTransitionState(false) }
    // Guards the finish callback: on the first composition the state is already hidden and idle,
    // so without this flag onAnimationFinish would fire before anything was shown.
    var introShown by remember { mutableStateOf(false) }

    // Runs once while the screen stays in composition. After a 200 ms pause it sets the target to
    // visible and marks the intro as started.
    LaunchedEffect(Unit) {
        delay(200)
        visibleState.targetState = true
        introShown = true
    }

    // Keep the content visible for a while, then hide it and report once the exit animation has settled.
    LaunchedEffect(visibleState.currentState) {
        // Keyed on currentState, this effect restarts each time the enter or exit settles. If the
        // composable leaves composition or the state changes first, the three-second wait is
        // cancelled.
        if (visibleState.currentState && visibleState.isIdle) {
            delay(3.seconds)
            // Starts the exit transition. When it completes, currentState turns false, so this
            // effect restarts and reaches the callback below.
            visibleState.targetState = false
        }
        // Example: hidden→shown settles, the wait ends, the target goes false, the exit settles,
        // and onAnimationFinish is called once.
        if (!visibleState.currentState && visibleState.isIdle && introShown) {
            onAnimationFinish()
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // Centred inside the TopStart box through its own align modifier.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.align(Alignment.Center),
            enter = ReturningUserTransitions.enterTransition,
            exit = ReturningUserTransitions.exitTransition,
        ) {
            Column(
                modifier = Modifier.padding(GapSizes.contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                    // A square image sized as a fraction of the column width, with a black tint
                    // and a vector placeholder.
                    AsyncImage(
                        config.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.3084112f)
                            .aspectRatio(1f),
                        placeholderVector = ImageVector.vectorResource(R.drawable.ic_personCooking),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )

                VerticalSpacer(GapSizes.imageSpacing)

                val title = config.title
                Text(
                    text = title,
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.body,
                    fontFamily = AppFonts.primary(),
                    textAlign = TextAlign.Center
                )

                VerticalSpacer(GapSizes.titleSpacing)

                val subTitle = config.subTitle
                Text(
                    text = subTitle,
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.Heading.large,
                    fontFamily = AppFonts.secondary(),
                    textAlign = TextAlign.Center
                )

                VerticalSpacer(GapSizes.loaderSpacing)

                // Indeterminate because no progress value is given. It is square at 15% of the
                // width, with a stroke 1.5 times the regular divider width.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth(0.15f)
                        .aspectRatio(1f),
                    strokeWidth = DividerSizes.regular * 1.5f,
                    strokeCap = StrokeCap.Round,
                )
            }
        }
    }
}
