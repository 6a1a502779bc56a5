package com.obvivio.base_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.demo.TestComposeSingletons
import com.obvivio.base_compose.text.rememberHtmlText
import kotlinx.coroutines.launch

/**
 * The Material (M2) components sample that TestComposeActivity shows in the chosen theme (written from its call
 * and the pieces of TestComposeSingletons): a top bar whose settings icon switches dark mode, the theme options,
 * buttons that scroll to the bottom, change the FAB and show a dialog, the buttons, text fields, card, controls
 * and texts of the theme, and an HTML text.
 */
@Composable
fun showMaterialComponentsSample(
    isDarkTheme: Boolean,
    selectedTheme: ThemeOption,
    onSwitchTheme: () -> Unit,
    onSelectTheme: (ThemeOption) -> Unit
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    var extendedFab by remember { mutableStateOf(false) }
    var showDialog by remember { mutableStateOf(false) }
    var text by remember { mutableStateOf("") }
    Scaffold(
        topBar = {
            TopAppBar(
                title = TestComposeSingletons.resourceText,
                navigationIcon = { IconButton(onClick = {}, content = TestComposeSingletons.menuIcon) },
                actions = { IconButton(onClick = onSwitchTheme, content = TestComposeSingletons.settingsIcon) }
            )
        },
        floatingActionButton = {
            if (extendedFab) {
                ExtendedFloatingActionButton(
                    text = TestComposeSingletons.extendedFabLabel,
                    icon = TestComposeSingletons.unlabeledIcon,
                    onClick = { extendedFab = false }
                )
            } else {
                FloatingActionButton(onClick = { extendedFab = true }, content = TestComposeSingletons.plainIcon)
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(scrollState).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ThemeOption.entries.forEach { option ->
                    RadioButton(selected = option == selectedTheme, onClick = { onSelectTheme(option) })
                    Text(option.name)
                }
            }
            Text(if (isDarkTheme) "Dark theme" else "Light theme")
            Button(onClick = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } },
                content = TestComposeSingletons.scrollButtonLabel)
            Button(onClick = { extendedFab = !extendedFab }, content = TestComposeSingletons.changeFabLabel)
            Button(onClick = { showDialog = true }, content = TestComposeSingletons.showDialogLabel)
            showVerticalSpacerSample()
            Button(onClick = {}, content = TestComposeSingletons.buttonLabel)
            OutlinedButton(onClick = {}, content = TestComposeSingletons.outlinedButtonLabel)
            TextButton(onClick = {}, content = TestComposeSingletons.textButtonLabel)
            FloatingActionButton(onClick = {}, backgroundColor = MaterialTheme.colors.secondary,
                content = TestComposeSingletons.tintedIcon)
            showVerticalSpacerSample()
            TextField(value = text, onValueChange = { text = it }, label = TestComposeSingletons.textFieldLabel)
            OutlinedTextField(value = text, onValueChange = { text = it }, label = TestComposeSingletons.outlinedTextFieldLabel)
            showVerticalSpacerSample()
            Card(content = TestComposeSingletons.cardSample)
            FlowRow(content = TestComposeSingletons.flowRowContent)
            TestComposeSingletons.titleLabel()
            TestComposeSingletons.bodyLabel()
            TestComposeSingletons.labelLabel()
            TestComposeSingletons.spacerSample()
            TestComposeSingletons.sampleContent()
        }
    }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = { TextButton(onClick = { showDialog = false }, content = TestComposeSingletons.confirmLabel) },
            dismissButton = { TextButton(onClick = { showDialog = false }, content = TestComposeSingletons.cancelLabel) },
            title = TestComposeSingletons.titleLabel,
            text = TestComposeSingletons.bodyLabel
        )
    }
}

/** The sample's vertical gap. */
@Composable
fun showVerticalSpacerSample() {
    VerticalSpacer(16.dp)
}

/** An HTML string shown as styled text. */
@Composable
fun showHtmlTextSample() {
    val html by rememberHtmlText("<b>Bold</b>, <i>italic</i> and <u>underlined</u> HTML text")
    Text(html)
}
