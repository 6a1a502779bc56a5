/*
 * Holds ready-made composable slot contents for a component demo: text labels, icons, a full card
 * body and a row of toggle controls, all as top-level values that callers pass as content
 * parameters. Each value's receiver type (RowScope, ColumnScope, FlowRowScope or none) decides
 * which container slot it fits. The card content captures the composition's Context once and uses
 * it later in click handlers to show toasts, sending any exception to the crash reporter. The
 * toggle controls each keep their own remembered state, so nothing is shared between them or with
 * callers.
 */
package app.compose.demo

import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.showMyHtmlText
import com.obvivio.base_compose.showVerticalSpacer

/**
 * The resource id is read from EmptyStateResourceIds at each composition, so the shown text
 * follows whatever that object holds at that moment.
 */
val stringTextLambda: @Composable () -> Unit = { Text(stringResource(EmptyStateResourceIds.emptyStateRes)) }
val settingsIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.settingsIcon), contentDescription = "Settings") }
val scrollButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "Scroll to bottom") }
val changeFabLambda: @Composable RowScope.() -> Unit = { Text(text = "Change Fab") }
val showDialogLambda: @Composable RowScope.() -> Unit = { Text(text = "Show Dialog") }
val menuIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.menuIcon), contentDescription = "Menu") }
/**
 * A null contentDescription makes accessibility services skip the icon; the icons built by the
 * lambdas that follow likewise pass null.
 */
val actionIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.actionIcon), contentDescription = null) }
val extendedFabLambda: @Composable () -> Unit = { Text(text = "Extended Fab") }
val fabIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.fabIcon), contentDescription = null) }
/**
 * The tint comes from the current theme's onSecondary colour, so this icon only contrasts well
 * when placed on a secondary-coloured surface.
 */
val secondaryIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.secondaryIcon), contentDescription = null, tint = MaterialTheme.colorScheme.onSecondary) }
val buttonTextLambda: @Composable RowScope.() -> Unit = { Text(text = "Button") }
val outlinedButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "Outlined Button") }
val whiteIconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(R.drawable.settingsIcon), contentDescription = null, tint = Color.White) }
val textButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "Text Button") }
val textFieldLambda: @Composable () -> Unit = { Text(text = "Text field") }
val outlinedTextFieldLambda: @Composable () -> Unit = { Text(text = "Outlined Text field") }
val action1Lambda: @Composable RowScope.() -> Unit = { Text(text = "Action 1") }
val action2Lambda: @Composable RowScope.() -> Unit = { Text(text = "Action 2") }
/**
 * The ColumnScope receiver makes this fit column-shaped slots such as a card's content. Context is
 * read here during composition, because composition locals cannot be read inside the later onClick
 * callbacks.
 */
val cardContentLambda: @Composable ColumnScope.() -> Unit = {
    val context = LocalContext.current

    Column {
        // With fillMaxWidth and aspectRatio 1.7, the height follows the width: a 340dp wide card
        // gives a 200dp tall image, with blue showing until the painter draws.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7f)
                .background(Color.Blue),
            painter = painterResource(id = R.drawable.cardImage),
            contentDescription = null
        )

        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1F) gives the title all the width the icon does not use, which pushes the
                // icon to the row's right end.
                Text(
                    modifier = Modifier.weight(1F),
                    text = "Card title",
                    style = MaterialTheme.typography.headlineSmall
                )

                Icon(
                    imageVector = ImageVector.vectorResource(
                        R.drawable.fabIcon
                    ),
                    contentDescription = null
                )
            }

            Text(
                text = "Secondary text",
                style = MaterialTheme.typography.labelSmall
            )

            // The shared spacer helper keeps the gaps around the body text the same as elsewhere
            // in the app.
            showVerticalSpacer()

            Text(
                text = "Greyhound divisively hello coldly wonderfully marginally far upon excluding.",
                style = MaterialTheme.typography.bodySmall
            )

            showVerticalSpacer()

            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons repeat the same guarded toast logic and differ only in their
                // message and label slot.
                TextButton(
                    onClick = {
                        try {
                            Toast.makeText(context, "Action 1", Toast.LENGTH_SHORT).show()
                            // After the toast, the current thread's looper is compared with the
                            // main looper; a thread with no looper gives null, which also counts
                            // as different and is logged.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            // Any exception from building or showing the toast stops here, so a
                            // failed toast cannot escape the click handler.
                            CrashReporter.recordException(e, true)
                        }
                    },
                    content = action1Lambda
                )

                TextButton(
                    onClick = {
                        try {
                            Toast.makeText(context, "Action 2", Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.recordException(e, true)
                        }
                    },
                    content = action2Lambda
                )
            }
        }
    }
}
val confirmLambda: @Composable RowScope.() -> Unit = { Text(text = "Confirm") }
val cancelLambda: @Composable RowScope.() -> Unit = { Text(text = "Cancel") }
val titleLambda: @Composable () -> Unit = { Text(text = "Title") }
val bodyLambda: @Composable () -> Unit = { Text(text = "Body") }
val labelLambda: @Composable () -> Unit = { Text(text = "Label") }
/**
 * A fixed 24dp by 24dp blank square, useful as an icon-sized placeholder in a slot.
 */
val spacerLambda: @Composable () -> Unit = { Spacer(Modifier.size(24.dp)) }
/**
 * Delegates entirely to the shared HTML text composable, so what appears depends on that function.
 */
val testM3ContentLambda: @Composable () -> Unit = { showMyHtmlText() }


/**
 * The FlowRowScope receiver lets the three labelled controls wrap onto new lines when the width
 * runs out; each Row has a minimum height of 56dp so tap targets stay tall.
 */
val flowRowLambda: @Composable FlowRowScope.() -> Unit = {
    Row(
        modifier = Modifier.heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember is called inside this Row, so the state lives in this position of the
        // composition and resets to false if the flow row leaves composition.
        var checkboxState by remember { mutableStateOf(false) }
        // Each control toggles its own state and ignores the value passed in
        Checkbox(
            checked = checkboxState,
            onCheckedChange = { checkboxState = !checkboxState }
        )
        Text(text = "Checkbox")
    }

    Row(
        modifier = Modifier.heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch starts off and flips on every change callback, kept apart from the checkbox
        // state.
        var switchState by remember { mutableStateOf(false) }
        Switch(
            checked = switchState,
            onCheckedChange = { switchState = !switchState }
        )
        Text(text = "Switch")
    }

    Row(
        modifier = Modifier.heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because onClick flips the value, a second tap clears the radio button, unlike a grouped
        // radio selection.
        var radioButtonState by remember { mutableStateOf(false) }
        RadioButton(
            selected = radioButtonState,
            onClick = { radioButtonState = !radioButtonState }
        )
        Text(text = "Radio Button")
    }
}
