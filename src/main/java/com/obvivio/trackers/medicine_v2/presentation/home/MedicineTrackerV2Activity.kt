package com.obvivio.trackers.medicine_v2.presentation.home

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.BrewTheme
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineV2RenewCtaNavigator
import com.obvivio.trackers.medicine_v2.presentation.detail.MedicineDetailV2Activity
import com.obvivio.trackers.medicine_v2.presentation.symptoms.LogSymptomsV2Activity
import medicine.logall.LogAllMedCallbacks
import medicine.logall.LogAllMedItem
import medicine.ui.LoggedSymptomUiItem
import medicine.ui.MedicineListItem
import medicine.ui.MedicineV2UiItem

/**
 * The medicine tracker's home (V2): today's doses, logged symptoms and the medicine cabinet
 * (MedicineHomeV2Screen). Opened from the medicine reminder notification, which adds
 * "is_medicine_notification"; the source names where it was opened from.
 */
class MedicineTrackerV2Activity : BaseComposeActivity() {

    private val viewModel: MedicineHomeV2ViewModel by viewModels()

    /** The screen's events: doses are logged through the view model; the cabinet opens a medicine's detail. */
    private val callbacks = object : LogAllMedCallbacks {
        override fun onBackClicked() = finish()
        override fun onRefresh() = viewModel.load()
        override fun onDateChanged(dateMillis: Long) = viewModel.selectDay(dateMillis)
        override fun onItemsLoaded(items: List<LogAllMedItem>) = items.forEach {
            if (it.isTaken) viewModel.setTaken(it.item, true) else if (it.isMissed) viewModel.setMissed(it.item)
        }
        override fun onTakeItem(item: MedicineV2UiItem, takenTimeMillis: Long) = viewModel.setTaken(item, true, takenTimeMillis)
        override fun onMissItem(item: MedicineV2UiItem) = viewModel.setMissed(item)
        override fun onUndoItem(item: MedicineV2UiItem) = viewModel.setTaken(item, false)
        override fun onEditItem(item: MedicineV2UiItem) = openDetail(item.id)
        override fun onDoneClicked() = finish()
        override fun onTrackerSelected(item: MedicineListItem) = openDetail(item.id)
        // The cabinet card's renew CTA.
        override fun onTrackerDeselected(item: MedicineListItem) =
            MedicineV2RenewCtaNavigator.openRxExpert(this@MedicineTrackerV2Activity, item.name, item.doseStrength)
        // A logged symptom opens the symptom log screen to edit it; "Add symptom" opens it for a new log.
        override fun onSymptomSelected(symptom: LoggedSymptomUiItem) = startActivity(
            LogSymptomsV2Activity.createIntent(this@MedicineTrackerV2Activity, symptom.entryId, symptom.symptomId,
                symptom.name, symptom.intensityScaleValue, symptom.additionalInfo, symptom.loggedAtMillis)
        )
        override fun onSaveClicked() = viewModel.load()
        override fun onAddMedicineClick() = AddMedicineV2Activity.start(this@MedicineTrackerV2Activity)
        override fun onRetryClicked() = viewModel.load()
        override fun onAddSymptomClick() = startActivity(
            LogSymptomsV2Activity.createPrefilledIntent(this@MedicineTrackerV2Activity, source = "medicine_tracker_home")
        )
        override fun onDaySelected(dateMillis: Long) = viewModel.selectDay(dateMillis)
        override fun onMedicineToggled(item: MedicineV2UiItem) = viewModel.setTaken(item, !item.isTaken)
        override fun onDoneClicked(item: MedicineV2UiItem) = viewModel.deleteMedicine(item.id)
        override fun onSaveClicked(item: MedicineV2UiItem) = viewModel.setTaken(item, true, item.timestamp)
        override fun onDateChanged(item: MedicineV2UiItem, dateMillis: Long) = viewModel.setTaken(item, true, dateMillis)
    }

    @Composable
    override fun Content() {
        BrewTheme {
            val uiState by viewModel.uiState.collectAsState()
            MedicineHomeV2Screen(uiState = uiState, clickListeners = callbacks)
        }
    }

    /** Loads on every resume, so a medicine added or deleted elsewhere shows on return. */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    private fun openDetail(medicineId: Long) {
        startActivity(MedicineDetailV2Activity.createIntent(this, medicineId))
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun getStartIntent(context: Context, source: String?): Intent =
            Intent(context, MedicineTrackerV2Activity::class.java)
                .putExtra(EXTRA_SOURCE, source)

        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(getStartIntent(context, source))
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getStartIntent(context, null))
        }
    }
}
