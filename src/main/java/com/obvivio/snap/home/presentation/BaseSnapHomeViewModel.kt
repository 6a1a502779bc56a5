/*
 * Base view model for a snap home screen that ties starting the snap service to config state and
 * to an on-demand "auto_snap" module install. triggerStartSnapService checks the config
 * repository's loaded and ready flags. It then waits for subclass setup, fires a show event, hands
 * an install snapshot to the UI, or starts an install whose failure id goes to the error flow.
 * Module status is shared as LiveData so its latest value can be read directly.
 * getToggleTurnoffConfig separately loads the turn-off warning content into Compose state.
 */
package com.obvivio.snap.home.presentation

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import drararo.DraraRoDisableWarningData
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.playcore.dynamic_feature.InstallResult
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import app.config4.ConfigSyncService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class BaseSnapHomeViewModel(
    private val manager: SplitInstallManagerImpl,
    private val repository: ConfigSyncService
) : BaseViewModel() {

    /**
     * Carries string resource ids; with no replay or buffer, an id emitted while nothing collects
     * is dropped.
     */
    private val errorChannel = MutableSharedFlow<Int>()

    /**
     * Upstream collection stops five seconds after the last subscriber leaves, and Unknown is
     * reported until a first status arrives.
     */
    private val moduleStateFlow = manager
        .getModuleStatus("auto_snap")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ModuleStatus.Unknown
        )

    private val moduleStateLiveData = moduleStateFlow.asLiveData()

    private val installEvents = SingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>>()

    private val showEvents = SingleEventLiveData<Unit>()

    /**
     * Starts as Loading, so the dialog shows a loading state until getToggleTurnoffConfig
     * finishes.
     */
    private val toggleConfigState = mutableStateOf<UiState<DraraRoDisableWarningData>>(UiState.Loading)

    private fun checkDraraRoInstalled() = manager.isModuleInstalled("auto_snap")

    protected abstract suspend fun awaitSnapSetup()

    fun getShowEvents(): BaseSingleEventLiveData<Unit> = showEvents

    protected fun getMutableShowEvents() = showEvents

    fun getModuleState() = moduleStateLiveData

    fun getInstallEventFlow(): BaseSingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>> = installEvents

    fun getErrorEvents() = errorChannel.asSharedFlow()

    protected fun getErrorChannel() = errorChannel

    private fun requestModuleInstallation() {
        viewModelScope.launch {
            val result = manager.installFeature("auto_snap")
            // Only failures are logged and surfaced; other results are ignored here.
            if (result is InstallResult.Failure) {
                ErrorLogger.logExceptionWithTag(Exception("Error installing module"), "snap_tag")
                getErrorChannel().emit(R.string.moduleInstallError)
            }
        }
    }

    fun ensureDraraRoModule() {
        // An install is requested only when the config is expired and the module is missing.
        if (repository.isExpired && !checkDraraRoInstalled()) {
            ErrorLogger.logExceptionWithTag(Exception("Auto snap module not installed in home screen"), "snap_tag")
            requestModuleInstallation()
        }
    }

    fun getToggleTurnoffConfig() {
        viewModelScope.launch {
            try {
                toggleConfigState.value = UiState.Loading
                val configResponse = repository.getSyncResult()
                val uiInfo = configResponse.uiInfo
                // The first option turns auto snap off, the second one skips
                val turnOffOption = uiInfo.options[0]
                // Options needs at least two entries; a shorter list throws, is caught below, and
                // leaves the state at Error.
                val skipOption = uiInfo.options[1]
                toggleConfigState.value = UiState.Success(
                    DraraRoDisableWarningData(
                        imageUrl = uiInfo.imageUrl,
                        title = uiInfo.heading,
                        subtitle = uiInfo.subHeading,
                        positiveCta = turnOffOption.text,
                        positiveDeeplink = turnOffOption.deeplink,
                        negativeCta = skipOption.text,
                        negativeDeeplink = skipOption.deeplink
                    )
                )
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                toggleConfigState.value = UiState.Error()
            }
        }
    }

    fun getToggleConfig(): State<UiState<DraraRoDisableWarningData>> = toggleConfigState

    fun refreshSnapService() = triggerStartSnapService()

    protected fun triggerSnapService() = triggerStartSnapService()

    protected fun triggerStartSnapService() {
        viewModelScope.launch(Dispatchers.IO) {
            // Until the config is loaded, only the subclass setup runs, and the ready and install
            // checks are skipped.
            if (!repository.isLoaded) {
                awaitSnapSetup()
                return@launch
            }
            // Checks run in order: not ready fires the show event first, then a missing module is
            // handled, and only a ready config with the module installed reaches setup.
            if (!repository.isReady) {
                getMutableShowEvents().postContent(Unit)
            } else if (!checkDraraRoInstalled()) {
                // Read directly rather than observed; a Snapshot2 status is handed to the UI with
                // the manager, while null or any other status starts a fresh install.
                val state = getModuleState().value
                if (state != null && state is ModuleStatus.Snapshot2) {
                    installEvents.postContent(manager to state)
                } else {
                    requestModuleInstallation()
                }
            } else {
                awaitSnapSetup()
            }
        }
    }
}
