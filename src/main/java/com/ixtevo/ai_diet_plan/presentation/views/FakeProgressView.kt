/*
 * Draws a thin rounded progress bar that fills from empty to full over the given number of
 * seconds, at an uneven random pace instead of a steady one. A keyframe spec is built once for
 * each seconds value and passed to animateFloatAsState. A LaunchedEffect then moves the target
 * from 0 to 1, which starts the animation. The inner fill's width follows the animated value.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import kotlin.random.Random

@Composable
fun FakeProgressView(
    modifier: Modifier = Modifier,
    trackColor: Color = Color.White,
    progressColor: Color = AppColors.palette54,
    height: Dp = 4.dp,
    cornerRadius: Dp = 16.dp,
    seconds: Int
) {
    // The target starts at 0 so the first frame shows an empty bar; only the effect below raises
    // it, and that change is what runs the keyframes.
    var realProgress by remember { mutableFloatStateOf(0f) }


    // Random keyframe progress (non-linear)
    val spec = remember(seconds) {
        // Animation length in milliseconds, e.g. seconds = 3 gives 3000.
        val duration = seconds * 1000

        // Decide how many keyframe segments we want (e.g. 4–6 for variety)
        val segments = (4..6).random()

        val timeStamps = run {
                val interval = duration / segments
                val times = mutableListOf(0)
                for (i in 1 until segments) {
                    // Each inner timestamp falls in the last three quarters of its own slot, so
                    // timestamps strictly increase: with 3000 ms and 4 segments, slot 1 draws from
                    // 187 to 749 and slot 2 from 937 to 1499.
                    val min = (interval * (i - 1)) + (interval / 4)
                    val max = interval * i
                    times.add(Random.nextInt(min, max))
                }
                times.add(duration)
                times
            }

        // Generate random but increasing values
        val values = mutableListOf(0f)
        var lastValue = 0f
        for (i in 1 until segments) {
            // The allowed step shrinks as less progress remains and is capped at 0.4; e.g. with 4
            // segments at i = 1, 1/4 × 2.5 = 0.625, which is capped to 0.4.
            val maxIncrement =
                ((1f - lastValue) / (segments - i + 1) * 2.5f).coerceAtMost(0.4f)
            lastValue += Random.nextDouble(0.05, maxIncrement.toDouble()).toFloat()
            // Intermediate values stay at or below 0.9, so the bar finishes only with the final
            // keyframe.
            lastValue = lastValue.coerceAtMost(0.9f)
            values.add(lastValue)
        }
        values.add(1f)

        // Define easing choices for natural feel
        val possibleEasings =
            listOf(
                LinearEasing,
                FastOutSlowInEasing,
                LinearOutSlowInEasing
            )


        // Values and timestamps both hold segments + 1 entries and are paired by index, each with
        // a randomly picked easing.
        keyframes {
            this.durationMillis = duration
            values.forEachIndexed { index, value ->
                value at timeStamps[index] with possibleEasings.random()
            }
        }
    }


    val progress = animateFloatAsState(
        targetValue = realProgress,
        animationSpec = spec,
        label = "time_based_loader_progress"
    )

    // start fake fill as soon as composable enters composition
    LaunchedEffect(seconds) { realProgress = 1f }




    // ---- UI ------------------------------------------------------------

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .background(trackColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fill sits inside this box, which spans 98% of the row, so even full progress leaves
        // the row's last 2% as plain track.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.98f)
                .height(height)
                .clip(RoundedCornerShape(cornerRadius))
                .background(trackColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Fill width is the animated fraction of the inner box.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress.value)
                    .fillMaxHeight()
                    .background(progressColor)
            )
        }
    }
}
