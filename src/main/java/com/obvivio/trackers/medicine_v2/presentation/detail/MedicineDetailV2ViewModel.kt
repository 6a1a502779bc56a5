package com.obvivio.trackers.medicine_v2.presentation.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.medicine.MedicineV2
import app.medicine.api.WeekdaySchedule
import app.medicine2.MedicineRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import medicine.detail.MedicineDetailUiState
import org.koin.java.KoinJavaComponent

/**
 * One medicine's detail (MedicineDetailV2Activity): read from the V2 repository (its cache, else
 * the server), its reminder switched through it, and its deletion.
 */
class MedicineDetailV2ViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MedicineRepository by lazy { KoinJavaComponent.get(MedicineRepository::class.java) }

    private val _uiFlow = MutableStateFlow(MedicineDetailUiState())
    val uiFlow: StateFlow<MedicineDetailUiState> = _uiFlow

    private val _deleteSuccess = MutableStateFlow(false)
    val deleteSuccess: StateFlow<Boolean> = _deleteSuccess

    private val _deleteError = MutableStateFlow(false)
    val deleteError: StateFlow<Boolean> = _deleteError

    fun loadMedicine(medicineId: Long) {
        viewModelScope.launch {
            _uiFlow.value = try {
                toUiState(repository.getMedicine(medicineId))
            } catch (e: Exception) {
                _uiFlow.value.copy(isLoading = false, hasLoadError = true)
            }
        }
    }

    fun deleteMedicine(medicineId: Long) {
        viewModelScope.launch {
            _deleteError.value = false
            try {
                repository.deleteMedicine(medicineId)
                _deleteSuccess.value = true
            } catch (e: Exception) {
                _deleteError.value = true
            }
        }
    }

    /** Saves the reminder switch; the switch stays as it was when the save fails. */
    fun updateReminder(medicineId: Long, enabled: Boolean) {
        _uiFlow.value = _uiFlow.value.copy(isReminderUpdating = true)
        viewModelScope.launch {
            val saved = try {
                repository.setReminderEnabled(medicineId, enabled)
            } catch (e: Exception) {
                false
            }
            val state = _uiFlow.value
            _uiFlow.value = state.copy(isReminderUpdating = false, isReminderOn = if (saved) enabled else state.isReminderOn)
        }
    }

    fun setReminderEnabled(enabled: Boolean) {
        _uiFlow.value = _uiFlow.value.copy(isReminderOn = enabled)
    }

    private fun toUiState(medicine: MedicineV2): MedicineDetailUiState {
        val day = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val start = medicine.scheduleStartDate
        val end = medicine.scheduleEndDate
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val minutes = medicine.frequency?.takeIf { it.isNotEmpty() }?.let { frequency ->
            val schedule = WeekdaySchedule.parse(frequency)
            listOf(
                schedule.dayOneIntakes, schedule.dayTwoIntakes, schedule.dayThreeIntakes, schedule.dayFourIntakes,
                schedule.dayFiveIntakes, schedule.daySixIntakes, schedule.daySevenIntakes,
            ).firstOrNull { it.isNotEmpty() }
        }.orEmpty()
        val time = SimpleDateFormat("h:mm a", Locale.getDefault())
        return MedicineDetailUiState(
            isLoading = false,
            medicineName = medicine.medicineName,
            doseStrength = medicine.doseStrength.orEmpty(),
            frequency = medicine.frequencyType.type,
            schedulePeriod = listOfNotNull(start?.let { day.format(it) }, end?.let { day.format(it) }).joinToString(" - "),
            timeOfDay = minutes.joinToString(", ") { time.format(Date(today + it * 60_000L)) },
            isReminderOn = medicine.isReminderOn,
            medicineId = medicine.medicineId,
            isComplete = end != null && end.time < today,
            canEdit = true,
        )
    }
}
