/*
 * Holds ready-made composable lambdas for a demo screen: text labels, icons, a sample card, a flow
 * row of toggles, a spacer and an HTML text sample. Each lambda is a val on an object, so it is
 * built once and the same instance is handed out on every recomposition. The RowScope-typed
 * lambdas fit the RowScope content slot of buttons such as TextButton. The card wires its two
 * buttons to the private toast helpers, and the flow-row content keeps its own remembered toggle
 * state in whatever composition calls it.
 */
package app.compose.demo

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base_compose.showHtmlTextSample
import com.obvivio.base_compose.showVerticalSpacerSample
import com.obvivio.brew.AppIcon
import com.obvivio.basic.R

// Shared composable lambdas used by the test compose screen.
object TestComposeSingletons {

    val resourceText: @Composable () -> Unit = @Composable {
        // The string is looked up when the lambda is composed, so it follows the current
        // configuration's locale rather than being fixed when the object is created.
        Text(text = stringResource(id = R.string.screenTitle))
    }

    val settingsIcon: @Composable () -> Unit = @Composable {
        AppIcon(ImageVector.vectorResource(id = R.drawable.icSettings), "Settings")
    }

    /**
     * Typed with a RowScope receiver so it can be passed directly as button content, which is laid
     * out in a row.
     */
    val scrollButtonLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Scroll to bottom")
    }

    val changeFabLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Change Fab")
    }

    val showDialogLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Show Dialog")
    }

    val menuIcon: @Composable () -> Unit = @Composable {
        AppIcon(ImageVector.vectorResource(id = R.drawable.icMenu), "Menu")
    }

    val plainIcon: @Composable () -> Unit = @Composable {
        // A null content description leaves the icon without an accessibility label.
        AppIcon(ImageVector.vectorResource(id = R.drawable.icFab), null)
    }

    val extendedFabLabel: @Composable () -> Unit = @Composable {
        Text("Extended Fab")
    }

    val unlabeledIcon: @Composable () -> Unit = @Composable {
        AppIcon(ImageVector.vectorResource(id = R.drawable.icExtendedFab), null)
    }

    val tintedIcon: @Composable () -> Unit = @Composable {
        // The tint comes from MaterialTheme.colors.onSecondary at composition time, so it changes
        // with the surrounding theme.
        AppIcon(
            ImageVector.vectorResource(id = R.drawable.icSecondaryFab),
            null,
            tint = MaterialTheme.colors.onSecondary
        )
    }

    val buttonLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Button")
    }

    val outlinedButtonLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Outlined Button")
    }

    val whiteIcon: @Composable () -> Unit = @Composable {
        AppIcon(ImageVector.vectorResource(id = R.drawable.icSettings), null, tint = Color.White)
    }

    val textButtonLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Text Button")
    }

    val textFieldLabel: @Composable () -> Unit = @Composable {
        Text("Text field")
    }

    val outlinedTextFieldLabel: @Composable () -> Unit = @Composable {
        Text("Outlined Text field")
    }

    val action1Label: @Composable RowScope.() -> Unit = @Composable {
        Text("Action 1")
    }

    val action2Label: @Composable RowScope.() -> Unit = @Composable {
        Text("Action 2")
    }

    /**
     * Shows a short toast and, if that succeeds, logs a debug line when the call was made off the
     * main looper.
     */
    private fun showToastAction1(context: Context) {
        // Any exception from creating or showing the toast is reported through ErrorLogger instead
        // of propagating to the click handler.
        try {
            Toast.makeText(context, "Action 1", Toast.LENGTH_SHORT).show()
            // This check runs only after show() returns, so it records toasts that did not throw
            // despite running on a thread other than the main one.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    /**
     * Follows the same steps as showToastAction1 but shows the "Action 2" text.
     */
    private fun showToastAction2(context: Context) {
        try {
            Toast.makeText(context, "Action 2", Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    val cardSample: @Composable () -> Unit = @Composable {
        Column {
            // The image fills the width, and aspectRatio(1.7f) sets its height to width / 1.7; for
            // example, 340dp wide gives 200dp tall. The blue background fills the bounds wherever
            // the image leaves them uncovered.
            Image(
                painterResource(id = R.drawable.cardImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7f)
                    .background(Color.Blue)
            )

            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the row width left after the icon is
                    // measured, so a long title wraps instead of pushing the icon out.
                    Text(
                        "Card title",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.h1
                    )
                    AppIcon(ImageVector.vectorResource(id = R.drawable.icExtendedFab), null)
                }
                Text("Secondary text", style = MaterialTheme.typography.subtitle2)

                showVerticalSpacerSample()

                Text(
                    "Greyhound divisively hello coldly wonderfully marginally far upon excluding.",
                    style = MaterialTheme.typography.body2
                )

                showVerticalSpacerSample()

                Row {
                    // The Context is read here because LocalContext can only be read during
                    // composition; the onClick lambdas run later, outside composition, and use
                    // this captured value.
                    val context = LocalContext.current
                    // action1Label is the same object instance on every recomposition, so the
                    // button content parameter does not change from one pass to the next.
                    TextButton(onClick = { showToastAction1(context) }, content = action1Label)

                    TextButton(onClick = { showToastAction2(context) }, content = action2Label)
                }
            }
        }
    }

    /**
     * Emits three rows meant for a FlowRow; each row is at least 56dp tall and centres its control
     * against its label.
     */
    val flowRowContent: @Composable FlowRowScope.() -> Unit = {
        Row(
            modifier = Modifier.heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each row has its own remembered state, keyed by its position in the composition, so
            // the three controls toggle independently and start unchecked.
            var checked by remember { mutableStateOf(false) }
            // The handler ignores the value passed in and flips the stored flag; for a checkbox
            // the result is the same.
            Checkbox(
                checked = checked,
                onCheckedChange = { checked = !checked }
            )
            Text("Checkbox")
        }

        Row(
            modifier = Modifier.heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            var checked by remember { mutableStateOf(false) }
            Switch(
                checked = checked,
                onCheckedChange = { checked = !checked }
            )
            Text("Switch")
        }

        Row(
            modifier = Modifier.heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            var checked by remember { mutableStateOf(false) }
            // Its onClick also flips the flag, so tapping a selected radio button clears it again,
            // unlike a grouped radio button.
            RadioButton(
                selected = checked,
                onClick = { checked = !checked }
            )
            Text("Radio Button")
        }
    }

    val confirmLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Confirm")
    }

    val cancelLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Cancel")
    }

    val titleLabel: @Composable () -> Unit = @Composable {
        Text("Title")
    }

    val bodyLabel: @Composable () -> Unit = @Composable {
        Text("Body")
    }

    val labelLabel: @Composable () -> Unit = @Composable {
        Text("Label")
    }

    val spacerSample: @Composable () -> Unit = @Composable {
        // A 24dp square spacer adds 24dp of gap in both directions, whether it is placed in a Row
        // or a Column.
        Spacer(modifier = Modifier.size(24.dp))
    }

    val sampleContent: @Composable () -> Unit = @Composable {
        // Only forwards to showHtmlTextSample, which decides everything that is drawn here.
        showHtmlTextSample()
    }
}
