/*
 * Loads the Ria what's-new UI config from the settings API and records that the what's-new screen
 * was shown. fetchUIConfig starts at null, then emits either the server config or the caller's
 * default. setWhatsNewShown saves the shown flag off the main thread.
 */
package com.obvivio.basic.assistant.views

import androidx.lifecycle.viewModelScope
import app.actions.AppConfigApi as AppConfigSettingsV2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.RiaWhatsNewUIConfig
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class RiaWhatsNewViewModel : BaseViewModel() {

    /**
     * Each call builds a new StateFlow in viewModelScope, and the blocking request runs on
     * Dispatchers.IO. The upstream stops five seconds after the last collector leaves.
     */
    fun fetchUIConfig(defaultUIConfig: RiaWhatsNewUIConfig): StateFlow<RiaWhatsNewUIConfig?> = flow {
        // A failed request and a response with no riaWhatsNewUIConfig both yield defaultUIConfig,
        // so only errors escaping this block leave the value at null.
        val config = try {
            SettingsApi.getAppConfigSettingsV2Single(
                AppConfigSettingsV2.KeyNamesRequest(listOf("ria_whats_new_ui_config"))
            ).blockingGet()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }?.riaWhatsNewUIConfig ?: defaultUIConfig

        emit(config)
    }.catch { e ->
        CrashReporter.logException(e)
    }.flowOn(Dispatchers.IO).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    fun setWhatsNewShown() {
        viewModelScope.launch(Dispatchers.IO) {
            AssistantPreference.getInstance().setRiaV2WhatsNewShown()
            AppUtils.saveAppSettingsData()
        }
    }
}
