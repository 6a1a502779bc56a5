/*
 * Holds the Compose state for picking a tagged entry and a glass count. Tag config maps loaded
 * through the parent view model fill entries. Selecting an entry parses its extraInfo JSON for a
 * glass count, and that count becomes both the default and the current value. The user then
 * adjusts the count between 1 and the repository maximum. The result is serialized to a JSON
 * payload and can be formatted as a volume.
 */
package app.config

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.mellalor.model.TagData
import app.mellalor.repository.MellaLorRepository
import app.mellalor.response.GlassCountResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.nfc_actions.tag_actions.domain.usecase.NfcActionDataUseCase
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel

class MealPlanRepo(
    useCase: NfcActionDataUseCase,
    private val repository: MellaLorRepository
) : NfcActionViewModel(useCase) {
    /**
     * Starts at 2 and serves as the fallback whenever an entry's extraInfo carries no glass count.
     */
    private val _defaultGlassCount = mutableIntStateOf(2)
    val defaultGlassCount: IntState
        get() = _defaultGlassCount
    private val _glassCount = mutableIntStateOf(2)
    val glassCount: IntState
        get() = _glassCount
    val entries = mutableStateListOf<TagData>()
    private val _selectedName = mutableStateOf("")
    val selectedName: State<String>
        get() = _selectedName
    private val _selectedAmount = mutableStateOf("")
    val selectedAmount: State<String>
        get() = _selectedAmount
    /**
     * Saving is allowed only when a name is selected and the count differs from the entry's
     * default; with default 2, a current count of 3 gives true and 2 gives false.
     */
    val canSave: State<Boolean> = derivedStateOf {
        selectedName.value.isNotEmpty() && glassCount.intValue != defaultGlassCount.intValue
    }

    /**
     * Null or empty maps are ignored, so the existing entries and selection stay as they are.
     */
    override fun onTagConfigMapLoaded(map: Map<String, TagData>?) {
        if (!map.isNullOrEmpty()) {
            addEntries(map)
        }
    }

    /**
     * Appends without clearing, so after repeated loads the selection is still taken from the
     * earliest entry in the list.
     */
    @VisibleForTesting
    fun addEntries(map: Map<String, TagData>) {
        map.entries.forEach {
            entries.add(it.value)
        }
        applySelectedEntry()
    }

    private fun applySelectedEntry() {
        // When extraInfo has no glassCount, the current default is kept, so a first load falls
        // back to 2.
        val glassCount = Gson().fromJson(
            entries.first().extraInfo,
            GlassCountResponse::class.java
        ).glassCount ?: defaultGlassCount.intValue
        this._selectedName.value = entries.first().tagName
        this._selectedAmount.value = entries.first().tagId
        // Default and current are set to the same value, which keeps canSave false until the user
        // changes the count.
        this._defaultGlassCount.intValue = glassCount
        this._glassCount.intValue = glassCount
    }

    private fun getMaxGlassCount() = this.repository.getTag()

    /**
     * The lower bound is 1, so decrementing is allowed only from 2 or more; decrementGlasses and
     * incrementGlasses do not check bounds themselves, so callers consult these first.
     */
    fun canDecrement(): Boolean = glassCount.intValue > 1
    /**
     * The upper bound is read from the repository's getTag on every call.
     */
    fun canIncrement(): Boolean = glassCount.intValue < getMaxGlassCount()

    fun decrementGlasses() {
        _glassCount.intValue--
    }

    fun incrementGlasses() {
        _glassCount.intValue++
    }

    fun setSelectedName(name: String) {
        _selectedName.value = name
    }

    /**
     * Indices past the last entry leave the selection unchanged; otherwise the chosen entry is
     * parsed the same way as in applySelectedEntry.
     */
    fun selectEntry(index: Int) {
        if (entries.isEmpty().not() && index <= entries.size - 1) {
            val entry = entries[index]
            val glassCount = Gson().fromJson(
                entry.extraInfo,
                GlassCountResponse::class.java
            ).glassCount ?: defaultGlassCount.intValue
            _defaultGlassCount.intValue = glassCount
            this._glassCount.intValue = glassCount
            _selectedAmount.value = entry.tagId
            _selectedName.value = entry.tagName
        }
    }

    /**
     * Compares by exact tagName, so a name set through setSelectedName counts only if it equals an
     * entry's name.
     */
    fun containsSelectedName(): Boolean {
        val name = selectedName.value
        return entries.any { it.tagName == name }
    }

    /**
     * Carries only the current count under number_of_glasses, for example {"number_of_glasses":3}.
     */
    fun toJsonPayload(): JsonObject {
        return JsonObject().apply {
            add("number_of_glasses", Gson().toJsonTree(glassCount.intValue))
        }
    }

    /**
     * Multiplies the count by the per-glass volume; below 1000 the result is shown in ml,
     * otherwise divided by 1000, so 3 glasses of 250 give 750 ml and 5 give 1.25 ltr.
     */
    fun formatVolume(defaultVolumeInMl: Int): String {
        val litreVolume = (glassCount.intValue * defaultVolumeInMl)
        return if (litreVolume < 1000) {
            "${litreVolume} ml"
        } else {
            "${litreVolume.toFloat() / 1000} ltr"
        }
    }
}
