/*
 * Shows the Brew design-system widgets as Compose samples: buttons, a text field, compound
 * buttons, progress indicators, typography and colors, inside a scaffold with a top bar and a
 * snackbar host. BrewSampleActivity draws BrewContent, which remembers one coroutine scope and one
 * BrewScreenState and shares them between the top-bar action that posts a snackbar and the
 * snackbar host that displays it. Each sample has a public show… entry point that forwards to a
 * private composable. Stateful samples keep their state in remember at the top and pass values and
 * setter lambdas down to stateless content functions. Button clicks end in showToast, which
 * reports any failure to show a toast instead of throwing.
 */
package com.obvivio.base_compose

import androidx.compose.runtime.Composable
import com.obvivio.brew.BrewScreenState
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.BrewScaffold
import com.obvivio.brew.Checkbox
import com.obvivio.brew.CircularProgressIndicator
import com.obvivio.brew.DeterminateCircularProgressIndicator
import com.obvivio.brew.DeterminateLinearProgressIndicator
import com.obvivio.brew.DropdownMenu
import com.obvivio.brew.DropdownMenuItem
import com.obvivio.brew.FilledIconButton
import com.obvivio.brew.IconButton
import com.obvivio.brew.LinearProgressIndicator
import com.obvivio.brew.OutlinedIconButton
import com.obvivio.brew.RadioButton
import com.obvivio.brew.Slider
import com.obvivio.brew.SnackbarHost
import com.obvivio.brew.SnackbarHostState
import com.obvivio.brew.Switch
import com.obvivio.brew.ToggleSwitch
import com.obvivio.brew.TopAppBar
import com.obvivio.brew.TriStateCheckbox
import com.obvivio.brew.buttonSurface
import com.obvivio.brew.miniButton
import com.obvivio.brew.miniOutlinedButton
import com.obvivio.brew.miniTextButton
import com.obvivio.brew.miniTextButtonCustom
import com.obvivio.brew.outlinedButtonCustom
import com.obvivio.brew.rememberBrewScreenState
import com.obvivio.brew.text
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.obvivio.basic.R
import app.compose.demo.BrewSampleComposables
import ui.sizes.GapSizes

/**
 * Posts a snackbar with an "Action" label on the screen state's host. Because it is a suspend
 * function it has to be called from a coroutine, whereas showSnackbarOnClick below launches its
 * own coroutine on a given scope and posts no action label.
 */
suspend fun showBrewSnackbar(brewScreenState: BrewScreenState) {
  brewScreenState.snackbarHostState.showSnackbar(
      message = "Snackbar",
      actionLabel = "Action"
  )
}

/**
 * Activity whose entire UI is BrewContent, with the top bar's navigation icon bound to finish so
 * tapping it closes the activity.
 */
class BrewSampleActivity : BaseComposeActivity() {

  /**
   * Overrides the base activity's edge-to-edge flag with true for this screen.
   */
  override val optInForEdgeToEdge: Boolean
    get() = true

  @Composable
  override fun Content() {
    // Passing the bound reference this::finish lets the composable tree close the activity through
    // a plain () -> Unit without holding the activity itself.
    BrewContent(onNavIconClick = this::finish)
  }
}

@Composable
fun showButtonSample(modifier: Modifier = Modifier) {
    // Public wrapper that only forwards the modifier to the private sample.
    ButtonSample(modifier)
}

@Composable
private fun ButtonSample(modifier: Modifier = Modifier) {
    // The context is read once here from LocalContext and captured by every click lambda below.
    // The toast helpers are ordinary functions that run outside composition, so they cannot read
    // composition locals themselves.
    val context = LocalContext.current
    AppSurface(
        modifier = modifier
    ) {
        buttonSampleBody(context)
    }
}

@Composable
private fun buttonSampleBody(context: Context) {
    // FlowRow wraps the buttons onto new lines when the width runs out, with 16.dp between buttons
    // on a line and 8.dp between wrapped lines.
    FlowRow(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        buttonSampleFlowRowContent(context)
    }
}

@Composable
private fun FlowRowScope.buttonSampleFlowRowContent(context: Context) {
    // Nine buttons follow, covering the surface, mini, outlined, text and icon variants. Each
    // click calls its own helper, which only fixes the toast text naming that button type.
    buttonSurface(
        onClick = { showButtonToast(context) },
        content = BrewSampleComposables.buttonLabel
    )
    miniButton(
        text = "Mini Button",
        onClick = { showMiniButtonToast(context) }
    )
    outlinedButtonCustom(
        onClick = { showOutlinedButtonToast(context) },
        content = BrewSampleComposables.outlinedButtonLabel
    )
    miniOutlinedButton(
        text = "Mini OutlinedButton",
        onClick = { showMiniOutlinedButtonToast(context) }
    )
    miniTextButtonCustom(
        onClick = { showTextButtonToast(context) },
        label = BrewSampleComposables.textButtonLabel
    )
    miniTextButton(
        text = "Mini TextButton",
        onClick = { showMiniTextButtonToast(context) }
    )
    // The three icon buttons take their icon content as composable slots from
    // BrewSampleComposables rather than a text parameter.
    IconButton(
        onClick = { showIconButtonToast(context) },
        content = BrewSampleComposables.secondaryIcon
    )
    FilledIconButton(
        onClick = { showFilledIconButtonToast(context) },
        content = BrewSampleComposables.listIcon
    )
    OutlinedIconButton(
        onClick = { showOutlinedIconButtonToast(context) },
        content = BrewSampleComposables.secondListIcon
    )
}

/**
 * Each of the one-line helpers from here to showToast passes a fixed label for one button to
 * showToast.
 */
private fun showButtonToast(context: Context) {
    showToast(context, "Button")
}

private fun showMiniButtonToast(context: Context) {
    showToast(context, "MiniButton")
}

private fun showOutlinedButtonToast(context: Context) {
    showToast(context, "OutlinedButton")
}

private fun showMiniOutlinedButtonToast(context: Context) {
    showToast(context, "Mini OutlinedButton")
}

private fun showTextButtonToast(context: Context) {
    showToast(context, "TextButton")
}

private fun showMiniTextButtonToast(context: Context) {
    showToast(context, "Mini TextButton")
}

private fun showIconButtonToast(context: Context) {
    showToast(context, "IconButton")
}

private fun showFilledIconButtonToast(context: Context) {
    showToast(context, "FilledIconButton")
}

private fun showOutlinedIconButtonToast(context: Context) {
    showToast(context, "OutlinedIconButton")
}

/**
 * Creates and shows a short toast with the given message. Anything thrown while doing so is caught
 * and passed to CrashReporter.recordException, so a failing toast never escapes into the click
 * handler that called it.
 */
private fun showToast(context: Context, message: String) {
    try {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // The thread check runs after show(), so a toast from a background thread is still
        // attempted and then only logged under "debug-toast". It also logs on a thread with no
        // looper, where myLooper returns null and therefore differs from the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.debug("debug-toast", "Toast on non UI Thread")
        }
    } catch (exception: Exception) {
        // The failure is reported and then swallowed, so the caller continues normally after a
        // failed toast.
        CrashReporter.recordException(exception, true)
    }
}

@Composable
fun showTextFieldSample(modifier: Modifier = Modifier) {
    // Public wrapper for the text field sample.
    TextFieldSample(modifier)
}

@Composable
private fun TextFieldSample(modifier: Modifier = Modifier) {
    // remember keeps the typed text across recompositions but not across a configuration change,
    // because it is not rememberSaveable.
    var text by remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // isError is true only when the text is exactly "error", case-sensitive, so typing that
        // one word switches the field to its error styling and any further edit clears it again.
        AppTextField(
            value = text,
            onValueChange = {
                text = it
            },
            modifier = Modifier.fillMaxWidth(),
            isError = text == "error",
            label = BrewSampleComposables.labelText,
            placeholder = BrewSampleComposables.placeholderText,
            leadingIcon = BrewSampleComposables.leadingIcon,
            trailingIcon = BrewSampleComposables.trailingIcon
        )
    }
}

@Composable
fun showCompoundButtonSample(modifier: Modifier = Modifier) {
    // Public wrapper for the compound button sample.
    CompoundButtonSample(modifier)
}

@Composable
private fun CompoundButtonSample(modifier: Modifier = Modifier) {
    // A single Boolean drives the radio button, checkbox, switch and toggle switch in both rows.
    // Toggling any enabled control therefore flips all four enabled ones, and the disabled copies
    // mirror the new value.
    var isChecked by remember { mutableStateOf(false) }
    // The tri-state checkbox has its own state, because it cycles through three values instead of
    // two.
    var isTriStateChecked by remember { mutableStateOf(ToggleableState.Off) }
    AppSurface(
        modifier = modifier
    ) {
        compoundButtonContent(
            isChecked = isChecked,
            setIsChecked = { isChecked = it },
            isTriStateChecked = isTriStateChecked,
            setIsTriStateChecked = { isTriStateChecked = it }
        )
    }
}

@Composable
private fun compoundButtonContent(
    isChecked: Boolean,
    setIsChecked: (Boolean) -> Unit,
    isTriStateChecked: ToggleableState,
    setIsTriStateChecked: (ToggleableState) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Section heading drawn in the theme's heading6 style with semi-bold weight and 8.dp of
        // space below it.
        text(
            text = "Compound Buttons",
            style = AppTheme.typography.heading6,
            modifier = Modifier.padding(
                bottom = 8.dp
            ),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.semiBold
        )

        text(text = "Enabled State")

        // Both FlowRows use GapSizes.itemSpacing horizontally and vertically, so the enabled and
        // disabled rows line up the same way.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing)
        ) {
            enabledCompoundButtonsContent(
                isChecked = isChecked,
                setIsChecked = setIsChecked,
                isTriStateChecked = isTriStateChecked,
                setIsTriStateChecked = setIsTriStateChecked
            )
        }

        text(text = "Disabled State")

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing)
        ) {
            // The disabled row gets only the values and no setters, so it shows the current state
            // but has no path to change it.
            disabledCompoundButtonsContent(
                isChecked = isChecked,
                isTriStateChecked = isTriStateChecked
            )
        }
    }
}

@Composable
private fun FlowRowScope.enabledCompoundButtonsContent(
    isChecked: Boolean,
    setIsChecked: (Boolean) -> Unit,
    isTriStateChecked: ToggleableState,
    setIsTriStateChecked: (ToggleableState) -> Unit
) {
    // onClick negates the current value instead of only selecting, so tapping a selected radio
    // button deselects it in this sample.
    RadioButton(
        selected = isChecked,
        onClick = { setIsChecked(!isChecked) }
    )
    // The setter is passed directly because onCheckedChange already supplies the new Boolean.
    Checkbox(
        checked = isChecked,
        onCheckedChange = setIsChecked
    )
    // Each click moves to the next state in a fixed cycle. Starting from Off, three clicks go On,
    // then Indeterminate, then back to Off.
    TriStateCheckbox(
        state = isTriStateChecked,
        onClick = {
            val nextState = when (isTriStateChecked) {
                ToggleableState.Off -> ToggleableState.On
                ToggleableState.On -> ToggleableState.Indeterminate
                ToggleableState.Indeterminate -> ToggleableState.Off
            }
            setIsTriStateChecked(nextState)
        }
    )
    // The Boolean supplied by onCheckedChange is ignored and the current value is negated instead,
    // which gives the same result for a two-state switch.
    Switch(
        checked = isChecked,
        onCheckedChange = { setIsChecked(!isChecked) }
    )
    // The unchecked, checked and thumb labels are composable slots from BrewSampleComposables; the
    // disabled copy below uses a different set of label slots.
    ToggleSwitch(
        checked = isChecked,
        onCheckedChange = { setIsChecked(!isChecked) },
        uncheckedContent = BrewSampleComposables.kmToggleLabel,
        checkedContent = BrewSampleComposables.milesToggleLabel,
        thumbContent = BrewSampleComposables.unitToggleLabel,
    )
}

@Composable
private fun FlowRowScope.disabledCompoundButtonsContent(
    isChecked: Boolean,
    isTriStateChecked: ToggleableState
) {
    // Each disabled control gets enabled = false and a no-op handler, so it only mirrors the
    // shared state.
    RadioButton(
        selected = isChecked,
        enabled = false,
        onClick = { }
    )
    Checkbox(
        checked = isChecked,
        enabled = false,
        onCheckedChange = { }
    )
    TriStateCheckbox(
        state = isTriStateChecked,
        enabled = false,
        onClick = { }
    )
    Switch(
        checked = isChecked,
        enabled = false,
        onCheckedChange = { }
    )
    ToggleSwitch(
        checked = isChecked,
        enabled = false,
        onCheckedChange = { },
        uncheckedContent = BrewSampleComposables.kmLabel,
        checkedContent = BrewSampleComposables.milesLabel,
        thumbContent = BrewSampleComposables.unitLabel,
    )
}

@Composable
fun showProgressIndicatorSample(modifier: Modifier = Modifier) {
    // Public wrapper for the progress indicator sample.
    ProgressIndicatorSample(modifier)
}

@Composable
private fun ProgressIndicatorSample(modifier: Modifier = Modifier) {
    // Progress starts at 0.5f and is shared by the slider and both determinate indicators, so
    // dragging the slider moves the circular and the linear indicator together.
    var progress by remember { mutableFloatStateOf(0.5f) }
    AppSurface(
        modifier = modifier
    ) {
        progressIndicatorContent(
            progress = progress,
            setProgress = { progress = it }
        )
    }
}

@Composable
private fun progressIndicatorContent(
    progress: Float,
    setProgress: (Float) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        text(text = "Indeterminate")

        // The indeterminate indicators animate on their own and take no progress value.
        CircularProgressIndicator()
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth()
        )

        text(text = "Determinate")

        // The slider writes every new value back through setProgress, which updates the remembered
        // state in ProgressIndicatorSample.
        Slider(
            progress = progress,
            onProgressChange = setProgress,
            modifier = Modifier.fillMaxWidth()
        )

        // Progress is passed as a lambda that returns the current value, rather than as a plain
        // Float.
        DeterminateCircularProgressIndicator(
            progress = { progress }
        )

        DeterminateLinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun showTypographySample(modifier: Modifier = Modifier) {
    // Public wrapper for the typography sample.
    TypographySample(modifier)
}

@Composable
private fun TypographySample(modifier: Modifier = Modifier) {
    // The weight list is remembered, so it is built once per composition. Its order, 700 down to
    // 400, is the order of the entries in the dropdown.
    val fontWeights = remember {
        listOf(
            FontWeight.W700,
            FontWeight.W600,
            FontWeight.W500,
            FontWeight.W400
        )
    }

    AppSurface(
        modifier = modifier
    ) {
        typographyContent(
            fontWeights = fontWeights
        )
    }
}

@Composable
private fun typographyContent(
    fontWeights: List<FontWeight>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The selected weight starts at W700, the first list entry. expanded controls whether the
        // weight menu is open.
        var selectedFontWeight by remember { mutableStateOf(FontWeight.W700) }
        var expanded by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            text(
                text = "Typography",
                modifier = Modifier.weight(1f),
                fontWeight = AppTheme.fontWeight.primary
            )

            // Modifier order matters here: clip comes before clickable so the ripple is confined
            // to the small shape, and padding comes after clickable so the padded area is still
            // part of the touch target.
            Row(
                modifier = Modifier
                    .clip(AppTheme.shapes.small)
                    .clickable { expanded = true }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight is the numeric value of the FontWeight, so W700 reads "Font Weight 700".
                text(
                    text = "Font Weight ${selectedFontWeight.weight}",
                    fontWeight = AppTheme.fontWeight.primary
                )
                AppIcon(
                    imageVector = ImageVector.vectorResource(R.drawable.dropdownIcon),
                    contentDescription = null
                )
                // The menu sits inside the clickable row and is drawn from the expanded flag.
                // Dismissing it by tapping outside sets the flag back to false.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Picking an entry both stores its weight and closes the menu in the same
                    // click.
                    fontWeights.forEach { fontWeight ->
                        DropdownMenuItem(
                            onClick = {
                                selectedFontWeight = fontWeight
                                expanded = false
                            },
                            text = {
                                text(
                                    text = "${fontWeight.weight}"
                                )
                            }
                        )
                    }
                }
            }
        }

        AppDivider()

        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Every sample line below receives the same selected weight as fontWeight, next to its
            // own style. Choosing 400, for example, redraws all twelve lines with weight 400.
            val textFontWeight = selectedFontWeight
            text(text = "This is Heading1", style = AppTheme.typography.heading1, fontWeight = textFontWeight)
            text(text = "This is Heading2", style = AppTheme.typography.heading2, fontWeight = textFontWeight)
            text(text = "This is Heading3", style = AppTheme.typography.heading3, fontWeight = textFontWeight)
            text(text = "This is Heading4", style = AppTheme.typography.heading4, fontWeight = textFontWeight)
            text(text = "This is Heading5", style = AppTheme.typography.heading5, fontWeight = textFontWeight)
            text(text = "This is Heading6", style = AppTheme.typography.heading6, fontWeight = textFontWeight)
            text(text = "This is Paragraph1", style = AppTheme.typography.paragraph1, fontWeight = textFontWeight)
            text(text = "This is Paragraph2", style = AppTheme.typography.paragraph2, fontWeight = textFontWeight)
            text(text = "This is Paragraph3", style = AppTheme.typography.paragraph3, fontWeight = textFontWeight)
            text(text = "This is Caption1", style = AppTheme.typography.caption1, fontWeight = textFontWeight)
            text(text = "This is Caption2", style = AppTheme.typography.caption2, fontWeight = textFontWeight)
            text(text = "This is Caption3", style = AppTheme.typography.caption3, fontWeight = textFontWeight)
        }
    }
}

@Composable
private fun ColorSample(modifier: Modifier = Modifier) {
    // The swatch list is a composable slot from BrewSampleComposables, used as the surface's
    // content.
    AppSurface(
        modifier = modifier,
        content = BrewSampleComposables.colorSwatches
    )
}

@Composable
fun showColorSample(modifier: Modifier = Modifier) {
    // Public wrapper for the color sample.
    ColorSample(modifier)
}

@Composable
fun showColorItem(color: Color, name: String, modifier: Modifier = Modifier) {
    // Public wrapper; its name argument becomes the label of ColorItem.
    ColorItem(color, name, modifier)
}

@Composable
private fun ColorItem(color: Color, label: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A 24.dp square with 4.dp rounded corners filled with the color. The label sits 16.dp to
        // its right, and the row is aligned to the top.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(color, RoundedCornerShape(4.dp))
        )
        text(
            text = label
        )
    }
}

@Composable
fun showBrewContent(onNavIconClick: () -> Unit) {
    // Public wrapper that exposes BrewContent with a caller-supplied navigation action.
    BrewContent(onNavIconClick)
}

@Composable
private fun BrewContent(onNavIconClick: () -> Unit) {
    // rememberCoroutineScope ties the scope to this composition, so snackbar coroutines launched
    // from it are cancelled when BrewContent leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The screen state is created once here and passed down, so the top-bar action and the
    // snackbar host work on the same snackbarHostState instance.
    val brewScreenState = rememberBrewScreenState()
    AppScaffold {
        brewContentScaffold(
            brewScreenState = brewScreenState,
            onNavIconClick = onNavIconClick,
            coroutineScope = coroutineScope
        )
    }
}

@Composable
private fun brewContentScaffold(
    brewScreenState: BrewScreenState,
    onNavIconClick: () -> Unit,
    coroutineScope: CoroutineScope
) {
    // The top bar and the snackbar host are built by separate helpers, and the body is a
    // composable slot from BrewSampleComposables.
    BrewScaffold(
        screenState = brewScreenState,
        topBar = {
            brewScaffoldBodyContent(
                onNavIconClick = onNavIconClick,
                coroutineScope = coroutineScope,
                brewScreenState = brewScreenState
            )
        },
        snackbarHost = { snackbarHostState ->
            snackbarHostContent(brewScreenState, snackbarHostState)
        },
        content = BrewSampleComposables.scaffoldContent
    )
}

@Composable
private fun snackbarHostContent(
    brewScreenState: BrewScreenState,
    snackbarHostState: SnackbarHostState
) {
    // The host is bound to brewScreenState.snackbarHostState, the same instance that
    // showSnackbarOnClick posts to, so snackbars from the top-bar action appear here.
    SnackbarHost(
        snackbarHostState = brewScreenState.snackbarHostState
    )
}

@Composable
private fun brewScaffoldBodyContent(
    onNavIconClick: () -> Unit,
    coroutineScope: CoroutineScope,
    brewScreenState: BrewScreenState,
) {
    // The title comes from BrewSampleComposables. The actions slot holds the snackbar button, and
    // the navigation icon calls onNavIconClick, which is finish in the activity.
    TopAppBar(
        title = BrewSampleComposables.brewSampleTitle,
        actions = {
            brewTopBarActions(coroutineScope, brewScreenState)
        },
        navigationIcon = {
            brewNavigationIconContent(onNavIconClick)
        }
    )
}

@Composable
private fun RowScope.brewTopBarActions(
    coroutineScope: CoroutineScope,
    brewScreenState: BrewScreenState
) {
    // onClick is not a suspending context, so it hands off to showSnackbarOnClick, which launches
    // a coroutine.
    IconButton(
        onClick = {
            showSnackbarOnClick(coroutineScope, brewScreenState)
        },
        content = BrewSampleComposables.decorIcon
    )
}

@Composable
private fun brewNavigationIconContent(onNavIconClick: () -> Unit) {
    // The header icon button calls the navigation callback directly.
    IconButton(
        onClick = onNavIconClick,
        content = BrewSampleComposables.headerIcon
    )
}

/**
 * Launches a new coroutine on the given scope for each click and posts a "Snackbar" message
 * without an action label. It needs the scope because showSnackbar suspends and cannot be called
 * from a click lambda.
 */
private fun showSnackbarOnClick(
    coroutineScope: CoroutineScope,
    brewScreenState: BrewScreenState
) {
    coroutineScope.launch {
        brewScreenState.snackbarHostState.showSnackbar(
            message = "Snackbar"
        )
    }
}
