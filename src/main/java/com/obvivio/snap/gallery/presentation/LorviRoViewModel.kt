/*
 * Backs a snap gallery screen with Compose state values and a deeplink stream: it pages images
 * from lorviRoRepo, a page at a time, and feeds each page through groupSnaps into loading, empty,
 * gallery or error screen states. The last page response is kept, and its minimum image id is the
 * cursor for the next request. A food log observer stamps the time whenever a callback holds
 * meals, and resetIfStale compares that stamp with the session start to drop the cache and reload.
 * Turning the snap switch on applies at once, while turning it off first goes through the base
 * turn-off config and a pending flag, then a confirmation call. Each switch change then re-reads
 * the repository flags.
 */
package com.obvivio.snap.gallery.presentation

import app.drararo.SnapAnalytics
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.food.api.SnapAppConfigResponse
import com.google.gson.JsonObject
import com.obvivio.basic.R
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.auto.DraraRoToggleUpdater
import com.obvivio.snap.background.SnapWorkManager
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.snap.home.presentation.BaseSnapHomeViewModel
import app.config4.ConfigSyncService
import dispatchers.DispatcherProvider
import app.sync.api.EventSyncSource
import app.cgm.settings.FoodLogDataSource
import snap.gallery.LorviRoResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import snapgroup.groupSnaps
import app.ui.state.DialogAction
import app.ui.state.ScreenState2
import app.ui.state.SnapData
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.LinkedHashMap

/**
 * Repository work runs on the dispatcher provider's io dispatcher inside viewModelScope, so it
 * stops when the view model is cleared.
 */
class LorviRoViewModel(
    manager: SplitInstallManagerImpl,
    repository: ConfigSyncService,
    private val lorviRoRepo: EventSyncSource,
    private val snapFreemiumConfigUseCase: SnapFreemiumConfigUseCase,
    private val coroutineDispatcherProvider: DispatcherProvider
) : BaseSnapHomeViewModel(manager, repository) {

    /**
     * Insertion-ordered map passed to groupSnaps with every page and emptied only by resetIfStale,
     * so whatever it holds carries over from page to page.
     */
    private val galleryItems = LinkedHashMap<String, List<SnapData>>()
    private val snapSettings: FoodLogDataSource by KoinJavaComponent.inject(FoodLogDataSource::class.java)
    /**
     * Null means no page has loaded yet, which decides whether a failure shows the error state; a
     * page with no snaps stops further fetches.
     */
    private var cachedGallery: LorviRoResponse? = null
    /**
     * Set on the calling thread before the coroutine starts and cleared when it ends or on the
     * early return, so a second call made while a load is running does nothing.
     */
    private var fetching = false
    /**
     * The session start and the last meal image time; an image stamp later than the session start
     * marks the gallery stale.
     */
    private var lastSessionTime: Long = 0
    private var lastImageTime: Long = 0

    /**
     * Starts true so the screen shows loading until the first fetch ends.
     */
    private val _loadingFlag = mutableStateOf(true)
    /**
     * Becomes true only after a request ends, with or without an error; the early return for a
     * gallery with no more snaps leaves it false.
     */
    private val _fetchFinishedFlag = mutableStateOf(false)
    private val _draraRoEligibleFlag = mutableStateOf(false)
    private val _snapSwitchFlag = mutableStateOf(false)
    private val _tooltipFlag = mutableStateOf(false)
    private val _snapStatusFlag = mutableStateOf<SnapAppConfigResponse.LorviRoConfig?>(null)
    private val _screenStateFlag = mutableStateOf<ScreenState2>(ScreenState2.LoadingState())
    private val _dialogStateFlag = mutableStateOf<DialogAction>(DialogAction.HideDialog)
    /**
     * True while a switch-off waits for confirmation, or until a deeplink switch-off runs.
     */
    private val _pendingSwitchFlag = mutableStateOf(false)
    /**
     * With replay of one, a collector that subscribes after the emit still gets the last deeplink.
     */
    private val deeplinkChannel = MutableSharedFlow<String>(replay = 1)

    private val galleryObserver = object : DefaultApiObserver<List<JsonObject>>() {
        override fun onNext(t: List<JsonObject>) {
            super.onNext(t)
            // Only callbacks that hold at least one meal mark a new image; an empty list leaves
            // the stamp alone.
            if (snapSettings.countMeals(t) > 0) {
                lastImageTime = System.currentTimeMillis()
            }
        }
    }

    val loading3: State<Boolean> = _loadingFlag
    val fetchFinished: State<Boolean> = _fetchFinishedFlag
    val draraRoEligible: State<Boolean> = _draraRoEligibleFlag
    val snapSwitchOn: State<Boolean> = _snapSwitchFlag
    val tooltipVisible: State<Boolean> = _tooltipFlag
    val snapStatus: State<SnapAppConfigResponse.LorviRoConfig?> = _snapStatusFlag
    val galleryState: State<ScreenState2> = _screenStateFlag
    val dialogState: State<DialogAction> = _dialogStateFlag
    val pendingSwitchChange: State<Boolean> = _pendingSwitchFlag
    val deeplinkEvents: SharedFlow<String> = deeplinkChannel

    init {
        snapSettings.addObserver(galleryObserver)
    }

    /**
     * On both paths the food card refresh and toggle update run first; enabling then logs, hides
     * the tooltip and starts the service, while disabling first emits any deeplink.
     */
    private fun onSnapSwitchChanged(enabled: Boolean, deeplink: String?) {
        viewModelScope.launch(coroutineDispatcherProvider.io()) {
            try {
                snapFreemiumConfigUseCase.refreshDashboardFoodCard(true)
                DraraRoToggleUpdater.getInstance().updateState(enabled)
                if (enabled) {
                    SnapAnalytics.logNewSnapAction("auto_snap_toggle_button_on")
                    hideToolTip()
                    triggerStartSnapService()
                } else {
                    deeplink?.let {
                        deeplinkChannel.emit(deeplink)
                    }
                    SnapAnalytics.logNewSnapAction("auto_snap_toggle_button_off")
                }
                // Set before refreshStates, which then overwrites it with the repository's
                // hasCachedEvents value.
                _snapSwitchFlag.value = enabled

                refreshStates()
                // Background work is queued only on enable, and only after every step before it
                // succeeds.
                if (enabled) {
                    SnapWorkManager.enqueueWork(isKeepRunningBg = true)
                }
            } catch (ex: Exception) {
                CrashReporter.logExceptionWithTag(ex, "snap_tag")
                getErrorChannel().emit(R.string.snapSwitchError)
            }
        }
    }

    override fun onInitialize() {
        super.onInitialize()
        // This stamp is the session start that resetIfStale compares against.
        lastSessionTime = System.currentTimeMillis()
    }

    override suspend fun awaitSnapSetup() {
    }

    fun dismissDialog() {
        _dialogStateFlag.value = DialogAction.HideDialog
    }

    fun onSnapToggled(enabled: Boolean) {
        // Switching off is not applied here: the pending flag is raised and the base's turn-off
        // config is requested, and onSnapSwitchConfirmed or onSnapSwitchFromDeeplink finish it.
        if (!enabled) {
            _pendingSwitchFlag.value = true
            getToggleTurnoffConfig()
        } else
            onSnapSwitchChanged(true, null)
    }

    fun onSnapSwitchConfirmed(value: Boolean?, deeplink: String?) {
        // A null value is a cancelled confirmation: nothing changes, but the pending flag is still
        // cleared.
        value?.let {
            onSnapSwitchChanged(value, deeplink)
        }
        _pendingSwitchFlag.value = false
    }

    fun onSnapSwitchFromDeeplink(deeplink: String?) {
        // The deeplink path always switches off without a confirmation step and passes the
        // deeplink to be emitted.
        onSnapSwitchChanged(false, deeplink)
        _pendingSwitchFlag.value = false
    }

    /**
     * Re-registers the food log observer, then reloads status, eligibility, switch and tooltip
     * values from the repository in one coroutine.
     */
    fun refreshStates() {
        snapSettings.addObserver(galleryObserver)

        viewModelScope.launch(coroutineDispatcherProvider.io()) {
            _snapStatusFlag.value = lorviRoRepo.getSyncState()
            _draraRoEligibleFlag.value = lorviRoRepo.isSyncEnabled()
            _snapSwitchFlag.value = lorviRoRepo.hasCachedEvents()
            _tooltipFlag.value = lorviRoRepo.hasPendingEvents()
        }
    }

    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        isSettingsDialog: Boolean
    ) {
        _dialogStateFlag.value =
            DialogAction.ShowDialog(title, message, positiveText, negativeText, isSettingsDialog)
    }

    override fun onCleared() {
        snapSettings.removeObserver(galleryObserver)
        super.onCleared()
    }

    /**
     * The tooltip hides only if syncNow succeeds; a failure is logged and the tooltip stays
     * visible.
     */
    fun hideToolTip() {
        viewModelScope.launch(coroutineDispatcherProvider.io()) {
            try {
                lorviRoRepo.syncNow()
                _tooltipFlag.value = false
            } catch (ex: Exception) {
                CrashReporter.logExceptionWithTag(ex, "snap_tag")
            }
        }
    }

    // The screen's names for the base's module install stream, its module state and its
    // permission request events, and for this view model's loads, refresh and dialog reset.
    val splitInstallConfirmation get() = getInstallEventFlow()
    val moduleStatus get() = getModuleState()
    val requestPermissionEvent get() = getShowEvents()

    fun loadImages(context: Context) = fetchLorviRoImages(context)

    fun refreshState() = refreshStates()

    fun resetDialog() = dismissDialog()

    /** A newly installed snap module starts the snap service, as the base does once setup is done. */
    fun onModuleInstalled() = refreshSnapService()

    /**
     * While the screen is started: the food log observer is registered (it marks a new meal image),
     * and a gallery that a new image made stale since the session began is loaded again.
     */
    fun startObserving(context: Context) {
        snapSettings.addObserver(galleryObserver)
        resetIfStale(context)
    }

    fun stopObserving() {
        snapSettings.removeObserver(galleryObserver)
    }

    /**
     * Example: a session starting at 1000 and an image at 1500 triggers a reload. After it both
     * stamps are zero, so any later meal image, whose stamp is positive, makes the next check
     * reload again until onInitialize sets a new session time.
     */
    fun resetIfStale(context: Context) {
        // A new meal image arrived after the session started: reload from scratch
        if (lastImageTime > lastSessionTime) {
            lastImageTime = 0
            lastSessionTime = 0
            cachedGallery = null
            galleryItems.clear()
            _loadingFlag.value = true
            _screenStateFlag.value = ScreenState2.LoadingState()
            fetchLorviRoImages(context = context)
        }
    }

    fun fetchLorviRoImages(context: Context, limit: Int = 15) {
        if (fetching) {
            return
        }
        fetching = true
        _fetchFinishedFlag.value = false
        // A null cache gives null, not false, so the first load passes; only a loaded page
        // reporting no snaps stops paging here.
        if (cachedGallery?.hasSnaps() == false) {
            _loadingFlag.value = false
            fetching = false
            _fetchFinishedFlag.value = false
            return
        }

        viewModelScope.launch(coroutineDispatcherProvider.io()) {
            // Null on the first load, so the request starts with no cursor.
            val afterCursor = cachedGallery?.getMinImageId()
            try {
                val response = lorviRoRepo.fetchEvents(
                    afterCursor, limit
                )
                cachedGallery = response

                // Once the gallery is shown it stays a gallery even if a page groups to nothing;
                // only a first result that is empty gives the empty state.
                val newState: ScreenState2 = if (_screenStateFlag.value is ScreenState2.GalleryState) {
                    ScreenState2.GalleryState(groupSnaps(context, galleryItems, response))
                } else {
                    val snaps = groupSnaps(context, galleryItems, response)
                    if (snaps.isEmpty()) ScreenState2.EmptyState()
                    else ScreenState2.GalleryState(snaps)
                }
                _screenStateFlag.value = newState
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
                // Failures after a page has loaded keep the current screen; only a failed first
                // load shows the error state.
                if (cachedGallery == null) {
                    // Treated as a network error for a connect failure, an unresolved host, or no
                    // network reported by BaseUtils.
                    val isNetworkError = ex is ConnectException
                            || ex is UnknownHostException
                            || !BaseUtils.isNetworkAvailable()
                    _screenStateFlag.value =
                        ScreenState2.ErrorState(isNetworkError)
                }
            }
            // Reached after both success and handled failure, so the guard and the flags are
            // always reset.
            _loadingFlag.value = false
            fetching = false
            _fetchFinishedFlag.value = true
        }
    }
}
