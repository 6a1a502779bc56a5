/*
 * Loads the medicine schedules for a given day from the repository and turns them into header and
 * item rows for the home screen, published through the Compose `uiState` as Loading, Success or
 * NoMedicineAdded. The other methods each answer one question (active medicines, logs in the last
 * 31 days, saving a log, the chosen medicine time) and report through their own LiveData. The Rx
 * chains query on the io scheduler and deliver on the main thread. Each subscription is registered
 * with `addDisposable`, and its errors go to `setError` under the same numeric key.
 */
package com.obvivio.trackers.medicine.presentation.viewmodels

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.medicine.model.MedicineTimingsState
import com.obvivio.basic.R
import org.koin.core.component.inject
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import com.obvivio.trackers.medicine.presentation.ui.MedicineHomeSections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineRepository
import medicine.reminder.MedicineScheduler
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScheduledMedicineViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Resolved lazily through Koin on first access, so nothing touches the repository until a
     * method is called.
     */
    private val repository: MedicineRepository by inject()
    /**
     * Starts as Loading, and `loadScheduledMedicines` resets it to Loading before every fetch.
     */
    val uiState = mutableStateOf<ViewState>(ViewState.Loading)
    /**
     * Written only by `checkMedicinesInLast31Days`, on the main thread.
     */
    val hasHistory = MutableLiveData<Boolean>()
    private val _hasMedicines = MutableLiveData<Boolean>()
    val hasMedicines: LiveData<Boolean> get() = _hasMedicines
    /**
     * Holds the medicine and its time as minutes since midnight. `trackMedicineClicked` posts it
     * from a background thread, and `selectMedicineTime` sets it directly.
     */
    val selectedMedicineTime = MutableLiveData<Pair<Medicine, Int>>()
    /**
     * Only ever set to true, once a log write completes.
     */
    val logSavedLiveData = MutableLiveData<Boolean>()
    private val _hasActiveMedicines = MutableLiveData<Boolean>()
    val hasActiveMedicines: LiveData<Boolean> get() = _hasActiveMedicines
    private val preferences: AppPreferences = BaseApplication.getAppComponent().getAppPreferences()

    /**
     * Reached only when the built list has no rows. It separates "no medicines at all" from
     * "nothing for this day" by loading every medicine on the IO dispatcher.
     */
    private fun checkAndShowNoMedicineAddedState(medicineHomeSections: MedicineHomeSections) {
        viewModelScope.launch(Dispatchers.IO) {
            val hasNoMedicines = repository.loadAllMedicines().isEmpty()
            if (hasNoMedicines) {
                _hasMedicines.postValue(false)
                // With no medicines the empty-state screen is shown. Otherwise Success is still
                // emitted with the empty sections, so the day renders with no rows.
                uiState.value = ViewState.NoMedicineAdded
            } else {
                _hasMedicines.postValue(true)
                uiState.value = ViewState.Success(medicineHomeSections)
            }
        }
    }

    /**
     * Parses the `yyyy-MM-dd` string. It returns the localized "today" text when the day is today.
     * Otherwise it fills the `for_date` string with a two-digit day and an English short month
     * name, or with an empty string if no calendar came back. Any throwable is reported and
     * produces an empty header.
     */
    private fun formatDateLabel(dateInString: String): String {
        return try {
            val calendar = DateUtils2.getCalendarFromDateTimeString(dateInString, "yyyy-MM-dd")
            if (DateUtils2.isToday(calendar)) {
                BaseApplication.getAppComponent().getString(R.string.today)
            } else {
                BaseApplication.getAppComponent().getString(R.string.for_date, calendar?.time?.let { SimpleDateFormat("dd MMM", Locale.ENGLISH).format(it) } ?: "")
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            ""
        }
    }

    /**
     * Pairs `timings` and `schedules` by index. Each timing adds one header row (id 0, timestamp
     * -1, no icon), followed by one row for each schedule at that index, and a missing entry adds
     * none. For example, two timings where the first has three schedules and the second has none
     * give five rows: header, three items, header.
     */
    private fun buildMedicineUiModel(
        allMedicineSchedules: MedicineTimingsState,  dateStr: String
    ): MedicineHomeSections {
        val todayMedicineList = mutableListOf<MedicineHomeSections.MedicineListItem>()

        allMedicineSchedules.timings.forEachIndexed { index, it ->
            val timingLabel = MedicineScheduler
                .getTimingLabel(BaseApplication.getAppComponent(), it)

            // Header row for this timing slot
            todayMedicineList.add(
                MedicineHomeSections.MedicineListItem(
                    id = 0L,
                    isHeader = true,
                    icon = "",
                    name = timingLabel,
                    status = "",
                    time = "",
                    timestamp = -1,
                    medicineLog = null
                )
            )
            (allMedicineSchedules.schedules[index] ?: emptyList())
                .forEach { schedule ->
                    val medicine = schedule.medicine
                    // A recorded log takes precedence over overdue, so a logged dose is never
                    // shown as overdue.
                    val isLogged = schedule.medicineLog != null
                    val isOverdue = MedicineScheduler.isOverdue(schedule, System.currentTimeMillis())
                    val medicineUnit = MedicineScheduler.getMedicineUnit(medicine.defaultUnitId)
                    val icon = medicineUnit?.imageUrl ?: ""
                    val name = medicine.name
                    val status = when {
                        // For a logged dose it shows the logged quantity, or the medicine's
                        // default quantity when the log has none, then the unit name and the dose
                        // strength after a bullet.
                        isLogged -> "${schedule.medicineLog?.quantity ?: medicine.quantity} ${medicineUnit?.unitName ?: ""} • ${medicine.doseStrength}"
                        isOverdue -> BaseApplication.getAppComponent().getString(R.string.overdue)
                        else -> BaseApplication.getAppComponent().getString(R.string.upcoming)
                    }
                    // Logged and upcoming share the same colour, and only overdue rows get a
                    // different one.
                    val statusColor = when {
                        isLogged -> BrewColorPalette.palette17
                        isOverdue -> BrewColorPalette.palette49
                        else -> BrewColorPalette.palette17
                    }
                    // The prescription time is reduced to minutes of the day in the device's
                    // default time zone before formatting, so the label follows the phone's zone.
                    val time = MedicineScheduler.getFormattedTime(
                        MedicineScheduler.getMinutesOfDay(
                            schedule.prescriptionTime,
                            TimeZone.getDefault()
                        )
                    )
                    val timestamp = schedule.prescriptionTime.time
                    // Item rows carry the whole schedule for later taps, while `medicineLog` is
                    // left null here.
                    todayMedicineList.add(
                        MedicineHomeSections.MedicineListItem(
                            id = medicine.medicineId,
                            isHeader = false,
                            icon = icon,
                            name = name,
                            status = status,
                            statusColor = statusColor,
                            time = time,
                            timestamp = timestamp,
                            medicineLog = null,
                            schedule = schedule
                        )
                    )
                }
        }

        // The upcoming section is always built empty, and only the day's list is filled.
        val upcomingMedicineList = persistentListOf<MedicineHomeSections.MedicineListItem>()
        val header = formatDateLabel(dateStr)
        return MedicineHomeSections(
            header,
            todayMedicineList.toImmutableList(),
            upcomingMedicineList
        )
    }

    /**
     * Reduces the full medicine list to one flag through
     * `MedicineReminderScheduler.hasActiveMedicine`. Key 1246 ties the subscription and its error
     * together.
     */
    fun checkHasActiveMedicines() {
        repository.getAllMedicines()
            .map { MedicineReminderScheduler.hasActiveMedicine(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    super.onSuccess(t)
                    _hasActiveMedicines.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setError(1246, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1246, d)
                }
            })
    }

    /**
     * The window runs from now back 31 days, and the earlier bound is passed first to
     * `hasMedicineLogsBetween`. Errors and disposal use key 1245.
     */
    fun checkMedicinesInLast31Days() {
        val calendar = DateUtils2.getCalendar()
        val startDate = calendar.time
        val endDate = DateUtils2.get31DaysBefore(calendar)
        repository.hasMedicineLogsBetween(endDate, startDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>(){
                override fun onSuccess(t: Boolean) {
                    super.onSuccess(t)
                    hasHistory.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setError(1245, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1245, d)
                }
            })
    }

    /**
     * Writes the log for the given schedule and date on io. Completion sets `logSavedLiveData` on
     * the main thread. Failures go to `setError` under key 1244.
     */
    fun logMedicineSchedule(medicineSchedule: MedicineSchedule, dateStr: String) {
        repository.logMedicine(medicineSchedule, dateStr)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    logSavedLiveData.value = true
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setError(1244, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1244, d)
                }
            })
    }

    /**
     * Loading is set synchronously before the query, so a reload for another date clears the
     * previous Success. The list is built inside `map`, so row building also runs on the io
     * scheduler.
     */
    fun loadScheduledMedicines(dateStr: String) {
        uiState.value = ViewState.Loading
        AppLogger.debug("getMedicineScheduledList", "dateStr: $dateStr")

        repository.getMedicineSchedules(dateStr)
            .map { buildMedicineUiModel(it, dateStr) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<MedicineHomeSections>() {
                override fun onSuccess(t: MedicineHomeSections) {
                    super.onSuccess(t)
                    // An empty list here means the day had no timings at all, because every timing
                    // contributes at least its header row.
                    if (t.todayMeds.isEmpty()) {
                        checkAndShowNoMedicineAddedState(t)
                    } else {
                        AppLogger.debug("getMedicineScheduledList", "Success: ${t.todayMeds.size}")
                        uiState.value = ViewState.Success(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    AppLogger.debug("getMedicineScheduledList", "Error:${e.localizedMessage}")
                    setError(1233, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1233, d)
                }
            })
    }

    /**
     * Reads synchronously on the caller's thread, using the preferences taken from the app
     * component.
     */
    fun isReminderEnabled(): Boolean {
        return repository.isReminderEnabled(preferences)
    }

    /**
     * Synchronous repository call on the caller's thread.
     */
    fun hasScheduledMedicines(): Boolean {
        return repository.hasScheduledMedicines()
    }

    /**
     * Synchronous and uses the same preferences instance as `isReminderEnabled`.
     */
    fun isTrackingEnabled(): Boolean {
        return repository.isTrackingEnabled(preferences)
    }

    /**
     * Looks up the medicine on the IO dispatcher and converts the timestamp to minutes since
     * midnight. It uses `postValue` because it runs off the main thread. A failure is reported
     * under key 1245, the same key the history check uses.
     */
    fun trackMedicineClicked(medicineId: Long, timeInMillis: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val medicine = repository.getMedicineById(medicineId)
                val totalMinutes = DateUtils2.getTotalMinutes(DateUtils2.getCalendar(timeInMillis))
                selectedMedicineTime.postValue(Pair(medicine, totalMinutes))
            } catch (e: Exception) {
                setError(1245, e)
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Does the same conversion from the schedule's prescription time, but sets the value directly,
     * so it must be called on the main thread.
     */
    fun selectMedicineTime(medicineSchedule: MedicineSchedule) {
        val totalMinutes =
            DateUtils2.getTotalMinutes(DateUtils2.getCalendar(medicineSchedule.prescriptionTime))
        selectedMedicineTime.value = Pair(medicineSchedule.medicine, totalMinutes)
    }

    /**
     * The three screen states Compose switches on. Only Success carries data, namely the sections
     * built by `buildMedicineUiModel`.
     */
    sealed interface ViewState {
        data object NoMedicineAdded : ViewState
        data object Loading : ViewState
        data class Success(val medicineUIData: MedicineHomeSections) :
            ViewState
    }

    companion object
}
