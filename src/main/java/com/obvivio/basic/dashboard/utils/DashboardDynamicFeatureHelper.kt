/*
 * Gates the dashboard snack bars behind the "auto_snap" dynamic feature module. attach and
 * restartDraraRo both run startDraraRo: if the toggle is active, it checks on an IO coroutine
 * whether the module is installed and requests the install if it is not. It then switches to the
 * main thread to mark the helper ready, start the view model and optionally render the Compose
 * snack bar. isReady is the shared state, and the show and visibility methods do nothing until it
 * has been set.
 */
package com.obvivio.basic.dashboard.utils

import androidx.activity.ComponentActivity
import androidx.annotation.WorkerThread
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.playcore.dynamic_feature.InstallResult
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.components.DashboardDraraRoSnackBar as dashboardDraraRoSnackBar
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardDynamicFeatureHelper (
    private val activity: ComponentActivity,
    private val draraRoViewModel: DraraRoViewModel,
    private val dorvaTraViewModel: DorvaTraSnackBarViewModel?,
    private val fromNewDashboard : Boolean = false,
    private val draraRoToggleUtils: DraraRoToggleUtils,
) {

    /**
     * Set only inside the ready callback and never reset to false, so after the first successful
     * start, later updates go through even if a restart's check fails.
     */
    private var isReady = false

    private val splitInstallManager: SplitInstallManagerImpl by lazy {
        SplitInstallManagerImpl(activity)
    }

    @WorkerThread
    private fun checkAndStartDraraRoSearch(onReady: () -> Unit) {
        // When the toggle is off, onReady never runs, isReady stays false and every update method
        // ignores its input.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if (draraRoToggleUtils.isDraraRoActive()) {
                val isModuleInstalled = splitInstallManager.isModuleInstalled("auto_snap")
                // Switches to the main thread because onReady touches the view models and the
                // ComposeView.
                withContext(Dispatchers.Main.immediate) {
                    if (isModuleInstalled) {
                        onReady()
                    } else {
                        requestInstallDraraRoModule(onReady)
                    }
                }
            }
        }
    }

    private fun onDeeplink(deeplink: String){
        BaseApplication.getInstance().openUrl(
            activity,
            deeplink,
            null
        )
    }

    /**
     * An exception while showing the dialog is logged rather than rethrown, so the status
     * collection keeps running.
     */
    private fun startInstall(state: ModuleStatus.Snapshot2) {
        try {
            // 12101 is the request code of the install confirmation dialog
            splitInstallManager.startConfirmationDialog(activity, state, 12101)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun requestInstallDraraRoModule(onInstalled: () -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                // The status flow is collected in its own lifecycleScope job through launchIn, so
                // it keeps reporting while installFeature below suspends. onInstalled can
                // therefore be reached both from an Installed state and from an Empty install
                // result.
                splitInstallManager.getModuleStatus(
                    "auto_snap")
                    .catch {
                        CrashReporter.logException(it)
                    }
                    .onEach { state ->
                        when {
                            // Failed and Unknown are only logged; onInstalled is not called, so
                            // the snack bars stay hidden until a later attach or restartDraraRo.
                            state is ModuleStatus.Failed -> {
                                SnapUtils.logModuleInstallError()
                            }

                            state is ModuleStatus.Installed -> {
                                onInstalled()
                            }

                            state is ModuleStatus.Snapshot2 -> {
                                startInstall(state)
                            }

                            state is ModuleStatus.Unknown -> {
                                SnapUtils.logModuleInstallUnavailable()
                            }
                        }
                    }.launchIn(activity.lifecycleScope)

                val installFeatureResult = splitInstallManager.installFeature(
                    "auto_snap"
                )

                // An Empty result runs onInstalled directly, without waiting for an Installed
                // status from the flow.
                if (installFeatureResult is InstallResult.Empty) {
                    onInstalled()
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Replaces any earlier content of the view, and a snack bar click opens its deeplink through
     * BaseApplication.openUrl with this activity.
     */
    @Synchronized
    private fun renderContent(composeView: ComposeView) {
        composeView.setContent {
            dashboardDraraRoSnackBar(
                draraRoViewModel = draraRoViewModel,
                onSnackbarClick = ::onDeeplink
            )
        }
    }

    private fun startDraraRo(composeView: ComposeView?) {
        // On the new dashboard, the other snack bar is shown at once, before the module check. The
        // DraraRo snack bar becomes visible only in the ready callback.
        if(fromNewDashboard)
            dorvaTraViewModel?.setSnackBarVisible(true)

        checkAndStartDraraRoSearch {
            isReady = true
            if(fromNewDashboard)
                draraRoViewModel.setVisible(true)

            draraRoViewModel.start()

            // restartDraraRo passes null, so a restart repeats the check and start but does not
            // re-render the view set up by attach.
            composeView?.let { renderContent(it) }
        }
    }

    fun attach(composeView: ComposeView) {
        startDraraRo(composeView)
    }

    fun restartDraraRo()  {
        startDraraRo(null)
    }

    fun showDashboardSnackBar(snackBarData: SnapPendingReviewResponse.DashboardSnackBarData?) {
        if(isReady) {
            draraRoViewModel.updateSnackBarData(snackBarData)
        }
    }

    /**
     * The first element goes to the DraraRo view model and the second to the other view model. A
     * null pair passes null to both.
     */
    fun showSnapSnackBars(snapSnackBarData: Pair<SnapPendingReviewResponse.DashboardSnackBarData, SnapPendingReviewResponse.DashboardSnackBarData>?) {
        if(isReady) {
            draraRoViewModel.updateSnackBarData(snapSnackBarData?.first)
            dorvaTraViewModel?.setPendingReviewData(snapSnackBarData?.second)
        }
    }

    /**
     * Before the helper is ready, this call is ignored, even for a snack bar that startDraraRo has
     * already made visible.
     */
    fun updateVisibility(isVisible: Boolean) {
        if(isReady) {
            draraRoViewModel.setVisible(isVisible)
            dorvaTraViewModel?.setSnackBarVisible(isVisible)
        }
    }

}
