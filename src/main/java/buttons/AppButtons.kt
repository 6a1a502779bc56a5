package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.button.HmeButton

/**
 * The app's buttons as the returning-user sheets call them: the primary button is the app's
 * filled button (HmeButton) holding the caller's label.
 */
object AppButtons {
    @Composable
    fun PrimaryButton(text: @Composable () -> Unit, onClick: () -> Unit, buttonModifier: Modifier = Modifier) {
        HmeButton(onClick = onClick, modifier = buttonModifier) { text() }
    }
}
