package medicine.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text

/**
 * Composable content for the action components of the medicine detail screen.
 */
object MedicineDetailActionComposables {
    /**
     * Action buttons shown in the paused state
     */
    private val toggleButtonContent: @Composable () -> Unit = {
        ToggleButtonContent()
    }

    /**
     * Delete dialog for a sample medicine
     */
    private val mounjaroButtonContent: @Composable () -> Unit = {
        MounjaroButtonContent()
    }

    /**
     * Button content for primary button - white text
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        PrimaryButtonContent()
    }

    /**
     * Button content for secondary button - white text
     */
    val secondaryButtonContent: @Composable RowScope.() -> Unit = {
        SecondaryButtonContent()
    }

    /**
     * Button content for outlined secondary button
     */
    val outlinedSecondaryButtonContent: @Composable RowScope.() -> Unit = {
        OutlinedSecondaryButtonContent()
    }

    /**
     * Button content for default outlined button
     */
    val defaultOutlinedButtonContent: @Composable RowScope.() -> Unit = {
        DefaultOutlinedButtonContent()
    }

    @Composable
    private fun ToggleButtonContent() {
        // Fixed paused-state preview: isPaused is always true and both click handlers do nothing,
        // so this shows layout only.
        MedicineActionButtons(
            isPaused = true,
            onPrimaryClick = { },
            onSecondaryClick = { }
        )
    }

    @Composable
    private fun MounjaroButtonContent() {
        // Fixed preview: the medicine name is constant and both handlers are empty, so the dialog
        // never acts on a real medicine.
        DeleteMedicineDialog(
            medName = "Mounjaro",
            onMounjaroClick = { },
            onCancel = { }
        )
    }

    @Composable
    private fun PrimaryButtonContent() {
        // White text assumes the primary button supplies a dark filled background; on a light
        // surface this label would not be readable.
        text(
            text = stringResource(R.string.primaryButtonText),
            style = AppTheme.typography.buttonLabel(),
            fontWeight = AppTheme.fontWeight.buttonWeight(),
            textColor = Color.White
        )
    }

    @Composable
    private fun SecondaryButtonContent() {
        // Its label is R.string.secondaryButtonText, and it uses the caption style, so
        // it is smaller than the primary label.
        text(
            text = stringResource(R.string.secondaryButtonText),
            style = AppTheme.typography.buttonCaption(),
            fontWeight = AppTheme.fontWeight.buttonWeight(),
            textColor = Color.White
        )
    }

    @Composable
    private fun OutlinedSecondaryButtonContent() {
        // Outlined buttons have no filled background, so this uses a palette colour instead of
        // white.
        text(
            text = stringResource(R.string.outlinedSecondaryButtonText),
            style = AppTheme.typography.buttonLabel(),
            fontWeight = AppTheme.fontWeight.buttonWeight(),
            textColor = AppColors.palette49()
        )
    }

    @Composable
    private fun DefaultOutlinedButtonContent() {
        // Colour follows the theme's outlined label colour, so it changes with the active theme,
        // unlike the fixed colours above.
        text(
            text = stringResource(R.string.defaultOutlinedButtonText),
            style = AppTheme.typography.buttonCaption(),
            fontWeight = AppTheme.fontWeight.buttonWeight(),
            textColor = AppTheme.colors.outlinedLabel()
        )
    }
}
