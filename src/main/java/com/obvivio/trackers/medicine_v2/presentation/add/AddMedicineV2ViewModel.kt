package com.obvivio.trackers.medicine_v2.presentation.add

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.medicine.MedicineV2
import app.medicine.api2.FrequencyRequest
import app.medicine.api2.MedicineApi
import app.medicine.api2.UpdateMedicineRequest
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine_v2.domain.model.DurationUnit
import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import medicine.add.AddMedicineV2FormState
import medicine.add.TimeOfDay
import medicine.suggestions.suggestions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The add / edit medicine flow of the V2 tracker (AddMedicineV2Activity), written from its
 * callers: the form (search, details, schedule: steps 0 to 2) lives in [formState], the screen's
 * state (idle, saving, updating the reminder, saved, error) in [uiState]. A saved medicine goes to
 * the server through the V2 repository ([MedicineRepository.insertMedicine]), which also caches it;
 * an edited one (edit mode) is sent to the server's update ([MedicineApi.updateMedicine]) and the
 * cache is synced from the server's list.
 */
class AddMedicineV2ViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    private val repository: MedicineRepository by inject()
    private val medicineApi: MedicineApi by inject()

    private val _formState = MutableStateFlow(AddMedicineV2FormState())
    val formState: StateFlow<AddMedicineV2FormState> = _formState.asStateFlow()

    private val _uiState = MutableStateFlow<AddMedicineState>(AddMedicineState.Idle)
    val uiState: StateFlow<AddMedicineState> = _uiState.asStateFlow()

    fun handleEvent(event: AddMedicineAction) {
        when (event) {
            AddMedicineAction.NavigateNext -> navigateNext()
            AddMedicineAction.NavigateBack -> _formState.update { it.copy(currentStep = (it.currentStep - 1).coerceAtLeast(0)) }
            AddMedicineAction.Save -> save()
            AddMedicineAction.AddMore -> {
                val startDate = _formState.value.startDate
                val reminderOn = _formState.value.isReminderOn
                _formState.value = AddMedicineV2FormState(startDate = startDate, isReminderOn = reminderOn)
                _uiState.value = AddMedicineState.Idle
            }
            AddMedicineAction.Done -> Unit
            is AddMedicineAction.Placeholder -> Unit
            is AddMedicineAction.MedicineTypeSelected -> _formState.update { it.copy(medicineType = event.type) }
            is AddMedicineAction.SearchQueryChanged -> _formState.update {
                // A typed name is no known drug: its dose amount and unit are typed too.
                it.copy(
                    searchQuery = event.query, selectedMedicineName = event.query.trim(), isKnownDrug = false,
                    availableDoseAmounts = persistentListOf(), isCustomDoseAmount = true, isCustomDoseUnit = true,
                )
            }
            is AddMedicineAction.SuggestionSelected -> selectSuggestion(event.name)
            is AddMedicineAction.DoseAmountModeChanged -> _formState.update { it.copy(isCustomDoseAmount = event.isCustom) }
            is AddMedicineAction.DoseAmountSelected -> _formState.update { withStrength(it.copy(doseAmount = event.amount)) }
            is AddMedicineAction.DoseAmountTyped -> _formState.update { withStrength(it.copy(doseAmount = event.amount)) }
            is AddMedicineAction.DoseUnitModeChanged -> _formState.update { it.copy(isCustomDoseUnit = event.isCustom) }
            is AddMedicineAction.DoseUnitSelected -> _formState.update { withStrength(it.copy(doseUnit = event.unit)) }
            is AddMedicineAction.DoseUnitTyped -> _formState.update { withStrength(it.copy(doseUnit = event.unit)) }
            is AddMedicineAction.QuantityChanged -> _formState.update { it.copy(quantity = (it.quantity + event.delta).coerceAtLeast(1)) }
            is AddMedicineAction.DurationValueChanged -> _formState.update { it.copy(durationValue = event.value.coerceAtLeast(1)) }
            is AddMedicineAction.DurationUnitSelected -> _formState.update { it.copy(durationUnit = event.unit) }
            is AddMedicineAction.FrequencySelected -> _formState.update {
                it.copy(frequency = event.frequency, selectedDoseTimes = doseTimesFor(event.frequency, it.selectedDoseTimes))
            }
            is AddMedicineAction.CustomDayToggled -> _formState.update {
                val days = if (it.frequency == MedicineFrequency.ONCE_A_WEEK) {
                    listOf(event.dayCode)
                } else if (event.dayCode in it.selectedDays) {
                    it.selectedDays - event.dayCode
                } else {
                    it.selectedDays + event.dayCode
                }
                it.copy(selectedDays = days.sorted().toImmutableList())
            }
            is AddMedicineAction.DoseTimeSelected -> _formState.update {
                val times = it.selectedDoseTimes.toMutableList()
                if (event.doseIndex in times.indices) times[event.doseIndex] = TimeOfDay(event.hour, event.minute)
                it.copy(selectedDoseTimes = times.toImmutableList())
            }
            is AddMedicineAction.ReminderToggled -> applyReminderOn(event.enabled)
            is AddMedicineAction.StartDateSelected -> applyStartDate(event.millis)
        }
    }

    fun dismissError() {
        if (_uiState.value is AddMedicineState.Error) _uiState.value = AddMedicineState.Idle
    }

    fun applyReminderOn(enabled: Boolean) {
        _formState.update { it.copy(isReminderOn = enabled) }
    }

    fun applyStartDate(millis: Long) {
        _formState.update { it.copy(startDate = millis) }
    }

    fun setUpdatingState(updating: Boolean) {
        _uiState.value = if (updating) AddMedicineState.UpdatingReminder else AddMedicineState.Idle
    }

    suspend fun updateReminderEnabled(medicineId: Long, enabled: Boolean): Boolean =
        try {
            repository.setReminderEnabled(medicineId, enabled)
        } catch (e: Exception) {
            false
        }

    /** Edit mode opens on the details step with the stored medicine. */
    fun loadMedicineForEdit(medicineId: Long) {
        _formState.update { it.copy(isEditMode = true, editMedicineId = medicineId, currentStep = 1) }
        refreshMedicineState(medicineId)
    }

    fun refreshMedicineState(medicineId: Long) {
        viewModelScope.launch {
            try {
                val medicine = repository.getMedicine(medicineId)
                // The stored schedule: its days and the first such day's intake times (minutes of the day).
                val days = runCatching { Gson().fromJson(medicine.frequency, Map::class.java) }.getOrNull()
                    ?.entries?.associate { (day, minutes) -> day.toString() to (minutes as List<*>).map { (it as Number).toInt() } }
                    ?.filterValues { it.isNotEmpty() }.orEmpty()
                val strength = medicine.doseStrength.orEmpty().trim()
                // As a picked name: a known drug's dose presets, else its dose typed.
                val doses = suggestions.firstOrNull { s -> s.brandName == medicine.medicineName }?.allDoses ?: persistentListOf()
                // Its type: the one named by its stored unit (the save sends the type's unit).
                val unitName = repository.getActiveDoseLogs().firstOrNull { u -> u.unitId == medicine.unitId }?.unitName
                val type = MedicineType.values().firstOrNull { t -> t.unitName.equals(unitName, ignoreCase = true) }
                _formState.update {
                    // The stored course: the unit and length that end it on its stored end date.
                    val start = medicine.scheduleStartDate?.time ?: it.startDate
                    val duration = durationEndingOn(it.copy(startDate = start), medicine.scheduleEndDate)
                    it.copy(
                        medicineType = type ?: it.medicineType,
                        availableDoseAmounts = doses,
                        isCustomDoseAmount = doses.isEmpty(),
                        isCustomDoseUnit = true,
                        doseAmount = strength.substringBefore(' '),
                        doseUnit = strength.substringAfter(' ', ""),
                        selectedDays = if (days.isEmpty()) it.selectedDays else days.keys.sorted().toImmutableList(),
                        selectedDoseTimes = days.values.firstOrNull()?.sorted()?.map { m -> TimeOfDay(m / 60, m % 60) }
                            ?.toImmutableList() ?: it.selectedDoseTimes,
                        selectedMedicineName = medicine.medicineName,
                        searchQuery = medicine.medicineName,
                        editScheduleId = medicine.scheduleId,
                        doseStrength = medicine.doseStrength.orEmpty(),
                        quantity = medicine.quantity?.toInt() ?: it.quantity,
                        isReminderOn = medicine.isReminderOn,
                        frequency = MedicineFrequency.resolveFrequency(medicine.frequencyType, medicine.frequency),
                        startDate = start,
                        durationUnit = duration?.first ?: it.durationUnit,
                        durationValue = duration?.second ?: it.durationValue,
                    )
                }
            } catch (e: Exception) {
                _uiState.value = AddMedicineState.Error(message = e.message)
            }
        }
    }

    /** "Once a week for 4 weeks from 14 Dec 2026 at 8 AM". */
    fun buildScheduleSummary(): String {
        val form = _formState.value
        val unit = form.durationUnit.displayName.lowercase(Locale.US) + if (form.durationValue == 1) "" else "s"
        val start = SimpleDateFormat("d MMM yyyy", Locale.US).format(Date(form.startDate))
        val times = form.selectedDoseTimes.joinToString(", ") { it.format12Hour("AM", "PM") }
        return "${form.frequency.displayName} for ${form.durationValue} $unit from $start at $times"
    }

    private fun navigateNext() {
        val form = _formState.value
        when (form.currentStep) {
            0 -> if (form.selectedMedicineName.isBlank()) {
                _uiState.value = AddMedicineState.Error(AddMedicineErrorType.MEDICINE_NAME_EMPTY)
            } else {
                _formState.update { it.copy(currentStep = 1) }
            }
            1 -> if (form.doseStrength.isBlank()) {
                _uiState.value = AddMedicineState.Error(AddMedicineErrorType.DOSE_STRENGTH_EMPTY)
            } else {
                _formState.update { it.copy(currentStep = 2) }
            }
            else -> save()
        }
    }

    private fun selectSuggestion(name: String) {
        val suggestion = suggestions.firstOrNull { it.brandName == name }
        _formState.update {
            val doses = suggestion?.allDoses ?: persistentListOf()
            it.copy(
                selectedMedicineName = name,
                searchQuery = name,
                isKnownDrug = suggestion != null,
                availableDoseAmounts = doses,
                isCustomDoseAmount = doses.isEmpty(),
                isCustomDoseUnit = true,
                frequency = suggestion?.defaultFrequency ?: it.frequency,
            )
        }
    }

    private fun withStrength(form: AddMedicineV2FormState): AddMedicineV2FormState =
        form.copy(doseStrength = listOf(form.doseAmount.trim(), form.doseUnit.trim()).filter { it.isNotEmpty() }.joinToString(" "))

    private fun doseTimesFor(frequency: MedicineFrequency, current: List<TimeOfDay>) = when (frequency) {
        MedicineFrequency.TWICE_A_DAY -> listOf(current.firstOrNull() ?: TimeOfDay(8, 0), TimeOfDay(20, 0))
        MedicineFrequency.THREE_TIMES_A_DAY -> listOf(current.firstOrNull() ?: TimeOfDay(8, 0), TimeOfDay(14, 0), TimeOfDay(20, 0))
        else -> listOf(current.firstOrNull() ?: TimeOfDay(8, 0))
    }.toImmutableList()

    private fun save() {
        val form = _formState.value
        if (form.selectedMedicineName.isBlank()) {
            _uiState.value = AddMedicineState.Error(AddMedicineErrorType.MEDICINE_NAME_EMPTY)
            return
        }
        if (form.doseStrength.isBlank()) {
            _uiState.value = AddMedicineState.Error(AddMedicineErrorType.DOSE_STRENGTH_EMPTY)
            return
        }
        _uiState.value = AddMedicineState.Saving
        viewModelScope.launch {
            try {
                val unitId = repository.getDoseLogs()
                    .firstOrNull { it.unitName.equals(form.medicineType.unitName, ignoreCase = true) }?.unitId ?: -1L
                val everyDay = form.frequency.daysInterval == 1
                val minutes = form.selectedDoseTimes.map { it.hour * 60 + it.minute }
                val days = if (everyDay) (1..7).map { it.toString() } else form.selectedDays
                val id = if (form.isEditMode) {
                    medicineApi.updateMedicine(
                        UpdateMedicineRequest(
                            medicineId = form.editMedicineId,
                            medicineName = form.selectedMedicineName,
                            unitId = unitId.takeIf { it > 0 },
                            doseStrength = form.doseStrength,
                            unitsPerIntake = form.quantity.toDouble(),
                            numOfDoses = minutes.size,
                            frequency = FrequencyRequest(
                                (if (everyDay) FrequencyType.EVERY_DAY else FrequencyType.SPECIFIC_DAY).type,
                                days.associateWith { minutes },
                            ),
                            startDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(form.startDate)),
                            endDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate(form)),
                            isReminderEnabled = form.isReminderOn,
                        )
                    )
                    repository.getMedicines(sync = true)
                    form.editMedicineId
                } else repository.insertMedicine(
                    MedicineV2(
                        medicineId = 0L,
                        medicineName = form.selectedMedicineName,
                        unitId = unitId,
                        isVerified = form.isKnownDrug,
                        isDeleted = false,
                        scheduleId = null,
                        scheduleStartDate = Date(form.startDate),
                        scheduleEndDate = endDate(form),
                        frequencyType = if (everyDay) FrequencyType.EVERY_DAY else FrequencyType.SPECIFIC_DAY,
                        frequency = Gson().toJson(days.associateWith { minutes }),
                        isReminderOn = form.isReminderOn,
                        doseStrength = form.doseStrength,
                        quantity = form.quantity.toDouble(),
                        infoIdentifier = null,
                    )
                )
                _uiState.value = AddMedicineState.SaveSuccess(
                    medicineId = id,
                    medicineName = form.selectedMedicineName,
                    medicineSummary = "${form.doseStrength} · ${form.quantity} ${form.medicineType.displayName}",
                    scheduleSummary = buildScheduleSummary(),
                )
            } catch (e: Exception) {
                _uiState.value = AddMedicineState.Error(AddMedicineErrorType.SAVE_FAILED, e.message)
            }
        }
    }

    /** The last day of the course: the start plus its duration, less a day. */
    private fun endDate(form: AddMedicineV2FormState): Date {
        val calendar = Calendar.getInstance().apply { timeInMillis = form.startDate }
        when (form.durationUnit) {
            DurationUnit.WEEK -> calendar.add(Calendar.DAY_OF_MONTH, 7 * form.durationValue)
            DurationUnit.MONTH -> calendar.add(Calendar.MONTH, form.durationValue)
            DurationUnit.YEAR -> calendar.add(Calendar.YEAR, form.durationValue)
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return calendar.time
    }

    /** The duration unit and length whose course from [form]'s start ends on the day of [end], if any. */
    private fun durationEndingOn(form: AddMedicineV2FormState, end: Date?): Pair<DurationUnit, Int>? {
        if (end == null) return null
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val target = day.format(end)
        for (unit in listOf(DurationUnit.YEAR, DurationUnit.MONTH, DurationUnit.WEEK)) {
            var value = 1
            while (true) {
                val candidate = day.format(endDate(form.copy(durationUnit = unit, durationValue = value)))
                if (candidate == target) return unit to value
                if (candidate > target) break
                value++
            }
        }
        return null
    }
}
