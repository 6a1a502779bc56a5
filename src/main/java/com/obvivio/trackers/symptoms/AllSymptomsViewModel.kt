/*
 * Loads the symptom catalogue and one date's tracked symptoms from SymptomRepository on the IO
 * dispatcher, and publishes each outcome as Compose State. getTrackedSymptoms keeps the full
 * mapped list in loggedSymptoms and shows it collapsed to three items. updatePagination then
 * toggles between the collapsed and full views, and onEditSymptomClicked searches the same list,
 * so both rely on a prior successful load. Edit requests and delete failures go out as one-shot
 * SingleEventLiveData events.
 */
package com.obvivio.trackers.symptoms

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.trackers.symptoms.data.SymptomTrack
import com.obvivio.basic.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import symptomsnetwork.NetworkModule
import symptoms.repository.SymptomRepository
import symptoms.ui.SymptomsUIData as AllSymptomsUIData
import symptoms.ui.colorForIntensity
import symptoms.ui.LoggedSymptomsItem
import symptomdata.TrackedSymptomsUIData as SymptomsUIData

class AllSymptomsViewModel : ViewModel() {

    /**
     * Built on first access, so no network client exists until a load or delete runs.
     */
    private val repository: SymptomRepository by lazy {
        createRepository()
    }

    /**
     * Carries the SymptomTrack to edit, or null when the entry is not in loggedSymptoms.
     */
    private val editSymptomTrackEvent = SingleEventLiveData<SymptomTrack?>()
    /**
     * Only reassigned after a non-empty successful load, so an empty or failed reload keeps the
     * earlier list.
     */
    private var loggedSymptoms: List<LoggedSymptomsItem>? = null
    private val deleteErrorEvent = SingleEventLiveData<String>()


    /**
     * Starts as Loading, so the UI shows a loader until getAllSymptoms finishes.
     */
    private val allSymptomsState = mutableStateOf<AllSymptomsUiState>(AllSymptomsUiState.Loading)

    private val trackedSymptomsState =
        mutableStateOf<SymptomsUiState>(SymptomsUiState.LoadingState)

    /**
     * Reverses the mapping in getTrackedSymptoms; displayTime and intensityColor are dropped, and
     * defaults such as entryId 0 pass through unchanged.
     */
    private fun toSymptomTrack(loggedSymptom: LoggedSymptomsItem): SymptomTrack {
        return SymptomTrack(
            entryId = loggedSymptom.entryId,
            symptomEntry = SymptomTrack.SymptomEntry(
                symptom = SymptomTrack.Symptom(
                    symptomId = loggedSymptom.symptomId,
                    symptomName = loggedSymptom.name,
                    iconUrl = loggedSymptom.icon
                ),
                intensity = SymptomTrack.Intensity(
                    level = loggedSymptom.intensity,
                    scaleValue = loggedSymptom.intensityValue
                ),
                timePeriod = SymptomTrack.TimePeriod(
                    startTime = loggedSymptom.startTimeStamp,
                    endTime = loggedSymptom.endTimeStamp
                ),
                additionalInfo = loggedSymptom.additionalInfo
            )
        )
    }

    private fun createRepository() = SymptomRepository(NetworkModule.getApiService())

    // Shows the first three tracked symptoms and the count of the hidden ones
    private fun collapseSymptoms() {
        val trimmedLoggedSymptoms = loggedSymptoms?.take(3)
        // The count is the size minus three: five items show three with a count of 2, two items
        // give -1, and a null list gives null symptoms and -3. The false flag here and true in
        // showExpandedPage tell the two views apart.
        val symptomsUIData = SymptomsUIData(
            trimmedLoggedSymptoms?.toImmutableList(),
            (loggedSymptoms?.size ?: 0) - 3,
            false
        )
        trackedSymptomsState.value = SymptomsUiState.SuccessState(symptomsUIData)
    }

    /**
     * Shows every logged item, with the same size-minus-three count as the collapsed view.
     */
    private fun showExpandedPage() {
        val fullSymptomsUIData = SymptomsUIData(
            loggedSymptoms?.toImmutableList(),
            (loggedSymptoms?.size ?: 0) - 3,
            true
        )
        trackedSymptomsState.value = SymptomsUiState.SuccessState(fullSymptomsUIData)
    }

    /**
     * limit caps how many valid symptoms reach the UI; null means no cap.
     */
    fun getAllSymptoms(limit: Int? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                allSymptomsState.value = AllSymptomsUiState.Loading
                val allSymptomsResponse = repository.getAllSymptoms()
                // Invalid entries are dropped first; a null id becomes -1 and a null name an empty
                // string.
                val symptomList = allSymptomsResponse.symptoms.orEmpty().filter { it.isValid() }
                    .map {
                        AllSymptomsUIData.Symptom(
                            id = it.symptomId ?: -1,
                            name = it.symptomName.orEmpty(),
                            iconUrl = it.iconUrl
                        )
                    }

                // A limit of 2 over five symptoms keeps the first two. A limit of 0 leads to the
                // error branch below, and a negative limit makes take throw, which the catch turns
                // into Error.
                val symptomsData = AllSymptomsUIData(
                    if (limit != null) {
                        symptomList.take(limit).toImmutableList()
                    } else {
                        symptomList.toImmutableList()
                    }
                )
                // An empty result, whether from the server or from the filter, shows the common
                // server error.
                if (symptomsData.data.isEmpty()) {
                    CrashReporter.logException(Exception("No valid symptoms found"))
                    val errorMessage =
                        BaseApplication.getContext().getString(R.string.hm_common_server_error)
                    allSymptomsState.value = AllSymptomsUiState.Error(errorMessage)
                    return@launch
                }
                allSymptomsState.value = AllSymptomsUiState.Success(symptomsData)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // Only the message half of the toErrorPair result is shown.
                val errorMessage = ErrorUtilHolder.toErrorPair(e).second
                allSymptomsState.value = AllSymptomsUiState.Error(errorMessage)
            }
        }
    }

    fun getAllSymptomsState(): State<AllSymptomsUiState> {
        return allSymptomsState
    }


    fun getEditSymptomTrackData(): BaseSingleEventLiveData<SymptomTrack?> {
        return editSymptomTrackEvent
    }

    fun getDeleteErrorData(): BaseSingleEventLiveData<String> {
        return deleteErrorEvent
    }

    /**
     * Reloading resets the list to Loading and, on success, always returns it to the collapsed
     * view.
     */
    fun getTrackedSymptoms(date: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                trackedSymptomsState.value = SymptomsUiState.LoadingState
                val symptomsHistory = repository.getSymptomTracks(date)
                val trackedSymptomsResponse = symptomsHistory.logs.orEmpty()
                // A date with no logs becomes ErrorState with the no_tracked_symptoms text, not an
                // empty success.
                if (trackedSymptomsResponse.isEmpty()) {
                    CrashReporter.logException(Exception("No tracked symptoms found"))
                    val errorMessage =
                        BaseApplication.getContext()
                            .getString(R.string.no_tracked_symptoms)
                    trackedSymptomsState.value = SymptomsUiState.ErrorState(errorMessage)
                    return@launch
                }
                val trackedSymptomsList =
                    trackedSymptomsResponse.map { loggedSymptom ->
                        val trackedTime = run {
                            val endTime = loggedSymptom.timePeriod.endTime
                            if (endTime != null) {
                                if (DateUtils2.isToday(endTime)) {
                                    val time =
                                        DateUtils2.getTimeFormattedStringAMPM(DateUtils2.getCalendar(endTime))
                                    BaseApplication.getContext().getString(R.string.tracked_end_time_format, time)
                                } else {
                                    val time = DateUtils2.getTimeDateMonthString(
                                        DateUtils2.getCalendar(endTime).time
                                    )
                                    BaseApplication.getContext().getString(R.string.tracked_end_time_format, time)
                                }
                            } else {
                                if (DateUtils2.isToday(loggedSymptom.timePeriod.startTime)) {
                                    val time = DateUtils2.getTimeFormattedStringAMPM(
                                        DateUtils2.getCalendar(loggedSymptom.timePeriod.startTime)
                                    )
                                    BaseApplication.getContext()
                                        .getString(R.string.tracked_start_time_format, time)
                                } else {
                                    val time =
                                        DateUtils2.getTimeDateMonthString(
                                            DateUtils2.getCalendar(loggedSymptom.timePeriod.startTime).time
                                        )
                                    BaseApplication.getContext()
                                        .getString(R.string.tracked_start_time_format, time)
                                }
                            }
                        }
                        // A missing entry id becomes 0, a missing symptom id -1 and a missing icon
                        // an empty string; the color derives from the scale value, not the level.
                        LoggedSymptomsItem(
                            entryId = loggedSymptom.entryId ?: 0L,
                            symptomId = loggedSymptom.symptom.symptomId ?: -1,
                            name = loggedSymptom.symptom.symptomName,
                            intensity = loggedSymptom.intensity.level,
                            intensityValue = loggedSymptom.intensity.scaleValue,
                            additionalInfo = loggedSymptom.additionalInfo,
                            intensityColor = colorForIntensity(loggedSymptom.intensity.scaleValue),
                            icon = loggedSymptom.symptom.iconUrl ?: "",
                            startTimeStamp = loggedSymptom.timePeriod.startTime,
                            endTimeStamp = loggedSymptom.timePeriod.endTime,
                            displayTime = trackedTime,
                        )
                    }
                // Stored before collapsing because collapseSymptoms, updatePagination and edit
                // lookups all read this list.
                this@AllSymptomsViewModel.loggedSymptoms = trackedSymptomsList
                collapseSymptoms()
            } catch (e: Exception) {
                CrashReporter.logException(e)
                val (_, message) = ErrorUtilHolder.toErrorPair(e)
                // noNetwork carries isKnownError so the UI can treat known errors differently.
                val isKnownError = ErrorUtilHolder.isKnownError(e)
                trackedSymptomsState.value =
                    SymptomsUiState.ErrorState(
                        error = message,
                        noNetwork = isKnownError
                    )
            }
        }
    }

    fun getTrackedSymptomsState(): State<SymptomsUiState> {
        return trackedSymptomsState
    }

    /**
     * find returns the first item with that entryId; no match or an unloaded list posts null.
     */
    fun onEditSymptomClicked(logId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val selectedSymptom = loggedSymptoms?.find { it.entryId == logId }
            if (selectedSymptom != null) {
                editSymptomTrackEvent.postContent(toSymptomTrack(selectedSymptom))
            } else {
                editSymptomTrackEvent.postContent(null)
            }
        }
    }

    /**
     * Deletes the entry, then reloads the list for the given timestamp so the removal shows.
     */
    fun onEntryDeleteClicked(entryId: Long, timestamp: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.deleteEntry(entryId)
                // getTrackedSymptoms launches its own coroutine, so reload failures go to
                // trackedSymptomsState, not to this catch.
                getTrackedSymptoms(timestamp)
            } catch (e: Exception) {
                // Only a failed delete posts here; the tracked list is left unchanged.
                deleteErrorEvent.postContent(
                    BaseApplication.getContext()
                        .getString(R.string.hm_common_server_error)
                )
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Does nothing unless the tracked state is SuccessState with a non-null list.
     */
    fun updatePagination() {
        val currentSymptomsData =
            (trackedSymptomsState.value as? SymptomsUiState.SuccessState)?.trackedSymptomsUIData?.symptoms
        if (currentSymptomsData != null) {
            // With five logged items, the collapsed view shows three, so this expands; the
            // expanded view shows five, so this collapses. With three or fewer items the sizes
            // match and the view stays collapsed.
            if (currentSymptomsData.size == loggedSymptoms?.size) {
                collapseSymptoms()
            } else {
                showExpandedPage()
            }
        }
    }
}
