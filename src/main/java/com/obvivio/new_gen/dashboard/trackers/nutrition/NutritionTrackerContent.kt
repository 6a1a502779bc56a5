/*
 * Renders the nutrition tracker card from the controller's current data, with an optional back
 * layer under a front layer in one custom layout. NutritionContent reads controller state, starts
 * the top-hook animation and scroll when a CTA exists, and animates a top padding.
 * NutritionContentImpl builds the two layers and passes the padding as a lambda to the measure
 * policy. NutritionLayoutBox then emits both layers in order.
 */
package com.obvivio.new_gen.dashboard.trackers.nutrition

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import com.obvivio.new_gen.HomeScreenController
import ui.sizes.zeroSize
import app.dashboard.items.DashboardClickListener
import app.dashboard.items.NutritionTrackerData

@Composable
fun NutritionContent(
    modifier: Modifier,
    controller: HomeScreenController,
    clickListener: DashboardClickListener,
) {
    // Nothing is drawn until the controller has data.
    val data = controller.dataState.value ?: return
    val isTopHookVisible = controller.isTopHookVisible
    val isPendingScroll = controller.isPendingScroll

    if (data.topCta != null || data.bottomCta != null) {
        val hasAlreadyPlayed = controller.isTopHookShown || isTopHookVisible
        // The effect is skipped only when a scroll is pending and the hook has already been shown
        // or is visible. Because it is keyed on both CTAs, it restarts when either one changes,
        // and it runs the hook animation before trying the scroll.
        if (!isPendingScroll || !hasAlreadyPlayed) {
            LaunchedEffect(data.topCta, data.bottomCta) {
                controller.showTopHookAnimation()
                controller.maybeScrollToTop()
            }
        }
    }

    // Slides to minContentHeight over 1000 ms while a scroll is pending, and back to zeroSize once
    // it clears.
    val topPadding by animateDpAsState(
        targetValue = if (isPendingScroll) minContentHeight else zeroSize,
        animationSpec = tween(durationMillis = 1000),
        label = "NutritionTopHookPadding"
    )

    // Passing the padding and visibility as lambdas defers their state reads to whoever calls
    // them, such as the measure policy. Remembering on the controller keeps the same function
    // references across recompositions.
    NutritionContentImpl(
        data = data,
        clickListener = clickListener,
        topPadding = { topPadding },
        topHookVisible = { isTopHookVisible },
        onHookVisible = remember(controller) { controller::onHookVisible },
        onBackHookVisible = remember(controller) { controller::onBackButtonHookVisible },
        modifier = modifier
    )
}

@Composable
private fun NutritionContentImpl(
    data: NutritionTrackerData,
    clickListener: DashboardClickListener,
    topPadding: () -> androidx.compose.ui.unit.Dp,
    topHookVisible: () -> Boolean,
    onHookVisible: (String) -> Unit,
    onBackHookVisible: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // A new policy is built only when the padding lambda instance changes.
    val measurePolicy = remember(topPadding) {
        AnalyticsLogger(topPadding)
    }

    /* Back content exists only when there is a bottom CTA */
    val backContent: (@Composable () -> Unit)? = if (data.bottomCta != null) {
        {
            val onBackCtaClick = remember(clickListener) { clickListener::openDeeplink }

            NutritionBackContent(
                data.bottomCta,
                onBackCtaClick,
                onBackHookVisible
            )
        }
    } else null

    val frontContent: @Composable () -> Unit = {
        NutritionFrontContent(
            data,
            clickListener,
            onHookVisible,
            topHookVisible
        )
    }

    NutritionLayoutBox(
        modifier = modifier,
        backContent = backContent,
        frontContent = frontContent,
        measurePolicy = measurePolicy
    )
}

@Composable
private fun NutritionLayoutBox(
    modifier: Modifier = Modifier,
    backContent: (@Composable () -> Unit)?,
    frontContent: @Composable () -> Unit,
    measurePolicy: MeasurePolicy
) {
    // The back layer, when present, is emitted first, so the measure policy gets it at index 0 and
    // the front layer last. Without a bottom CTA, the front layer is the only child.
    Layout(
        content = {
            backContent?.invoke()
            frontContent()
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
