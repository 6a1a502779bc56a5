/*
 * Holds the state for a screen that records a new symptom entry or edits an existing one, and
 * posts the result. Callers set `trackedSymptom` or `prefilledSymptom` first, then call
 * `loadData`, which puts an `EditSuccess` holding the form data into `uiState`. Most setters cast
 * `uiState` to `EditSuccess`, so they need `loadData` to have finished. The date/time picker
 * values live in `startTime` and `endTime`, apart from the form data, and are copied across only
 * through the sync and timestamp methods. `trackSymptom` maps the form data to a request body,
 * posts it, and reports progress through `trackState`, while end-time validation messages go out
 * on `errorChannel`.
 */
package com.obvivio.trackers.symptoms

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.trackers.symptoms.data.SymptomTrack
import com.obvivio.trackers.symptoms.data.SymptomTrack as SymptomTrackPostBody
import com.obvivio.trackers.symptoms.ui.SymptomIntensity
import com.obvivio.trackers.symptoms.ui.TrackSymptomUIData as TrackSymptomUiData
import com.obvivio.basic.R
import app.zenvilio.DateAndTimeState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import symptomsnetwork.NetworkModule
import symptoms.repository.SymptomRepository

class TrackSymptomViewModel : ViewModel() {

    /**
     * Edit-mode source, read only when `loadData` runs, so setting it afterwards changes nothing
     * until `loadData` is called again.
     */
    private var trackedSymptom: SymptomTrack? = null
    /**
     * Used only when `trackedSymptom` is null, to start a new entry with its id and name already
     * filled in.
     */
    private var prefilledSymptom: SymptomTrack.Symptom? = null

    // UI State - Source of Truth
    private val uiState = mutableStateOf<EditSymptomState>(EditSymptomState.Empty)
    /**
     * Shown in both display fields of `endTime` whenever no end time is set, always paired with a
     * `dateTime` of -1.
     */
    private val placeholderDate = BaseApplication.getContext().getString(R.string.end_time_placeholder)

    // Date/Time picker state (DateAndTimeState type)
    private val startTime = mutableStateOf(
        DateAndTimeState(
            displayDate = formatDate(Calendar.getInstance()),
            displayTime = formatTime(Calendar.getInstance()),
            dateTime = DateUtils.getCalendar().timeInMillis
        )
    )
    /**
     * Starts unset (placeholder text, `dateTime` -1) because a new entry has no end time until the
     * user picks one.
     */
    private val endTime = mutableStateOf(
        DateAndTimeState(
            displayDate = placeholderDate,
            displayTime = placeholderDate,
            dateTime = -1
        )
    )

    /**
     * Built on first use, which in this class is the first post made by `trackSymptom`.
     */
    private val repository: SymptomRepository by lazy {
        createRepository()
    }
    /**
     * Starts at `Refresh`, and `trackSymptom` moves it to `Retry` while the request runs, then to
     * `Dismiss` on success or `ShowError` on failure.
     */
    private val trackState = mutableStateOf<SymptomsAction>(SymptomsAction.Refresh)
    /**
     * Carries only end-time validation messages from `setEndTimeStamp`, posted as single events so
     * each is delivered once.
     */
    private val errorChannel = SingleEventLiveData<String>()

    /**
     * Resolves the UI state based on the current data source hierarchy:
     * 1. Existing tracked symptom (edit mode)
     * 2. Prefilled symptom (quick-start mode)
     * 3. Empty state (new tracking)
     */
    private fun resolveUiState(trackedSymptom: SymptomTrack?): TrackSymptomUiData {
        // Order matters here: an existing entry wins over a prefilled symptom, so edit mode is
        // chosen whenever both are set.
        return when {
            trackedSymptom != null -> buildUiStateFromTrack(trackedSymptom)
            // A prefilled symptom with a null id still yields an editable name, since
            // `buildUiStateForNew` ties editability to the id being null.
            prefilledSymptom != null -> buildUiStateForNew(
                symptomId = prefilledSymptom?.symptomId,
                symptomName = prefilledSymptom?.symptomName
            )

            else -> buildUiStateForNew()
        }
    }

    /**
     * Maps UI state to API request body (output edge)
     */
    private fun mapToPostBody(uiData: TrackSymptomUiData): SymptomTrackPostBody {
        // Custom symptom names are trimmed and normalised before posting
        val isCustomSymptom = uiData.symptomId == null
        // When no intensity is chosen, the body carries an empty level string and a scale value of
        // 0, and the device id falls back to an empty string.
        return SymptomTrackPostBody(
            entryId = uiData.entryId,
            symptomEntry = SymptomTrackPostBody.SymptomEntry(
                symptom = SymptomTrackPostBody.Symptom(
                    symptomId = uiData.symptomId,
                    symptomName = if (isCustomSymptom) {
                        // A custom name is trimmed and its line breaks removed, e.g. "  Head\nache
                        // " becomes "Head\nache" and then "Headache".
                        uiData.symptomName.trim().lines().joinToString("")
                    } else {
                        // A catalogue symptom (non-null id) is sent with its name unchanged.
                        uiData.symptomName
                    }
                ),
                intensity = SymptomTrackPostBody.Intensity(
                    level = uiData.symptomIntensity?.apiString.orEmpty(),
                    scaleValue = uiData.symptomIntensity?.intValue ?: 0
                ),
                timePeriod = SymptomTrackPostBody.TimePeriod(
                    startTime = uiData.symptomDateAndTime.startDateAndTime,
                    endTime = uiData.symptomDateAndTime.endDateAndTime
                ),
                additionalInfo = uiData.treatments
            ),
            deviceId = BaseUtils.getDeviceId() ?: "",
            timeStamp = System.currentTimeMillis()
        )
    }

    /**
     * Builds UI state from API data (input edge)
     */
    private fun buildUiStateFromTrack(trackedSymptom: SymptomTrack): TrackSymptomUiData {
        // Falls back to a new-entry form when the entry is missing or incomplete, so `isEditFlow`
        // is false and `entryId` is null in that case.
        val symptomEntry = trackedSymptom.symptomEntry

        if (symptomEntry == null || !symptomEntry.isComplete()) {
            CrashReporter.logMessage("Tracked symptom or symptom entry is null")
            return buildUiStateForNew()
        }

        val symptom = symptomEntry.symptom
        val intensity = symptomEntry.intensity
        val timePeriod = symptomEntry.timePeriod
        val startDateAndTime = timePeriod?.startTime
        val endDateAndTime = timePeriod?.endTime

        // Besides building the form data, this method also writes the picker states as a side
        // effect, so they match the loaded entry.
        if (timePeriod != null && startDateAndTime != null) {
            startTime.value = DateAndTimeState(
                displayDate = formatDate(DateUtils.getCalendar(startDateAndTime)),
                displayTime = formatTime(DateUtils.getCalendar(startDateAndTime)),
                dateTime = startDateAndTime
            )
        } else {
            CrashReporter.logMessage("Should not be null")
        }

        // A missing start time becomes -1 and is still formatted for display, while the start
        // picker keeps its earlier value.
        val actualStartTime = startDateAndTime ?: -1L
        // The end picker is reset to the placeholder when there is no end time, so a value left
        // from an earlier load does not remain.
        if (endDateAndTime != null) {
            endTime.value = DateAndTimeState(
                displayDate = formatDate(DateUtils.getCalendar(endDateAndTime)),
                displayTime = formatTime(DateUtils.getCalendar(endDateAndTime)),
                dateTime = endDateAndTime
            )
        } else {
            endTime.value = DateAndTimeState(
                displayDate = placeholderDate,
                displayTime = placeholderDate,
                dateTime = -1
            )
        }

        // The name is editable only for custom symptoms, that is, those with no `symptomId`.
        return TrackSymptomUiData(
            isEditFlow = true,
            isNameEditable = symptom?.symptomId == null,
            symptomName = symptom?.symptomName ?: "",
            symptomId = symptom?.symptomId,
            symptomIntensity = SymptomIntensity.fromIntValue(intensity?.scaleValue),
            symptomDateAndTime = TrackSymptomUiData.SymptomDateAndTime(
                startDateAndTime = actualStartTime,
                displayStartDateAndTime = formatDateTime(DateUtils.getCalendar(actualStartTime)),
                endDateAndTime = endDateAndTime,
                displayEndDateAndTime = endDateAndTime?.let {
                    formatDateTime(DateUtils.getCalendar(it))
                }
            ),
            treatments = symptomEntry.additionalInfo.orEmpty(),
            entryId = trackedSymptom.entryId
        )
    }

    /**
     * Builds UI state for new symptom tracking
     */
    private fun buildUiStateForNew(
        symptomId: Int? = null,
        symptomName: String? = null
    ): TrackSymptomUiData {
        // One calendar supplies both the millis and the display text, so the two always describe
        // the same instant.
        val now = DateUtils.getCalendar()
        return TrackSymptomUiData(
            isEditFlow = false,
            isNameEditable = symptomId == null,
            symptomName = symptomName ?: "",
            symptomId = symptomId,
            symptomIntensity = null,
            symptomDateAndTime = TrackSymptomUiData.SymptomDateAndTime(
                startDateAndTime = now.timeInMillis,
                displayStartDateAndTime = formatDateTime(now),
                endDateAndTime = null,
                displayEndDateAndTime = null
            ),
            treatments = "",
            entryId = null
        )
    }

    /**
     * Returns the "today" string for the current day, or otherwise an ordinal day and English
     * short month, e.g. day 22 gives "22nd" plus the month abbreviation. Days 11, 12 and 13 are
     * not listed and so get "th".
     */
    private fun formatDate(calendar: Calendar): String {
        return when {
            DateUtils.isToday(calendar) -> BaseApplication.getContext().getString(R.string.today)
            else -> {
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val suffix = when (day) {
                    1, 21, 31 -> "st"
                    2, 22 -> "nd"
                    3, 23 -> "rd"
                    else -> "th"
                }
                "$day$suffix ${
                    SimpleDateFormat(
                        "MMM",
                        Locale.ENGLISH
                    ).format(calendar.time)
                }"
            }
        }
    }

    /**
     * A formatting failure is logged and yields an empty string, so the caller still gets a date
     * with a blank time.
     */
    private fun formatTime(calendar: Calendar): String {
        return try {
            DateUtils.getTimeInAmPmFormatter().format(calendar.time)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Joins the two parts with a comma, e.g. the "today" string, then ", ", then the am/pm time.
     */
    private fun formatDateTime(calendar: Calendar): String {
        return formatDate(calendar) + ", " + formatTime(calendar)
    }

    private fun createRepository(): SymptomRepository {
        return SymptomRepository(NetworkModule.getApiService())
    }

    /**
     * Takes a newly picked date and mutates the passed calendar to keep the hour and minute
     * already held by the end picker. Only the picker state changes; the form data is updated only
     * through `setEndTimeStamp`.
     */
    fun applyEndTimeOfDay(calendar: Calendar) {
        val currentTimeCal = DateUtils.getCalendar(endTime.value.dateTime)
        val hour = currentTimeCal.get(Calendar.HOUR_OF_DAY)
        val minute = currentTimeCal.get(Calendar.MINUTE)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        endTime.value = DateAndTimeState(
            displayDate = formatDate(calendar),
            displayTime = formatTime(calendar),
            dateTime = calendar.timeInMillis
        )
    }

    /**
     * Keeps the date of the current end picker value and replaces only the hour and minute,
     * leaving seconds as they were. The form data is not touched here.
     */
    fun setEndTime(selectedHour: Int, selectedMinute: Int) {
        val calendar = DateUtils.getCalendar(endTime.value.dateTime)
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
        }
        endTime.value = DateAndTimeState(
            displayDate = (formatDate(calendar)),
            displayTime = formatTime(calendar),
            dateTime = calendar.timeInMillis
        )
    }

    /**
     * Start-side counterpart of `applyEndTimeOfDay`: it moves the picked date onto the current
     * start hour and minute, and the form data changes only through `setStartTimeStamp`.
     */
    fun applyStartTimeOfDay(calendar: Calendar) {
        val currentTimeCal = DateUtils.getCalendar(startTime.value.dateTime)
        val hour = currentTimeCal.get(Calendar.HOUR_OF_DAY)
        val minute = currentTimeCal.get(Calendar.MINUTE)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        startTime.value = DateAndTimeState(
            displayDate = formatDate(calendar),
            displayTime = formatTime(calendar),
            dateTime = calendar.timeInMillis
        )
    }

    /**
     * Start-side counterpart of `setEndTime`: it keeps the current start date and replaces only
     * the hour and minute.
     */
    fun setStartTime(selectedHour: Int, selectedMinute: Int) {
        val calendar = DateUtils.getCalendar(startTime.value.dateTime)
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
        }
        startTime.value = DateAndTimeState(
            displayDate = (formatDate(calendar)),
            displayTime = formatTime(calendar),
            dateTime = calendar.timeInMillis
        )
    }

    // Getters for MutableState objects

    fun getStartTime(): MutableState<DateAndTimeState> {
        // Returned as `MutableState`, so the UI can also write the picker value directly.
        return startTime
    }

    fun getEndTime(): MutableState<DateAndTimeState> {
        return endTime
    }

    /**
     * Runs on the IO dispatcher and first sets `Empty`, so observers see a reset before the new
     * `EditSuccess`. Any exception becomes `EditError` with a readable message.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reset first
                uiState.value = EditSymptomState.Empty
                val result = resolveUiState(trackedSymptom)
                uiState.value = EditSymptomState.EditSuccess(result)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                uiState.value =
                    EditSymptomState.EditError(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    fun getErrorMessages(): BaseSingleEventLiveData<String> {
        return errorChannel
    }

    /**
     * Reads the picker's start value, which can differ from the form data's start until
     * `setStartTimeStamp` is called.
     */
    fun getStartTimeMillis(): Long {
        return startTime.value.dateTime
    }

    fun getTrackState(): State<SymptomsAction> {
        return trackState
    }

    fun getUiState(): State<EditSymptomState> {
        return uiState
    }

    /**
     * Null clears the end time, and any value of -1 or below is rejected with a message. Both
     * times have their seconds zeroed before comparing, so a start of 10:15:40 and an end of
     * 10:15:05 both become 10:15:00 and pass as equal. `updated` runs only when a valid end time
     * is stored, not when it is cleared.
     */
    fun setEndTimeStamp(timeStamp: Long?, updated: () -> Unit) {
        val currentState = uiState.value as EditSymptomState.EditSuccess
        
        if (timeStamp != null && timeStamp <= -1) {
            errorChannel.postContent(BaseApplication.getContext().getString(R.string.invalid_end_time))
            return
        }
        
        val calendar = timeStamp?.let { DateUtils.getSecondsZeroedCalendar(it) }
        
        if (calendar == null) {
            uiState.value = currentState.copy(
                uiData = currentState.uiData.copy(
                    symptomDateAndTime = currentState.uiData.symptomDateAndTime.copy(
                        endDateAndTime = null,
                        displayEndDateAndTime = null
                    )
                )
            )
            return
        }
        
        // Validate end time is not before start time
        val startCal = DateUtils.getSecondsZeroedCalendar(currentState.uiData.symptomDateAndTime.startDateAndTime)
        // The end time is rejected if it is before the start time.
        if (calendar.timeInMillis < startCal.timeInMillis) {
            errorChannel.postContent(BaseApplication.getContext().getString(R.string.end_time_before_start))
            return
        }
        
        // Validate end time is not in future
        if (calendar.timeInMillis > System.currentTimeMillis()) {
            errorChannel.postContent(BaseApplication.getContext().getString(R.string.end_time_in_future))
            return
        }
        
        uiState.value = currentState.copy(
            uiData = currentState.uiData.copy(
                symptomDateAndTime = currentState.uiData.symptomDateAndTime.copy(
                    endDateAndTime = calendar.timeInMillis,
                    displayEndDateAndTime = formatDateTime(calendar)
                )
            )
        )
        updated.invoke()
    }

    fun setIntensity(intensity: SymptomIntensity) {
        val current = uiState.value as EditSymptomState.EditSuccess
        uiState.value = current.copy(
            uiData = current.uiData.copy(symptomIntensity = intensity)
        )
    }

    /**
     * Changing the start always clears the end time, so the user must pick the end again after it.
     * No seconds zeroing is done here.
     */
    fun setStartTimeStamp(timeStamp: Long) {
        val currentState = uiState.value as EditSymptomState.EditSuccess
        val calendar = DateUtils.getCalendar(timeStamp)
        uiState.value = currentState.copy(
            uiData = currentState.uiData.copy(
                symptomDateAndTime = currentState.uiData.symptomDateAndTime.copy(
                    startDateAndTime = calendar.timeInMillis,
                    displayStartDateAndTime = formatDateTime(calendar),
                    endDateAndTime = null,
                    displayEndDateAndTime = null
                )
            )
        )
    }

    /**
     * Reads the form data at launch and sets `Retry` before posting. `sendAnalytics` runs on the
     * IO dispatcher only after the post succeeds. An exception from the post or from
     * `sendAnalytics` ends in `ShowError`.
     */
    fun trackSymptom(sendAnalytics: (String?, Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val state = uiState.value as EditSymptomState.EditSuccess
            trackState.value = SymptomsAction.Retry
            val uiData = state.uiData
            try {
                val result = mapToPostBody(uiData)
                repository.postSymptomTrack(result)
                // The name is trimmed, and `isNameEditable` tells analytics whether the symptom is
                // custom.
                sendAnalytics(
                    uiData.symptomName.trim(),
                    uiData.isNameEditable
                )
                trackState.value = SymptomsAction.Dismiss
            } catch (e: Exception) {
                CrashReporter.logException(e)
                trackState.value = SymptomsAction.ShowError(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * One text handler serves two fields: a true flag writes the symptom name and a false flag
     * writes the treatments text.
     */
    fun updateSymptomText(isSymptomEdit: Boolean, userInput: String) {
        val current = uiState.value as EditSymptomState.EditSuccess
        if (isSymptomEdit) {
            uiState.value = current.copy(
                uiData = current.uiData.copy(symptomName = userInput)
            )
        } else {
            uiState.value = current.copy(
                uiData = current.uiData.copy(treatments = userInput)
            )
        }
    }

    /**
     * Copies the form data's end time into the end picker, or resets the picker to the placeholder
     * state when the end time is null. Unlike most setters, it returns quietly when no
     * `EditSuccess` is loaded.
     */
    fun syncEndTime() {
        val current = uiState.value as? EditSymptomState.EditSuccess ?: return
        val endTimeStamp = current.uiData.symptomDateAndTime.endDateAndTime
        if (endTimeStamp != null) {
            val calendar = DateUtils.getCalendar(endTimeStamp)
            endTime.value = DateAndTimeState(
                displayDate = formatDate(calendar),
                displayTime = formatTime(calendar),
                dateTime = calendar.timeInMillis
            )
        } else {
            endTime.value = DateAndTimeState(
                displayDate = placeholderDate,
                displayTime = placeholderDate,
                dateTime = -1
            )
        }
    }

    /**
     * Copies the form data's start time into the start picker, again doing nothing unless
     * `EditSuccess` is loaded.
     */
    fun syncStartTime() {
        val current = uiState.value as? EditSymptomState.EditSuccess ?: return
        val calendar = DateUtils.getCalendar(current.uiData.symptomDateAndTime.startDateAndTime)
        startTime.value = DateAndTimeState(
            displayDate = formatDate(calendar),
            displayTime = formatTime(calendar),
            dateTime = calendar.timeInMillis
        )
    }

    /**
     * This takes effect only at the next `loadData`, and only while `trackedSymptom` is null.
     */
    fun setPrefilledSymptom(prefilledSymptom: SymptomTrack.Symptom?) {
        this.prefilledSymptom = prefilledSymptom
    }

    /**
     * This takes effect at the next `loadData`, and a non-null value there selects edit mode.
     */
    fun setTrackedSymptom(trackedSymptom: SymptomTrack?) {
        this.trackedSymptom = trackedSymptom
    }

}
