/*
 * Drives a dashboard snackbar that reports whether snapped food images are still processing,
 * produced tracked food awaiting review, found no food, or failed. The public entry points check
 * feature flags and then start coroutines on the IO dispatcher. A lifecycle check writes snapState
 * and pollingState, and once every image is processed it launches a separate pending-review fetch
 * that stores the snackbar data. snackBarState combines visibility, snapState and that data into a
 * WarningBannerState, built from remote app config when present and from local resources
 * otherwise. Polling repeats the lifecycle check while pollingState stays Processing, and the
 * isPolling and isRefreshing flags keep overlapping runs apart.
 */
package com.obvivio.snap.manual_snap.presentation

import analytics.BaseViewModel
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.R
import drararo.SnapArrays
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import dispatchers.DispatcherProvider
import app.featureflags2.FeatureFlagPreferences
import app.cgm.settings.FoodLogDataSource
import app.sysaria.SnapBlockEvent
import app.sysaria.SnapProcessingState
import dagger.Lazy
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import snap.api2.SnapApi
import app.snap.data.SnapPreferences
import app.food.api.ErrorResult
import app.food.api.FoodDetectionState
import app.food.api.SnapAppConfigResponse
import app.food.api.WarningBannerState
import snap.home.dec2024revamp.SnapAnalytics
import viewutils.TaskRunner

/**
 * Dependencies arrive as dagger Lazy wrappers and are resolved only when the accessor functions
 * below are first called, so building this view model does not create the API client or the
 * preferences.
 */
class DorvaTraSnackBarViewModel(
    private val application: Application,
    private val dispatcherProvider: DispatcherProvider,
    private val prefLazy: Lazy<SnapPreferences>,
    private val faPreferenceLazy: Lazy<FeatureFlagPreferences>,
    private val remoteServiceLazy: Lazy<SnapApi>,
    private val foodLogSyncHelperLazy: Lazy<FoodLogDataSource>,
) : BaseViewModel() {

    private fun getPrefsInstance() = prefLazy.get()

    private fun getFaPreferenceInstance() = faPreferenceLazy.get()

    private fun getRemoteServiceInstance() = remoteServiceLazy.get()

    private fun getFoodLogSyncHelperInstance() = foodLogSyncHelperLazy.get()

    /**
     * While false, snackBarState is Hidden whatever the other flows hold; setSnackBarVisible only
     * changes it when both feature flags are on.
     */
    private val snapVisibility = MutableStateFlow(false)
    /**
     * With replay = 1, a collector that subscribes late still receives the last block event;
     * clearSnapBlockEvent emits null so the old event is not replayed again.
     */
    private val snapBlockEvents = MutableSharedFlow<SnapBlockEvent?>(replay = 1)
    private val pendingReviewData = MutableStateFlow<SnapPendingReviewResponse.DashboardSnackBarData?>(null)
    private val snapState = MutableStateFlow<FoodDetectionState>(FoodDetectionState.None)
    /**
     * Exposed to the UI, and also the polling loop's condition: the loop runs only while this
     * holds Processing.
     */
    private val pollingState = MutableStateFlow<SnapProcessingState>(SnapProcessingState.NoProcessing)

    /**
     * Plain flags written from IO coroutines. isPolling stops a second loop from starting and is
     * checked after each polling delay; isRefreshing makes refreshIfIdle skip while a review fetch
     * runs.
     */
    private var isPolling = false
    private var isRefreshing = false

    fun setPendingReviewData(data: SnapPendingReviewResponse.DashboardSnackBarData?) {
        pendingReviewData.value = data
    }

    private fun updateSnapState(state: FoodDetectionState, isFromPolling: Boolean, screen: String) {
        // Compares only the state classes, so two ReviewState values that differ in
        // isFetchingReview count as unchanged and send no second analytics event.
        val changed = snapState.value::class != state::class
        snapState.value = state
        
        // Only transitions driven by polling send analytics, and a move to None sends nothing.
        if (isFromPolling && changed) {
            when (state) {
                is FoodDetectionState.Processing -> {
                    SnapAnalytics.trackSnackbar("processing", screen)
                }

                is FoodDetectionState.Review -> {
                    SnapAnalytics.trackSnackbar("tracked", screen)
                }

                is FoodDetectionState.NoFood -> {
                    SnapAnalytics.trackSnackbar("error_no_food", screen)
                }

                is FoodDetectionState.Error -> {
                    // The when has no else branch, so it covers the three ErrorResult subtypes,
                    // and a new subtype would have to be mapped here as well.
                    val analyticsType = when (state.error) {
                        is ErrorResult.NoInternet -> "error_network"
                        is ErrorResult.UnknownError, is ErrorResult.RetryError -> "error_technical"
                    }
                    SnapAnalytics.trackSnackbar(analyticsType, screen)
                }

                else -> {}
            }
        }
    }

    // Returns the failure when it was not a handled HTTP error, otherwise null
    private suspend fun checkSnapStateInternal(
        checkReviewState: Boolean,
        isFromPolling: Boolean,
        screen: String
    ): Throwable? {
        // This gate reads only isDorvaTraSnackBarLoader, while the public entry points also
        // require isDorvaTraAvailable.
        if (!isSnapEnabled()) {
            pollingState.value = SnapProcessingState.NotEnabled
            return null
        }

        // Saved before it is overwritten with Loading so that the failure branch can restore a
        // Processing state for the polling loop.
        val previousState = pollingState.value
        pollingState.value = SnapProcessingState.Loading

        return runCatching {
            val lifecycleData = getRemoteServiceInstance().getDraraRoImagesLifecycleState()
            // Example: all images processed with new foods tracked gives Review(isFetchingReview =
            // true). All processed with no new foods gives NoFood during polling and None
            // otherwise. Any image still pending gives Processing.
            val newState = when {
                lifecycleData.getAllImagesProcessed() -> {
                    if (lifecycleData.getNewFoodsTracked()) {
                        FoodDetectionState.Review(isFetchingReview = true)
                    } else if (isFromPolling) {
                        FoodDetectionState.NoFood
                    } else {
                        FoodDetectionState.None
                    }
                }

                else -> FoodDetectionState.Processing
            }
            updateSnapState(newState, isFromPolling, screen)
            if (!lifecycleData.getAllImagesProcessed()) {
                // Processing carries the lifecycle data, and keeping it here is what makes
                // performPollingSnapState go round again.
                pollingState.value = SnapProcessingState.Processing(lifecycleData)
            } else {
                // refreshPendingReview only launches a coroutine, so pollingState becomes
                // NoProcessing before the review fetch has finished.
                if (checkReviewState) refreshPendingReview(isFromPolling, screen)
                pollingState.value = SnapProcessingState.NoProcessing
            }
        }.exceptionOrNull()?.let { error ->
            // While polling, an unhandled failure keeps the last Processing state so the loop can
            // try again until its failure limit is reached.
            pollingState.value = if (isFromPolling && previousState is SnapProcessingState.Processing &&
                !(error is HttpException && ErrorUtilHolder.isHandledErrorCode(error.code()))
            ) previousState else SnapProcessingState.NoProcessing
            // Handled HTTP codes return null, so they do not count toward the polling error limit,
            // and the failure branch above sets NoProcessing for them, which ends the loop. A
            // pending-review fetch is still attempted.
            if (error is HttpException && ErrorUtilHolder.isHandledErrorCode(error.code())) {
                if (checkReviewState) {
                    refreshPendingReview(isFromPolling, screen)
                }
                null
            } else {
                if (isFromPolling) {
                    // Only polling failures reach the snackbar as an Error state; other callers
                    // just log the failure and get it back.
                    reportPollingErrorInstance(error, screen)
                }
                CrashReporter.logException(error)
                error
            }
        }
    }

    /**
     * The first check runs with pollingState at Loading (set by checkAndPerformPolling), so if it
     * fails the failure branch writes NoProcessing and the loop never starts. Once a loop is
     * running, failures count up: at counts 1, 2 and 3 the loop continues, and it stops on the
     * fourth failure.
     */
    private suspend fun performPollingSnapState(screen: String) {
        isPolling = true
        var errorCount = 0

        checkSnapStateInternal(
            checkReviewState = true,
            isFromPolling = true,
            screen = screen
        ).also {
            if (it != null) errorCount++
        }

        // Keeps polling while images are processing, giving up after more than 3 failures
        while (pollingState.value is SnapProcessingState.Processing && errorCount <= 3) {
            // The wait comes from remote config, 3 seconds by default; a configured interval of 0
            // means the calls run back to back.
            delay(getPollingDelayMillis())
            if (!isPolling) break

            checkSnapStateInternal(
                checkReviewState = true,
                isFromPolling = true,
                screen = screen
            ).also {
                if (it != null) errorCount++
            }
        }

        // Reset on every exit: when processing ends, after too many failures, or after a handled
        // HTTP error.
        isPolling = false
    }

    private fun refreshPendingReview(isFromPolling: Boolean, screen: String) {
        // Runs as its own coroutine on viewModelScope, so callers return at once and the fetch
        // outlives the polling call that started it.
        viewModelScope.launch(dispatcherProvider.io()) {
            if (isFromPolling) {
                // After a polling run the pending flag is cleared, so the next
                // checkAndPerformPolling takes the single-fetch branch instead of polling again.
                // The food log data source is also cleared.
                getPrefsInstance().dorvaTraPollingPending = false
                getFoodLogSyncHelperInstance().clear()
            }

            try {
                isRefreshing = true
                val response = getRemoteServiceInstance().getPendingReview()
                val snackBarData = response.dorvaTraSnackBarData
                setPendingReviewData(snackBarData)
                // Example: non-null snackbar data gives Review(isFetchingReview = false), which
                // lets createSnackBarState show the review banner. Null gives NoFood during
                // polling and None otherwise.
                val newState =
                    if (snackBarData != null) {
                        FoodDetectionState.Review(isFetchingReview = false)
                    } else if (isFromPolling) {
                        FoodDetectionState.NoFood
                    } else {
                        FoodDetectionState.None
                    }
                updateSnapState(newState, isFromPolling, screen)
                isRefreshing = false
            } catch (error: Exception) {
                isRefreshing = false
                if (isFromPolling) {
                    reportPollingErrorInstance(error, screen)
                } else {
                    // Outside polling a failed fetch shows no error banner; the state drops to
                    // None and the last stored review data stays in place.
                    updateSnapState(FoodDetectionState.None, false, screen)
                }
                CrashReporter.logException(error)
            }
        }
    }

    /**
     * Requires both feature flags, which is stricter than the gate inside checkSnapStateInternal.
     * It does not use the isPolling guard.
     */
    fun checkSnapState(checkReviewState: Boolean, screen: String, isFromPolling: Boolean = false) {
        if (!getFaPreferenceInstance().isDorvaTraAvailable ||
            !getFaPreferenceInstance().dorvaTraSnackBarLoader
        ) {
            return
        }

        viewModelScope.launch(dispatcherProvider.io()) {
            checkSnapStateInternal(checkReviewState, isFromPolling, screen)
        }
    }

    /**
     * Starts as Hidden. Because of WhileSubscribed(5000), the combine keeps running for 5 seconds
     * after the last collector leaves before it stops.
     */
    internal val snackBarState: StateFlow<WarningBannerState> =
        combine(
            snapVisibility,
            snapState,
            pendingReviewData
        ) { isVisible, internalState, pendingReviewData ->
            if (!isVisible) return@combine WarningBannerState.Hidden

            // The builders read preferences and Android resources, so they run on the IO
            // dispatcher and not on the combine's Default dispatcher.
            withContext(dispatcherProvider.io()) {
                when (internalState) {
                    FoodDetectionState.None,
                    is FoodDetectionState.Review -> {
                        createSnackBarState(internalState, pendingReviewData)
                    }

                    FoodDetectionState.Processing -> buildPendingContent()
                    is FoodDetectionState.NoFood -> buildFallbackContent()
                    is FoodDetectionState.Error -> buildErrorState(internalState)
                }
            }
        }.flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WarningBannerState.Hidden)

    /**
     * Stores the index of the rotating processing title so that buildPendingContent can resume
     * from it when the banner is built again; the write goes through TaskRunner.runAsync rather
     * than the calling thread.
     */
    val onIndexSelected: (Int) -> Unit = { index ->
        TaskRunner.runAsync {
            getPrefsInstance().dorvaTraPollingProgressCount = index
        }
    }

    private fun createSnackBarState(
        internalState: FoodDetectionState,
        pendingReviewData: SnapPendingReviewResponse.DashboardSnackBarData?
    ): WarningBannerState {
        return when {
            // While the Processing banner is showing and the lifecycle check has just reported
            // Review with the fetch still running, the current banner is kept. It changes once
            // refreshPendingReview sets Review(isFetchingReview = false).
            snackBarState.value is WarningBannerState.Processing && internalState is FoodDetectionState.Review && internalState.isFetchingReview -> {
                snackBarState.value
            }

            // Pending data is shown even in the None state. Null title, subtitle, CTA text and
            // link become empty strings.
            pendingReviewData != null -> {
                WarningBannerState.ErrorBannerState(
                    imageUrl = pendingReviewData.iconUrl,
                    title = listOf(pendingReviewData.title.orEmpty()).toImmutableList(),
                    subtitle = pendingReviewData.subTitle.orEmpty(),
                    ctaText = pendingReviewData.ctaTitle.orEmpty(),
                    deeplink = pendingReviewData.ctaUrl.orEmpty()
                )
            }

            else -> {
                WarningBannerState.Hidden
            }
        }
    }

    /**
     * Used when app config has no processingState: the subtitle and the rotating title messages
     * come from local resources, and the other text fields are empty.
     */
    private fun createEmptySnackBarData() = SnapAppConfigResponse.SnackBarConfigState(
        null,
        null,
        "",
        application.getString(R.string.processingSubtitle),
        "",
        application.resources.getStringArray(SnapArrays.titleMessages).toList()
    )

    /**
     * Used when app config has no noFoodState; the title also serves as the only entry in the
     * title message list.
     */
    private fun createFallbackSnackBarData(): SnapAppConfigResponse.SnackBarConfigState {
        val popupTitle = application.getString(R.string.noFoodTitle)
        val popupSubtext = application.getString(R.string.noFoodSubtitle)
        val popupCtaText = application.getString(R.string.snackBarCta)
        return SnapAppConfigResponse.SnackBarConfigState(
            "hmein://activity/SnapHome?open_expanded_view=true",
            popupCtaText,
            "",
            popupSubtext,
            popupTitle,
            listOf(popupTitle)
        )
    }

    private fun getPollingDelayMillis(): Long {
        // Example: an interval of 5 gives 5000 ms; missing config or a missing interval gives 3 *
        // 1000 = 3000 ms.
        return (getPrefsInstance().appConfig?.dorvaTraSnackBarConfig?.pollingIntervalSeconds ?: 3) * 1000L
    }

    private fun buildFallbackContent(): WarningBannerState.CtaBannerState {
        val fallbackConfig = getPrefsInstance().appConfig?.dorvaTraSnackBarConfig?.noFoodState
            ?: createFallbackSnackBarData()

        return WarningBannerState.CtaBannerState(
            imageUrl = null,
            title = listOf(fallbackConfig.title).toImmutableList(),
            subtitle = fallbackConfig.subtext.orEmpty(),
            deeplink = fallbackConfig.ctaDeeplink.orEmpty(),
            ctaText = fallbackConfig.ctaTitle.orEmpty()
        )
    }

    private fun buildPendingContent(): WarningBannerState.Processing {
        val processingConfig = getPrefsInstance().appConfig?.dorvaTraSnackBarConfig?.processingState
            ?: createEmptySnackBarData()

        val titleMessages = processingConfig.titleMessages.orEmpty().toImmutableList()

        // Example: a saved index of 4 with 3 messages restarts at 0, and a saved index of 1
        // resumes at 1. With no messages, any saved index of 0 or more becomes 0 and the single
        // config title is shown.
        val indexToRestore = getPrefsInstance().dorvaTraPollingProgressCount.let { savedIndex ->
            if (savedIndex >= titleMessages.size) 0 else savedIndex
        }

        return WarningBannerState.Processing(
            imageUrl = null,
            title = titleMessages.ifEmpty { listOf(processingConfig.title).toImmutableList() },
            subtitle = processingConfig.subtext.orEmpty(),
            startTitleIndex = indexToRestore
        )
    }

    /**
     * Both branches use the same CTA text. NoInternet and RetryError get an empty deeplink, while
     * UnknownError links to the expanded SnapHome view.
     */
    private fun buildErrorState(internalState: FoodDetectionState.Error): WarningBannerState {
        val ctaText = application.getString(R.string.snackBarCta)
        return when (internalState.error) {
            is ErrorResult.NoInternet -> {
                WarningBannerState.LinkBannerState(
                    imageUrl = null,
                    errorIcon = R.drawable.noInternetIcon,
                    title = listOf(application.getString(R.string.noInternetTitle)).toImmutableList(),
                    subtitle = application.getString(R.string.noInternetSubtitle),
                    ctaText = ctaText,
                    deeplink = ""
                )
            }

            is ErrorResult.RetryError, is ErrorResult.UnknownError -> {
                val ctaLink = if (internalState.error is ErrorResult.RetryError) {
                    ""
                } else {
                    "hmein://activity/SnapHome?open_expanded_view=true"
                }

                WarningBannerState.LinkBannerState(
                    imageUrl = null,
                    errorIcon = R.drawable.errorIcon,
                    title = listOf(application.getString(R.string.errorTitle)).toImmutableList(),
                    subtitle = application.getString(R.string.errorSubtitle),
                    ctaText = ctaText,
                    deeplink = ctaLink
                )
            }
        }
    }

    /**
     * When either flag is off the call is ignored, so visibility stays at its last value, false
     * unless it was set earlier.
     */
    fun setSnackBarVisible(visible: Boolean) {
        if (getFaPreferenceInstance().isDorvaTraAvailable &&
            getFaPreferenceInstance().dorvaTraSnackBarLoader
        ) {
            snapVisibility.value = visible
        }
    }

    fun isToastVisible(): Boolean = snapVisibility.value

    fun isToastEnabled(): Boolean =
        getFaPreferenceInstance().isDorvaTraAvailable && getFaPreferenceInstance().dorvaTraSnackBarLoader

    fun getSnapBlockEventsFlow(): SharedFlow<SnapBlockEvent?> = snapBlockEvents

    fun getPollingStateFlow(): StateFlow<SnapProcessingState> {
        return pollingState
    }

    /**
     * The event is replayed to later subscribers until clearSnapBlockEvent replaces it with null.
     */
    fun onSnapBlocked(source: String) {
        viewModelScope.launch {
            snapBlockEvents.emit(SnapBlockEvent(source))
            SnapAnalytics.trackBlockPopup("popup_shown")
        }
    }

    fun onScreenVisible(screen: String) {
        // Clears a leftover Error before checking, so the error banner goes away even when the
        // check below ends without a new state.
        if (snapState.value is FoodDetectionState.Error) {
            snapState.value = FoodDetectionState.None
        }
        checkAndPerformPolling(screen)
    }

    /**
     * Sets NotEnabled when either flag is off. Otherwise it sets Loading, then polls if a snap is
     * marked pending, or does a single review fetch if not. If a loop is already running, no
     * second one starts.
     */
    fun checkAndPerformPolling(screen: String) {
        viewModelScope.launch(dispatcherProvider.io()) {
            if (!getFaPreferenceInstance().isDorvaTraAvailable ||
                !getFaPreferenceInstance().dorvaTraSnackBarLoader
            ) {
                pollingState.value = SnapProcessingState.NotEnabled
                return@launch
            }

            pollingState.value = SnapProcessingState.Loading

            if (getPrefsInstance().dorvaTraPollingPending) {
                if (!isPolling) {
                    performPollingSnapState(screen)
                }
            } else {
                refreshPendingReview(isFromPolling = false, screen)
            }
        }
    }

    fun refreshIfIdle(screen: String) {
        // Skipped while a polling loop or a review fetch is in progress; otherwise it runs one
        // non-polling review fetch.
        if (!isPolling && !isRefreshing) {
            refreshPendingReview(isFromPolling = false, screen)
        }
    }

    fun clearSnapBlockEvent() {
        viewModelScope.launch {
            snapBlockEvents.emit(null)
        }
    }

    /**
     * Reads only the loader flag; checkSnapStateInternal uses this as its gate.
     */
    fun isSnapEnabled(): Boolean {
        return getFaPreferenceInstance().dorvaTraSnackBarLoader
    }

    fun isProcessing(): Boolean {
        return snapState.value is FoodDetectionState.Processing
    }

    fun trackAction(action: String, screen: String) {
        SnapAnalytics.trackAction(action, screen)
    }

    private fun reportPollingErrorInstance(error: Throwable, screen: String) {
        // Maps the failure: a known error becomes NoInternet, a cancellation becomes RetryError,
        // and anything else becomes UnknownError. It is passed as polling, so analytics fire when
        // the state class changes.
        updateSnapState(
            FoodDetectionState.Error(
                error = when {
                    ErrorUtilHolder.isKnownError(error) -> ErrorResult.NoInternet(error)
                    ErrorUtilHolder.isCancellationError(error) -> ErrorResult.RetryError(error)
                    else -> ErrorResult.UnknownError(error)
                }
            ),
            isFromPolling = true,
            screen = screen
        )
    }
}
