package com.obvivio.trackers.medicine_v2.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.medicine.MedicineScheduleV2
import app.medicine.MedicineV2
import app.medicine2.MedicineRepository
import com.obvivio.basic.R
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineDoseUiStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.text.format.DateUtils
import medicine.cache.SymptomTrackStore
import medicine.ui.LoggedSymptomUiItem
import symptoms.ui.colorForIntensity
import medicine.ui.MedicineHomeV2UiData
import medicine.ui.MedicineListItem
import medicine.ui.MedicineV2UiItem
import medicine.ui.WeekDayItem
import org.koin.java.KoinJavaComponent

/**
 * The medicine home's state (MedicineHomeV2Screen): the user's medicines from the V2 repository
 * (synced with the server on the first load, from its cache after), the doses of the selected
 * day with their logs, the week around that day on the calendar strip, the symptoms logged that
 * day (kept on the device by the symptom log screen) and the cabinet.
 */
class MedicineHomeV2ViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MedicineRepository by lazy { KoinJavaComponent.get(MedicineRepository::class.java) }
    private val symptomStore: SymptomTrackStore by lazy { SymptomTrackStore() }

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState

    private var selectedDay: Long = startOfDay(System.currentTimeMillis())
    private var synced = false
    private var loadGeneration = 0

    fun load() {
        val generation = ++loadGeneration
        viewModelScope.launch {
            try {
                val medicines = try {
                    repository.getMedicines(!synced).also { synced = true }
                } catch (e: Exception) {
                    // Offline: what the cache holds.
                    repository.getMedicines(false)
                }
                val state: HomeUiState = if (medicines.isEmpty()) HomeUiState.Empty else HomeUiState.Success(build(medicines))
                if (generation == loadGeneration) _uiState.value = state
            } catch (e: Exception) {
                if (generation == loadGeneration) _uiState.value = HomeUiState.Error(e.message.orEmpty())
            }
        }
    }

    fun selectDay(dateMillis: Long) {
        selectedDay = startOfDay(dateMillis)
        load()
    }

    /** Marks a dose taken at [takenTimeMillis], or an already taken one not taken. */
    fun setTaken(item: MedicineV2UiItem, taken: Boolean, takenTimeMillis: Long = System.currentTimeMillis()) =
        updateDose(item, if (taken) DoseLogStatus.TAKEN else DoseLogStatus.NOT_TAKEN, takenTimeMillis)

    fun setMissed(item: MedicineV2UiItem) = updateDose(item, DoseLogStatus.MISSED, System.currentTimeMillis())

    /** A dose is logged through its server dose log; a dose the server made no log for can't be. */
    private fun updateDose(item: MedicineV2UiItem, status: DoseLogStatus, takenTimeMillis: Long) {
        val schedule = item.schedule ?: return
        val logId = schedule.medicineLog?.serverId ?: return
        viewModelScope.launch {
            try {
                repository.updateDoseLog(schedule.medicine.medicineId, logId, status, takenTimeMillis, schedule.medicine.doseStrength)
            } catch (e: Exception) {
                // reported through the reload below
            }
            load()
        }
    }

    fun deleteMedicine(medicineId: Long) {
        viewModelScope.launch {
            try {
                repository.deleteMedicine(medicineId)
            } catch (e: Exception) {
                // the medicine stays listed
            }
            load()
        }
    }

    private suspend fun build(medicines: List<MedicineV2>): MedicineHomeV2UiData {
        val app = getApplication<Application>()
        val today = startOfDay(System.currentTimeMillis())
        val schedule = repository.getDailySchedule(dayString(selectedDay), medicines)
        val doses = schedule.timings.flatMap { it.schedules }.map { toUiItem(it) }
        val week = (-3..3).map { offset ->
            val day = Calendar.getInstance().apply { timeInMillis = selectedDay; add(Calendar.DAY_OF_YEAR, offset) }.timeInMillis
            val state = repository.getDateState(dayString(day))
            WeekDayItem(
                dayLabel = SimpleDateFormat("EEE", Locale.getDefault()).format(Date(day)),
                dateLabel = SimpleDateFormat("d", Locale.getDefault()).format(Date(day)),
                monthLabel = SimpleDateFormat("MMM", Locale.getDefault()).format(Date(day)),
                dateMillis = day,
                isSelected = day == selectedDay,
                isToday = day == today,
                hasTakenDose = state.hasTakenDose,
                hasAttention = state.hasAttention,
                index = offset + 3
            )
        }
        return MedicineHomeV2UiData(
            headerText = if (selectedDay == today) app.getString(R.string.today)
            else SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date(selectedDay)),
            todayMeds = doses.toImmutableList(),
            loggedSymptoms = loggedSymptoms().toImmutableList(),
            allMedicines = medicines.map {
                MedicineListItem(
                    id = it.medicineId,
                    name = it.medicineName,
                    doseStrength = it.doseStrength.orEmpty(),
                    isComplete = it.scheduleEndDate?.let { end -> end.time < today } ?: false
                )
            }.toImmutableList(),
            weekDays = week.toImmutableList(),
            isFutureDateSelected = selectedDay > today
        )
    }

    /** The symptoms logged on the selected day, the latest first. */
    private suspend fun loggedSymptoms(): List<LoggedSymptomUiItem> = withContext(Dispatchers.IO) {
        val end = Calendar.getInstance().apply { timeInMillis = selectedDay; add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis - 1
        symptomStore.inRange(selectedDay, end).map {
            LoggedSymptomUiItem(
                entryId = it.id,
                symptomId = it.symptomId ?: 0,
                name = it.name,
                intensity = it.intensityKey,
                intensityScaleValue = it.intensityScale,
                intensityColor = colorForIntensity(it.intensityScale),
                additionalInfo = it.notes,
                timeAgo = DateUtils.getRelativeTimeSpanString(it.timeMillis).toString(),
                loggedAtMillis = it.timeMillis
            )
        }
    }

    private fun toUiItem(schedule: MedicineScheduleV2): MedicineV2UiItem {
        val status = schedule.medicineLog?.let { DoseLogStatus.fromValue(it.status) }
        val time = schedule.prescriptionTime.time
        val uiStatus = when {
            status == DoseLogStatus.TAKEN -> MedicineDoseUiStatus.TAKEN
            status == DoseLogStatus.MISSED -> MedicineDoseUiStatus.MISSED
            time < System.currentTimeMillis() -> MedicineDoseUiStatus.OVERDUE
            else -> MedicineDoseUiStatus.UPCOMING
        }
        val timeText = SimpleDateFormat("h:mm a", Locale.getDefault()).format(schedule.prescriptionTime)
        return MedicineV2UiItem(
            id = schedule.medicine.medicineId,
            name = schedule.medicine.medicineName,
            time = timeText,
            scheduledTime = timeText,
            timestamp = time,
            takenTimeMillis = schedule.medicineLog?.takenDate?.time?.takeIf { status == DoseLogStatus.TAKEN },
            doseStatus = uiStatus,
            isTaken = uiStatus == MedicineDoseUiStatus.TAKEN,
            isOverdue = uiStatus == MedicineDoseUiStatus.OVERDUE,
            isMissed = uiStatus == MedicineDoseUiStatus.MISSED,
            doseStrength = schedule.medicine.doseStrength.orEmpty(),
            quantity = schedule.medicine.quantity ?: 0.0,
            schedule = schedule
        )
    }

    private fun dayString(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
