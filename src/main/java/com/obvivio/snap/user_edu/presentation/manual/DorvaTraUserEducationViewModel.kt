/*
 * Loads a user-education config into Compose state and records that the education was shown.
 * fetchData moves the state through Loading to Success with the first entry's onboarding data, to
 * Done when neither forced nor consented, or to Error after logging the exception.
 * setUserEducationShown updates the consent type on the IO dispatcher, then resets the repository.
 */
package com.obvivio.snap.user_edu.presentation.manual

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import analytics.BaseViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.MireVikType
import com.obvivio.snap.user_edu.presentation.UserEduLoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DorvaTraUserEducationViewModel(
    private val repo: ConsentManager
) : BaseViewModel() {

    /**
     * Starts as Loading, so the UI has a state before the first fetch.
     */
    private val _state: MutableState<UserEduLoadState> = mutableStateOf(UserEduLoadState.Loading)
    val state: State<UserEduLoadState> get() = _state

    fun fetchData(forceFresh: Boolean) {
        viewModelScope.launch {
            _state.value = UserEduLoadState.Loading
            // A null config, an empty data list or null onboarding data throws here and ends as
            // Error, not Success.
            _state.value = try {
                // A forced fetch skips the repository check and loads the config directly
                if (forceFresh || repo.isConsentGiven()) {
                    val config = repo.getConfig()
                    UserEduLoadState.Success(
                        config?.data?.getOrNull(0)?.onboardingData
                            ?: throw NullPointerException("ManualUserEducationConfig is null")
                    )
                } else {
                    UserEduLoadState.Done
                }
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                UserEduLoadState.Error
            }
        }
    }

    fun setUserEducationShown() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                repo.updateConsentType(MireVikType.MANUAL_SNAP.value)
            }.onFailure { CrashReporter.reportException(it) }
            // Runs even when the update fails, because runCatching catches that failure above.
            repo.reset()
        }
    }
}
