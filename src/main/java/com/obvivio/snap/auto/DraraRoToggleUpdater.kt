/*
 * Sends the on/off choice for automatic tracking to the server, then mirrors it into local
 * preferences. The network call must succeed first: a failure is reported and rethrown, which
 * leaves the local flags unchanged. Preference failures are only reported.
 */
package com.obvivio.snap.auto

import com.obvivio.base.utils.CrashReporter
import app.featureflags2.FeatureFlagPreferences
import snap.api2.SnapApi
import app.snap.data.SnapPreferences
import app.food.api.SnapTrackStateBody
import kotlin.coroutines.cancellation.CancellationException

class DraraRoToggleUpdater(
    private val api: SnapApi,
    private val faPreference: FeatureFlagPreferences,
    private val snapPreference: SnapPreferences
) {
    suspend fun updateState(turnOnDraraRo: Boolean) {
        try {
            api.updateAutoTrackState(SnapTrackStateBody(turnOnDraraRo))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReporter.logException(e)
            throw e
        }

        try{
            faPreference.draraRoFeatureEnabled = turnOnDraraRo
            if (turnOnDraraRo) {
                // The tooltip flag is only ever set to true here; turning the feature off leaves
                // it unchanged.
                snapPreference.isLorviRoTooltipShown = true
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

    }

    companion object {
        /**
         * Renaming the getter keeps it from clashing with the JVM-static getInstance below.
         */
        @get:JvmName("instanceProperty")
        val instance by lazy { createInstance() }

        /** The shared instance, in the form most callers use. */
        @JvmStatic
        fun getInstance(): DraraRoToggleUpdater = instance

        private fun createInstance(): DraraRoToggleUpdater {
            return DraraRoToggleUpdater(
                SnapApi.createApi(),
                FeatureFlagPreferences.getInstance(),
                SnapPreferences.instance
            )
        }
    }
}
