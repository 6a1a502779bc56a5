/*
 * Builds the feature flag list for the UI and keeps it matched to stored preference values. When
 * the view model is created, a coroutine fills mutableData from buildDefaults() on
 * Dispatchers.Default, so data holds an empty list until that finishes. The mapping in data also
 * runs on Dispatchers.Default and stops five seconds after its last collector leaves.
 */
package com.obvivio.featureflags.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaInternalViewModel(
    private val preferences: FeatureFlagPreferences
) : ViewModel() {

    private val mutableData = MutableStateFlow<List<FeatureFlagNode>>(emptyList())
    /**
     * The mapping in data ignores this value; a change to it only makes the list get re-read from
     * preferences.
     */
    private val mutableQuery = MutableStateFlow<String?>(null)

    // Each item's values are re-read from preferences, using the item's values as defaults
    internal val data: StateFlow<List<FeatureFlagNode>> = combine(mutableData, mutableQuery) { dataList, _ ->
        dataList.map { faDataItem ->
            when (faDataItem) {
                is FaDataGroup -> {
                    // The parent value stays null when the group has none; otherwise it is read
                    // under parentKey. Example: a parentValue of false with true stored gives
                    // true, and a child ("k", false) with nothing stored stays false.
                    faDataItem.withValueAndChildren(
                        parentValue = if (faDataItem.parentValue == null) null else preferences.prefs.getBoolean(
                            faDataItem.parentKey, faDataItem.parentValue
                        ),
                        newChildren = faDataItem.children.map { (key, value) -> key to preferences.prefs.getBoolean(key, value) }
                    )
                }

                is FaDataNoChild -> {
                    FaDataNoChild(faDataItem.keys.map { (key, value) ->
                        key to preferences.prefs.getBoolean(
                            key, value
                        )
                    })
                }
            }
        }
    }.flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )

    init {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                mutableData.value = buildDefaults()
            }
        }
    }
}
