/*
 * Renders a loading screen: a looping Lottie animation centred a little above the middle, an
 * optional timed progress view, and a title and subtitle that cycle through the supplied messages.
 * GeneratingView builds the layout and hands the message list to AnimatingTitleSubTitleView, which
 * keeps its own index state and runs a coroutine that advances it.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.brew.BrewTheme

import kotlinx.collections.immutable.ImmutableList
import app.guide.ui.GeneratingUIData

import kotlinx.coroutines.delay

@Composable
fun GeneratingView(
    modifier: Modifier = Modifier,
    data: GeneratingUIData,
    withSeparator: Boolean = false,
) {
    // The composition is null while the asset loads, so the animation area stays empty until then.
    // Once the composition is available, progress loops forever.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("ai_diet_plan_loader.json")
    )
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The column is centred in the Box and then shifted up 56dp. When withSeparator is set,
        // spacing tightens from 32dp to 24dp to make room for the progress view.
        Column(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .offset(y = (-56).dp),
            verticalArrangement = Arrangement.spacedBy(if (withSeparator) 24.dp else 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Progress is passed as a lambda so its value is read at draw time. Each frame then
            // redraws only the animation, without recomposing the column.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier =
                    Modifier
                        .width(280.dp)
                        .height(220.dp),
            )
            if (withSeparator) {
                // This view receives the duration in seconds from the UI data and is shown only
                // together with the tighter spacing chosen above.
                FakeProgressView(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    seconds = data.progressDurationInSeconds,
                )
            }

            AnimatingTitleSubTitleView(messages = data.messages)
        }
    }
}

@Composable
private fun AnimatingTitleSubTitleView(messages: ImmutableList<GeneratingUIData.Message>) {
    // Because remember has no key, the index survives a new messages list even though the effect
    // below restarts.
    val index = remember { mutableIntStateOf(0) }

    // Shows the next message every five seconds, wrapping around at the end.
    LaunchedEffect(messages) {
        // The first message stays on screen for a full interval before the loop starts advancing.
        delay(5000)
        while (true) {
            index.intValue = (index.intValue + 1) % messages.size
            delay(5000)
        }
    }

    // getOrNull covers an empty list and an index left over from a longer list. For example, with
    // index 4 and three new messages, nothing renders until the next tick sets the index to
    // (4+1)%3 = 2.
    val message = messages.getOrNull(index.intValue) ?: return
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message.title,
            style = BrewTheme.typography.title,
            color = BrewTheme.colors.title,
            fontWeight = BrewTheme.fontWeight.title,
            textAlign = TextAlign.Center,
        )

        Text(
            text = message.subTitle,
            style = BrewTheme.typography.subtitle,
            color = BrewTheme.colors.subtitleColor,
            fontWeight = BrewTheme.fontWeight.subtitle,
            textAlign = TextAlign.Center,
        )
    }
}
