package homesheets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.snap.home.presentation.CameraUiState
import com.obvivio.snap.home.presentation.SnapHomeViewModel
import snap.home.barcode.BarcodeStatesMainContent

/**
 * The sheets drawn over the snap home: the barcode scan's loading, error and no-food states while
 * the expanded camera is in barcode mode.
 */
@Composable
fun SnapHomeSheets(
    context: Context,
    viewModel: SnapHomeViewModel,
    openFoodSearchScreen: (Boolean) -> Unit,
    onBackClick: () -> Unit
) {
    // Collected here so a new scan state recomposes the barcode content, which only reads the
    // flow's value.
    val barcodeState by viewModel.barcodeStateFlow.collectAsStateWithLifecycle()
    val isBarcodeMode by viewModel.barcodeModeState

    if (isBarcodeMode && viewModel.cameraUiState.value == CameraUiState.EXPANDED &&
        barcodeState != SnapHomeViewModel.BarcodeScanState.InitialState
    ) {
        BarcodeStatesMainContent(context, viewModel, openFoodSearchScreen, onBackClick)
    }
}
