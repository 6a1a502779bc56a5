package com.obvivio.brew

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The text style brew's text reads when no style is passed; screens provide it for a block of text.
 */
val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = androidx.compose.material3.LocalTextStyle

/**
 * Whether brew controls show a ripple when pressed; a screen provides false around a control that
 * draws its own pressed state.
 */
val LocalRippleEnabled: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

/**
 * State of a brew screen: the snackbar host that [ScreenScaffold] shows its messages in.
 */
@Stable
class BrewScreenState(val snackbarHostState: SnackbarHostState = SnackbarHostState())

@Composable
fun rememberScreenState(): BrewScreenState = remember { BrewScreenState() }

/**
 * Same as [rememberScreenState]; some screens name it brewScreenState.
 */
@Composable
fun brewScreenState(): BrewScreenState = rememberScreenState()

/**
 * A brew screen with a top bar and the snackbar host of [screenState]; content gets the padding
 * that keeps it clear of the bars.
 */
@Composable
fun ScreenScaffold(
    screenState: BrewScreenState,
    topBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = BrewTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = { SnackbarHost(screenState.snackbarHostState) },
        containerColor = backgroundColor,
        contentColor = BrewTheme.colors.textPrimary,
        content = content,
    )
}

/**
 * The brew top bar: title, optional navigation icon and actions on the theme surface.
 */
@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = BrewTheme.colors.surface,
) {
    androidx.compose.material3.TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = backgroundColor,
            titleContentColor = BrewTheme.colors.textPrimary,
            navigationIconContentColor = BrewTheme.colors.textPrimary,
            actionIconContentColor = BrewTheme.colors.textPrimary,
        ),
    )
}

/**
 * Same as [TopAppBar]; some screens name it AppTopAppBar.
 */
@Composable
fun AppTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) = TopAppBar(title = title, modifier = modifier, navigationIcon = navigationIcon, actions = actions)

/**
 * Same as [IconButton]; some screens name it AppIconButton.
 */
@Composable
fun AppIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) = IconButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)

/**
 * A popup menu anchored to its parent, shown while [expanded].
 */
@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.material3.DropdownMenu(
    expanded = expanded,
    onDismissRequest = onDismissRequest,
    modifier = modifier,
    containerColor = BrewTheme.colors.surface,
    content = content,
)

/**
 * A menu row showing [text].
 */
@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable () -> Unit,
) = androidx.compose.material3.DropdownMenuItem(text = text, onClick = onClick, modifier = modifier, enabled = enabled)

/**
 * A menu row whose [content] lays out its own children in a row.
 */
@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.DropdownMenuItem(
    text = { androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically, content = content) },
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
)

/**
 * An indeterminate circular progress indicator in the primary colour.
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = BrewTheme.colors.primary,
) = CircularProgressIndicator(modifier = modifier, color = color)

/**
 * A progress indicator showing the fraction [progress] returns (0 to 1): a ring when a
 * [strokeWidth] is given, otherwise a bar.
 */
@Composable
fun ProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = BrewTheme.colors.primary,
    strokeWidth: Dp = Dp.Unspecified,
    trackColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Round,
) {
    if (strokeWidth != Dp.Unspecified) {
        CircularProgressIndicator(progress = progress, modifier = modifier, color = color, strokeWidth = strokeWidth, trackColor = trackColor, strokeCap = strokeCap)
    } else {
        LinearProgressIndicator(progress = progress, modifier = modifier, color = color, trackColor = trackColor, strokeCap = strokeCap)
    }
}

/**
 * The loader shown while a sheet waits for its result: an indeterminate ring.
 */
@Composable
fun ProgressLoader(modifier: Modifier = Modifier) =
    CircularProgressIndicator(modifier = modifier, color = BrewTheme.colors.primary, strokeCap = StrokeCap.Round)

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = RadioButtonDefaults.colors(selectedColor = BrewTheme.colors.primary),
    interactionSource: MutableInteractionSource? = null,
) = androidx.compose.material3.RadioButton(
    selected = selected,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    colors = colors,
    interactionSource = interactionSource,
)

/**
 * A card on the theme surface.
 */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    backgroundColor: Color = BrewTheme.colors.surface,
    content: @Composable ColumnScope.() -> Unit,
) = Card(
    modifier = modifier,
    shape = shape,
    colors = CardDefaults.cardColors(containerColor = backgroundColor, contentColor = BrewTheme.colors.textPrimary),
    content = content,
)

/**
 * A brew alert dialog: title, text and buttons on the theme surface.
 */
@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = confirmButton,
    modifier = modifier,
    dismissButton = dismissButton,
    title = title,
    text = text,
    containerColor = BrewTheme.colors.surface,
    titleContentColor = BrewTheme.colors.textPrimary,
    textContentColor = BrewTheme.colors.textPrimary,
    properties = properties,
)

/**
 * The centred dialog form: title, message and the two buttons one under another.
 */
object AppAlertDialog {
    @Composable
    fun show(
        onDismissRequest: () -> Unit,
        title: @Composable ColumnScope.() -> Unit,
        message: @Composable ColumnScope.() -> Unit,
        confirmButton: @Composable ColumnScope.() -> Unit,
        dismissButton: @Composable ColumnScope.() -> Unit = {},
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
    ) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress = dismissOnBackPress, dismissOnClickOutside = dismissOnClickOutside),
        ) {
            AppSurface(shape = RoundedCornerShape(16.dp), color = BrewTheme.colors.surface) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    title()
                    message()
                    confirmButton()
                    dismissButton()
                }
            }
        }
    }
}
