/*
 * Sample composables render the detail header, top bar and completion banner with fixed values and
 * no-op callbacks. A shared lambda supplies the button label, and stateful behaviour is left out
 * of these renders.
 */
package medicine.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.BrewText
import com.obvivio.brew.BrewTheme
import resources.R

/**
 * Does nothing, so the banner's action can be passed as a function reference without side effects.
 */
private fun onEmptyAction() {}

@Composable
private fun emptyActionButtonPreview() {
    MedicationCompleteBanner(false, true, onAction = ::onEmptyAction)
}

@Composable
fun minimumDetailPreview() {
    // Only the medicine name is set, so every other field keeps its MedicineDetailUiState default.
    MedicineDetailHeader(MedicineDetailUiState(medicineName = "Paracetamol"))
}

@Composable
fun detailPreview() {
    MedicineDetailHeader(
        MedicineDetailUiState(
            medicineName = "Mounjaro",
            medicineType = "Injection",
            doseStrength = "0.25 mg"
        )
    )
}

@Composable
private fun refillButtonPreview() {
    MedicineDetailTopBar(onRefill = ::onEmptyRefill)
}

/**
 * No-op refill handler, passed by reference like onEmptyAction.
 */
private fun onEmptyRefill() {}

// Label shown inside the header's button, in white with the theme's button style.
val detailButtonContent: @Composable RowScope.() -> Unit = {
    BrewText(
        text = stringResource(R.string.medicine_detail_button),
        color = Color.White,
        fontWeight = BrewTheme.fontWeights.buttonWeight,
        style = BrewTheme.typography.buttonStyle
    )
}
