/*
 * Hosts a Compose screen that lists medicine schedules, with an info bottom sheet and links to the
 * add, edit and symptom screens. onCreate lets the content draw behind the system bars.
 * renderContent draws the screen inside BrewTheme, and onAfterSetContent asks the view model to
 * load the schedule list. Two view-model states drive the UI: the list state feeds the main
 * content, and the info-sheet state decides whether the sheet is drawn. User callbacks either call
 * back into the view model or start other activities.
 */
package com.obvivio.trackers.medicine.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.core.view.WindowCompat
import com.obvivio.basic.R
import app.zenvilio.ZenviLioMainContent
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.BrewTheme
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.presentation.ui.MedicineInfoBottomSheet
import com.obvivio.trackers.medicine.presentation.viewmodels.AllMedicineSchedulesViewModel
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
import com.obvivio.trackers.symptoms.AllSymptomsActivity

class ZenviLioActivity : BaseComposeActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ZenviLioActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val viewModel: AllMedicineSchedulesViewModel by viewModels()

    @Composable
    override fun renderContent() {
        BrewTheme {
            ZenviLioContent()
        }
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // The load is requested after the content is set, so the composable that reads
        // medicinesState is already in place when results arrive.
        viewModel.getAllMedicineScheduleList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars()
    }

    @Composable
    private fun ZenviLioContent() {
        // Reading these State values through delegation makes this composable recompose whenever
        // either one changes.
        val listState by viewModel.medicinesState
        val infoState by viewModel.infoSheetState

        Box(contentAlignment = Alignment.TopStart) {
            ZenviLioMainContent(
                data = listState,
                onBackClick = ::finishScreen,
                onMedicineEditClick = ::openMedicineById,
                onMedicineInfoClicked = ::onInfoTagSelected,
                onAddMedicineClicked = ::onAddMedicineClicked
            )
            // HiddenState draws no sheet, and any other sheet state is passed to
            // MedicineInfoBottomSheet as it is.
            when (infoState) {
                AllMedicineSchedulesViewModel.InfoSheetState.HiddenState -> Unit

                else -> {
                    val sheetState = infoState
                    MedicineInfoBottomSheet(
                        state = sheetState,
                        onDismiss = ::onInfoSheetDismissed,
                        onLogSymptoms = ::onSymptomsClicked
                    )
                }
            }
        }
    }

    private fun finishScreen() {
        finish()
    }

    private fun openMedicineById(medicineId: Long) {
        // The view model looks up the medicine by id and passes it to this callback, so the edit
        // screen opens only once the lookup has delivered a Medicine.
        viewModel.getMedicine(medicineId) {
            editMedicine(it)
        }
    }

    private fun onInfoTagSelected(tag: String) {
        viewModel.showInfoBottomSheet(tag)
    }

    private fun onAddMedicineClicked() {
        launchAddMedicine()
    }

    private fun onInfoSheetDismissed() {
        viewModel.hideInfoSheet()
    }

    private fun onSymptomsClicked() {
        startActivity(AllSymptomsActivity.createIntent(this))
        // The sheet is hidden as the symptoms screen opens, so it is already closed when the user
        // comes back.
        viewModel.hideInfoSheet()
    }

    private fun configureSystemBars() {
        window.navigationBarColor = getColor(R.color.navigation_bar)

        // Passing false lets the Compose content extend under the status and navigation bars. The
        // two appearance flags below ask for dark bar icons, which suit light bar backgrounds.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    private fun launchAddMedicine() {
        AddMedicineV2Activity.start(this)
    }

    private fun editMedicine(medicine: Medicine) {
        // Only the id goes to the edit screen, not the loaded Medicine object.
        startActivity(AddMedicineV2Activity.createEditIntent(this, medicine.medicineId))
    }
}
