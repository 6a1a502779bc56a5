/*
 * Manages NFC tag data for the UI: it fetches a tag's response and its type configuration through
 * the use case, and it saves or syncs tag post bodies. Each fetch or sync runs in viewModelScope,
 * sets its state to Loading first, then sets Success or Error. Failures are reported to
 * CrashReporter, except cache saves, which are only debug-logged. fetchHmeData results go to
 * LiveData, while config and sync results go to Compose state. buildPostBody makes the HmeTagsData
 * that saveTypeToTagDataInCache and syncTagsData accept.
 */
package com.obvivio.nfc_actions.tag_actions.presentation.viewmodel

import analytics.BaseViewModel
import analytics3.AnalyticsTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mellalor.model.CalviTraConfig
import app.mellalor.model.CalviTraResponse
import app.mellalor.model.Data
import app.mellalor.model.HmeTagsData
import app.mellalor.model.TagData
import app.mellalor.model.MellaLorState
import com.google.gson.JsonObject
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import com.obvivio.nfc_actions.tag_actions.domain.usecase.NfcActionDataUseCase
import kotlinx.coroutines.launch
import nfcstate.ConfigState

open class NfcActionViewModel(
    private val useCase: NfcActionDataUseCase
) : BaseViewModel() {
    private val tagDataLiveData = MutableLiveData<UiState<CalviTraResponse>>()
    val tagData: LiveData<UiState<CalviTraResponse>> = tagDataLiveData

    private val configState: MutableState<ConfigState> = mutableStateOf<ConfigState>(ConfigState.Loading)
    val config: State<ConfigState> = configState

    private val syncingState = mutableStateOf(false)
    val syncing: State<Boolean> = syncingState

    private val postBodyState = mutableStateOf<UiState<HmeTagsData>>(UiState.Loading)
    val postBody: State<UiState<HmeTagsData>> get() = postBodyState

    /**
     * Keeps only mellaLorConfig from the fetched config and wraps it in the settings variant of
     * MellaLorState.
     */
    private fun toTagConfig(configData: CalviTraConfig): MellaLorState {
        return MellaLorState.MellaLorSettings(
            mellaLorConfig = configData.mellaLorConfig
        )
    }

    /**
     * Hex conversion is delegated to the use case, and the caller gets the StringBuilder rather
     * than a String.
     */
    fun bytesToString(bs: ByteArray): StringBuilder {
        return useCase.bytesToHex(bs)
    }
    fun fetchHmeData(tagId: String, tagType: HmeTagsEnum) {
        viewModelScope.launch {
            tagDataLiveData.value = UiState.Loading
            try {
                val response = useCase.fetchTagResponse(tagId, tagType)
                val body = response.body()
                // A successful HTTP status with a null body counts as a failure here, so it gets
                // the same error analytics and Error state as a non-2xx response.
                if (!response.isSuccessful || body == null) {
                    AnalyticsTracker.sendUserAction(tagType.eventName, tagType.errorValue)
                    // The message combines the response with its parsed error body, and the
                    // exception carries the raw error body text, or null if there is none.
                    tagDataLiveData.value =
                            UiState.Error(
                                message =
                                        ErrorMessageUtils.getErrorMessageWithBody(
                                            response,
                                            ErrorMessageUtils.parseErrorBody(response)
                                        ),
                                exception = Throwable(response.errorBody()?.string())
                            )
                    // Leaving the coroutine here keeps the success analytics event and the Success
                    // state from also being emitted.
                    return@launch
                }
                AnalyticsTracker.sendUserAction(tagType.eventName, tagType.successValue)
                tagDataLiveData.value = UiState.Success(body)
            } catch (ex: Exception) {
                // Exceptions thrown while fetching or reading the response end here, producing an
                // Error with no message, only the exception.
                AnalyticsTracker.sendUserAction(tagType.eventName, tagType.errorValue)
                tagDataLiveData.value = UiState.Error(exception = ex)
                CrashReporter.recordException(ex)
            }
        }
    }

    fun buildPostBody(
        tagId: String,
        tagName: String,
        extraInfo: JsonObject,
        tagType: HmeTagsEnum
    ): HmeTagsData {
        // The body always holds exactly one Data entry, with the enum reduced to its tagValue.
        return HmeTagsData(
            data = listOf(Data(tagId = tagId, tagName = tagName, tagType = tagType.tagValue, extraInfo = extraInfo))
        )
    }

    // Hook for subclasses; called with the tag map returned alongside the config data.
    open fun onTagConfigMapLoaded(tagConfigMap: Map<String, TagData>) {}

    fun fetchTagConfigData(tagTypeList: List<Int>, tagType: HmeTagsEnum) {
        viewModelScope.launch {
            configState.value = ConfigState.Loading
            try {
                val (configData, tagConfigMap) = useCase.fetchTypeToTagData(tagTypeList, tagType)

                val tagConfig = toTagConfig(configData)

                // The hook runs before config becomes Success, so a subclass sees the map before
                // observers do. If the hook throws, config becomes Error instead.
                onTagConfigMapLoaded(tagConfigMap)

                configState.value = ConfigState.Success(config = tagConfig)
            } catch (ex: Exception) {
                configState.value = ConfigState.Error
                CrashReporter.recordException(ex)
            }
        }
    }


    /**
     * The result is whatever the use case's cache check returns.
     */
    fun isNfcAvailable(): Boolean {
        return useCase.isCacheAvailable()
    }

        /**
         * Returns the launched Job. A failure is only debug-logged: no state changes, so observers
         * never learn of it.
         */
        fun saveTypeToTagDataInCache(tagName: String, tagId: String, postBody: HmeTagsData) = viewModelScope.launch {
        try {
            useCase.saveTypeToTagDataInCache(tagName, tagId, postBody)
        } catch (e: Exception) {
            CrashReporter.logDebug(
                "Couldn't save tag data in cache. Error: " + e.message,
            )
        }
    }
    fun syncTagsData(postBody: HmeTagsData) {
        viewModelScope.launch {
            postBodyState.value = UiState.Loading
            // The syncing flag tracks the Loading phase, and both outcomes below reset it to
            // false.
            syncingState.value = true
            try {
                useCase.saveTagPostBody(postBody)
                postBodyState.value = UiState.Success(data = postBody)
                syncingState.value = false
                // Logs the Success state's string form after the post body has been saved.
                IxtevoLogger.debug("nfc_tag", postBodyState.value.toString())
            } catch (ex: Exception) {
                syncingState.value = false
                postBodyState.value = UiState.Error(exception = ex)
                IxtevoLogger.debug("nfc_tag", ex.toString())

                CrashReporter.recordException(ex)
            }
        }
    }


}
