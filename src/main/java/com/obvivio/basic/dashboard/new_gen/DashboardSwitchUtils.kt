package com.obvivio.basic.dashboard.new_gen

import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.google.gson.JsonObject
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ProfileExtrasHelper

import app.featureflags2.FeatureFlagPreferences
import user.action.UserActionApi
import user.action.UserActionResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

object DashboardSwitchUtils {

    /**
     * Performs a network call; it must not run on the main thread.
     */
    @WorkerThread
    suspend fun sendAppUiState(newValue: Int?, isUserChoice: Boolean): Response<UserActionResponse> {
        val userActionApi = UserActionApi()
        val jsonObject = JsonObject()
        jsonObject.addProperty("action", "change_app_ui_state")
        jsonObject.addProperty("ui_state", newValue)
        // Distinguishes an explicit user switch from a state chosen by the feature flag, reported
        // as "fa".
        jsonObject.addProperty("source", if (isUserChoice) "user_choice" else "fa")
        return userActionApi.postUserActionJson(jsonObject)
    }

    /**
     * Returns 2 (new dashboard) if [FeatureFlagPreferences.newDashboard] is on and either no
     * ui_state is set in [ProfileExtrasPref] yet or the stored ui_state already is 2.
     * Returns 1 otherwise.
     */
    fun resolveDashboardUiState(profileExtrasPref: ProfileExtrasPref, faPreference: FeatureFlagPreferences): Int {
        val currentAppUiState = profileExtrasPref.getDashboardUiState()

        // A stored ui_state other than 2 wins over the flag, so a user already on 1 stays there;
        // an unset state with the flag on yields 2.
        return if (!faPreference.newDashboard || (profileExtrasPref.hasDashboardUiState() && (currentAppUiState != 2))) {
            1
        } else { // The new dashboard flag is on and no ui_state is set yet, or it already is 2
            2
        }
    }

    fun checkAndSendUpdatedDashboardUiState(lifecycle: Lifecycle, profileExtrasPref: ProfileExtrasPref, resolvedUiState: Int) {
        // Only reports when the backend has no ui_state yet, so a stored choice is never
        // overwritten by the resolved default.
        if (profileExtrasPref.hasDashboardUiState()) {
            //No need to update the backend of the change if we haven't met the criteria
            return
        }
        // Tied to the lifecycle scope, so the request is cancelled if the lifecycle is destroyed
        // before it finishes.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            try {
                val response = sendAppUiState(resolvedUiState, false)
                if (response.isSuccessful) {
                    //call profile extras again after successful API call.
                    ProfileExtrasHelper.fetchProfileExtras(profileExtrasPref).blockingAwait()
                } else {
                    val errorMessage = "profile extras failed after change_app_ui_state action : $resolvedUiState : ${response.message()}"
                    CrashReporter.recordNonFatalWithCause(errorMessage)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Reflects only the stored state, unlike isNewDashboardEnabled, which also applies the feature
     * flag and the unset case.
     */
    fun isNewDashboard(profileExtrasPref: ProfileExtrasPref = ProfileExtrasPref.getInstance()): Boolean {
        return profileExtrasPref.getDashboardUiState() == 2
    }

    /** Whether the app opens the new-gen home instead of the old dashboard. */
    fun isNewGenHomeEnabled(): Boolean = isNewDashboardEnabled()

    fun isNewDashboardEnabled(profileExtrasPref: ProfileExtrasPref = ProfileExtrasPref.getInstance(),
                              faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return resolveDashboardUiState(profileExtrasPref, faPreference) == 2
    }
}
