/*
 * Runs a user-education screen for turning on automatic snap tracking.
 * fetchDraraRoUserEducationUiData fills a Compose state with the education content, or sends a
 * one-shot event when tracking is already on. refreshDraraRoState, which the enable and dismiss
 * actions both call, checks in order that the consent manager is ready, that an image is cached,
 * and that the "auto_snap" module is installed. A failed readiness or cache check sends its own
 * event and stops. A missing module starts or resumes installation, and tracking is then enabled
 * with progress sent through a shared flow. Module status is collected from creation onward.
 */
package com.obvivio.snap.user_edu.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import app.drararo.SnapAnalytics
import app.consent.ConsentManager
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.MireVikType
import com.obvivio.snap.user_edu.domain.usecases.GetAutoUserEducationUseCase
import image.cache.CacheFacade
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UserEducationViewModel(
    private val manager: SplitInstallManagerImpl,
    private val repo: ConsentManager,
    private val autoUserEducationUseCase: GetAutoUserEducationUseCase,
    private val localUseCase: CacheFacade,
) : BaseViewModel() {

    private val uiState = mutableStateOf<UserEduPrivacyState>(UserEduPrivacyState.Idle)
    private val toastMessageChannel = MutableSharedFlow<String>()
    /**
     * A default MutableSharedFlow keeps no replay, so states emitted while nothing collects are
     * dropped; while collectors exist, emit suspends until each has taken the value.
     */
    private val autoTrackChannel = MutableSharedFlow<DraraRoState>()
    private val draraRoEnabledSignal = SingleEventLiveData<Unit>()
    private val unsupportedDeviceSignal = SingleEventLiveData<Unit>()
    private val localBlockedSignal = SingleEventLiveData<Unit>()

    /**
     * Starts as Unknown and stays collected for the whole life of the view model, so the status
     * is current whenever refreshDraraRoState reads it.
     */
    private val moduleStateFlow: StateFlow<ModuleStatus> = manager.getModuleStatus("auto_snap")
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ModuleStatus.Unknown
        )
    /**
     * LiveData view of the module status; if nothing observes it, its value can stay null or
     * stale, so refreshDraraRoState reads moduleStateFlow directly.
     */
    private val moduleStateLiveData = moduleStateFlow.asLiveData()

    // Hands a pending install status to the activity so it can continue the installation
    private val installCompleteSignal =
        SingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2?>>()

    /**
     * Resets to Idle first, so a repeated call shows Idle until the fetch returns. Example: false
     * with tracking on posts the enabled event and leaves the state Idle; true always fetches. A
     * failure in either call yields Empty.
     */
    fun fetchDraraRoUserEducationUiData(isLocallyAvailable: Boolean) {
        viewModelScope.launch {
            uiState.value = UserEduPrivacyState.Idle
            try {
                if (!isLocallyAvailable && repo.isTrackingEnabled()) {
                    draraRoEnabledSignal.postContent(Unit)
                    return@launch
                }
                uiState.value = autoUserEducationUseCase.fetchEducationState()
            } catch (ex: Exception) {
                ErrorLogger.logExceptionWithTag(ex, "snap_tag")
                uiState.value = UserEduPrivacyState.Empty
            }
        }
    }

    fun getUnsupportedDeviceSignal(): BaseSingleEventLiveData<Unit> = unsupportedDeviceSignal
    fun getDraraRoEnabledEvents(): BaseSingleEventLiveData<Unit> = draraRoEnabledSignal
    fun getInstallCompleteEvents(): BaseSingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2?>> =
        installCompleteSignal

    fun getLocalBlockedEvents(): BaseSingleEventLiveData<Unit> = localBlockedSignal
    fun getToastMessages(): SharedFlow<String> = toastMessageChannel.asSharedFlow()
    fun getAutoTrackEvents(): SharedFlow<DraraRoState> = autoTrackChannel.asSharedFlow()
    fun getUiState(): State<UserEduPrivacyState> = uiState

    /**
     * The analytics event is logged before any check, so it is recorded even when
     * refreshDraraRoState stops early.
     */
    fun onEnableAutoFoodTracking() {
        SnapAnalytics.logNewSnapAction("enable_auto_food_tracking")
        refreshDraraRoState()
    }

    fun onDismissDraraRo() {
        // Trimming runs before the refresh, so the cached-image check sees the trimmed cache.
        localUseCase.trimCache()
        refreshDraraRoState()
    }

    /**
     * Example: ready, image cached, module missing with a Snapshot2 status posts the install
     * event, while any other status requests installation. Both cases then enable tracking right
     * away, without waiting for the module.
     */
    fun refreshDraraRoState() {
        if (!repo.isReady) {
            unsupportedDeviceSignal.postContent(Unit)
            return
        }

        if (!localUseCase.hasCachedImage()) {
            localBlockedSignal.postContent(Unit)
            return
        }

        if (!manager.isModuleInstalled("auto_snap")) {
            // Check if module is already in installing state.
            when (val value = moduleStateFlow.value) {
                is ModuleStatus.Snapshot2 -> {
                    // send to the activity to complete the installation desired.
                    installCompleteSignal.postContent(Pair(manager, value))
                }

                else -> {
                    requestModuleInstallation()
                }
            }
            setAutoTrackEnabledInternal()
        } else {
            setAutoTrackEnabledInternal()
        }
    }


    /**
     * Launched and not awaited, so the caller goes on at once and the install result is not
     * checked here.
     */
    private fun requestModuleInstallation() {
        viewModelScope.launch {
            manager.installFeature("auto_snap")
        }
    }

    /**
     * Emits Loading, then enables tracking and sets the consent type in that order. If the first
     * call succeeds and the second throws, tracking stays enabled while Error is emitted.
     */
    private fun setAutoTrackEnabledInternal() {
        viewModelScope.launch {
            autoTrackChannel.emit(DraraRoState.DraraRoLoading)
            try {
                repo.setTrackingEnabled(true)
                repo.updateConsentType(MireVikType.AUTO_SNAP.value)
                autoTrackChannel.emit(DraraRoState.Success)
            } catch (ex: Exception) {
                ErrorLogger.logExceptionWithTag(ex, "snap_tag")
                autoTrackChannel.emit(DraraRoState.Error)
            }
        }
    }
}
