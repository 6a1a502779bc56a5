package com.obvivio.brew

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/*
 * The brew controls that the brew sample screen (base_compose/BrewSampleActivity) shows, written from its calls:
 * each one is Material 3's control in the brew theme's colours.
 */

/** The snackbar host state of a brew screen (Material 3's). */
typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState

/** A screen state kept across recompositions (the same as [rememberScreenState]). */
@Composable
fun rememberBrewScreenState(): BrewScreenState = rememberScreenState()

/** A brew screen: the top bar, the snackbar host given the state's host state, and the content. */
@Composable
fun BrewScaffold(
    screenState: BrewScreenState,
    topBar: @Composable () -> Unit,
    snackbarHost: @Composable (SnackbarHostState) -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier,
    topBar = topBar,
    snackbarHost = { snackbarHost(screenState.snackbarHostState) },
    containerColor = BrewTheme.colors.background,
    contentColor = BrewTheme.colors.textPrimary,
    content = content,
)

/** Shows the snackbars of [snackbarHostState]. */
@Composable
fun SnackbarHost(snackbarHostState: SnackbarHostState, modifier: Modifier = Modifier) =
    androidx.compose.material3.SnackbarHost(hostState = snackbarHostState, modifier = modifier)

@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) =
    androidx.compose.material3.Checkbox(
        checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled,
        colors = CheckboxDefaults.colors(checkedColor = BrewTheme.colors.primary)
    )

@Composable
fun TriStateCheckbox(state: ToggleableState, onClick: (() -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) =
    androidx.compose.material3.TriStateCheckbox(
        state = state, onClick = onClick, modifier = modifier, enabled = enabled,
        colors = CheckboxDefaults.colors(checkedColor = BrewTheme.colors.primary)
    )

@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) =
    androidx.compose.material3.Switch(
        checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled,
        colors = SwitchDefaults.colors(checkedTrackColor = BrewTheme.colors.primary)
    )

/** A slider over 0..1 for a progress value. */
@Composable
fun Slider(progress: Float, onProgressChange: (Float) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    androidx.compose.material3.Slider(
        value = progress, onValueChange = onProgressChange, modifier = modifier, enabled = enabled,
        colors = SliderDefaults.colors(thumbColor = BrewTheme.colors.primary, activeTrackColor = BrewTheme.colors.primary)
    )

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = BrewTheme.colors.primary) =
    androidx.compose.material3.CircularProgressIndicator(modifier = modifier, color = color)

@Composable
fun LinearProgressIndicator(modifier: Modifier = Modifier, color: Color = BrewTheme.colors.primary) =
    androidx.compose.material3.LinearProgressIndicator(modifier = modifier, color = color)

@Composable
fun DeterminateCircularProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier, color: Color = BrewTheme.colors.primary) =
    androidx.compose.material3.CircularProgressIndicator(progress = progress, modifier = modifier, color = color)

@Composable
fun DeterminateLinearProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier, color: Color = BrewTheme.colors.primary) =
    androidx.compose.material3.LinearProgressIndicator(progress = progress, modifier = modifier, color = color)

/** An icon button on a filled primary circle. */
@Composable
fun FilledIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    androidx.compose.material3.FilledIconButton(
        onClick = onClick, modifier = modifier, enabled = enabled,
        colors = IconButtonDefaults.filledIconButtonColors(containerColor = BrewTheme.colors.primary),
        content = content
    )

/** An icon button inside an outline. */
@Composable
fun OutlinedIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    androidx.compose.material3.OutlinedIconButton(
        onClick = onClick, modifier = modifier, enabled = enabled,
        border = BorderStroke(1.androidDp, BrewTheme.colors.stroke),
        content = content
    )

/** The small filled button: one line of [text]. */
@Composable
fun miniButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    MiniButton(text = text, onClick = onClick, modifier = modifier, enabled = enabled)

/** The small outlined button: one line of [text] inside the theme's outline. */
@Composable
fun miniOutlinedButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    MiniButton(
        text = text, onClick = onClick, modifier = modifier, enabled = enabled,
        border = BorderStroke(1.androidDp, BrewTheme.colors.stroke),
        colors = ButtonDefaults.textButtonColors()
    )

/** The small text button whose [label] lays out its own children in a row. */
@Composable
fun miniTextButtonCustom(onClick: () -> Unit, label: @Composable RowScope.() -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    Button(
        onClick = onClick, modifier = modifier, enabled = enabled,
        colors = ButtonDefaults.textButtonColors(),
        contentPadding = ButtonDefaults.miniButtonContentPadding(),
        content = label
    )

private val Int.androidDp get() = androidx.compose.ui.unit.Dp(this.toFloat())
