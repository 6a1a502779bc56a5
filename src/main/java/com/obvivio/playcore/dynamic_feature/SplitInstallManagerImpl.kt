/*
 * Wraps the Play split install manager for installing, uninstalling and tracking dynamic feature
 * modules. getModuleStatus turns the manager's progress updates into ModuleStatus values for a
 * single module, and it logs failures as it goes. installFeature and uninstallFeature send
 * suspending requests and catch or pass on their errors. A REQUIRES_USER_CONFIRMATION update
 * carries its session state, which is then passed back to startConfirmationDialog. The companion
 * methods run SplitCompat.install on a given context.
 */
package com.obvivio.playcore.dynamic_feature

import android.app.Activity
import android.content.Context
import com.google.android.play.core.ktx.requestDeferredUninstall
import com.google.android.play.core.ktx.requestInstall
import com.google.android.play.core.ktx.requestProgressFlow
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.google.android.play.core.splitcompat.SplitCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Wrapper around SplitInstallManager to install, uninstall and query the current state of a given
 * dynamic feature module.
 */
class SplitInstallManagerImpl(context: Context) {

    /**
     * Created once per instance from the given context and shared by every method below.
     */
    private val splitInstallManager = SplitInstallManagerFactory.create(context)

    /**
     * Updates from sessions whose module names do not include moduleName are dropped before
     * mapping, so one flow reports on one module only.
     */
    fun getModuleStatus(moduleName: String): Flow<ModuleStatus> =
        splitInstallManager.requestProgressFlow()
            .filter { it.moduleNames().contains(moduleName) }
            .map { splitInstallSessionState ->
                val message = "Dynamic Feature status request | Module name $moduleName | State $splitInstallSessionState"
                AppLogger.debug(tag = "Fitapp_snap_tag", message = message)

                // CANCELING and any status not listed give Unknown, while CANCELED, PENDING and
                // INSTALLING keep their raw code in Other.
                when (splitInstallSessionState.status()) {
                    // A failure is sent to the event log, debug log and crash reporter before
                    // Failed is emitted; the error code appears only inside the message text.
                    SplitInstallSessionStatus.FAILED -> {
                        val errorMessage =
                            "SplitInstallManager Module name : $moduleName | Error code : ${splitInstallSessionState.errorCode()}"
                        EventLogger.logEventWithParam(
                            "dynamic_feature", "dynamic_feature_install_error", errorMessage
                        )
                        AppLogger.debug(tag = "Fitapp_snap_tag", message = errorMessage)
                        CrashReporter.logNonFatal(errorMessage)
                        ModuleStatus.Failed
                    }

                    // Float division of bytes so far by total bytes, so 25 of 100 bytes gives
                    // 0.25.
                    SplitInstallSessionStatus.DOWNLOADING -> ModuleStatus.Installing(
                        progress = splitInstallSessionState.bytesDownloaded().toFloat() / splitInstallSessionState.totalBytesToDownload()
                    )

                    SplitInstallSessionStatus.CANCELING -> ModuleStatus.Unknown
                    SplitInstallSessionStatus.CANCELED -> ModuleStatus.Other(SplitInstallSessionStatus.CANCELED)
                    SplitInstallSessionStatus.PENDING -> ModuleStatus.Other(SplitInstallSessionStatus.PENDING)
                    SplitInstallSessionStatus.INSTALLING -> ModuleStatus.Other(SplitInstallSessionStatus.INSTALLING)
                    SplitInstallSessionStatus.INSTALLED -> ModuleStatus.Installed
                    SplitInstallSessionStatus.DOWNLOADED -> ModuleStatus.Downloaded
                    // The session state is needed later by startConfirmationDialog.
                    SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> ModuleStatus.Snapshot2(splitInstallSessionState)
                    else -> ModuleStatus.Unknown
                }
            }
            .catch {
                // Catches exceptions from the upstream flow only; the error is logged and a final
                // Failed is emitted instead of rethrowing, and the flow then ends.
                CrashReporter.logException(it)
                emit(ModuleStatus.Failed)
            }

    suspend fun installFeature(featureName: String): InstallResult {
        try {
            val sessionId = splitInstallManager.requestInstall(listOf(featureName))
            // A session id of zero is reported as Empty, any other id as Session.
            return if (sessionId == 0) {
                InstallResult.Empty
            } else {
                InstallResult.Session(sessionId)
            }
        } catch (e: Exception) {
            // The exception is logged, and control falls through to return Failure.
            CrashReporter.logException(e)
        }
        return InstallResult.Failure
    }

    /**
     * Reads the installed set right away, with no progress or session tracking.
     */
    fun isModuleInstalled(moduleName: String): Boolean =
        splitInstallManager.installedModules.contains(moduleName)

    fun startConfirmationDialog(activity: Activity, status: ModuleStatus.Snapshot2, requestCode: Int) {
        // The requestCode comes back with the activity's result for this confirmation.
        splitInstallManager.startConfirmationDialogForResult(status.state, activity, requestCode)
    }

    suspend fun uninstallFeature(featureName: String) {
        // Deferred, so the module is removed at a later time, not when this call returns.
        splitInstallManager.requestDeferredUninstall(listOf(featureName))
    }

    companion object {
        @JvmStatic
        fun initialize(context: Context) {
            // Lets this context use code and resources from modules installed after the app
            // started.
            SplitCompat.install(context)
        }

        /** The same SplitCompat install, under the name the dashboard calls it by. */
        @JvmStatic
        fun install(context: Context) {
            initialize(context)
        }
    }
}
