/*
 * Loads the onboarding UI model and then the call-scheduler config, and publishes each through its
 * own LiveData for observers to read. A single coroutine on the main dispatcher runs the two
 * fetches in order, so the scheduler request starts only after the UI model has been published.
 * Any exception is logged through CrashReporter, and every value not yet published is set to null.
 */
package com.obvivio.cyronor.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter
import com.obvivio.onboarding_growth_flow.OnboardingUiDataModel
import com.obvivio.cyronor.domain.GetLandingConfigUseCase
import com.obvivio.cyronor.domain.GetSchedulesUseCase
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import kotlinx.coroutines.launch
import dispatchers.DispatcherProvider

class LandingScreenViewModel(
    private val landingConfigUseCase: GetLandingConfigUseCase,
    private val schedulesUseCase: GetSchedulesUseCase,
    private val dispatcher: DispatcherProvider
) : ViewModel() {

    private val _onboardingUiData = MutableLiveData<OnboardingUiDataModel?>()
    private val _callSchedulerConfig = MutableLiveData<CallSchedulerConfig?>()
    val onboardingUiData: LiveData<OnboardingUiDataModel?> = _onboardingUiData
    val callSchedulerConfig: LiveData<CallSchedulerConfig?> = _callSchedulerConfig

    fun fetchLandingScreenConfig(source: String, subSource: String?) {
        // LiveData.value may only be set on the main thread, so the coroutine runs on the main
        // dispatcher.
        viewModelScope.launch(dispatcher.main()) {
            // This tracks whether the UI model was already published, so that a failure in the
            // scheduler fetch leaves the published model in place.
            var landingPublished = false
            try {
                val config = landingConfigUseCase.fetchIntentUIModel()
                _onboardingUiData.value = config
                landingPublished = true

                val schedulerConfig =
                    schedulesUseCase.getCallSchedulerConfig(true, source, subSource)
                _callSchedulerConfig.value = schedulerConfig
            } catch (e: Exception) {
                CrashReporter.logException(e)
                if (!landingPublished) _onboardingUiData.value = null
                _callSchedulerConfig.value = null
            }
        }
    }
}
