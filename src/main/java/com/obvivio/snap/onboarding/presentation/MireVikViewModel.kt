/*
 * Drives a multi-screen onboarding flow by swapping a single Compose state between screen states
 * taken from a config object, and it reports navigation through one-shot LiveData events. `start`
 * or `onDownloadComplete` must run first: `startFlowInternal` loads `screenStates`, and every
 * later handler reads its next screen from it. When `screenStates` is null or lacks the needed
 * entry, a handler logs the problem and shows `MireVikUiState.Error` with a number that differs by
 * handler. Work that can block, such as consent writes, cache clearing and log upload, runs in
 * `viewModelScope` coroutines while screen changes are applied at once. Dynamic module install
 * status is observed for the view model's whole life and is consulted when the landing screen
 * opens.
 */
package com.obvivio.snap.onboarding.presentation

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.drararo.SnapAnalytics
import app.consent.ConsentManager
import app.food.api.ReviewedItem
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CrashReporter
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.MireVikType
import com.obvivio.snap.onboarding.domain.DownloadMlModelUseCase
import com.obvivio.snap.onboarding.domain.GetMireVikConfigUseCase
import com.obvivio.snap.onboarding.domain.SnapLogsUploadUseCase
import image.cache.CacheFacade
import image.cache.ClearCacheUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MireVikViewModel(
    private val manager: SplitInstallManagerImpl,
    private val getConfigUseCase: GetMireVikConfigUseCase,
    private val localUseCase: CacheFacade,
    private val downloadMlModelUseCase: DownloadMlModelUseCase,
    private val uploadLogsUseCase: SnapLogsUploadUseCase,
    private val onboardingUseCase: ClearCacheUseCase,
    private val repo: ConsentManager
) : BaseViewModel() {
    /**
     * Config loaded by `startFlowInternal` and reused by every screen transition. It stays null
     * until the first load succeeds, and stays null if that load throws.
     */
    private var screenStates: MireVikUiStateWrapper? = null

    private val closeEvent = SingleEventLiveData<Unit>()
    private val uiState: MutableState<MireVikUiState> =
        mutableStateOf(MireVikUiState.Loading)
    /**
     * Exposed directly from the use case; `downloadMlModelFile` only triggers the download, and
     * callers watch progress here.
     */
    val mlModelState = downloadMlModelUseCase.observeState()

    /**
     * Checking the modular installation
     */
    private val installState =
        manager.getModuleStatus(MODULE_NAME)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ModuleStatus.Unknown)
    private val installStateLiveData = installState.asLiveData()

    private val installRequestEvents =
        SingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>>()
    private val setupEvent = SingleEventLiveData<Unit>()
    private val dismissEvent = SingleEventLiveData<Unit>()
    private val autoTrackEnabled = mutableStateOf(false)
    private val completionEvent = SingleEventLiveData<Unit>()

    fun refreshAutoTrackEnabled() {
        val whatsAppConsent = BaseHmePref.getInstance().getWhatsappConsent()
        // Auto-track counts as enabled only when both parts of the stored WhatsApp consent pair
        // are true.
        autoTrackEnabled.value = whatsAppConsent.first && whatsAppConsent.second
    }

    fun downloadMlModelFile() {
        viewModelScope.launch { downloadMlModelUseCase() }
    }

    private fun requestModuleInstallation() {
        viewModelScope.launch {
            manager.installFeature(MODULE_NAME)
        }
    }

    /**
     * Used with `true` from `showLanding` and with `false` from `showScanningScreen`; either way
     * `setOnboardingDone` runs after a successful write, and it launches its own coroutine.
     */
    private fun setAutoTrackEnabledInternal(status: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repo.setTrackingEnabled(status)
                setOnboardingDone()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
            }
        }
    }

    fun getSetupEvent(): BaseSingleEventLiveData<Unit> = setupEvent

    fun getDismissEvent(): BaseSingleEventLiveData<Unit> = dismissEvent

    fun getInstallRequestEvents(): BaseSingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>> =
        installRequestEvents

    fun getUiState(): State<MireVikUiState> = uiState

    fun getCloseEvent(): BaseSingleEventLiveData<Unit> = closeEvent

    fun getCompletionEvent(): BaseSingleEventLiveData<Unit> = completionEvent

    fun getAutoTrackEnabled(): State<Boolean> = autoTrackEnabled

    /**
     * With `isFirstEverSetup` true: empty cache with no cached image posts the completion event
     * and leaves the state at Loading; empty cache with a cached image shows landing; a non-empty
     * cache shows the permission-denied state. With false it shows detection, falling back to
     * no-image. A missing state throws through `error()` and lands in the catch as code 1003.
     */
    private suspend fun startFlowInternal(isFirstEverSetup: Boolean) {
        uiState.value = MireVikUiState.Loading
        try {
            screenStates = getConfigUseCase.loadOnboardingState()
            // This early return must come before the branch below, which would otherwise pick
            // `landingState` for the same empty cache.
            if (isFirstEverSetup && localUseCase.isCacheEmpty() && !localUseCase.hasCachedImage()) {
                completionEvent.postContent(Unit)
                return
            }
            val newState = if (isFirstEverSetup) {
                if (localUseCase.isCacheEmpty()) {
                    screenStates?.landingState
                } else {
                    screenStates?.permissionDeniedState
                }
            } else {
                val detection = screenStates?.let {
                    it.detectionState ?: it.noImageState
                }
                detection
            } ?: error("startFlowInternal initial $isFirstEverSetup newState unavailable")
            uiState.value = newState
        } catch (e: Exception) {
            uiState.value = MireVikUiState.Error(null, 1003)
            CrashReporter.logExceptionWithTag(e, "snap_tag")
        }
    }

    fun start() {
        viewModelScope.launch {
            startFlowInternal(isFirstEverSetup = true)
        }
    }

    /**
     * A non-empty cache skips landing entirely and only posts `setupEvent`; otherwise the module
     * install is handled before the screen switches.
     */
    fun showLanding() {
        if (!localUseCase.isCacheEmpty()) {
            setupEvent.postContent(Unit)
            return
        }
        if (!manager.isModuleInstalled(MODULE_NAME)) {
            // The install status is read from a StateFlow collected for the whole life of the view
            // model, so a pending install is handed on instead of requested again.
            when (val status = installState.value) {
                is ModuleStatus.Snapshot2 -> {
                    // The manager is sent with the status so the observer can act on this pending
                    // install itself.
                    installRequestEvents.postContent(manager to status)
                }

                else -> requestModuleInstallation()
            }
        }
        // The landing state is set even if the module install is still in progress.
        uiState.value = screenStates?.landingState ?: run {
            CrashReporter.logExceptionWithTag(Exception("Landing screen state not available"), "snap_tag")
            MireVikUiState.Error(null, 1001)
        }
        setAutoTrackEnabledInternal()
    }

    /**
     * Tracking is turned off here, yet onboarding is still marked done through
     * `setAutoTrackEnabledInternal`.
     */
    fun showScanningScreen() {
        setAutoTrackEnabledInternal(status = false)
        try {
            uiState.value = screenStates?.hmePermissionDeniedState
                ?: error("screenWrapper unavailable")
        } catch (e: Exception) {
            uiState.value = MireVikUiState.Error(null, 1003)
            CrashReporter.logExceptionWithTag(e, "snap_tag")
        }
    }

    fun onScanningEnd() {
        val newState = screenStates?.let { it.detectionState ?: it.noImageState } ?: run {
            CrashReporter.logExceptionWithTag(Exception("onScanningEnd new screen state not available"), "snap_tag")
            uiState.value = MireVikUiState.Error(null, 1004)
            return
        }
        uiState.value = newState
    }

    /**
     * Loading is shown while the cache is cleared off the main thread. The dismiss event is posted
     * only after the clear finishes, so if `clearCache` throws, no dismiss is posted and the state
     * stays Loading.
     */
    fun onObCloseClick() {
        uiState.value = MireVikUiState.Loading
        viewModelScope.launch(Dispatchers.Default) {
            try {
                onboardingUseCase.clearCache()
                viewModelScope.launch(Dispatchers.Main) {
                    dismissEvent.postContent(Unit)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    fun onStartClick() {
        // Trimming first means the `isCacheEmpty` check inside `showLanding` sees the trimmed
        // cache, which can change which branch it takes.
        localUseCase.trimCache()
        showLanding()
    }

    fun setOnboardingDone() {
        viewModelScope.launch {
            try {
                repo.updateConsentType(MireVikType.AUTO_SNAP.value)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    fun onGalleryCtaClick() {
        val newPartState = screenStates?.scanningState
        if (newPartState != null) {
            uiState.value = newPartState
            // The analytics event is sent only when the scanning state exists.
            SnapAnalytics.sendEvent("auto_track_scan_gallery_cta_click")
            return
        } else {
            CrashReporter.logExceptionWithTag(Exception("PermissionGranted screen state not available"), "snap_tag")
            uiState.value = MireVikUiState.Error(null, 1005)
        }
    }

    fun onPermissionGranted() {
        // `intermediateState` wins when both are present; `intermediateV2State` is used only when
        // the first is null.
        val newState = screenStates?.intermediateState ?: screenStates?.intermediateV2State
        uiState.value = newState ?: run {
            CrashReporter.logExceptionWithTag(Exception("PermissionGranted screen state not available"), "snap_tag")
            MireVikUiState.Error(null, 1006)
        }
    }

    fun onWhatsappConsentGiven(consent: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repo.setConsentGiven(consent)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
            }
        }
    }

    /**
     * The End screen is shown with `loading = true` during the upload. Items whose `file` is null
     * are dropped, so three reviewed items with one missing file upload two. The cache is cleared
     * only after the upload returns, and the returned uuid is set with `loading = false`. Any
     * failure replaces the End screen with code 1002.
     */
    private suspend fun startSnapLogSyncFlow(state: MireVikUiState.End) {
        uiState.value = state.copy(loading = true)
        try {
            val uuid = uploadLogsUseCase(state.reviewedItems.mapNotNull(ReviewedItem::file))
            onboardingUseCase.clearCache()
            uiState.value = state.copy(loading = false, uuid = uuid)
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_tag")
            uiState.value = MireVikUiState.Error(null, 1002)
        }
    }

    fun onDetectionScreenEnd(oldState: MireVikUiState.Detection) {
        // A detected food image leads to the End screen; otherwise the no-image screen is shown.
        val newState = if (oldState.foodImageDetected) {
            screenStates?.endState
        } else {
            screenStates?.noImageState
        }
        if (newState == null) {
            CrashReporter.logMessage("onScanningEnd new screen state not available", "snap_tag")
            uiState.value = MireVikUiState.Error(null, 1008)
            return
        }

        // An End state is not assigned here; `startSnapLogSyncFlow` sets it itself, first with
        // loading on and then with the uuid.
        if (newState is MireVikUiState.End) {
            viewModelScope.launch {
                startSnapLogSyncFlow(newState)
            }
            return
        }

        uiState.value = newState
    }

    /**
     * Re-runs the config load in non-first mode, which always lands on detection or no-image, or
     * on the error screen.
     */
    fun onDownloadComplete() {
        viewModelScope.launch {
            startFlowInternal(isFirstEverSetup = false)
        }
    }

    companion object {
        private const val MODULE_NAME = "auto_snap"
    }
}
