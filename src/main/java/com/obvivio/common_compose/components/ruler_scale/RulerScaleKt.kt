/*
 * Draws a horizontal ruler of tick marks in a snapping LazyRow and reports the selected index
 * through a RulerScaleState. RulerScale builds the drag, fling and derived position state and
 * hands them to RulerContent, which places the label and content above the ticks. buildRulerItems
 * fills the row, and RulerItem and contentType agree on which tick style each index gets. Dragging
 * either the label area or the row moves the same listState, so both gestures and the reported
 * position stay in step. The state comes from rememberRulerScaleState, which restores it after
 * recreation through its Saver.
 */
package com.obvivio.common_compose.components.ruler_scale

import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Defaults used by RulerScale; MajorTickWidth becomes the spacing between adjacent ticks in the
 * LazyRow, not the width of any tick.
 */
private val TickHeight = 40.dp
private val TickWidth = 1.dp
private val MajorTickWidth = 6.dp

/**
 *
 * A horizontal ruler scale
 *
 * [count] number of ticks/values to show in current range
 * [state] the state object to be used to control or observe the ruler scale state
 * [enabled] whether to enable drag gesture and scrolling to move the ruler picker
 * [indicatorPosition] height fraction of a regular tick
 * [indicatorScale] height fraction of a major tick
 * [tickWidth] width of a tick line
 * [tickHeight] max height of a tick line
 * [majorTickWidth] the gap between two ticks
 * [tickColor] color of ruler tick
 * [majorTickColor] color of major tick in the ruler
 * [reversed] whether to show a middle tick halfway between two major ticks
 * [content] a composable content which is added below [label], above the ruler scale
 * [label] the composable label shown above the ruler scale
 */
@Composable
fun RulerScale(
    count: Int,
    modifier: Modifier = Modifier,
    state: RulerScaleState = rememberRulerScaleState(),
    enabled: Boolean = true,
    @FloatRange(0.0, 1.0) indicatorPosition: Float = 0.5f,
    @FloatRange(0.0, 1.0) indicatorScale: Float = 1f,
    tickWidth: Dp = TickWidth,
    tickHeight: Dp = TickHeight,
    majorTickWidth: Dp = MajorTickWidth,
    tickColor: Color = MaterialTheme.colors.primary,
    majorTickColor: Color = MaterialTheme.colors.primary,
    shape: Shape = RectangleShape,
    reversed: Boolean = false,
    content: @Composable () -> Unit = {},
    label: @Composable ColumnScope.() -> Unit
) {
    // Throws IllegalArgumentException for a count of one or less, before any state is remembered.
    require(count > 1) { "RulerScale count should be greater than one. Current value is $count" }

    val scope = rememberCoroutineScope()
    // Snapping on the same listState makes a fling settle with an item aligned, so the value read
    // from firstVisibleItemIndex lands on a whole tick.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = state.listState)
    // Each drag delta from the label area is forwarded to the shared RulerScaleState through
    // onDrag.
    val draggableState = rememberDraggableState(onDelta = { delta -> onDrag(scope, state, delta) })
    // derivedStateOf only notifies readers when the computed index changes, so scrolling within
    // one tick does not recompose this function.
    val position by remember { derivedStateOf { currentValue(state) } }
    // The position is written into the state on every recomposition, which lets callers observe
    // positionState rather than the list itself.
    state.positionState.intValue = position

    // Height fraction for the halfway tick when reversed; with the defaults it is 1 - 0.5 / 2 =
    // 0.75, between the regular 0.5 and the major 1.0. When not reversed, buildRulerItems reuses
    // the regular tick modifier and ignores this value.
    val indicatorOffset = if (reversed) indicatorScale - indicatorPosition / 2 else indicatorPosition

    // BoxWithConstraints supplies maxWidth so RulerContent can size the row padding from it.
    BoxWithConstraints(modifier = modifier) {
        RulerContent(
            state = draggableState,
            enabled = enabled,
            tickHeight = tickHeight,
            rulerScale = state,
            majorTickWidth = majorTickWidth,
            flingBehavior = flingBehavior,
            tickWidth = tickWidth,
            indicatorPosition = indicatorPosition,
            tickColor = tickColor,
            shape = shape,
            indicatorScale = indicatorScale,
            majorTickColor = majorTickColor,
            reversed = reversed,
            indicatorOffset = indicatorOffset,
            count = count,
            label = label,
            content = content,
            constraintsScope = this
        )
    }
}


@Composable
private fun RulerContent(
    state: DraggableState,
    enabled: Boolean,
    tickHeight: Dp,
    rulerScale: RulerScaleState,
    majorTickWidth: Dp,
    flingBehavior: FlingBehavior,
    tickWidth: Dp,
    indicatorPosition: Float,
    tickColor: Color,
    shape: Shape,
    indicatorScale: Float,
    majorTickColor: Color,
    reversed: Boolean,
    indicatorOffset: Float,
    count: Int,
    label: @Composable ColumnScope.() -> Unit,
    content: @Composable (() -> Unit),
    constraintsScope: BoxWithConstraintsScope
) {
    // Half the available width on each side lets the first and last ticks scroll to the horizontal
    // centre; for example, a 360dp width gives 180dp of padding on each side. It is recomputed
    // only when maxWidth changes.
    val horizontalPadding = remember(constraintsScope.maxWidth) { constraintsScope.maxWidth / 2 }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Dragging over the label and content scrolls the ruler too; reverseDirection flips the
        // delta sign so the ticks follow the finger as they do when the row itself is dragged.
        Column(modifier = Modifier
            .fillMaxWidth()
            .draggable(
                state = state,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                reverseDirection = true
            ),
            horizontalAlignment = Alignment.CenterHorizontally) {
            label()
            content()
        }

        // Tick row whose scroll position is the ruler's value; user scrolling and fling follow the
        // enabled flag, just like the label drag.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(tickHeight),
            state = rulerScale.listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(majorTickWidth),
            flingBehavior = flingBehavior,
            userScrollEnabled = enabled
        ) {
            buildRulerItems(
                tickWidth = tickWidth,
                tickFraction = indicatorPosition,
                tickColor = tickColor,
                shape = shape,
                majorTickFraction = indicatorScale,
                majorTickColor = majorTickColor,
                reversed = reversed,
                middleTickFraction = indicatorOffset,
                count = count
            )
        }
    }
}

private fun LazyListScope.buildRulerItems(
    tickWidth: Dp,
    tickFraction: Float,
    tickColor: Color,
    shape: Shape,
    majorTickFraction: Float,
    majorTickColor: Color,
    reversed: Boolean,
    middleTickFraction: Float,
    count: Int,
) {
    // The three modifiers are built once per call and shared by every item rather than rebuilt per
    // tick.
    val tickModifier = Modifier
        .width(tickWidth)
        .fillMaxHeight(tickFraction)
        .background(tickColor, shape)
    val majorTickModifier = Modifier
        .width(tickWidth)
        .fillMaxHeight(majorTickFraction)
        .background(majorTickColor, shape)
    // Only the reversed layout gets a distinct halfway tick; otherwise the middle slot falls back
    // to the regular tick.
    val middleTickModifier = if (reversed) {
        Modifier
            .width(tickWidth)
            .fillMaxHeight(middleTickFraction)
            .background(tickColor, shape)
    } else {
        tickModifier
    }

    // Keys are the item indices, so each tick keeps its identity across recomposition, and
    // contentType groups items by tick style for composition reuse.
    items(count = count, key = { index: Int -> key(index) }, contentType = { index: Int ->
        contentType(
            reversed,
            index
        )
    }) { index: Int ->
        RulerItem(tickModifier, majorTickModifier, middleTickModifier, reversed, index)
    }
}

private fun key(index: Int): Any {
    return index
}


@Composable
private fun LazyItemScope.RulerItem(
    tickModifier: Modifier,
    majorTickModifier: Modifier,
    middleTickModifier: Modifier,
    reversed: Boolean,
    index: Int,
) {

    if (index == 0) {
        Box(tickModifier)
    } else {
        // Every tenth item, counted from one, is major: indices 9, 19 and 29 give remainder 0.
        // With reversed, indices 4, 14 and 24 give remainder 5 and draw the halfway tick.
        val remainder = (index + 1) % 10
        if (remainder == 0) {
            Box(majorTickModifier)
        } else if (reversed && remainder == 5) {
            Box(middleTickModifier)
        } else {
            Box(tickModifier)
        }

    }
}

/**
 * Returns 0 for regular, 2 for halfway and 3 for major ticks, mirroring the branches in RulerItem
 * so the lazy list only reuses compositions between items drawn the same way.
 */
private fun contentType(
    reversed: Boolean,
    index: Int
): Int {
    if (index == 0) {
        // The first item always uses the regular tick.
        return 0
    }

    val remainder = (index + 1) % 10
    return if (reversed) {
        when {
            (remainder == 5) -> 2
            (remainder == 0) -> 3
            else -> 0
        }
    } else {
        if (remainder == 0) 3 else 0
    }
}

/**
 * Each delta starts its own coroutine in the scope remembered by RulerScale, so pending scrolls
 * are cancelled when that composition leaves.
 */
private fun onDrag(scope: CoroutineScope, rulerScale: RulerScaleState, delta: Float) {
    scope.launch {
        rulerScale.scrollBy(delta)
    }
}

/**
 * The value is one-based: the index the list reports as first visible plus one, so item 0 reads as
 * 1 and item 9 as 10.
 */
private fun currentValue(rulerScale: RulerScaleState): Int {
    return rulerScale.listState.run { firstVisibleItemIndex + 1 }
}

/**
 * The count argument reaches only the state's constructor; rememberSaveable restores the state
 * through RulerScaleState.Saver after recreation instead of calling the factory again.
 */
@Composable
fun rememberRulerScaleState(@IntRange(from = 1) count: Int = 1): RulerScaleState {
    return rememberSaveable(saver = RulerScaleState.Saver) { createRulerScaleState(count) }
}

private fun createRulerScaleState(count: Int): RulerScaleState {
    return RulerScaleState(count)
}
