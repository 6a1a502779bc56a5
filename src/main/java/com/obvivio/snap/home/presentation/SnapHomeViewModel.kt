package com.obvivio.snap.home.presentation

import android.content.Context
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.bottombanner.BottomBannerUiData
import app.bottombanner.SnapHomeUiData
import app.config4.ConfigSyncService
import app.consent.ConsentManager
import app.drararo.CameraAnalytics
import app.food.api.BarcodeFoodResponse
import app.food.api.SnapHomeConfig
import color.parseColor
import com.obvivio.base.BaseApplication
import com.obvivio.base.Resource
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptionsUIData
import image.cache.CacheFacade
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * State holder of the snap camera home (SnapHomeActivity): the screen's config, the camera's
 * collapsed/expanded state, the barcode scan, the auto snap switch and its turn-off sheet, and the
 * one-off events the activity acts on (permissions, privacy sheet, deeplinks, split install).
 */
class SnapHomeViewModel(
    manager: SplitInstallManagerImpl,
    private val repository: ConfigSyncService,
    private val snapFreemiumConfigUseCase: SnapFreemiumConfigUseCase,
    private val repo: ConsentManager,
    private val localUseCase: CacheFacade
) : BaseSnapHomeViewModel(manager, repository) {

    /**
     * Barcode scan steps: nothing scanned, a lookup running, a food found for the scanned code,
     * a code without a food, and a scan that read no code.
     */
    sealed class BarcodeScanState {
        object InitialState : BarcodeScanState()
        object FetchingState : BarcodeScanState()
        data class FoundState(val barcodeFoodResponse: Pair<String, BarcodeFoodResponse>) : BarcodeScanState()
        object NoFoodState : BarcodeScanState()
        object NoBarcodeState : BarcodeScanState()
    }

    private val homeUiState = mutableStateOf<Resource<SnapHomeUiData>>(Resource.UiLoading)
    private val cameraState = mutableStateOf(CameraUiState.COLLAPSED)
    private val cameraStateFlow = MutableStateFlow(CameraUiState.COLLAPSED)
    private val barcodeMode = mutableStateOf(false)
    private val showFoodSearchBar = mutableStateOf(false)
    private val turnoffWarningSheet = mutableStateOf(false)
    private val barcodeState = MutableStateFlow<BarcodeScanState>(BarcodeScanState.InitialState)

    private val requestPermissionEvents = SingleEventLiveData<Unit>()
    private val privacySheetEvents = SingleEventLiveData<Unit>()
    private val redirectionEvents = SingleEventLiveData<DeeplinkRedirectionData>()
    private val popupDeeplinkEvents = SingleEventLiveData<String?>()
    private val trackUrlEvents = MutableSharedFlow<String>()
    private val trialProgressEvents = MutableSharedFlow<String>()

    private var mealType: String? = null
    private var snapLocked = false
    private var pendingDeeplink: String? = null
    private var loadJob: Job? = null
    private var barcodeJob: Job? = null

    val homeState: State<Resource<SnapHomeUiData>> = homeUiState
    val cameraUiState: State<CameraUiState> = cameraState
    val barcodeModeState: State<Boolean> = barcodeMode
    val showFoodSearchBarState: State<Boolean> = showFoodSearchBar
    val turnoffWarningSheetState: State<Boolean> = turnoffWarningSheet
    val barcodeStateFlow: StateFlow<BarcodeScanState> = barcodeState.asStateFlow()
    val barcodeScanState: StateFlow<BarcodeScanState> get() = barcodeStateFlow

    val requestPermissionEvent: BaseSingleEventLiveData<Unit> get() = requestPermissionEvents
    val privacySheetEvent: BaseSingleEventLiveData<Unit> get() = privacySheetEvents
    val redirectionEvent: BaseSingleEventLiveData<DeeplinkRedirectionData> get() = redirectionEvents
    val popupDeeplinkEvent: BaseSingleEventLiveData<String?> get() = popupDeeplinkEvents
    val splitInstallConfirmationEvent: BaseSingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>>
        get() = getInstallEventFlow()
    val moduleStatus: LiveData<ModuleStatus> get() = getModuleState()
    val trackUrlFlow: SharedFlow<String> = trackUrlEvents.asSharedFlow()
    val trialProgressDeeplinkFlow: SharedFlow<String> = trialProgressEvents.asSharedFlow()

    val mealTypeChar: String? get() = mealType

    fun setMealTypeChar(mealTypeChar: String?) {
        mealType = mealTypeChar
    }

    fun setShowFoodSearchBar(show: Boolean) {
        showFoodSearchBar.value = show
    }

    // Manual snap available or auto snap on
    fun isSnapEnabled(): Boolean = repository.isFetching

    fun isFoodSearchFallbackEnabled(): Boolean = repository.isAvailable

    fun isBarcodeScanEnabled(): Boolean = repository.isCached

    /**
     * False while the freemium snap limit is reached; the lock is read in loadData.
     */
    fun canTakeSnap(): Boolean = !snapLocked

    fun initialize() {
        ensureDraraRoModule()
    }

    fun loadData() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            homeUiState.value = Resource.UiLoading
            try {
                snapLocked = snapFreemiumConfigUseCase.isSnapFreemiumLocked()
                val config = repository.getConfig() ?: repo.getConfig()
                if (config == null) {
                    homeUiState.value = Resource.UiError()
                    return@launch
                }
                repository.applyConfig(config)
                homeUiState.value = Resource.UiSuccess(config.toUiData())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                homeUiState.value = Resource.UiError(e.message, e)
            }
        }
    }

    fun onRetry() = loadData()

    /**
     * Collected while the screen is shown: expanding the camera for the first time asks for the
     * privacy consent when the snap camera onboarding is on.
     */
    suspend fun stateFlowObserver() {
        cameraStateFlow.collectLatest { state ->
            if (state == CameraUiState.EXPANDED) {
                checkAndShowSnapCameraOnboarding()
            }
        }
    }

    suspend fun checkAndShowSnapCameraOnboarding() {
        try {
            if (repository.isRefreshing && !repo.isConsentGiven()) {
                privacySheetEvents.setContent(Unit)
            }
        } catch (e: Exception) {
            ErrorLogger.logExceptionWithTag(e, "snap_tag")
        }
    }

    fun onPrivacySheetResult(accepted: Boolean) {
        viewModelScope.launch {
            if (accepted) {
                repo.setConsentGiven(true)
            } else {
                setCameraUiState(CameraUiState.COLLAPSED)
            }
        }
    }

    fun clearOnboardingState() {
        repo.reset()
        localUseCase.flushCache()
    }

    /**
     * The freemium card's override deeplink, shown as a popup while snap is locked.
     */
    suspend fun getPendingDeeplink(): String? {
        pendingDeeplink = try {
            snapFreemiumConfigUseCase.getTalreLiaCardConfigUiModel(null)?.overrideDeeplink
        } catch (e: Exception) {
            ErrorLogger.logExceptionWithTag(e, "snap_tag")
            null
        }
        return pendingDeeplink
    }

    fun shouldOpenPendingDeeplink(): Boolean = !canTakeSnap()

    fun showDeeplinkPopup() {
        popupDeeplinkEvents.setContent(pendingDeeplink)
    }

    // Permission sheets only over the loaded, collapsed screen
    fun shouldCheckPermissions(): Boolean =
        homeUiState.value is Resource.UiSuccess && cameraState.value == CameraUiState.COLLAPSED

    /**
     * Back from settings or a permission dialog: the camera card follows the current permission.
     */
    fun onScreenResumed() {
        updateCameraPermission()
    }

    fun onCameraPermissionGranted() {
        updateCameraPermission()
        setCameraUiState(CameraUiState.EXPANDED)
    }

    fun onMediaPermissionGranted() {
        triggerSnapService()
    }

    fun onModuleInstalled() {
        triggerSnapService()
    }

    override suspend fun awaitSnapSetup() {
        try {
            repo.setTrackingEnabled(true)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ErrorLogger.logExceptionWithTag(e, "snap_tag")
        }
        loadData()
    }

    fun setCameraUiState(state: CameraUiState) {
        cameraState.value = state
        cameraStateFlow.value = state
    }

    fun onCameraStateChange(state: CameraUiState) = setCameraUiState(state)

    fun collapseCamera() {
        resetScanState()
        setCameraUiState(CameraUiState.COLLAPSED)
    }

    fun closeSnapCamera() = collapseCamera()

    fun stopCamera() {
        collapseCamera()
    }

    fun enableBarcodeMode() {
        barcodeMode.value = true
    }

    fun toggleScanMode() {
        barcodeMode.value = !barcodeMode.value
        resetScanState()
    }

    fun toggleBarcodeMode() = toggleScanMode()

    fun resetScanState() {
        barcodeJob?.cancel()
        barcodeState.value = BarcodeScanState.InitialState
    }

    fun resetBarcodeScanner() = resetScanState()

    fun resetBarcodeState() {
        barcodeState.value = BarcodeScanState.InitialState
    }

    fun clearBarcodeResult() = resetBarcodeState()

    /**
     * One lookup at a time: codes read while a lookup runs or a result is shown are dropped.
     */
    fun onBarcodeScanned(barcode: String) {
        if (barcodeState.value != BarcodeScanState.InitialState) return
        barcodeState.value = BarcodeScanState.FetchingState
        barcodeJob = viewModelScope.launch {
            barcodeState.value = try {
                val response = repository.lookupProduct(barcode)
                if (response.success && response.foodId > 0) {
                    BarcodeScanState.FoundState(barcode to response)
                } else {
                    CameraAnalytics.logBarcodeError("barcode_not_found_error_shown")
                    BarcodeScanState.NoFoodState
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                BarcodeScanState.NoBarcodeState
            }
        }
    }

    /**
     * Opens the food of the scanned code in the diary summary, for the launch meal type or else the
     * one the server picked for the user's time.
     */
    fun logBarcodeFood(context: Context, barcode: String, response: BarcodeFoodResponse) {
        val mealTypeChar = mealType ?: response.mealTypeInUserTZ
        val deeplink = StringBuilder("hmein://activity/ElsaLorSummary?food_id=")
            .append(response.foodId)
            .apply { if (mealTypeChar != null) append("&meal_type=").append(mealTypeChar) }
            .append("&barcode=").append(barcode)
            .toString()
        BaseApplication.getInstance().handleDeepLink(context, deeplink, "snap_launch_screen")
    }

    /**
     * Turning auto snap on asks for its permissions first; turning it off opens the warning sheet
     * with its config.
     */
    fun onSnapToggle(isSnapEnabled: Boolean) {
        if (isSnapEnabled) {
            requestPermissionEvents.setContent(Unit)
        } else {
            turnoffWarningSheet.value = true
            getToggleTurnoffConfig()
        }
    }

    /**
     * true: turn auto snap off, false: keep it, null: sheet dismissed. A deeplink of the chosen
     * option is opened.
     */
    fun onSnapSheetButtonClick(turnOff: Boolean?, deeplink: String?) {
        turnoffWarningSheet.value = false
        viewModelScope.launch {
            if (turnOff == true) {
                try {
                    repo.setTrackingEnabled(false)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    ErrorLogger.logExceptionWithTag(e, "snap_tag")
                }
                loadData()
            }
            if (!deeplink.isNullOrEmpty()) {
                redirectionEvents.setContent(DeeplinkRedirectionData(deeplink))
            }
        }
    }

    fun onFaqClick(url: String) {
        viewModelScope.launch { trackUrlEvents.emit(url) }
    }

    fun onInfoBannerClick(deeplink: String) {
        viewModelScope.launch { trialProgressEvents.emit(deeplink) }
    }

    private fun updateCameraPermission() {
        val current = homeUiState.value
        if (current is Resource.UiSuccess) {
            val granted = repository.isPending
            if (current.data.cameraPermissionAvailable != granted) {
                homeUiState.value = Resource.UiSuccess(current.data.copy(cameraPermissionAvailable = granted))
            }
        }
    }

    private fun SnapHomeConfig.toUiData(): SnapHomeUiData {
        val page = data?.firstOrNull()
        val autoSnapOn = repository.isOnline
        val draraRoCard = page?.autoTrackCardConfig
            ?.takeIf { repository.isExpired }
            ?.let { card ->
                val state = if (autoSnapOn) card.enabledState else card.disabledState
                SnapHomeUiData.DraraRoCardData(
                    title = state.text,
                    subtitle = state.subtext,
                    iconUrl = state.iconUrl,
                    disclaimerText = state.privacyTermsText,
                    disclaimerUrl = state.privacyTermsUrl,
                    draraRoEnabled = autoSnapOn,
                    themeColor = parseColor(state.themeColor, Color.Black),
                    cardBgColor = parseColor(state.cardBgColor, Color.White)
                )
            }
        val options = buttonConfig.orEmpty().filterNotNull().map {
            SnapHomeOtherOptionsUIData.Options(
                title = it.title.orEmpty(),
                iconUrl = it.iconUrl.orEmpty(),
                identifier = it.identifier.orEmpty(),
                deeplink = it.deeplink,
                analyticsInfoV2 = it.analyticsInfo
            )
        }
        return SnapHomeUiData(
            titleText = page?.headerConfig?.text ?: page?.manualCardConfig?.text.orEmpty(),
            cameraText = page?.manualCardConfig?.text,
            cameraBackgroundPlaceholder = page?.overlayCardConfig?.text,
            galleryText = "",
            galleryLeadingUrl = page?.manualCardConfig?.iconUrl,
            galleryThumbnailUrl = null,
            draraRoCardData = draraRoCard,
            cameraPermissionAvailable = repository.isPending,
            bottomBanner = page?.banner?.let {
                BottomBannerUiData(
                    it.bgColor,
                    it.deeplink,
                    it.headerText,
                    it.iconUrl,
                    it.subText,
                    it.textColor,
                    it.type,
                    it.ctaText
                )
            },
            lorviRoUiData = null,
            headerUIData = page?.headerConfig?.let {
                SnapHomeUiData.HeaderUIData(
                    title = it.text.orEmpty(),
                    themeColor = parseColor(it.tagColor, Color.Black),
                    tagName = it.tagName
                )
            },
            otherOptions = options.takeIf { it.isNotEmpty() }
                ?.let { SnapHomeOtherOptionsUIData(it.toImmutableList()) },
            isBarcodeScannerEnabled = repository.isCached,
            cameraPlaceholderImageUrl = page?.overlayCardConfig?.placeholder
        )
    }
}
