package com.obvivio.playcore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.WorkerThread
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.obvivio.base.utils.CrashReporter
import kotlin.coroutines.cancellation.CancellationException

object AppUpdateUtils {

    data class AppUpdateInfo(
            val availableVersionCode: Int,
            val updateAvailableAndPossible: Boolean
    )

    /**
     * Any failure other than cancellation is logged and yields null instead of throwing.
     */
    @WorkerThread
    suspend fun getAppUpdateInfo(appUpdateManager: AppUpdateManager): AppUpdateInfo? {
        return try {
            val info = appUpdateManager.requestAppUpdateInfo()

            // An update counts as possible only when one is available and the flexible flow is
            // allowed for it.
            val updateAvailableAndPossible = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                             && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            AppUpdateInfo(info.availableVersionCode(), updateAvailableAndPossible)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Acts only when an update started by the app is already under way. It resumes that update as
     * an immediate flow. In every other state it does nothing, and failures other than cancellation
     * are only logged.
     */
    suspend fun checkAndResumeAppUpdate(
            appUpdateManager: AppUpdateManager,
            launchResult: ActivityResultLauncher<IntentSenderRequest>
    ) {
        runCatching {
            val info = appUpdateManager.requestAppUpdateInfo()
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(info, launchResult,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
            }
        }.onFailure {
            if (it is CancellationException) throw it
            CrashReporter.logException(it)
        }

    }


    /**
     * Uses the same availability test as getAppUpdateInfo and starts a flexible flow. Failures
     * other than cancellation are logged, not rethrown.
     */
    suspend fun showAppUpdatePopup(
            appUpdateManager: AppUpdateManager,
            launchResult: ActivityResultLauncher<IntentSenderRequest>
    ) {
        runCatching {
            val info = appUpdateManager.requestAppUpdateInfo()
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                appUpdateManager.startUpdateFlowForResult(
                        info,
                        launchResult,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
            }
        }.onFailure {
            if (it is CancellationException) throw it
            CrashReporter.logException(it)
        }

    }
}
