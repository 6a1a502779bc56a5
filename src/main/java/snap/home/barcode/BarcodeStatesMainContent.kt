/*
 * Picks what the barcode flow shows from the view model's current barcode scan state. A found
 * result is logged and the state reset directly in the composable body, with no view drawn. The
 * missing-barcode and missing-food states show error views whose buttons record an analytics event
 * and then call view-model actions or the given callbacks. The fetching state shows the loading
 * overlay, and the initial state shows nothing.
 */
package snap.home.barcode

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.drararo.CameraAnalytics
import com.obvivio.snap.home.presentation.SnapHomeViewModel
import com.obvivio.snap.home.presentation.barcode_components.BarcodeScanningErrorView
import com.obvivio.snap.home.presentation.barcode_components.BarcodeScanningNoFoodView

@Composable
fun BarcodeStatesMainContent(
    context: Context,
    viewModel: SnapHomeViewModel,
    openFoodSearchScreen: (Boolean) -> Unit,
    onBackClick: () -> Unit,
) {
    // The state value is read once per composition, and each of the five state types gets its own
    // branch.
    when (val state = viewModel.barcodeStateFlow.value) {
        is SnapHomeViewModel.BarcodeScanState.FoundState -> {
            // This call runs in the composition body, not in a click handler, so it runs whenever
            // this branch composes. It passes the two halves of the response pair in order, and
            // resetBarcodeState is called only after it.
            viewModel.logBarcodeFood(
                context = context,
                state.barcodeFoodResponse.first,
                state.barcodeFoodResponse.second
            )
            viewModel.resetBarcodeState()
        }

        is SnapHomeViewModel.BarcodeScanState.NoBarcodeState -> {
            // Close only shuts the camera. Retry clears the barcode state and the scanner before
            // it opens food search with false.
            BarcodeScanningErrorView(
                modifier = Modifier,
                onClose = {
                    CameraAnalytics.logBarcodeError("timeout_error_try_again_cta_click")
                    viewModel.closeSnapCamera()
                },
                onRetry = {
                    CameraAnalytics.logBarcodeError("timeout_error_search_and_track_cta_click")
                    viewModel.resetBarcodeState()
                    viewModel.resetBarcodeScanner()
                    openFoodSearchScreen(false)
                },
            )
        }

        is SnapHomeViewModel.BarcodeScanState.NoFoodState -> {
            // Search here resets both the barcode state and the scanner before the search screen
            // opens.
            BarcodeScanningNoFoodView(
                modifier = Modifier,
                onSecondary = {
                    CameraAnalytics.logBarcodeError("barcode_not_found_error_snap_photo_cta_click")
                    viewModel.toggleBarcodeMode()
                },
                onRetry = {
                    CameraAnalytics.logBarcodeError("barcode_not_found_error_search_and_track_cta_click")
                    viewModel.resetBarcodeState()
                    viewModel.resetBarcodeScanner()
                    openFoodSearchScreen(false)
                },
                onClose = {
                    onBackClick()
                },
            )
        }

        is SnapHomeViewModel.BarcodeScanState.FetchingState -> {
            // No modifier is passed, so the overlay uses its default fillMaxSize and covers the
            // whole screen.
            BarcodeScanningLoadingView()
        }

        is SnapHomeViewModel.BarcodeScanState.InitialState -> {}
    }
}
