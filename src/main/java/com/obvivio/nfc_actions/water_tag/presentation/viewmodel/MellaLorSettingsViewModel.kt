/*
 * Holds the Compose state for a glass-count setting that is edited against named presets. Presets
 * arrive through onNfcActionDataFetched, which feeds loadPresets, and that applies the first
 * preset to the name, description, default count and current count. After that, selectPreset
 * switches between presets, and the increment and decrement methods change only the current count.
 * buttonEnabled is recomputed from that state, and buildPayload serialises the current count for
 * sending.
 */
package com.obvivio.nfc_actions.water_tag.presentation.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.nfc_actions.tag_actions.domain.usecase.NfcActionDataUseCase
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel

import nfcdata.StatusModels
import glassdata.GlassCountData
import watertagdata.MellaLorRepository

class MellaLorSettingsViewModel(
    useCase: NfcActionDataUseCase,
    private val repository: MellaLorRepository
) : NfcActionViewModel(useCase) {

    private val defaultGlassesState: MutableIntState = mutableIntStateOf(2)
    val defaultGlasses: IntState get() = defaultGlassesState

    private val glassCountState: MutableIntState = mutableIntStateOf(2)
    val glassCount: IntState get() = glassCountState

    /**
     * Re-read from the repository on every access, so canIncrement always uses the repository's
     * current limit.
     */
    private val maxGlasses: Int get() = repository.getMaxGlasses()

    private val presetList = mutableStateListOf<StatusModels>()
    val presets: SnapshotStateList<StatusModels> = presetList

    private val selectedNameState: MutableState<String> = mutableStateOf("")
    val selectedName: State<String> = selectedNameState

    private val selectedDescriptionState: MutableState<String> = mutableStateOf("")
    val selectedDescription: State<String> = selectedDescriptionState

    /**
     * Recomputed whenever the name or either count changes. For example, a preset with 2 glasses
     * and a current count of 3 gives true, and going back to 2 gives false.
     */
    val buttonEnabled: State<Boolean> = derivedStateOf {
        selectedName.value.isNotEmpty() && glassCount.intValue != defaultGlasses.intValue
    }

    fun canIncrement(): Boolean = glassCount.intValue < maxGlasses
    /**
     * The lower bound is 1, so the count can't go to zero through the UI checks.
     */
    fun canDecrement(): Boolean = glassCount.intValue > 1

    /**
     * Neither mutator checks bounds itself, so callers are expected to consult canIncrement and
     * canDecrement first.
     */
    fun incrementGlassCount() {
        glassCountState.intValue += 1
    }

    fun decrementGlassCount() {
        glassCountState.intValue -= 1
    }

    /**
     * Multiplies the current count by the per-glass volume. For example, 3 × 250 = 750 gives "750
     * ml", while 4 × 250 = 1000 gives "1.0 ltr" through float division.
     */
    fun formatVolume(defaultVolumeInMl: Int): String {
        val volumeInMl = glassCount.intValue * defaultVolumeInMl
        return if (volumeInMl < 1000) {
            "$volumeInMl ml"
        } else {
            "${volumeInMl.toFloat() / 1000} ltr"
        }
    }

    fun buildPayload(): JsonObject {
        return JsonObject().apply {
            // Sends only the current count, under the key number_of_glasses, and leaves out the
            // preset name.
            add("number_of_glasses", Gson().toJsonTree(glassCount.intValue))
        }
    }

    fun setSelectedName(name: String) {
        selectedNameState.value = name
    }

    fun hasMatchingPreset(): Boolean {
        return presets.any { it.name == selectedName.value }
    }

    @VisibleForTesting
    fun loadPresets(data: Map<String, StatusModels>) {
        // Map keys are discarded, and values are appended in the map's iteration order without
        // clearing, so a second call adds to the existing list.
        data.forEach { (_, value) ->
            presets.add(value)
        }
        // Requires at least one preset, because first() throws on an empty list;
        // onNfcActionDataFetched guards this.
        applyFirstPreset()
    }

    private fun applyFirstPreset() {
        // A preset whose payload has no count falls back to the current default, which is 2 before
        // any preset is applied.
        val firstGlassCount = Gson().fromJson(presets.first().payload, GlassCountData::class.java).count
            ?: defaultGlasses.intValue

        selectedNameState.value = presets.first().name
        selectedDescriptionState.value = presets.first().description
        defaultGlassesState.intValue = firstGlassCount
        glassCountState.intValue = firstGlassCount
    }

    fun selectPreset(index: Int) {
        // An index past the end leaves all state unchanged.
        if (presets.isNotEmpty() && index <= presets.size - 1) {
            val preset = presets[index]
            val glassCount = Gson().fromJson(preset.payload, GlassCountData::class.java).count
                ?: defaultGlasses.intValue

            // Resetting both default and current count makes them equal, so buttonEnabled stays
            // false until the user changes the count.
            defaultGlassesState.intValue = glassCount
            glassCountState.intValue = glassCount
            selectedDescriptionState.value = preset.description
            selectedNameState.value = preset.name
        }
    }

    override fun onNfcActionDataFetched(data: Map<String, StatusModels>?) {
        // Null or empty data is ignored, so the defaults of 2 glasses and an empty name remain.
        if (!data.isNullOrEmpty()) {
            loadPresets(data)
        }
    }
}
