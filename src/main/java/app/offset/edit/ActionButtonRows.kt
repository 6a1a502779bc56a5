package app.offset.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

/**
 * The offset screens' button groups, as MiscellaneousScreenLambdas lays them out: a primary button
 * above a text button, or one button alone. Written from those callers; the label is the shared
 * button label.
 */
@Composable
fun ActionButtons(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Button(onClick = onPrimaryClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.button_label))
        }
        TextButton(onClick = onSecondaryClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.button_label))
        }
    }
}

@Composable
fun SingleActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.button_label))
        }
    }
}
