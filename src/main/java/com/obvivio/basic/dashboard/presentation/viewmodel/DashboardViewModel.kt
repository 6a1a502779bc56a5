/*
 * Holds the dashboard response for observers and, on creation, starts setup work. The init block
 * launches the snap eligibility check on the IO dispatcher and then starts the config fetch
 * without waiting for that check. When the config arrives, onConfigFetched schedules SolroNex
 * work, passes the snap config to the tracker and syncs themes. sendAppLaunchEvents sends one
 * analytics event when the use case allows it.
 */
package com.obvivio.basic.dashboard.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.actions.AppConfigApi
import app.dashboard.SnapEligibilityTracker
import app.featureflags2.FeatureFlagPreferences
import app.solronex.SolroNexScheduler
import app.theme2.AppThemeSync
import analytics.BaseViewModel
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.dashboard.domain.usecase.DailyEventFireUseCase
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.utils.DashboardUtils
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import solronex.data.SolroNexPref

class DashboardViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val faPreference: FeatureFlagPreferences,
    private val snapUseCase: SnapEligibilityTracker,
    private val dailyEventUseCase: DailyEventFireUseCase,
    private val hmeSolroNexPref: SolroNexPref
) : BaseViewModel() {
    /**
     * Only setDashboardResponse writes this; callers outside get the read-only LiveData from
     * getDashboardResponse.
     */
    private val mutableDashboardResponse: MutableLiveData<DashboardApiResponse> =
        MutableLiveData<DashboardApiResponse>()
    fun getDashboardResponse(): LiveData<DashboardApiResponse> {
        return mutableDashboardResponse
    }

    init {
        // The check runs in a coroutine, so when it finishes is not ordered against the config
        // callback's updateSnapConfig call.
        viewModelScope.launch(dispatcherProvider.io()) {
            snapUseCase.runEligibilityCheck()
        }
        loadConfigSettings()
    }

    private fun loadConfigSettings() {
        // The result arrives only through this callback, which forwards it to onConfigFetched.
        DashboardUtils.fetchConfigSettingsV2(null) { response ->
            onConfigFetched(response)
        }
    }

    private fun onConfigFetched(response: AppConfigApi.AppConfigsResponse) {
        val appContext = ObvivioApp.getInstance().applicationContext
        // The scheduler is driven by data stored in the preference, not by the fetched response.
        val solroNexData = SolroNexScheduler.getFirstData(hmeSolroNexPref)
        SolroNexScheduler.scheduleFromData(appContext, solroNexData)
        snapUseCase.updateSnapConfig(response.snapConfig)
        AppThemeSync.syncAppThemes(false)
    }

    fun sendAppLaunchEvents() {
        viewModelScope.launch(dispatcherProvider.main()) {
            val shouldSendSnapEvent =
                dailyEventUseCase.canSendEvent("snap_freemium_eligible")
            // Marking the event as sent happens only after it is sent, so a false check sends and
            // records nothing.
            if (shouldSendSnapEvent) {
                AnalyticsUtils2.sendEventWithExtra(
                    "snap_freemium_eligible",
                    "state",
                    ObvivioApp.getInstance().getProfile().isFreemiumUser
                )
                dailyEventUseCase.onEventSent("snap_freemium_eligible")
            }
        }
    }

    fun setDashboardResponse(hookData: DashboardApiResponse?) {
        // LiveData's setValue must run on the main thread; a null is stored and delivered to
        // observers as null.
        mutableDashboardResponse.setValue(hookData)
    }
}
