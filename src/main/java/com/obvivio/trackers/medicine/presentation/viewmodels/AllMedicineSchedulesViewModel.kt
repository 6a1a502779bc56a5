/*
 * Backs the medicine schedules screen. It loads every medicine from the injected repository, turns
 * each one into a display profile and exposes the outcome as Compose state. A second Compose state
 * drives an info bottom sheet built from the repository's summary config. Loading and sheet
 * lookups run in viewModelScope coroutines on the IO dispatcher and write their result states from
 * there. Deletion goes through an Rx Completable whose outcome arrives on the main scheduler and
 * is reported through selectedMedicine. Removal does not touch medicinesState; the list changes
 * only when getAllMedicineScheduleList runs again.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseAndroidViewModel
import zenvilio.BaseProfile
import zenvilio.ExpandableFabAction
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.brew.AppColors
import com.obvivio.trackers.medicine.data.model.Medicine
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import medicine.api.MedicineInfoConfig
import medicine.reminder.MedicineRepository
import medicine.reminder.MedicineScheduler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class AllMedicineSchedulesViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Koin resolves the repository lazily on first access, so the first call that touches it pays
     * the lookup.
     */
    private val repository: MedicineRepository by inject()

    private val medicineSchedules = MutableLiveData<List<Medicine>>()
    private val mutableSelectedMedicine = MutableLiveData<Medicine>()

    /**
     * Read-only view of the medicine whose deletion last completed; removeMedicine is the only
     * writer here.
     */
    val selectedMedicine: LiveData<Medicine> get() = mutableSelectedMedicine

    // region new UI
    /**
     * Holds the state of medicines list.
     */
    private val mutableMedicinesState =
        mutableStateOf<MedicinesState>(MedicinesState.IdleState)
    val medicinesState: State<MedicinesState> = mutableMedicinesState

    /**
     * Holds the state of medicine info bottom sheet.
     */
    private val mutableInfoSheetState =
        mutableStateOf<InfoSheetState>(InfoSheetState.HiddenState)
    val infoSheetState: State<InfoSheetState> = mutableInfoSheetState

    /**
     * Fetches data for a given medicine info identifier.
     * @param infoIdentifier Medicine info identifier.
     * @param data Medicine info config.
     * @return Info sheet data for the given identifier, or null if none matches.
     */
    private fun mapInfoData(infoIdentifier: String, data: MedicineInfoConfig): ExpandableFabAction? {
        // Null comes back when the config, its UI info list, or a matching identifier is missing.
        // For example, "x" with no entry whose identifier is "x" yields null and the sheet is
        // hidden.
        return data.medicineInfoConfig?.medicineUiInfo?.find { it.identifier == infoIdentifier }
            ?.let { medicineUiInfo ->
                ExpandableFabAction(
                    headerImgUrl = medicineUiInfo.imageUrl.orEmpty(),
                    headerText = medicineUiInfo.headerText.orEmpty(),
                    sections = medicineUiInfo.listItems.orEmpty().toImmutableList(),
                )
            }
    }

    private fun mapMedicines(medicines: List<Medicine>): ImmutableList<BaseProfile> {
        // The application context is used for string resources and frequency text, so the mapping
        // does not depend on any Activity lifecycle.
        val appContext = BaseApplication.AppComponentHolder.getAppContext()

        return medicines.map {
            val medicineScheduler = MedicineScheduler
            // The image comes from the medicine's default unit; an unknown unit id leaves imageUrl
            // null.
            val imageUrl = medicineScheduler.getMedicineUnit(it.defaultUnitId)?.imageUrl
            val frequency = buildAnnotatedString {
                // A null or empty frequency is shown as the "as needed" text. Otherwise the
                // subtitle is the styled frequency label, a space, and the scheduler's frequency
                // description.
                if (!it.frequency.isNullOrEmpty()) {
                    withStyle(SpanStyle(color = AppColors.j02)) {
                        append(appContext.getText(R.string.frequency_str))
                    }

                    append(" ")
                    append(medicineScheduler.getFrequencyDescription(appContext, it))
                } else {
                    append(appContext.getText(R.string.as_needed))
                }
            }

            BaseProfile(
                title = it.name,
                id = it.medicineId,
                subtitle = frequency,
                infoIdentifier = it.infoIdentifier,
                imageUrl = imageUrl
            )
        }.toImmutableList()
    }

    /**
     * The deletion runs on the IO scheduler. On success, the deleted medicine is published to
     * selectedMedicine on the main thread so observers can react to the removal.
     */
    fun removeMedicine(medicine: Medicine) {
        repository.deleteMedicine(medicine)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    mutableSelectedMedicine.value = medicine
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The same request key is passed to setError and addDisposable, which ties
                    // this call's error and subscription together in the base class.
                    setError(1245, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1245, d)
                }
            })
    }

    fun getAllMedicineScheduleList() {
        // Until the first load finishes, medicinesState stays IdleState. Each call replaces it
        // with Success or Error.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val medicines = repository.loadAllMedicines()
                val medicinesState = mapMedicines(medicines)
                mutableMedicinesState.value = MedicinesState.Success(medicinesState)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // Only the message half of the error pair is kept for the UI; the exception itself
                // goes to the crash reporter.
                mutableMedicinesState.value = MedicinesState.Error(
                    ErrorUtilHolder.toErrorPair(e).second
                )
            }
        }
    }

    fun getMedicine(
        id: Long,
        callback: (Medicine) -> Unit
    ) {
        // The callback is invoked on the IO dispatcher thread. It is skipped entirely when no
        // medicine has that id.
        viewModelScope.launch(Dispatchers.IO) {
            val medicine = repository.getMedicineById(id)
            callback(medicine ?: return@launch)
        }
    }

    /**
     * This does not cancel a lookup already started by showInfoBottomSheet; that lookup still
     * writes its own result when it finishes.
     */
    fun hideInfoSheet() {
        mutableInfoSheetState.value = InfoSheetState.HiddenState
    }

    fun showInfoBottomSheet(tagInfo: String) {
        // LoadingState is set synchronously before the coroutine starts, so the UI can show
        // progress at once.
        mutableInfoSheetState.value = InfoSheetState.LoadingState
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val summaryData = repository.getSummary()
                val mapInfoData = summaryData?.let { mapInfoData(tagInfo, it) }
                // A null summary and an unmatched identifier both end here: the sheet is hidden
                // and an IllegalStateException naming the identifier is logged.
                if (mapInfoData == null) {
                    mutableInfoSheetState.value = InfoSheetState.HiddenState
                        CrashReporter.logException(IllegalStateException("No data found for info identifier: $tagInfo"))
                    return@launch
                }
                mutableInfoSheetState.value =
                    InfoSheetState.Show(mapInfoData)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                mutableInfoSheetState.value = InfoSheetState.HiddenState
            }
        }
    }
    // endregion

    sealed interface MedicinesState {
        /**
         * IdleState is the initial value, before any load has reported.
         */
        object IdleState : MedicinesState
        data class Error(val message: String) : MedicinesState
        data class Success(val medicines: ImmutableList<BaseProfile>) : MedicinesState
    }

    sealed interface InfoSheetState {
        /**
         * HiddenState is both the initial value and the fallback after missing data or a failed
         * lookup.
         */
        object HiddenState : InfoSheetState
        object LoadingState : InfoSheetState
        data class Show(val data: ExpandableFabAction) : InfoSheetState
    }
}
