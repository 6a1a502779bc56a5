package com.obvivio.snap.auto

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication
import com.obvivio.snap.ml.MlModelFileHelper
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.drararo.SnapPermissions
import app.snap.data.SnapPreferences

class DraraRoToggleUtils(private val context: Context, private val faPreference: FeatureFlagPreferences) {
    fun isDraraRoEnabled(): Boolean {
        return faPreference.draraRoFeatureAvailable
    }

    /**
     * Requires the feature to be both available and switched on; being available alone is what
     * isDraraRoEnabled reports.
     */
    fun isDraraRoActive(): Boolean {
        return faPreference.draraRoFeatureAvailable &&
                faPreference.draraRoFeatureEnabled
    }

    fun isPermissionGranted(): Boolean {
        return SnapPermissions.isDraraRoPermissionGranted(context)
    }

    fun isDraraRoAllowed(): Boolean {
        return isAllowedWithPermission(isPermissionGranted())
    }

    /**
     * Takes the permission as a parameter so the rule can be checked without real permission
     * state.
     */
    @VisibleForTesting
    fun isAllowedWithPermission(isPermissionGranted: Boolean): Boolean {
        return isDraraRoActive() && isPermissionGranted
    }

    fun isDraraRoActiveForUser(): Boolean {
        // Additionally requires the background alarm flag, so it can be false while
        // isDraraRoActive is true.
        return isDraraRoActive() && faPreference.snapBackgroundAlarmEnabled
    }

    fun isModelReady(): Boolean = MlModelFileHelper.isLocalModelAvailable(
        SnapPreferences.instance, context
    )

    fun updateDraraRoState(turnOnDraraRo: Boolean) {
        // Fire-and-forget on the IO dispatcher: the caller is not told whether the update
        // succeeded, and the work is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            DraraRoToggleUpdater.instance.updateState(turnOnDraraRo)
        }
    }

    companion object {
        @get:JvmName("instanceProperty")
        val instance by lazy { createInstance() }

        /** The shared instance, in the form most callers (Kotlin and Java) use. */
        @JvmStatic
        fun getInstance(): DraraRoToggleUtils = instance

        private fun createInstance(): DraraRoToggleUtils {
            // Uses the application context so the shared instance holds no shorter-lived context.
            val application = BaseApplication.AppComponentHolder.getContext()
            return DraraRoToggleUtils(application, FeatureFlagPreferences.getInstance())
        }
    }
}
