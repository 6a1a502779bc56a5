/*
 * Wraps the shared loading-screen content in the app scaffold.
 */
package snap.home.dec2024revamp

import androidx.compose.runtime.Composable
import com.obvivio.brew.AppScaffold

@Composable
fun SnapReviewSheetLoadingScreen() {
    AppScaffold(content = SheetLoadingComposables.loadingScreen)
}
