package com.obvivio.basic.dashboard.new_gen

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cgmcard.CgmCardController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvivio.app_maintenance.data.UpcomingMaintenanceInfo
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StorageSpaceChecker
import com.obvivio.base.utils.StringSupplier
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper
import com.obvivio.basic.dashboard.new_gen.usecase.DashboardResponseUseCase
import com.obvivio.basic.dashboard.new_gen.usecase.FreemiumDataUseCase
import com.obvivio.basic.helpers.SeasonalAnimationHelper
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.utils.SensorType
import com.obvivio.freemium.FreemiumFeature
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.new_gen.StoryController
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.new_gen.growth.GrowthTopBannerController
import com.obvivio.new_gen.timeline.TimelineController
import com.obvivio.new_gen.timeline.TimelineRefreshPollingController
import com.obvivio.new_gen.timeline.TimelineUseCase
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper
import com.obvivio.rating.domain.usecase.FeedbackFeature
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import dagger.Lazy
import dashboardcards.DashboardCardsHelper
import dashboardmodel.DashboardUiModel
import dashboardstate.DashboardUiEvent
import app.dashboard.items.TrackerSyncState
import dashboardtrackers.FeedbackAnalytics
import dashboardtrackers.TrackerController
import homeui.HomeUiInfo
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import `j$`.time.LocalDate
import java.util.Calendar
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import maintenanceinfo.MaintenanceInfoUtils
import maintenancestate.MaintenanceUiState
import mealtype.editor.IxraDexRepository
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as BaseCompletableObserver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import popupanalytics.PopupAnalytics
import app.featureflags2.FeatureFlagPreferences
import retrofit2.Response
import sensorapi.SensorApi
import sensorapi.SensorApiClient
import sensormodel.SensorInfoResponse
import sensormodel.SensorStateRequest
import sleeptracker.SleepTrackerPreference
import timelinefeedback.FeedbackActionsCallback
import feedback.model.FeedbackState
import timelinemodel.TimelineResult
import topcard.TopCardData

@OptIn(ExperimentalCoroutinesApi::class)
class NewGenDashboardViewModel(
    private val faPreference: FeatureFlagPreferences,
    private val lastSyncPreference: LastSyncPreference,
    private val appConfigPreference: AppConfigPreference,
    private val dashboardResponseUseCase: DashboardResponseUseCase,
    private val ramCheckHelper: StorageSpaceChecker,
    private val cgmDashboardHelperLazy: Lazy<CgmDashboardHelper>,
    private val animationHelper: SeasonalAnimationHelper,
    private val timelineUseCaseLazy: Lazy<TimelineUseCase>,
    private val freemiumDataUseCase: FreemiumDataUseCase,
    private val userTypeFetchInterface: StringSupplier,
    private val featureFeedbackHelperLazy: Lazy<FeatureFeedbackHelper>,
    private val ixraDexRepoLazy: Lazy<IxraDexRepository>,
) : ViewModel(),
    FeedbackActionsCallback,
    KoinComponent {

    private var isFeedbackViewLogged: Boolean = false
    private var freemiumSynced: Boolean = false
    private var isFetchingTimeline: Boolean = false
    private var fetchingTimelineDate: Calendar? = null
    private val timelineFetchMutex = Mutex()

    private val dashboardCardsHelper: DashboardCardsHelper by inject()
    private val sleepTrackerPreference: SleepTrackerPreference by inject()
    private val foodLogUtils: FoodLogUtils by lazy { FoodLogUtils() }
    private val sensorApi: SensorApi by lazy { SensorApiClient.getSensorApi() }

    private val lastCgmSyncState: MutableLongState =
        mutableLongStateOf(lastSyncPreference.getLastCgmSyncTime())
    private val lastCgmSyncTime: State<Long> = lastCgmSyncState

    private val pfcfFreemiumConfigFlow =
        freemiumDataUseCase.getFeatureConfigFlow(FreemiumFeature.Pfcf)
            .catch { CrashReporter.logException(it) }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
            .also { it.launchIn(viewModelScope) }

    private var selectedCalendar: Calendar = Singletons.CalendarSingleton.getCalendar()

    private val showHomeBannerState: MutableState<Boolean> = mutableStateOf(false)
    private val showHomeBanner: State<Boolean> = showHomeBannerState

    private val homeScreenController: HomeScreenController = HomeScreenController(
        viewModelScope,
        ::onDateSelected,
        showHomeBanner,
        { viewModelScope.launch(Dispatchers.IO) { refreshTimeline(isFCMRefresh = false) } },
        dashboardResponseUseCase.isOnboardingPending()
    )

    private val trackerController = TrackerController(
        refreshListener = { viewModelScope.launch(Dispatchers.IO) { refreshDashboard() } }
    )

    private val timelineRefreshPollingController = TimelineRefreshPollingController(
        BaseApplication.getInstance(),
        viewModelScope,
        timelineUseCaseLazy.get()
    ) {
        fetchTimeline(false)
    }

    private val storyController: StoryController = StoryController()
    private val growthTopBannerController = GrowthTopBannerController(::onGrowthHookBannerDismissed)

    private val timelineController: TimelineController =
        TimelineController(faPreference.isTimelineEnabled(), ::onTimelineInsightClick, this)

    private val isLoadingState: MutableState<Boolean> = mutableStateOf(true)
    private val isLoading: State<Boolean> = isLoadingState

    private val bottomSheetVisibleState: MutableState<Boolean> = mutableStateOf(false)
    private val bottomSheetVisible: State<Boolean> = bottomSheetVisibleState

    private val dashboardEvents = MutableLiveData<DashboardUiEvent>()

    private val selectedDateFlow = MutableStateFlow<Calendar?>(null)

    private val topCardFlow = MutableStateFlow<TopCardData?>(null)

    /**
     * Represents maintenance state
     * */
    private val maintenanceState: MutableState<MaintenanceUiState> = mutableStateOf(MaintenanceUiState())

    private val dashboardResponseUiModel: StateFlow<DashboardUiModel?> = combine(
        dashboardResponseUseCase.getDashboardRequestFlow(),
        pfcfFreemiumConfigFlow
    ) { request, freemiumConfig ->
        if (request == null) {
            null
        } else {
            dashboardResponseUseCase.buildDashboardUiModel(
                request.calendar,
                request.source,
                request.isForceRefresh,
                freemiumConfig
            )
        }
    }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    private val cgmEnabledFlow = MutableStateFlow(faPreference.isCgmEnabled())

    private val cgmCardStateFlow = cgmEnabledFlow
        .flatMapLatest { isCgmEnabled ->
            if (isCgmEnabled) cgmDashboardHelperLazy.get().getCgmCardStateFlow() else flowOf(null)
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    private val cgmCardController = CgmCardController(
        cgmCardStateFlow,
        (cgmDashboardHelperLazy.get())::onCgmCardClick,
        (cgmDashboardHelperLazy.get())::onCgmCardDismiss
    )

    init {
        listenForDashboardResponse()
        doSnowfallAnimation()
    }

    private fun sendExpiryPopupClickEvent(value: String?) {
        if (value != null) {
            val map = HashMap<String, Any>()
            map["user_action"] = "expiry_status_system_popup_clicked"
            map["user_action_choice"] = value
            AnalyticsUtils.sendEventWithMap("cgm", map)
        }
    }

    private fun getIxraDexRepo(): IxraDexRepository {
        return ixraDexRepoLazy.get()
    }

    private fun updateSensorState(sensorState: Int) {
        cgmDashboardHelperLazy.get().updateSensorState(sensorState)
    }

    private fun isHomeBannerAllowed(): Boolean {
        return faPreference.isHomeBannerEnabled() && !dashboardResponseUseCase.isOnboardingPending()
    }

    private fun updateProductStatus(productName: String, shipmentStatusCode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            cgmDashboardHelperLazy.get().updateProductStatus(productName, shipmentStatusCode)
        }
    }

    private fun updateSensorStateOnServer(deviceId: String?, deviceType: Int, deviceModel: Int, sensorState: Int) {
        val request = SensorStateRequest(deviceId, deviceType, deviceModel, sensorState, null)
        sensorApi.updateSensorState(request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .ignoreElement()
            .subscribe(object : BaseCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()
                    cgmDashboardHelperLazy.get().updateSensorState(sensorState)
                    homeScreenController.setRefreshing(true)
                    refreshAll()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                }
            })
    }

    private fun handleSteloExpiry() {
        val sensorId = getSteloSensorId()
        if (sensorId != null) {
            updateSensorStateOnServer(
                sensorId,
                DeviceTypeEnum.CGM.typeId,
                DeviceModelEnum.STELO.modelId,
                CGMSensorState.EXPIRED_OR_SHUTDOWN.stateId
            )
            return
        }
        CrashReporter.logMessage("Stelo HandleExpiry error: Sensor id is null")
        ObvivioUtils.showErrorToast()
    }

    private fun listenForDashboardResponse() {
        viewModelScope.launch {
            dashboardResponseUiModel.collectLatest { uiModel ->
                if (uiModel != null) {
                    topCardFlow.value = uiModel.topCard
                    isLoadingState.value = false
                }
            }
        }
    }

    private fun updateHomeBannerState() {
        showHomeBannerState.value = isHomeBannerAllowed()
    }

    private fun showSteloExpiryDialog(activity: Activity) {
        MaterialAlertDialogBuilder(activity, R.style.CgmAlertDialogTheme)
            .setTitle(activity.getString(R.string.stelo_expiry_popup_title))
            .setMessage(activity.getString(R.string.stelo_expiry_popup_message))
            .setPositiveButton(activity.getString(R.string.stelo_expiry_popup_replace)) { dialog, _ ->
                handleSteloExpiry()
                sendExpiryPopupClickEvent(activity.getString(R.string.stelo_expiry_popup_replace))
                dialog.dismiss()
            }
            .setNeutralButton(activity.getString(R.string.stelo_expiry_popup_later)) { dialog, _ ->
                sendExpiryPopupClickEvent(activity.getString(R.string.stelo_expiry_popup_later))
                dialog.dismiss()
            }
            .setNegativeButton(activity.getString(R.string.stelo_expiry_popup_not_working)) { dialog, _ ->
                handleSteloExpiry()
                sendExpiryPopupClickEvent(activity.getString(R.string.stelo_expiry_popup_not_working))
                (activity as NewGenHomeActivity).getNavigator()
                    .openDeepLink("hmein://activity/IxtevoContent?key=stelo_cgm_sensor_not_working")
                dialog.dismiss()
            }
            .create()
            .apply {
                // The listener has to be in place before show() to receive the show event
                setOnShowListener { PopupAnalytics.sendPopupShownEvent("expiry_status_system_popup") }
            }
            .show()
    }

    private fun onDateChanged(selectedDate: Calendar) {
        selectedDateFlow.value = selectedDate
        viewModelScope.launch(Dispatchers.IO) {
            refreshDashboard()
        }
        viewModelScope.launch(Dispatchers.IO) {
            refreshTimeline(isFCMRefresh = false)
        }
        refreshCgmDataFromService()
        foodLogUtils.checkAndGetWeeklyFoodLogs(selectedDate)
    }

    private fun checkForTimelineFeedback() {
        if (timelineController.hasFeedbackQuestion()) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val helper = featureFeedbackHelperLazy.get()
                val timelineFeedbackQuestion = helper.getFeedbackQuestion(
                    FeedbackFeature.Timeline,
                    QuestionStyle.Radio
                )
                timelineController.setFeedbackState(timelineFeedbackQuestion)
            } catch (e: Exception) {
                CrashReporter.logException(e, LOG_TAG)
            }
        }
    }

    private fun doSnowfallAnimation() {
        if (!ramCheckHelper.isRamLessThanGb(SHOW_SNOW_ON_RAM_SIZE_GB) &&
            animationHelper.getAnimationConfig().isSnowfallEnabled() &&
            !animationHelper.isSnowfallShownRecently() &&
            animationHelper.canShowSnowfall()
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    homeScreenController.getSnowfallState().value = true
                    IxtevoLogger.d(LOG_TAG, "Snowflake enabled")
                    delay(10.seconds)
                    homeScreenController.getSnowfallState().value = false
                    IxtevoLogger.d(LOG_TAG, "Snowflake disabled")
                    animationHelper.markSnowfallShown()
                } catch (e: Exception) {
                    CrashReporter.logException(e, LOG_TAG)
                    homeScreenController.getSnowfallState().value = false
                }
            }
        }
    }

    private fun onGrowthHookBannerDismissed(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dashboardResponseUseCase.dismissGrowthBanner(position)
                refreshGrowthBanner()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    private fun fetchFreemiumData() {
        viewModelScope.launch(Dispatchers.IO) {
            val lastSyncPreference = LastSyncPreference.getInstance()
            val canSync = SyncUtils.checkCanSyncForTenMinutes(lastSyncPreference.getLastFreemiumSyncTime())
            if (!canSync && freemiumSynced) {
                return@launch
            }
            if (freemiumDataUseCase.fetchFreemiumData()) {
                freemiumSynced = true
                lastSyncPreference.setLastFreemiumSyncTime()
            }
        }
    }

    private fun onOnboardingShown() {
        viewModelScope.launch(Dispatchers.IO) {
            dashboardResponseUseCase.markOnboardingShown()
            refreshDashboard()
        }
    }

    private fun activateStelo() {
        setCgmSensorType(SensorType.DEXCOM_STELO)
        updateSensorStateOnServer(
            cgmDashboardHelperLazy.get().getDeviceId(),
            DeviceTypeEnum.CGM.typeId,
            DeviceModelEnum.STELO.modelId,
            CGMSensorState.ACTIVATED_OR_WARMING_UP.stateId
        )
    }

    private fun onTimelineInsightClick(timelineId: String, expand: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getInsightForTimelineInternal(timelineId, expand)
            } catch (e: Exception) {
                CrashReporter.logException(e, LOG_TAG)
            }
        }
    }

    private fun getSteloSensorId(): String? {
        return cgmDashboardHelperLazy.get().getSensorId()
    }

    private fun refreshCgmDataFromService() {
        viewModelScope.launch(Dispatchers.IO) {
            cgmDashboardHelperLazy.get().refreshSensorData()
        }
        viewModelScope.launch(Dispatchers.IO) {
            cgmDashboardHelperLazy.get().refreshReadings()
        }
    }

    private suspend fun refreshTimeline(isFCMRefresh: Boolean) {
        if (!faPreference.isTimelineEnabled()) return
        val date = getSelectedDayStartCalendar()
        val alreadyFetching = timelineFetchMutex.withLock {
            val sameDate = isFetchingTimeline && fetchingTimelineDate?.timeInMillis == date.timeInMillis
            if (!sameDate) {
                isFetchingTimeline = true
                fetchingTimelineDate = date
            }
            sameDate
        }
        if (alreadyFetching) {
            IxtevoLogger.d(
                "TimelineRefresh",
                "refreshTimeline: already fetching timeline, skipping, isFCM=$isFCMRefresh"
            )
            return
        }
        IxtevoLogger.d(
            "TimelineRefresh",
            "refreshTimeline: fetching timeline for ${date.time}, isFCM=$isFCMRefresh"
        )
        if (timelineController.getTimelineState().value !is TimelineResult.Success ||
            timelineRefreshPollingController.isPolling()
        ) {
            timelineController.showLoading()
        }
        timelineController.setExpandedInsight(null)
        val timelineUseCase = timelineUseCaseLazy.get()
        val (timelineId, result) = timelineUseCase.fetchTimeline(
            date,
            userTypeFetchInterface.get(),
            isFCMRefresh,
            timelineController
        )
        // A fetch for a newer selected date has started; its result takes over
        if (timelineFetchMutex.withLock { fetchingTimelineDate !== date }) return
        timelineController.setTimeline(timelineId, result)
        if (result is TimelineResult.Success) {
            // Ask for feedback only while the latest entry has none yet
            if (result.items.getOrNull(0)?.feedback?.isSubmitted == false) {
                checkForTimelineFeedback()
            }
        }
        timelineFetchMutex.withLock {
            if (fetchingTimelineDate === date) isFetchingTimeline = false
        }
        IxtevoLogger.d(
            "TimelineRefresh",
            "refreshTimeline: done fetching timeline for ${date.time}, isFCM=$isFCMRefresh"
        )
        timelineRefreshPollingController.onRefreshCompleted()
    }

    private suspend fun refreshDashboard() {
        val calendar = getSelectedDayStartCalendar()
        selectedCalendar = calendar
        dashboardResponseUseCase.fetchDashboard(calendar)
    }

    private suspend fun getInsightForTimelineInternal(timelineId: String, expand: Boolean) {
        val controller = timelineController
        val timelineUseCase = timelineUseCaseLazy.get()
        controller.loadInsight(timelineId, expand, timelineUseCase::getTimelineInsight)
    }

    private fun refreshGrowthBanner() {
        if (!isLoadingState.value) {
            growthTopBannerController.refresh(null)
        }
    }

    fun getLibreProScanConfig(): LibreProScanPopupConfig? {
        return cgmDashboardHelperLazy.get().getLibreProScanPopupConfig()
    }

    fun refreshStory() {
        if (!isLoadingState.value) storyController.refresh()
    }

    fun getLoadingState(): State<Boolean> = isLoading

    fun getSelectedDateFlow(): StateFlow<Calendar?> = selectedDateFlow

    fun getTopCardFlow(): StateFlow<TopCardData?> = topCardFlow

    fun setCgmSensorType(sensorType: SensorType) {
        cgmDashboardHelperLazy.get().setSensorType(sensorType)
    }

    fun clearCgmSensorType() {
        cgmDashboardHelperLazy.get().clearSensorType()
    }

    fun getCurrentTopCard(): TopCardData? {
        return dashboardResponseUiModel.value?.topCard
    }

    fun shouldRefreshTimeline(): Boolean {
        val lastFcmTs = lastSyncPreference.getLastTimelineFcmTime()
        if (lastFcmTs < 0L) {
            IxtevoLogger.d("TimelineRefresh", "shouldRefreshTimeline: false as lastFcmTs < 0")
            return false
        }
        val lastRequestTs = lastSyncPreference.getLastTimelineRequestTime()
        IxtevoLogger.d(
            "TimelineRefresh",
            "shouldRefreshTimeline: ${lastFcmTs > lastRequestTs}, lastFcmTs: $lastFcmTs lastRequestTs: $lastRequestTs"
        )
        return lastFcmTs > lastRequestTs
    }

    fun getSelectedDayStartCalendar(): Calendar {
        return DateUtils2.getStartOfDayCalendar(Singletons.CalendarSingleton.getCalendar().time)
    }

    fun shouldShowLibreProScanPopup(): Boolean {
        return cgmDashboardHelperLazy.get().shouldShowLibreProScanPopup()
    }

    fun getBottomSheetVisibleState(): State<Boolean> = bottomSheetVisible

    fun showBottomSheet() {
        bottomSheetVisibleState.value = true
    }

    fun getMaintenanceState(): State<MaintenanceUiState> = maintenanceState

    fun isDashboardFeatureEnabled(): Boolean {
        return faPreference.isDashboardFeatureEnabled()
    }

    fun updateHomeUiInfo(uiInfo: HomeUiInfo) {
        homeScreenController.updateUiInfo(uiInfo)
    }

    fun getPendingSnackBar(): LiveData<Pair<SnapPendingReviewResponse.DashboardSnackBarData?, SnapPendingReviewResponse.DashboardSnackBarData?>> {
        return dashboardResponseUseCase.getPendingSnackBar()
    }

    fun getStoryController(): StoryController = storyController

    fun fetchTimeline(isFCMRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            refreshTimeline(isFCMRefresh)
        }
    }

    fun updateCgmLastSyncState() {
        viewModelScope.launch(Dispatchers.IO) {
            lastSyncPreference.updateLastCgmSyncTime()
            lastCgmSyncState.longValue = lastSyncPreference.getLastCgmSyncTime()
        }
    }

    fun getTimelineController(): TimelineController {
        return timelineController
    }

    fun handleCgmDashboardState(cgmDashboardState: CgmDashboardState, mayBeExpired: Boolean, activity: Activity) {
        when (cgmDashboardState) {
            CgmDashboardState.ORDER_RECEIVED,
            CgmDashboardState.ORDER_SHIPPED,
            CgmDashboardState.OUT_FOR_DELIVERY -> {
                updateSensorState(CGMSensorState.RECEIVED.stateId)
                updateProductStatus("external_cgm", 80)
            }
            CgmDashboardState.DELIVERED -> activateStelo()
            CgmDashboardState.ACTIVE -> {
                if (mayBeExpired) {
                    showSteloExpiryDialog(activity)
                }
            }
            CgmDashboardState.EXPIRED -> activateStelo()
            else -> Unit
        }
    }

    fun getTimelineRefreshPollingController(): TimelineRefreshPollingController = timelineRefreshPollingController

    fun getTrackerController(): TrackerController = trackerController

    fun getUserType(): String {
        return userTypeFetchInterface.get()
    }

    fun hideBottomSheet() {
        bottomSheetVisibleState.value = false
    }

    fun scrollToTop(animate: Boolean) {
        homeScreenController.scrollToTop(animate)
    }

    fun isHomeFeedEnabled(): Boolean {
        return faPreference.isHomeFeedEnabled()
    }

    fun hasPendingSnapReview(): Boolean {
        return dashboardResponseUseCase.hasPendingSnapReview()
    }

    fun isFreemiumUser(): Boolean {
        return BaseApplication.getInstance().getProfile().isFreemiumUser()
    }

    override fun onThumbClick(thumbSignal: ThumbSignal) {
        viewModelScope.launch(Dispatchers.IO) {
            featureFeedbackHelperLazy.get().submitThumbSignal(thumbSignal, FeedbackFeature.Timeline)
        }
    }

    fun hasNoActiveSheet(): Boolean {
        return homeScreenController.getActiveSheet().value == null
    }

    fun isCgmUser(): Boolean {
        return dashboardResponseUseCase.isCgmUser()
    }

    fun hasSupportedSleepTracker(): Boolean {
        val tracker = sleepTrackerPreference.getConnectedSleepTracker()
        return tracker != null &&
            (tracker == ConnectedSleepTracker.FITBIT || tracker == ConnectedSleepTracker.HEALTH_CONNECT)
    }

    override fun onCheckboxFeedbackSubmit(checkedIds: List<Int>, typedFeedback: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                timelineController.setFeedbackState(FeedbackState.Submitted)
                FeedbackAnalytics.sendSelectedOptionsEvent(
                    featureFeedbackHelperLazy.get().getSelectedOptions(checkedIds),
                    FeedbackFeature.Timeline
                )
                val helper = featureFeedbackHelperLazy.get()
                helper.submitFeedback(checkedIds, typedFeedback)
            } catch (e: Exception) {
                CrashReporter.logException(e, LOG_TAG)
                timelineController.setFeedbackState(FeedbackState.Submitted)
            }
        }
    }

    fun checkAndShowUpcomingMaintenance() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val maintenanceJson = appConfigPreference.getUpcomingMaintenanceJson()
                val info: UpcomingMaintenanceInfo? =
                    if (maintenanceJson != null) MaintenanceInfoUtils.parse(maintenanceJson) else null
                if (info != null &&
                    MaintenanceInfoUtils.shouldShow(info, lastSyncPreference.getMaintenanceDismissedTime())
                ) {
                    maintenanceState.value = MaintenanceUiState(info)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    fun checkAndSyncSleep(forceSync: Boolean, source: String) {
        if (trackerController.getSleepSyncState().value.isSyncing) return
        viewModelScope.launch(Dispatchers.IO) {
            val syncingState = TrackerSyncState(Tracker.SLEEP, true)
            trackerController.updateSleepSyncState(syncingState)
            IxtevoLogger.d("SleepSync", "checkAndSyncSleep: syncing sleep")
            dashboardResponseUseCase.syncSleep(getSelectedDayStartCalendar(), forceSync, source)
            refreshDashboard()
            trackerController.updateSleepSyncState(syncingState.copy(isSyncing = false))
        }
    }

    fun checkAndSyncSteps(context: Context) {
        if (trackerController.getStepsSyncState().value.isSyncing) return
        viewModelScope.launch(Dispatchers.IO) {
            val syncingState = TrackerSyncState(Tracker.STEPS, true)
            trackerController.updateStepsSyncState(syncingState)
            IxtevoLogger.d("StepSync", "checkAndSyncSteps: syncing steps")
            dashboardResponseUseCase.syncSteps(context, getSelectedDayStartCalendar())
            delay(1000L)
            trackerController.updateStepsSyncState(syncingState.copy(isSyncing = false))
        }
    }

    fun syncSelectedDateWithToday(controller: CalendarSelectionState) {
        val selectedDate = controller.getSelectedDate().value
        val today = LocalDate.now()
        if (!today.isEqual(selectedDate)) {
            CalendarSelectionState.updateCalendar(today)
            controller.setSelectedDate(today)
        }
    }

    override fun onFeedbackDismissed() {
        timelineController.setFeedbackState(FeedbackState.Dismissed)
    }

    fun checkDateChange() {
        try {
            val calendar = Singletons.CalendarSingleton.getCalendar()
            val requestCalendar = dashboardResponseUseCase.getDashboardRequestFlow().value?.calendar
            if (DateUtils2.isSameDate(selectedCalendar, calendar) &&
                (requestCalendar == null || DateUtils2.isSameDate(requestCalendar, calendar))
            ) {
                return
            }
            onDateSelected(CalendarSelectionState.toLocalDate(calendar))
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun onDateSelected(localDate: LocalDate) {
        val calendar = CalendarSelectionState.updateCalendar(localDate)
        homeScreenController.setSelectedDate(localDate)
        onDateChanged(calendar)
    }

    fun fetchSensorInfo() {
        sensorApi.getSensorInfo(DeviceTypeEnum.CGM.typeId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Response<SensorInfoResponse>> {
                override fun onSuccess(response: Response<SensorInfoResponse>) {
                    if (response.isSuccessful) {
                        val sensorInfo = response.body()
                        if (sensorInfo != null) {
                            cgmDashboardHelperLazy.get().setSensorInfo(sensorInfo)
                        }
                        return
                    }
                    CrashReporter.logException(Throwable("sensor info api response not successful"))
                }

                override fun onError(e: Throwable) {
                    CrashReporter.logException(e)
                }

                override fun onSubscribe(d: Disposable) {
                    // The request is not disposed of separately
                }
            })
    }

    fun resetFreemiumSynced() {
        freemiumSynced = false
    }

    fun refreshCgmEnabledState() {
        cgmEnabledFlow.value = faPreference.isCgmEnabled()
    }

    fun clearIxraDexState() {
        getIxraDexRepo().clearAll()
    }

    fun refreshCgmData() {
        refreshCgmDataFromService()
    }

    override fun onFeedbackViewed() {
        if (!isFeedbackViewLogged) {
            FeedbackAnalytics.sendFeedbackEvent("view", FeedbackFeature.Timeline)
            isFeedbackViewLogged = true
        }
    }

    fun getDashboardEvents(): LiveData<DashboardUiEvent> = dashboardEvents

    fun dismissMaintenance() {
        lastSyncPreference.markMaintenanceDismissed()
        maintenanceState.value = MaintenanceUiState()
    }

    fun getCgmCardController(): CgmCardController = cgmCardController

    fun refreshAll(dashboardResponse: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchFreemiumData()
            refreshDashboard()
            if (dashboardResponse) {
                refreshTimeline(isFCMRefresh = false)
            }
            homeScreenController.setRefreshing(false)
            updateHomeBannerState()
        }
    }

    fun getLastCgmSyncState(): State<Long> = lastCgmSyncTime

    fun getGrowthTopBannerController(): GrowthTopBannerController = growthTopBannerController

    fun getHomeScreenController(): HomeScreenController = homeScreenController

    fun reloadHomeScreen() {
        if (!isLoadingState.value) {
            homeScreenController.refresh(null)
        }
    }
}

private const val LOG_TAG = "dashboard_v3"
private const val SHOW_SNOW_ON_RAM_SIZE_GB = 4L
