/*
 * Builds the centered content shown inside an AnimatedVisibility on the quiz-complete screen: a
 * spinning indicator above a title and a subtitle, both drawn in the same extended color. The
 * public lambda is the only way in from outside the object. It receives the
 * AnimatedVisibilityScope as its receiver and hands it to the private composable. A preview helper
 * renders QuizCompleteScreen with a no-op completion callback.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.basic.R

object QuizCompleteScreenComposables {

    /**
     * UI content lambda for the animated visibility component.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        AnimatedQuizCompleteContent(this)
    }

    /**
     * Composable UI for the content of the quiz screen.
     */
    @Composable
    private fun AnimatedQuizCompleteContent(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // The Column has no size modifier, so it wraps its children, and Arrangement.Center only
        // has an effect if a parent gives it extra height.
        Column(
            modifier = Modifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no progress value this indicator spins indefinitely. aspectRatio(1f) makes the
            // height equal to the width, so a 360dp maximum width gives a 54dp circle.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.15f)
                    .aspectRatio(1f),
                strokeWidth = (DividerSizes.size4 * 1.5f),
                strokeCap = StrokeCap.Round,
            )
            // The gap below the spinner is larger than the 12 gap between title and subtitle, so
            // the two texts read as one block.
            VerticalSpacer(height = GapSizes.size32)
            // TextAlign.Center matters only when the title wraps, because the Column already
            // centers each child horizontally.
            Text(
                text = stringResource(R.string.quizCompleteTitle),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.LargeFontSizes.fontSize24,
                fontFamily = AppFonts.titleFamily(),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(height = GapSizes.size12)
            Text(
                text = stringResource(R.string.quizCompleteSubtitle),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.bodyFamily(),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Preview for the QuizCompleteScreen.
     */
    @Composable
    private fun QuizCompletePreview() {
        // fillMaxSize lets the previewed screen take the whole preview area, and doNothing
        // satisfies onComplete.
        QuizCompleteScreen(onComplete = ::doNothing, modifier = Modifier.fillMaxSize())
    }

    // Empty callback for the preview.
    private fun doNothing() {}
}
