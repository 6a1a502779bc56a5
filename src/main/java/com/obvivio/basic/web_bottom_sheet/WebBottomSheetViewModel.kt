/*
 * Fetches a web bottom sheet config by key on the IO dispatcher and publishes it through a
 * StateFlow that starts at Loading. A found entry gives Success, and a missing entry gives an
 * Error that cannot be retried. A thrown failure gives an Error whose retry flag depends on the
 * exception.
 */
package com.obvivio.basic.web_bottom_sheet

import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import config.ConfigRepository
import config.ConfigRepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class WebBottomSheetViewModel : BaseViewModel() {
    /**
     * lazy defers building the repository until the first fetchConfig reads configRepository.
     */
    private val repositoryLazy = lazy { createConfigRepository() }

    private fun createConfigRepository() = ConfigRepositoryProvider.create()

    private val configRepository: ConfigRepository get() = repositoryLazy.value

    private val _uiState = MutableStateFlow<WebBottomSheetState>(WebBottomSheetState.Loading)
    val uiState: StateFlow<WebBottomSheetState> = _uiState

    /**
     * Nothing loads until this is called, and a repeat call does not reset the state to Loading
     * first.
     */
    fun fetchConfig(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val configMap = configRepository.fetchConfigs(key)
                val config = configMap[key]
                if (config != null) {
                    _uiState.value = WebBottomSheetState.Success(config)
                } else {
                    CrashReporter.logWarningMessage(
                        "WebBottomSheetConfig data is null for key: $key"
                    )
                    _uiState.value =
                        WebBottomSheetState.Error(ApiErrorUtils.getErrorMessage(null), false)
                }
            } catch (e: Throwable) {
                // Catching Throwable sends every failure, not only Exception, into logging and an
                // Error state.
                CrashReporter.logException(e)
                _uiState.value = WebBottomSheetState.Error(
                    ApiErrorUtils.getErrorMessage(e),
                    ApiErrorUtils.isRetryableHttpException(e)
                )
            }
        }
    }
}
