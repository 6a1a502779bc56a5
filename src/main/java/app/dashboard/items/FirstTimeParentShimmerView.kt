/*
 * Wraps the first-time loading shimmer view in the app scaffold.
 */
package app.dashboard.items

import androidx.compose.runtime.Composable
import com.obvivio.brew.AppScaffold

@Composable
fun FirstTimeParentShimmerView() {
    AppScaffold {
        FirstTimeShimmerView()
    }
}
