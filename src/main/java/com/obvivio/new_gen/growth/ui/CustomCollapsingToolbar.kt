/*
 * Draws a collapsible top bar whose height is maxHeight plus a shared, usually negative,
 * heightOffset held in a CollapsingHeaderState, but never less than minHeight. LargeTopAppBar
 * writes the offset limit into that state after each composition. Vertical drags on the bar change
 * the offset directly, and on release settleAppBar snaps the bar through animateToOffset.
 * TopAppBarLayout sizes its single content box to the resulting height. rememberTopAppBarState and
 * exitUntilCollapsedScrollBehavior build the state and behavior that callers pass in.
 */
package com.obvivio.new_gen.growth.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import com.obvivio.brew.Surface
import toolbar.CollapsingToolbarScrollBehavior
import kotlin.math.roundToInt

/**
 * Default for maxHeight, so a call that omits it draws only when minHeight is below 100.dp.
 */
private val DefaultCollapsedHeight = 100.dp

@Composable
fun LargeTopAppBar(
    modifier: Modifier = Modifier,
    minHeight: Dp,
    maxHeight: Dp = DefaultCollapsedHeight,
    content: @Composable () -> Unit = {},
    containerColor: Color = Color.Transparent,
    scrollBehavior: CollapsingToolbarScrollBehavior? = null
) {
    // Nothing is drawn unless minHeight is strictly less than maxHeight, so heightOffsetLimit
    // below always ends up negative.
    if (minHeight >= maxHeight) {
        return
    }
    // The offset limit is the difference of these pixel values; for example, min 100px and max
    // 150px give -50.
    val masHeightPx = with(LocalDensity.current) { maxHeight.toPx() }
    val minHeightPx = with(LocalDensity.current) { minHeight.toPx() }

    // SideEffect runs after each successful composition, so the limit follows changes in density
    // or heights. The comparison skips rewriting an unchanged value, and a null scrollBehavior
    // makes this a no-op.
    SideEffect {
        if (scrollBehavior?.state?.heightOffsetLimit != minHeightPx - masHeightPx) {
            scrollBehavior?.state?.heightOffsetLimit = minHeightPx - masHeightPx
        }
    }

    // Dragging is attached only when a behavior is given and is not pinned. Each delta is added
    // straight to heightOffset, and release passes the fling velocity to settleAppBar.
    val appBarDragModifier = if (scrollBehavior != null && !scrollBehavior.isPinned) {
        Modifier.draggable(
            orientation = Orientation.Vertical,
            state = rememberDraggableState { delta ->
                scrollBehavior.state.heightOffset += delta
            },
            onDragStopped = { velocity ->
                settleAppBar(
                    scrollBehavior.state,
                    velocity,
                    scrollBehavior.snapAnimationSpec
                )
            }
        )
    } else {
        Modifier
    }

    Surface(modifier = modifier.then(appBarDragModifier), color = containerColor) {
        Column(
            modifier = Modifier
        ) {
            // The height is maxHeight plus the (usually negative) offset, but never below
            // minHeightPx. For example, max 150px, min 100px and offset -70 gives 80, which is
            // raised to 100.
            TopAppBarLayout(
                modifier = Modifier
                    .fillMaxWidth(),
                height = (masHeightPx + (scrollBehavior?.state?.heightOffset ?: 0f)).let { aGreaterThanB ->
                    if (aGreaterThanB < minHeightPx) {
                        minHeightPx
                    } else {
                        aGreaterThanB
                    }
                },
                content = content,
            )
        }
    }
}

@Composable
private fun TopAppBarLayout(
    modifier: Modifier,
    height: Float,
    content: @Composable () -> Unit
) {
    // Only one child is emitted, and the measure policy relies on that by taking
    // measurables.first().
    val layoutId = "content"
    Layout(
        {
            Box(
                modifier = Modifier.layoutId(layoutId),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        },
        modifier = modifier,
        measurePolicy = remember(height) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    val measurable = measurables.first()

                    // With minWidth dropped the content may be narrower than the bar, and its own
                    // height is measured independently of the bar height.
                    val placeable = measurable.measure(
                        constraints.copy(minWidth = 0)
                    )
                    // The width takes the incoming maximum and the height is the rounded pixel
                    // value. NaN maps to 0 because roundToInt throws on NaN.
                    return layout(constraints.maxWidth, if (height.isNaN()) 0 else height.roundToInt()) {
                        placeable.place(0, 0)
                    }
                }

            }
        },
    )
}

/**
 * With a null spec the offset jumps to the target. Otherwise an animation starting at the current
 * offset writes each frame back, and this call suspends until the animation finishes.
 */
suspend fun animateToOffset(
    targetValue: Float,
    state: CollapsingHeaderState,
    snapAnimationSpec: AnimationSpec<Float>?
) {
    if(snapAnimationSpec == null) {
        state.heightOffset = targetValue
    } else {
        AnimationState(initialValue = state.heightOffset).animateTo(
            targetValue = targetValue,
            animationSpec = snapAnimationSpec
        ) { state.heightOffset = this.value }
    }
}

/**
 * The default spring with stiffness 400 drives the snap, and canScroll allows scrolling unless the
 * caller says otherwise.
 */
@Composable
fun exitUntilCollapsedScrollBehavior(
    state: CollapsingHeaderState,
    canScroll: () -> Boolean = { true },
    snapAnimationSpec: AnimationSpec<Float> = spring(stiffness = 400f)
): CollapsingToolbarScrollBehavior =
    ExitUntilCollapsedScrollBehavior(
        state = state,
        snapAnimationSpec = snapAnimationSpec,
        canScroll = canScroll,
    )

/**
 * -Float.MAX_VALUE leaves the limit effectively unbounded until LargeTopAppBar's SideEffect sets
 * it. The Saver keeps the state across recreation.
 */
@Composable
fun rememberTopAppBarState(
    initialHeightOffsetLimit: Float = -Float.MAX_VALUE,
    initialHeightOffset: Float = 0f
): CollapsingHeaderState =
    rememberSaveable(saver = CollapsingHeaderState.Saver) {
        CollapsingHeaderState(
            initialHeightOffsetLimit = initialHeightOffsetLimit,
            initialHeightOffset = initialHeightOffset
        )
    }

private suspend fun settleAppBar(
    state: CollapsingHeaderState,
    velocity: Float,
    snapAnimationSpec: AnimationSpec<Float>?
): Velocity {
    AppLogger.debug("settleAppBar", "Velocity: $velocity")
    // A bar under 1% collapsed or fully collapsed is left in place and reports zero velocity.
    if (state.collapseFraction < 0.01f || state.collapseFraction == 1f) {
        return Velocity.Zero
    }
    // A fraction of 0.5 expands back to 0, while 0.8 collapses to heightOffsetLimit.
    val targetValue = if (state.collapseFraction < 0.7) 0f else state.heightOffsetLimit
    animateToOffset(targetValue, state, snapAnimationSpec)
    // The drag callback in this file ignores this returned velocity.
    return Velocity(0f, velocity)
}
