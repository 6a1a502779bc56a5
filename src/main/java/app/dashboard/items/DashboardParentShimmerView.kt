/*
 * Draws the dashboard's loading placeholder background inside the app scaffold.
 */
package app.dashboard.items

import androidx.compose.runtime.Composable
import com.obvivio.brew.AppScaffold

@Composable
fun DashboardParentShimmerView() {
    AppScaffold {
        ShimmerViewComposables.instance.DashBackgroundView()
    }
}
