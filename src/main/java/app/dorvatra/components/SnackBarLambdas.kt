/*
 * Exposes a composable lambda that renders a given string through showTitle at full width, for
 * slots that take snackbar content as a function of its message.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.snap.manual_snap.presentation.components.showTitle

object SnackBarLambdas {
    @Composable
    private fun snackBarContent(s : String){
        showTitle(modifier = Modifier.fillMaxWidth(),
            snackBarStr = s)
    }
    val snackBarLambda :  @Composable ((String) -> Unit) = {snackBarContent(it)}
}
