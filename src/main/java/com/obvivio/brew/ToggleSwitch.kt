/*
 * Draws a two-state switch whose track shows unchecked content in its start half and checked
 * content in its end half, with a thumb that slides between them. ToggleSwitch ties a tap toggle
 * and a horizontal anchored drag to one AnchoredDraggableState, and two effects keep that state
 * and the caller's checked value in step. Its SubcomposeLayout measures the three boxes that
 * ToggleSwitchContent emits, makes them the same size, sets the drag anchors from the measured
 * width and places them. ToggleSwitchContent gives each slot its text style, weight and color, and
 * moves the thumb by the drag offset.
 */
package com.obvivio.brew

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.LocalContentColor as LocalContentColorLocal

/**
 * Padding inside each slot, so on the thumb it lies inside the thumb's background.
 */
private val HorizontalPadding = 8.dp

private val VerticalPadding = 4.dp

/** The thumb's nominal width; a fling faster than this many pixels a second settles the switch. */
private val SwitchThumbWidth = 20.dp

/**
 * Used both when a released drag settles and when animateTo follows an outside change of checked.
 */
private val SwitchAnimationSpec: AnimationSpec<Float> = TweenSpec(durationMillis = 100)

/**
 * A custom switch which can change between checked and unchecked content by dragging
 * the thumb or tapping on it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    uncheckedContent: @Composable ToggleSwitchScope.() -> Unit,
    checkedContent: @Composable ToggleSwitchScope.() -> Unit,
    thumbContent: @Composable ToggleSwitchScope.() -> Unit,
    shape: Shape = AppTheme.shapes.rounded.copy(CornerSize(50)),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    colors: ToggleSwitchColors = ToggleSwitchDefaults.toggleSwitchColors(),
) {
    // Falls back to a remembered source so the tap and the drag still share one source when the
    // caller passes none.
    val interaction = interactionSource ?: remember { MutableInteractionSource() }
    // Keys the state's remember below, so a density change builds a new state and restarts the
    // effect keyed on it.
    val thumbWidthPx = with(LocalDensity.current) { SwitchThumbWidth.toPx() }
    val isLTR = LocalLayoutDirection.current == LayoutDirection.Ltr

    val toggleMod = Modifier.toggleable(
        value = checked,
        interactionSource = interaction,
        indication = null,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = onCheckedChange
    )

    val draggableState =
        remember(thumbWidthPx) {
            // Releasing past 70% of the gap between anchors selects the other value, e.g. 42 px on
            // a 60 px gap; a fling faster than the thumb width per second also does.
            AnchoredDraggableState(
                initialValue = checked,
                anchors = DraggableAnchors {
                    // Both anchors start at 0 because the track width is unknown before measuring;
                    // this still gives the state an offset that requireOffset can read.
                    false at 0f
                    true at 0f
                },
                positionalThreshold = { distance -> distance * 0.7f },
                velocityThreshold = { thumbWidthPx },
                snapAnimationSpec = SwitchAnimationSpec,
                decayAnimationSpec = exponentialDecay()
            )
        }

    var checkedState by remember {
        mutableStateOf(false)
    }
    // Lets the long-lived effect read the latest callback and checked value without restarting.
    val onCheckedChangeState by rememberUpdatedState(onCheckedChange)
    val checkState by rememberUpdatedState(checked)
    LaunchedEffect(draggableState) {
        // currentValue changes only when the state settles on an anchor, so this fires after a
        // drag or animation ends, not during it.
        snapshotFlow { draggableState.currentValue }
            .collectLatest {
                // A settle that already matches checked, such as the end of animateTo after a tap,
                // is not reported again.
                if (checkState != it) {
                    onCheckedChangeState(it)
                    checkedState = !checkedState
                }
            }
    }

    LaunchedEffect(checked, checkedState) {
        if (checked != draggableState.currentValue) {
            draggableState.animateTo(checked)
        }
    }

    val scope = remember(draggableState) {
        AnchoredTargetValue(draggableState)
    }

    val content =
        @Composable {
            ToggleSwitchContent(
                draggableState,
                colors,
                enabled,
                shape,
                uncheckedContent,
                scope,
                checkedContent,
                thumbContent
            )
        }

    val measureResult: SubcomposeMeasureScope.(Constraints) -> MeasureResult = { constraints ->

        var placeables: List<Placeable> = subcompose(0, content)
            .map { measurable ->
                measurable.measure(constraints)
            }
        var baseWidth = placeables.maxOfOrNull { it.width } ?: 0
        val baseHeight = placeables.maxOfOrNull { it.height } ?: 0
        var height = baseHeight
        if (placeables.size > 1) {
            // Measure again so every slot is at least as large as the largest one
            val newConstraints =
                Constraints(
                    minWidth = baseWidth,
                    maxWidth = constraints.maxWidth,
                    maxHeight = constraints.maxHeight,
                    minHeight = baseHeight
                )
            // Uses a new slot id because a SubcomposeLayout slot can't be subcomposed twice in one
            // pass; with widths 50, 70 and 40 px the minimum becomes 70, so all three measure 70
            // wide.
            placeables =
                subcompose(1, content).map { measurable ->
                    measurable.measure(newConstraints)
                }
            baseWidth = placeables.maxOfOrNull { it.width } ?: 0
            height = placeables.maxOfOrNull { it.height } ?: 0
        }

        val radius = baseWidth

        draggableState.updateAnchors(
            DraggableAnchors {
                // Anchors sit at 0 and one slot width; passing checkState as the target puts the
                // thumb on the anchor for the current value when the width changes.
                false at 0f
                true at radius.toFloat()
            },
            checkState
        )
        val width = baseWidth + radius
        layout(width, height) {
            // Indices follow the emission order in ToggleSwitchContent: 0 unchecked, 1 checked, 2
            // thumb; with 70 px slots the track is 140 px.
            placeables[0].placeRelative(
                x = 0,
                y = 0,
            )
            val newOffset = placeables[0].width
            placeables[1].placeRelative(
                x = newOffset,
                y = 0,
            )
            // The thumb sits at 0 and its offset modifier adds the drag offset; placed last, it
            // draws above both halves.
            placeables[2].placeRelative(
                x = 0,
                y = 0,
            )
        }
    }
    // startDragImmediately is false so a tap still reaches toggleable; in RTL placeRelative
    // mirrors x, so reverseDirection keeps a drag toward the end moving toward true.
    SubcomposeLayout(
        modifier =
        BrewModifiers.brewDefaults(modifier)
            .then(toggleMod)
            .anchoredDraggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                reverseDirection = !isLTR,
                interactionSource = interaction,
                startDragImmediately = false
            )
            .background(colors.trackColor(enabled).value, shape = shape)
            .clip(shape),
        measurePolicy = measureResult,
    )
}

/**
 * Emits three boxes in the fixed order the measure policy indexes by position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ToggleSwitchContent(
    draggableState: AnchoredDraggableState<Boolean>,
    colors: ToggleSwitchColors,
    enabled: Boolean,
    shape: Shape,
    uncheckedContent: @Composable ToggleSwitchScope.() -> Unit,
    scope: AnchoredTargetValue,
    checkedContent: @Composable ToggleSwitchScope.() -> Unit,
    thumbContent: @Composable ToggleSwitchScope.() -> Unit
) {
    // Both track slots use the regular weight and track content color; only the thumb differs.
    Box(modifier = Modifier
        .padding(horizontal = HorizontalPadding, vertical = VerticalPadding)
        , contentAlignment = Alignment.Center) {
        CompositionLocalProvider(
            LocalTextStyle provides AppTheme.typography.label,
            LocalFontWeight provides AppTheme.fontWeight.regular,
            LocalContentColorLocal provides colors.trackContentColor(enabled).value
        ) {
            uncheckedContent(scope)
        }
    }
    Box(modifier = Modifier
        .padding(horizontal = HorizontalPadding, vertical = VerticalPadding),
        contentAlignment = Alignment.Center) {
        CompositionLocalProvider(
            LocalTextStyle provides AppTheme.typography.label,
            LocalFontWeight provides AppTheme.fontWeight.regular,
            LocalContentColorLocal provides colors.trackContentColor(enabled).value
        ) {
            checkedContent(scope)
        }
    }
    // The lambda offset is read at placement, so dragging moves the thumb without recomposing it;
    // background comes after offset, so the color moves with the thumb.
    Box(modifier = Modifier
        .offset {
            // requireOffset throws without an offset; the initial anchors supply one before the
            // real anchors exist.
            val newOffset =
                draggableState
                    .requireOffset()
                    .roundToInt()
            IntOffset(newOffset, 0)
        }
        .background(colors.thumbColor(enabled).value, shape = shape)
        .clip(shape)
        .padding(horizontal = HorizontalPadding, vertical = VerticalPadding),
        contentAlignment = Alignment.Center) {
        // The thumb's content gets the emphasized weight and thumb colors to stand apart from the
        // track labels.
        CompositionLocalProvider(
            LocalTextStyle provides AppTheme.typography.label,
            LocalFontWeight provides AppTheme.fontWeight.emphasized,
            LocalContentColorLocal provides colors.thumbContentColor(enabled).value
        ) {
            thumbContent(scope)
        }
    }
}
