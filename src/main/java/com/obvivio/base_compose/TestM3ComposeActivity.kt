/*
 * Shows Material 3 components on one scrolling screen, themed by Material3BaseTheme or
 * Material3BaseBlackTheme from a ThemeOption and a dark flag that the activity holds.
 * MaterialComponentsSample owns the screen state: snackbar host, extended-FAB flag, dialog and
 * menu flags, and the scroll state. It hands a remembered showSnackBar lambda to the child
 * samples, which report their clicks through it. The theme card and the settings action call back
 * up to the activity, which recomposes the tree under the new theme. Extension helpers for pointer
 * tracking, scrolling to the end and snackbars with a dismiss label are also defined here.
 */
package com.obvivio.base_compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.obvivio.common_theme.ThemeUtils
import app.theme4.Material3BaseBlackTheme
import app.theme4.Material3BaseTheme
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import com.obvivio.base_compose.text.rememberHtmlText
import com.obvivio.basic.R
import com.obvivio.common_compose.components.AMPMHours
import com.obvivio.common_compose.components.TimePicker
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import app.theme3.AppFonts
import ui.image.AsyncImage
import kotlinx.coroutines.launch

/**
 * Activity that keeps the theme choice and the dark flag and wraps the Material 3 sample in the
 * matching theme.
 */
class TestM3ComposeActivity : BaseComposeActivity() {

  override val optInForEdgeToEdge: Boolean
    get() = true

  @Composable
  override fun Content() {
    // Dark mode starts on only when both the system and ThemeUtils report it enabled for this
    // context.
    val useDarkTheme = isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(this)
    // Keyed on useDarkTheme, so a change in the underlying setting resets any manual toggle made
    // with the settings action.
    var isDarkTheme by remember(useDarkTheme) { mutableStateOf(useDarkTheme) }
    var themeOption by remember { mutableStateOf(ThemeOption.NORMAL) }

    // One content lambda is built and given to whichever theme wrapper is chosen; its callbacks
    // write the activity's dark and theme state.
    val content = @Composable {
      MaterialComponentsSample(
          darkTheme = isDarkTheme,
          currentTheme = themeOption,
          onSettingsClick = { isDarkTheme = !isDarkTheme },
          onThemeChanged = { themeOption = it }
      )
    }

    // Each branch calls content from a different place in the composition, so switching the option
    // starts the sample fresh, with its remembered scroll position, flags and snackbar host
    // created again.
    when (themeOption) {
      ThemeOption.NORMAL -> Material3BaseTheme(isDarkTheme, content = content)
      ThemeOption.BLACK -> Material3BaseBlackTheme(isDarkTheme, content = content)
    }
  }
}

/**
 * Loops for as long as the pointer-input coroutine runs and never returns on its own. Each event
 * writes its type and the position of its first change into the given states, then consumes every
 * change so later handlers see them as consumed. first() throws if an event arrives with no
 * changes.
 */
suspend fun AwaitPointerEventScope.trackGesture(
    pressType: MutableState<PointerEventType>,
    position: MutableState<Offset>
) {
    while (true) {
        val gesture = awaitPointerEvent()
        pressType.value = gesture.type
        position.value = gesture.changes.first().position
        gesture.changes.forEach {
            it.consume()
        }
    }
}

/**
 * Int.MAX_VALUE is beyond any real content offset, so the animated scroll stops at the scroll
 * state's maximum, which is the end of the content.
 */
suspend fun ScrollState.scrollToEnd() = animateScrollTo(Int.MAX_VALUE)

/**
 * Adds a "Dismiss" action label to every message shown through this helper.
 */
suspend fun SnackbarHostState.showMessage(message: String) =
    showSnackbar(message, actionLabel = "Dismiss")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MaterialComponentsSample(
    darkTheme: Boolean,
    currentTheme: ThemeOption,
    onSettingsClick: () -> Unit,
    onThemeChanged: (ThemeOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope belongs to the composition and is used to launch snackbar coroutines from click
    // handlers, which cannot suspend.
    val coroutineScope = rememberCoroutineScope()
    // remember keeps the host across recompositions. Material 3's showSnackbar suspends until the
    // snackbar is gone, and concurrent calls wait their turn, so rapid clicks queue their
    // messages.
    val snackbarHostState = remember { SnackbarHostState() }
    val isExtended = remember { mutableStateOf(false) }
    val shouldShowDialog = remember { mutableStateOf(false) }
    val isDropdownMenuExpanded = remember { mutableStateOf(false) }

    // The lambda is remembered once, so children get a stable reference. It captures only the
    // remembered scope and host, so the captured values stay valid, and each call launches its own
    // coroutine.
    val showSnackBar: (String) -> Unit = remember {
        { text: String ->
            coroutineScope.launch {
                snackbarHostState.showSnackbar(text)
            }
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Text("Compose M3 Sample")
                },
                actions = {
                    IconButton(onClick = onSettingsClick) {
                        // The drawable is the inverse of the current theme: the light icon in dark
                        // mode and the dark icon in light mode. The click flips the activity's
                        // dark flag through onSettingsClick.
                        Icon(
                            painter = painterResource(id = if (darkTheme) R.drawable.ic_setting_light else R.drawable.ic_setting_dark),
                            contentDescription = "Settings"
                        )
                    }
                    IconButton(onClick = {
                        showSnackBar("Am toolbar Action Button")
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_m),
                            contentDescription = null
                        )
                    }

                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        floatingActionButton = {
            MyFab(extended = isExtended.value) {
                // The FAB posts through the same showSnackBar as the toolbar, in both its normal
                // and extended form.
                showSnackBar("Yes am a SnackBar")
            }
        }
    ) { paddingValues ->
        val scope = rememberCoroutineScope()
        // This scroll state is shared by verticalScroll on the body and the "Scroll to Top"
        // button.
        val scrollState = rememberScrollState()
        // Scaffold padding is applied before verticalScroll, so the insets stay fixed outside the
        // scrolling area. The 15.dp and the extra 70.dp bottom padding come after it, so they
        // scroll with the content.
        val bodyModifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .verticalScroll(scrollState)
            .padding(15.dp)
            .padding(bottom = 70.dp)
        Column(
            modifier = bodyModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SwitchThemeCard(currentTheme, onThemeChanged)
            VerticalSpacer()
            // Launches an animated scroll back to offset 0 on the body's scroll state.
            Button(onClick = {
                scope.launch {
                    scrollState.animateScrollTo(0)
                }
            },
                modifier = Modifier.align(Alignment.End)) {
                Text("Scroll to Top")
            }
            VerticalSpacer()
            // Toggling the flag makes MyFab swap between the plain FAB and the extended FAB with
            // text.
            Button(onClick = {
                isExtended.value = !isExtended.value
            }, modifier = Modifier.align(Alignment.End)) {
                Text("Change Fab")
            }
            VerticalSpacer()
            // Flips the dialog flag; once the dialog is showing, its Confirm and Cancel buttons
            // set the flag back to false.
            Button(onClick = {
                shouldShowDialog.value = !shouldShowDialog.value
            }, modifier = Modifier.align(Alignment.End)) {
                Text("Show Dialog")
            }
            VerticalSpacer()
            // The Box holds both the icon and the menu, so the menu is positioned relative to the
            // icon, with the Box aligned to the end of the column.
            Box(modifier = Modifier.align(Alignment.End), contentAlignment = Alignment.TopStart) {
                IconButton(onClick = {
                    isDropdownMenuExpanded.value = isDropdownMenuExpanded.value.not()
                }) {
                    Icon(
                        imageVector = Icons.Default.Menu,
                        contentDescription = null
                    )
                }
                DropdownMenu(
                    isDropdownMenuExpanded.value,
                    onDismissRequest = { isDropdownMenuExpanded.value = false }) {
                    // Builds three entries labelled "Item 0" to "Item 2"; choosing one only closes
                    // the menu.
                    repeat(3) {
                        DropdownMenuItem(text = {
                            Text("Item $it")
                        }, onClick = {
                            isDropdownMenuExpanded.value = false
                        })
                    }

                }
            }
            VerticalSpacer()
            // The dialog is part of the composition only while the flag is true, so clearing the
            // flag removes it.
            if (shouldShowDialog.value) {
                MyAlertDialog {
                    shouldShowDialog.value = false
                }
            }
            // The remaining samples share the same snackbar lambda only through MyButtons. The
            // rest keep their own local state.
            MyButtons(showSnackBar)
            VerticalSpacer()
            MyTextFields()
            VerticalSpacer()
            MyTexts()
            VerticalSpacer()
            MyProgressIndicators()
            VerticalSpacer()
            MyCard()
            VerticalSpacer()
            MyTwoStateButton()
            VerticalSpacer()
            MySlider()
            VerticalSpacer()
            MyAsyncImage()
            VerticalSpacer()
            Text("Html Text")
            VerticalSpacer()
            MyHtmlText()
            VerticalSpacer()
            FontFamilyTest()
            VerticalSpacer()
            MyTimePicker()
            Text("Gesture Sample")
            GestureSample()
        }
    }
}

@Composable
private fun GestureSample(
    modifier: Modifier = Modifier
) {
    // Both values start as null, so the box shows no text until the first pointer event arrives.
    var offsetText by remember { mutableStateOf<Offset?>(null) }
    var pressText by remember { mutableStateOf<String?>(null) }
    Box(
        modifier = modifier
            .padding(GapSizes.size16)
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color.Green)
            .pointerInput(Unit) {
                // Shows the position and type of the latest pointer event
                awaitPointerEventScope {
                    // Unlike trackGesture, this loop does not consume the changes. firstOrNull
                    // sets the offset to null for an event with no changes, which hides the
                    // position line.
                    while (true) {
                        val event = awaitPointerEvent()
                        offsetText = event.changes.firstOrNull()?.position
                        pressText = event.type.toString()
                    }
                }
            }
    ) {
        Column {
            if (offsetText != null) {
                Text(offsetText.toString())
            }
            if (pressText != null) {
                Text(pressText.toString())
            }
        }
    }
}

@Composable
private fun FontFamilyTest() {
    // Logs the medium font family each time this composable recomposes.
    AppLogger.d("FontFamily Tag", AppFonts.medium().toString())
    val modifier = borderModifier()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size6),
        horizontalAlignment = Alignment.Start
    ) {
        // Each family is shown plain, with FontWeight.Bold and with FontStyle.Italic, for the
        // regular and the medium family.
        Text(text = "Sans Serif", fontFamily = AppFonts.regular())
        Text(text = "Sans Serif Bold", fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular())
        Text(text = "Sans Serif Italic", fontStyle = FontStyle.Italic, fontFamily = AppFonts.regular())

        Text(text = "Sans Serif Medium", fontFamily = AppFonts.medium())
        Text(text = "Sans Serif Medium Bold", fontWeight = FontWeight.Bold, fontFamily = AppFonts.medium())
        Text(text = "Sans Serif Medium Italic", fontStyle = FontStyle.Italic, fontFamily = AppFonts.medium())
    }
}

/**
 * Has to be composable because it reads MaterialTheme.colorScheme, which is why the lint checks
 * for modifier factories are suppressed. Border comes before padding, so the 8.dp padding sits
 * inside the 1.dp rounded border.
 */
@SuppressLint("ModifierFactoryExtensionFunction", "ComposableModifierFactory")
@Composable
private fun borderModifier(): Modifier {
    return Modifier
        .border(1.dp, MaterialTheme.colorScheme.onSurface, RoundedCornerShape(8.dp))
        .padding(8.dp)
}

@Composable
private fun MyTimePicker() {
    // Starts at 9:20 PM; remember keeps whatever time the picker reports afterwards.
    val openTime = remember {
        mutableStateOf(AMPMHours(9, 20, AMPMHours.DayTime.PM))
    }
    Column {
        Card {
            // Each change from the picker replaces openTime, which recomposes the "New time" line
            // below with the new value.
            TimePicker(
                modifier = Modifier.fillMaxWidth(),
                openTime.value,
                roundMins = true,
                title = { Text(text = "Select Time") },
                pickerColor = Color.Black,
                onValueChange = { openTime.value = it }
            )

        }
        VerticalSpacer()
        // Shows the current picker value formatted by AMPMHours.formatTime.
        Text("New time: ${openTime.value.formatTime()}")
    }
}

@Composable
private fun MySlider() {
    val modifier = borderModifier()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The slider uses its default 0 to 1 range, and the text above shows the raw Float, for
        // example "0.5" at the midpoint.
        var sliderVal by remember {
            mutableFloatStateOf(0f)
        }
        Text(sliderVal.toString())
        Slider(value = sliderVal, onValueChange = { sliderVal = it })
    }
}

@Composable
private fun MyTwoStateButton() {
    // then(borderModifier()) comes after fillMaxWidth, so the border spans the full width of the
    // row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .then(borderModifier()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Three independent flags; each chip toggles only its own selection.
        var isCheckedOne by remember {
            mutableStateOf(false)
        }
        var isCheckedTwo by remember {
            mutableStateOf(false)
        }
        var isCheckedThree by remember {
            mutableStateOf(false)
        }
        FilterChip(
            selected = isCheckedOne,
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = ""
                )
            },
            onClick = { isCheckedOne = !isCheckedOne },
            label = { Text(text = "Chip 1") }
        )
        FilterChip(
            selected = isCheckedTwo,
            onClick = { isCheckedTwo = !isCheckedTwo },
            label = { Text(text = "Chip 2") },
            leadingIcon = { Icon(imageVector = Icons.Default.Done, contentDescription = null) }
        )
        FilterChip(
            selected = isCheckedThree,
            onClick = { isCheckedThree = !isCheckedThree },
            label = { Text(text = "Chip 3") },
            leadingIcon = { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
        )

    }
}

@Composable
private fun MyCard() {
    // A full-width card holding one padded line of text.
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = "Text Inside Card",
            modifier = Modifier.padding(all = 8.dp)
        )
    }
}

@Composable
private fun MyProgressIndicators() {
    // Both indicators are indeterminate and animate without a progress value.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CircularProgressIndicator()
        VerticalSpacer()
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun MyTexts() {
    // Each typography style is drawn once inside a bordered column.
    val modifier = borderModifier()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fifteen lines go through the display, headline, title, body and label styles, first
        // in the small size, then medium, then large.
        Text(text = "Display Small", style = MaterialTheme.typography.displaySmall)
        Text(text = "Headline Small", style = MaterialTheme.typography.headlineSmall)
        Text(text = "Title Small", style = MaterialTheme.typography.titleSmall)
        Text(text = "Body Small", style = MaterialTheme.typography.bodySmall)
        Text(text = "Label Small", style = MaterialTheme.typography.labelSmall)
        Text(text = "Display Medium", style = MaterialTheme.typography.displayMedium)
        Text(text = "Headline Medium", style = MaterialTheme.typography.headlineMedium)
        Text(text = "Title Medium", style = MaterialTheme.typography.titleMedium)
        Text(text = "Body Medium", style = MaterialTheme.typography.bodyMedium)
        Text(text = "Label Medium", style = MaterialTheme.typography.labelMedium)
        Text(text = "Display Large", style = MaterialTheme.typography.displayLarge)
        Text(text = "Headline Large", style = MaterialTheme.typography.headlineLarge)
        Text(text = "Title Large", style = MaterialTheme.typography.titleLarge)
        Text(text = "Body Large", style = MaterialTheme.typography.bodyLarge)
        Text(text = "Label Large", style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
private fun MyTextFields() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each field has its own remembered text, so typing in one leaves the other unchanged.
        var text by remember {
            mutableStateOf("")
        }
        TextField(value = text, onValueChange = {
            text = it
        }, modifier = Modifier.fillMaxWidth(), label = {
            Text(text = "Sample Text Field Editable")
        })
        VerticalSpacer()
        var outlinedText by remember {
            mutableStateOf("")
        }
        OutlinedTextField(value = outlinedText, onValueChange = {
            outlinedText = it
        }, modifier = Modifier.fillMaxWidth(), label = {
            Text(text = "Sample Outlined Text Field Editable")
        })
        VerticalSpacer()
        // The read-only dropdown field is shown under the two editable fields.
        ExposedDropDownMenuTest()
    }
}

@Composable
private fun VerticalSpacer() {
    // Fixed 8.dp vertical gap used between every section of the screen.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
private fun MyButtons(showSnackBar: (String) -> Unit) {
    FlowRow(
        modifier = borderModifier(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each button posts its own message through the shared showSnackBar lambda.
        Button(onClick = { showSnackBar("Yes am a Button") }) {
            Text(text = "Button")
        }

        OutlinedButton(onClick = { showSnackBar("Yes am an Outlined Button") }) {
            Text(text = "Outlined Button")
        }

        // The icon button gets a green circular background and a white-tinted add icon.
        IconButton(
            onClick = { showSnackBar("Yes am a Icon Button") },
            modifier = Modifier.background(Color.Green, shape = CircleShape)
        ) {
            Icon(Icons.Rounded.Add, "", tint = Color.White)
        }

        TextButton(onClick = { showSnackBar("Yes am a Text Button") }) {
            Text(text = "Text Button")

        }
    }
}

@Composable
private fun MyFab(extended: Boolean, onClick: () -> Unit) {
    // Both branches take the same onClick. Only the extended form adds the "Expand Fab" text next
    // to its icon.
    if (extended) {
        ExtendedFloatingActionButton(
            text = { Text(text = "Expand Fab") },
            icon = { Icon(imageVector = Icons.Default.AddCircle, contentDescription = null) },
            onClick = onClick
        )
    } else {
        FloatingActionButton(onClick = onClick) {
            Icon(imageVector = Icons.Rounded.Add, contentDescription = null)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropDownMenuTest() {
    // The options list is built again on every recomposition, but the selected text is remembered
    // and starts at "Option 1".
    val options = listOf("Option 1", "Option 2", "Option 3", "Option 4", "Option 5")
    var expanded by remember { mutableStateOf(false) }
    var selectedText by remember { mutableStateOf(options[0]) }

    val modifier = Modifier.fillMaxWidth()
    // onExpandedChange negates the current flag instead of using the value it receives, which
    // toggles the menu on each tap of the anchor.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        },
        modifier = modifier,
    ) {
        // readOnly together with menuAnchor makes the field the menu's anchor and tap target, so
        // its value changes only when a menu item is chosen.
        TextField(
            value = selectedText,
            onValueChange = { /* não fazer nada */ },
            readOnly = true,
            modifier = Modifier.menuAnchor(),
            label = { Text(text = "Sample Dropdown Menu") },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )

        // menu
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Choosing an option stores its text in the field and closes the menu in the same
            // click.
            options.forEach { text ->
                DropdownMenuItem(
                    text = { Text(text) },
                    onClick = {
                        selectedText = text
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * onDismissRequest is empty, so tapping outside or pressing back leaves the dialog open. Only
 * Confirm and Cancel close it, and both call onDismiss.
 */
@Composable
private fun MyAlertDialog(onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = {},
    confirmButton = {
        Button(onClick = onDismiss) {
            Text(text = "Confirm")
        }
    },
    dismissButton = {
        TextButton(onClick = onDismiss) {
            Text(text = "Cancel")
        }
    },
    title = {
        Text(text = "Alert Dialog")
    },
    text = {
        Text(text = "This is sample of alert dialog")
    }
)

@Composable
private fun SwitchThemeCard(
    currentTheme: ThemeOption,
    onThemeChanged: (ThemeOption) -> Unit
) {
    // Local flag for the theme menu; it opens when the list item is clicked.
    val isExpanded = remember { mutableStateOf(false) }

    Card {
        // The menu is declared inside headlineContent and is drawn from the flag that the item's
        // clickable modifier sets to true.
        ListItem(
            headlineContent = {
                Text(
                    currentTheme.name,
                    fontSize = FontSizes.size16,
                    fontFamily = AppFonts.medium()
                )

                DropdownMenu(
                    isExpanded.value,
                    onDismissRequest = { isExpanded.value = false }) {
                    // Every ThemeOption gets an entry. The current one shows an icon and the
                    // others a 24-size spacer in its place, so the names stay aligned.
                    ThemeOption.values().forEach { themeOption ->
                        DropdownMenuItem(text = {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                            if (themeOption == currentTheme) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_m),
                                    contentDescription = null
                                )
                            } else {
                                Spacer(modifier = Modifier.size(LayoutSizes.size24))
                            }
                            // A second fixed spacer separates the icon slot from the option name
                            // in every row.
                            Spacer(modifier = Modifier.size(LayoutSizes.size24))
                            Text(themeOption.name)
                            }
                        },
                            onClick = {
                                onThemeChanged.invoke(themeOption)
                                isExpanded.value = false
                            }
                        )
                    }
                }
            },
            trailingContent = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_m),
                    contentDescription = null
                )
            },
            modifier = Modifier.clickable {
                // Opens the theme menu when the list item is tapped. Picking an entry calls
                // onThemeChanged and closes the menu.
                isExpanded.value = true
            }
        )
    }
}

@Composable
private fun MyAsyncImage() {
    // Loads an image from a fixed remote address given as the model. With a null content
    // description, accessibility services skip it.
    AsyncImage(
        model = "https://hips.hearstapps.com/digitalspyuk.cdnds.net/17/19/1494599203-greatest-superhero-films-iron-man.jpg?crop=0.501xw:1.00xh;0.349xw,0&resize=480:*",
        contentDescription = null
    )
}

@Composable
private fun MyHtmlText() {
    // A remembered, fixed list of HTML snippets that exercise font color, small, bold,
    // strike-through, italic, the h1 to h6 headings and strong markup.
    val strings = remember {
        listOf(
            "Lost 20 kg in 6 months",
            "<font color='#EF4437'>Starts @ ₹249/m</font>",
            "This is text. <font color='#EF4437'>This plan will auto-renew post expiry.</font>",
            "₹189/<small>month</small>",
            "$29.99/<small>6 months</small>",
            "<b>30 kg with Smart Plan</b>. The variations in my diet plan helped me break out of my weight loss plateau!",
            "<b>Personalized Diet Plan</b>",
            "<p><s>There will be a few tickets</s> available at the box office tonight.</p>",
            "<i>This text is italic</i>",
            "This text is <i>italic</i>",
            "<h1>This is h1</h1><h2>This is h2</h2><h3>This is h3</h3><h4>This is h4</h4><h5>This is h5</h5><h6>This is h6</h6>",
            "This is <strong>strong</strong>"
        )
    }
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // rememberHtmlText is called once per string at a stable position, because the list never
        // changes. Its value is the converted text.
        strings.forEachIndexed { index, htmlString ->
            val textHtml = rememberHtmlText(htmlString)
            // A minimum height of ImageSizes.size56 plus padding keeps short lines evenly spaced,
            // and wrapContentHeight lets longer snippets grow.
            Text(
                text = textHtml.value,
                modifier = Modifier
                    .heightIn(min = ImageSizes.size56)
                    .padding(GapSizes.size16)
                    .wrapContentHeight(),
                fontSize = FontSizes.size14
            )
            // Dividers go only between items, so the twelve strings get eleven dividers and none
            // after the last one.
            if (index != strings.lastIndex) {
                HorizontalDivider()
            }
        }
    }
}
