/*
 * Shows a loading state: a circular progress indicator in the app's progress colour, centred in a
 * screen-filling box and raised 56 dp.
 */
package presentation.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors

@Composable
internal fun LoadingView() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The indicator's own Center alignment overrides the box's TopStart, so the offset is
        // measured from the middle.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).offset(y = (-56).dp), color = AppColors.progressColor)
    }
}
