/*
 * Loads the cached tag data for the water tag type once, when the view model is created, and
 * reports through LiveData whether that tag is active: Loading first, then Success holding the
 * entry count, or Error if the data is missing or the fetch throws.
 */
package com.obvivio.basic.watertrack.viewmodel

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import kotlinx.coroutines.launch
import nfc.tags.TagActionSource

class MellaLorViewModel(val repo: TagActionSource) : BaseViewModel() {

    /**
     * Starting at Loading means observers see a loading state before the coroutine posts a result.
     */
    private val mutableState = MutableLiveData<UiState<Int>>(UiState.Loading)
    val uiState: LiveData<UiState<Int>> = mutableState

    init {
        fetchTagsData()
    }

    private fun fetchTagsData() {
        viewModelScope.launch {
            mutableState.value = UiState.Loading
            try {
                val tagsMap =
                    repo.fetchTypeToTagDataCache(HmeTagsEnum.WATER_TAG)
                // Null and empty both count as inactive, so an empty map gives Error rather than
                // Success(0).
                if (tagsMap.isNullOrEmpty()) {
                    mutableState.value = UiState.Error("Water tag is not active")
                    CrashReporter.logWarning("Water tag is not active")
                } else {
                    mutableState.value = UiState.Success(tagsMap.size)
                }
            } catch (e: Exception) {
                mutableState.value = UiState.Error(exception = e)
                CrashReporter.logWarning("Exception at VM: ${e.message}")
            }
        }
    }
}
