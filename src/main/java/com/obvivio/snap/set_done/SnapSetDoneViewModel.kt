/*
 * Saves each onboarding type as done on the server, one after another, and mirrors types 1 and 2
 * into local preference flags. It then reports the result through exactly one of two callbacks.
 * The work runs in viewModelScope on the default dispatcher, so doSetDone returns at once and the
 * callbacks run off the main thread.
 */
package com.obvivio.snap.set_done

import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import app.coroutines.dispatchers.DispatcherProvider
import app.food.api.OnboardingStateRequest
import app.snap.data.SnapPreferences
import analytics.BaseViewModel
import snap.api2.SnapApi
import kotlinx.coroutines.launch

class SnapSetDoneViewModel(
    private val preference: SnapPreferences,
    private val remoteService: SnapApi,
    private val dispatcherProvider: DispatcherProvider,
) : BaseViewModel() {

    fun doSetDone(onboardingTypes: List<Int>, onComplete: () -> Unit, onError: () -> Unit) {
        AppLogger.debugInternal("SnapSetDone", "Received onboarding types $onboardingTypes")
        viewModelScope.launch(dispatcherProvider.getDefaultDispatcher()) {
            try {
                for (onboardingType in onboardingTypes) {
                    // Any exception stops the loop, so earlier types stay saved and later ones are
                    // never sent. For example, with [1, 2], if type 2 fails, the education flag is
                    // set but the onboarding flag is not.
                    remoteService.updateOnboardingState(
                        OnboardingStateRequest(action = true, type = onboardingType)
                    )
                    // Mirror the saved state in the local preference flags
                    when (onboardingType) {
                        1 -> {
                            preference.setUserEducationDone(true)
                        }

                        2 -> {
                            preference.setOnboardingDone(true)
                        }

                    }
                    AppLogger.debugInternal("SnapSetDone", "saveOnboardingState completed for onboardingType $onboardingType")
                }
                // Runs only after every type succeeds. An empty list reaches this line at once,
                // without any request.
                onComplete()
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "SnapSetDone")
                onError()
            }
        }
    }

}
