/*
 * Backs a symptom-logging screen by holding its state in StateFlows and writing entries to both a
 * remote repository and a local SymptomTrackStore. On creation it loads symptoms from the server,
 * merges them with the names in FragmentUtils.getSymptomDescriptions() and publishes the sorted
 * list. UI calls change selection, intensity, notes, search text and date. confirmSymptoms then
 * posts one entry per selected symptom, or, after startEditing, re-posts and updates the single
 * entry being edited. Outcomes are reported through boolean flags that observers watch.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.viewModelScope
import symptomsnetwork.NetworkModule
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import kotlinx.collections.immutable.ImmutableList
import collections.ImmutableLists
import symptoms.repository.SymptomRepository
import com.obvivio.trackers.symptoms.data.SymptomTrack as SymptomTrackPostBody
import com.obvivio.trackers.symptoms.ui.SymptomIntensity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import medicine.cache.SymptomTrackStore
import java.util.Calendar
import java.util.Locale

internal class LogSymptomsV2ViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Remote calls for loading, posting and deleting all go through this repository.
     */
    private val repository = SymptomRepository(NetworkModule.getApiService())
    /**
     * Local copy of saved entries, keyed by entry id; edit mode reads and updates the edited entry
     * here.
     */
    private val symptomTrackStore = SymptomTrackStore()

    /**
     * Every change replaces the whole list with a new immutable copy rather than changing items in
     * place.
     */
    private val _symptomEntries = MutableStateFlow<ImmutableList<SymptomItem>>(ImmutableLists.empty())
    val symptomEntriesFlow: StateFlow<ImmutableList<SymptomItem>> = _symptomEntries.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    private val _notes = MutableStateFlow("")
    val notesFlow: StateFlow<String> = _notes.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _saveSuccess = MutableStateFlow(false)
    /**
     * Only ever set to true in this class; nothing here resets it.
     */
    val saveSuccessFlow: StateFlow<Boolean> = _saveSuccess.asStateFlow()

    private val _saveFailure = MutableStateFlow(false)
    val saveFailureFlow: StateFlow<Boolean> = _saveFailure.asStateFlow()

    // Edit mode
    private val _isEditing = MutableStateFlow(false)
    val editingFlow: StateFlow<Boolean> = _isEditing.asStateFlow()
    /**
     * Zero means no entry is being edited; deleteEntry does nothing while this is zero or
     * negative.
     */
    private var editingEntryId: Long = 0L

    private val _deleteSuccess = MutableStateFlow(false)
    val deleteSuccessFlow: StateFlow<Boolean> = _deleteSuccess.asStateFlow()

    // Selected date for entry
    private var selectedDateMillis: Long = System.currentTimeMillis()

    init {
        loadSymptoms()
    }

    private fun loadSymptoms() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The editing check runs before and after the network call, so a load still in
                // flight when startEditing runs cannot replace the single edited item.
                if (_isEditing.value) return@launch
                val response = repository.getAllSymptoms()
                if (_isEditing.value) return@launch

                // Items without an id or name, or with a blank name, are dropped; a null symptoms
                // list yields an empty list.
                val fetchedEntries = response.symptoms?.mapNotNull { symptom ->
                    val id = symptom.symptomId ?: return@mapNotNull null
                    val name = symptom.symptomName ?: return@mapNotNull null
                    if (name.isBlank()) return@mapNotNull null
                    SymptomItem(
                        id = id,
                        name = name,
                        description = FragmentUtils.getSymptomDescriptions()[name] ?: ""
                    )
                }.orEmpty()

                // Described names the server did not return are added with a null id. For example,
                // if the server returns only "Headache" and the map holds "Headache" and "Nausea",
                // then "Nausea" is added as a fallback. Matching is case-sensitive.
                val fetchedNames = fetchedEntries.map { it.name }.toSet()
                val fallbackEntries = FragmentUtils.getSymptomDescriptions().keys
                    .filterNot { it in fetchedNames }
                    .map { name ->
                        SymptomItem(
                            id = null,
                            name = name,
                            description = FragmentUtils.getSymptomDescriptions()[name] ?: ""
                        )
                    }

                // Sorting uses plain String order, so uppercase initials come before lowercase
                // ones.
                val mergedEntries = ImmutableLists.copyOf((fetchedEntries + fallbackEntries).sortedBy { it.name })
                // The editing check is repeated here because editing may have started after the
                // earlier check.
                _symptomEntries.update { current -> if (_isEditing.value) current else mergedEntries }
            } catch (e: Exception) {
                // On failure the list keeps its previous value, which is empty right after
                // creation.
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Sets the editing flag first so that loadSymptoms discards its result, then shows only the
     * edited symptom, already selected with its stored intensity.
     */
    fun startEditing(entryId: Long, symptomId: Int, symptomName: String, intensityLevel: Int, notes: String) {
        _isEditing.value = true
        editingEntryId = entryId
        _notes.value = notes
        _symptomEntries.value = ImmutableLists.of(
            SymptomItem(
                id = symptomId,
                name = symptomName,
                isSelected = true,
                intensity = intensityLevel,
                description = FragmentUtils.getSymptomDescriptions()[symptomName] ?: ""
            )
        )
    }

    fun selectSymptom(name: String) {
        val cleanName = name.trim()
        if (cleanName.isBlank()) return
        
        // Matching ignores case, so "  nausea " selects an existing "Nausea" and sets the search
        // text to "nausea". A name with no match is added at the top with a null id.
        val existingEntry = _symptomEntries.value.firstOrNull { it.name.equals(cleanName, ignoreCase = true) }
        if (existingEntry != null) {
            _symptomEntries.value = ImmutableLists.copyOf(_symptomEntries.value.map { 
                if (it.name.equals(existingEntry.name, ignoreCase = true)) it.copy(isSelected = true) else it 
            })
        } else {
            val newEntry = SymptomItem(id = null, name = cleanName, isSelected = true)
            _symptomEntries.value = ImmutableLists.copyOf(listOf(newEntry) + _symptomEntries.value)
        }
        _searchQuery.value = cleanName
    }

    /**
     * Intensity is cleared together with selection, so confirmSymptoms finds nothing until a
     * symptom is selected and given an intensity again.
     */
    fun deselectAll() {
        _symptomEntries.value = ImmutableLists.copyOf(_symptomEntries.value.map {
            it.copy(isSelected = false, intensity = null)
        })
        _searchQuery.value = ""
    }

    /**
     * Matching is exact and case-sensitive, unlike selectSymptom. Toggling leaves the intensity
     * unchanged.
     */
    fun toggleSymptom(name: String) {
        _symptomEntries.value = ImmutableLists.copyOf(_symptomEntries.value.map {
            if (it.name == name) it.copy(isSelected = !it.isSelected) else it
        })
    }

    fun setIntensity(name: String, intensity: Int) {
        _symptomEntries.value = ImmutableLists.copyOf(_symptomEntries.value.map {
            if (it.name == name) it.copy(intensity = intensity) else it
        })
    }

    fun setNotes(notes: String) {
        _notes.value = notes
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Keeps the calendar day of dateMillis but uses the current hour and minute in the default
     * time zone. Picking a day while the clock reads 14:37 gives that day at 14:37:00.000.
     */
    fun setDate(dateMillis: Long) {
        val todayCalendar = Calendar.getInstance()
        val selectedCalendar = Calendar.getInstance().apply {
            timeInMillis = dateMillis
            set(Calendar.HOUR_OF_DAY, todayCalendar.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, todayCalendar.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        selectedDateMillis = selectedCalendar.timeInMillis
    }

    fun confirmSymptoms() {
        // Only items that are both selected and have an intensity count. Duplicate names, compared
        // after trimming and lowercasing, keep the first item. If none remain, no flags change.
        val selected = _symptomEntries.value.filter { it.isSelected && it.intensity != null }
            .distinctBy { it.name.trim().lowercase(Locale.ROOT) }
        if (selected.isEmpty()) return

        _saveFailure.value = false
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The date is read once here, so later setDate calls do not affect this save.
            val date = selectedDateMillis
            val rawDeviceId = BaseUtils.getDeviceId()
            try {
                val deviceId = rawDeviceId.orEmpty()
                // The block yields false on failure, which the "== true" check counts as failure.
                // Entries already saved before a failure stay saved.
                val success = run {
                    if (_isEditing.value) {
                        // In edit mode only the first qualifying item is posted.
                        val item = selected.first()
                        // If the edited entry is missing from the local store, the block yields
                        // false and no request is sent.
                        val existingEntry = symptomTrackStore.get(editingEntryId) ?: return@run false
                        val severity = SymptomIntensity.fromIntValue(item.intensity)
                        // The name is trimmed; splitting into characters and joining them back
                        // gives the same trimmed text.
                        val symptomName = item.name.trim()
                            .toList()
                            .joinToString("")
                        // Blank notes are sent and stored as null.
                        val notesForApi = _notes.value.takeIf { it.isNotBlank() }
                        val response = repository.postSymptomTrack(
                            SymptomTrackPostBody(
                                entryId = existingEntry.id,
                                symptomEntry = SymptomTrackPostBody.SymptomEntry(
                                    symptom = SymptomTrackPostBody.Symptom(item.id, symptomName),
                                    intensity = SymptomTrackPostBody.Intensity(severity.apiString, severity.intValue),
                                    timePeriod = SymptomTrackPostBody.TimePeriod(date, null),
                                    additionalInfo = notesForApi
                                ),
                                deviceId = deviceId,
                                timeStamp = date
                            )
                        )
                        // Falls back to the stored id when the response carries no entry id.
                        val responseEntryId = response.entryId ?: existingEntry.id
                        val updatedEntry = existingEntry.copy(
                            symptomId = item.id,
                            name = symptomName,
                            intensityKey = severity.apiString,
                            intensityScale = severity.intValue,
                            notes = notesForApi,
                            timeMillis = date
                        )
                        // If the store cannot update the entry, it is saved as a new record under
                        // the id from the response.
                        if (!symptomTrackStore.update(updatedEntry)) {
                            symptomTrackStore.save(updatedEntry.copy(id = responseEntryId))
                        }
                    } else {
                        // Items are posted one after another, each with a null entryId.
                        selected.forEach { item ->
                            val severity = SymptomIntensity.fromIntValue(item.intensity)
                            val symptomName = item.name.trim()
                                .toList()
                                .joinToString("")
                            val notesForApi = _notes.value.takeIf { it.isNotBlank() }
                            val response = repository.postSymptomTrack(
                                SymptomTrackPostBody(
                                    entryId = null,
                                    symptomEntry = SymptomTrackPostBody.SymptomEntry(
                                        symptom = SymptomTrackPostBody.Symptom(item.id, symptomName),
                                        intensity = SymptomTrackPostBody.Intensity(severity.apiString, severity.intValue),
                                        timePeriod = SymptomTrackPostBody.TimePeriod(date, null),
                                        additionalInfo = notesForApi
                                    ),
                                    deviceId = deviceId,
                                    timeStamp = date
                                )
                            )
                            // A missing id ends the block at once, so the remaining items are
                            // never posted.
                            val entryId = response.entryId ?: return@run false
                            symptomTrackStore.save(
                                SymptomTrackStore.SymptomEntryData(
                                    id = entryId,
                                    symptomId = item.id,
                                    name = symptomName,
                                    intensityKey = severity.apiString,
                                    intensityScale = severity.intValue,
                                    notes = notesForApi,
                                    timeMillis = date
                                )
                            )
                        }
                    }
                    true
                } == true
                if (success) {
                    _saveSuccess.value = true
                } else {
                    _saveFailure.value = true
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _saveFailure.value = true
            }
            // The loading flag is cleared on every path, including failures and exceptions.
            _isLoading.value = false
        }
    }

    /**
     * Works only after startEditing has set an entry id. The entry is removed from the server
     * first, then from the local store.
     */
    fun deleteEntry() {
        if (editingEntryId <= 0L) return
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.deleteEntry(editingEntryId)
                symptomTrackStore.delete(editingEntryId)
                _isLoading.value = false
                _deleteSuccess.value = true
            } catch (e: Exception) {
                // On failure only loading is cleared; neither a success flag nor a failure flag is
                // set, so the screen sees no result.
                CrashReporter.logException(e)
                _isLoading.value = false
            }
        }
    }

    companion object
}
