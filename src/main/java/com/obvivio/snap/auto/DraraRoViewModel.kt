/*
 * Drives the snap banner: it prepares an on-device food classifier model, watches for new photos
 * through DraraRoHelper, and turns upload and review progress into a BannerState stream. start
 * checks or downloads the ML model, then initBackgroundSync builds the classifier, creates the
 * helper and starts file watching together with a countdown. The helper's callback either asks the
 * server about queued images or polls one upload uuid every five seconds. Both paths write
 * snackBarState, which is combined with visibility, pending-review data and the no-food flag into
 * the exposed banner state. Each setup step returns early while SnapWorkManager reports running,
 * and stopHelper clears readiness so start can set up again.
 */
package com.obvivio.snap.auto

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.background.SnapWorkManager
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.snap.full_screen_sheet.DraraRoFullSheetActivity
import com.obvivio.snap.full_screen_sheet.FoodStateData
import com.obvivio.snap.ml.MlModelFileHelper
import dispatchers.DispatcherProvider
import app.featureflags2.FeatureFlagPreferences
import app.snap.classifier.SnapFoodClassifier
import app.cgm.settings.FoodLogDataSource
import logging.LazyLogger as DraraRoLogger
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import snapcommon.SnapPlurals
import app.mellarex.DraraRoCallback
import drararo.FoodStateEvent
import drararo.SnapClassifyUseCase
import app.food.api.BannerState
import app.food.api.UploadState
import snap.api2.SnapApi
import app.snap.data.SnapPreferences
import analytics.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

/**
 * Readiness flags, jobs and flows exist only for the life of this instance; onCleared releases the
 * helper, and cancelling viewModelScope ends every launched job.
 */
class DraraRoViewModel(
    application: Application,
    private val dispatcherProvider: DispatcherProvider,
    private val pref: SnapPreferences,
    private val faPreference: FeatureFlagPreferences,
    private val remoteService: SnapApi,
    private val foodNoFoodUseCase: SnapClassifyUseCase,
    private val dbUseCase: DraraRoDbUseCase,
    private val networkUseCase: DraraRoNetworkUseCase,
    private val snapFreemiumUseCase: SnapFreemiumConfigUseCase,
    private val foodLogSyncHelper: FoodLogDataSource,
    private val snapAppDelegate: DraraRoCallback
) : BaseViewModel() {

    /**
     * Kept as a property because buildNoFoodState reads strings through model.application and the
     * combine block resolves default titles from it.
     */
    private val application = application
    private val contentResolver = application.contentResolver

    /**
     * Created on the first start call; startFileWatching instead checks the shared
     * DraraRoToggleUtils.getInstance().
     */
    private val toggleUtils by lazy {
        DraraRoToggleUtils(
            application,
            faPreference
        )
    }

    /**
     * The per-second countdown; polling cancels it once a result is known so a later Timer tick
     * cannot overwrite TimerEnd or NoUploadPending.
     */
    private var snackBarTimerJob: Job? = null
    /**
     * Assigned only in initBackgroundSync, and createHelper reads it, so createHelper must run
     * after a successful assignment or it throws.
     */
    private lateinit var objectDetector: SnapFoodClassifier
    private var helper: DraraRoHelper? = null
    /**
     * Set once the classifier is built; start returns early while it is true, and stopHelper
     * clears it.
     */
    private var detectorReady = false
    /**
     * Lets start ignore repeated calls while the model check coroutine is still running.
     */
    private var setupJob: Job? = null
    /**
     * Grows for the life of the view model, so each state name is logged at most once per
     * instance.
     */
    private val shownStates = mutableSetOf<String>() //for stop double logging of the same state

    // Internal state flows
    private val isVisible = MutableStateFlow(false)
    /**
     * Sticky: set to true by the first non-null snack bar data and never reset here, which
     * permanently hides the no-food banners for this instance.
     */
    private val hasPendingReview = MutableStateFlow<Boolean>(false)
    /**
     * Set only by onNoFoodsDetected and never cleared; it feeds snackBarClicked, so once true the
     * no-food banners stay hidden.
     */
    private val noFoodsDetected = MutableStateFlow(false)
    /**
     * Latest dashboard data from the server or an outside caller; null or a null noOfImages sends
     * the banner down the no-food path.
     */
    private val snackBarData = MutableStateFlow<SnapPendingReviewResponse.DashboardSnackBarData?>(null)
    /**
     * Written by the countdown, the uuid poller and the queue check, and read only through the
     * combined banner flow.
     */
    private val snackBarState = MutableStateFlow<UploadState>(UploadState.None)

    /** Combined [BannerState] built from the internal state flows. */
    private val _draraRoSnackBarState: StateFlow<BannerState> = combine(
        isVisible, noFoodsDetected, snackBarData, snackBarState, hasPendingReview
    ) { visible, noFoodsDetected, snackBarData, snackBarState, hasPendingReview ->
        if (!visible) return@combine BannerState.Hidden
        // Maps the upload state to a banner. For example, TimerEnd with null data, no click and no
        // review becomes a LinkBanner, while NoUploadPending(false) with null data becomes Hidden
        // because detectedNewFile is false.
        when (snackBarState) {
            // No upload in progress, resolve banner from the latest snack bar data
            is UploadState.None -> buildPendingReviewState(
                dashboardSnackBarData = snackBarData,
                detectedNewFile = false,
                snackBarClicked = noFoodsDetected,
                wentReview = hasPendingReview,
                timerEnd = false
            )
            // Nothing pending, forward detectedNewFile flag
            is UploadState.NoUploadPending -> buildPendingReviewState(
                dashboardSnackBarData = snackBarData,
                detectedNewFile = snackBarState.detectedNewFile,
                snackBarClicked = noFoodsDetected,
                wentReview = hasPendingReview,
                timerEnd = false
            )
            // Timer expired
            is UploadState.TimerEnd -> buildPendingReviewState(
                dashboardSnackBarData = snackBarData,
                detectedNewFile = true,
                snackBarClicked = noFoodsDetected,
                wentReview = hasPendingReview,
                timerEnd = true
            )
            // Active countdown, format timer, produce ProcessingBanner
            is UploadState.Timer -> {
                // The countdown runs downTo 0, so its last tick emits Timer(0); that tick renders
                // like TimerEnd instead of showing 00:00.
                if (snackBarState.remainingSeconds <= 0)
                    return@combine buildPendingReviewState(
                        dashboardSnackBarData = snackBarData,
                        detectedNewFile = true,
                        snackBarClicked = noFoodsDetected,
                        wentReview = hasPendingReview,
                        timerEnd = true
                    )

                // Read on every emission, so a changed appConfig applies on the next tick.
                val configModel = pref.appConfig
                val config = configModel?.snackBarConfig?.processingState

                // With the food log sync preference on, the countdown still runs, but its
                // processing banner is hidden.
                if (isFaEnabled()) return@combine BannerState.Hidden

                // The raw remainingSeconds is kept beside the formatted text because
                // buildFoodStateData passes it on as remainingTimer.
                BannerState.Processing(
                    config?.iconUrl,
                    "",
                    config?.title ?: application.getString(
                        R.string.snap_processing_title
                    ),
                    config?.ctaTitle ?: application.getString(R.string.snap_processing_cta),
                    formatTimer(snackBarState.remainingSeconds),
                    snackBarState.remainingSeconds
                )
            }
        }
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = BannerState.Hidden
        )

    /** Update [snackBarData] and [hasPendingReview] from an external source. */
    fun updateSnackBarData(data: SnapPendingReviewResponse.DashboardSnackBarData?) {
        // Lets a caller push fresh data; null data clears the banner data but cannot reset
        // hasPendingReview.
        snackBarData.value = data
        hasPendingReview.value = hasPendingReview.value || data != null
    }

    /**
     * Network failures are not caught here; they reach the catch blocks in startSnackBarTimer or
     * handleSnackBarState.
     */
    private suspend fun refreshPendingReview() {
        val res = remoteService.getPendingReview()
        val snackBarData = res.draraRoSnackBarData
        IxtevoLogger.debug("snap_tag", "refreshPendingReview snapSnackBarData $snackBarData")
        // this. is needed because the local val shadows the property of the same name.
        this.snackBarData.value = snackBarData
        hasPendingReview.value = hasPendingReview.value || snackBarData != null
    }

    /**
     * With the sync preference off this always returns false. With it on, it returns true when
     * onboarding has not started and no local data exists; otherwise it returns whether look-back
     * images are still pending. For example, onboarding started with one pending image gives true,
     * and the countdown is skipped.
     */
    private suspend fun skipSnackBar(): Boolean {
        if (!isFaEnabled()) {
            return false
        }
        val obStarted = pref.draraRoLookBackInfo?.obStarted == true
        val hasDraraRoData = dbUseCase.hasDraraRoData()
        if (!obStarted && !hasDraraRoData) {
            return true
        }
        return dbUseCase.hasLookBackPendingImages()
    }

    /**
     * Synchronized on this instance together with initBackgroundSync and stopHelper, so readiness
     * changes do not interleave.
     */
    @Synchronized
    fun start() {
        // A finished setup or one still in flight makes repeated start calls no-ops.
        if (detectorReady || setupJob?.isActive == true) {
            return
        }

        if (SnapWorkManager.isRunning()) {
            IxtevoLogger.debug("snap_tag", "DraraRoViewModel start, already running")
            return
        }

        // Releases any helper, but does not return, so model setup below still proceeds.
        if (!toggleUtils.isDraraRoActive()) {
            IxtevoLogger.debug("snap_tag", "Clearing search because isDraraRoEnabled not enabled")
            stopHelper()
        }

        // Blocks the calling thread until the freemium lookup suspends and returns.
        if (isSnapFreemiumLocked()) {
            IxtevoLogger.debug("DraraRoViewModel", "Snap Freemium locked")
            return
        }

        setupJob = viewModelScope.launch(dispatcherProvider.io()) {
            val checksum = pref.localMlModelChecksumSha256
            // With no stored checksum, the saved model response is cleared and the model is
            // treated as invalid, which forces a fresh download.
            val isModelValid = if (checksum.isNullOrEmpty()) {
                IxtevoLogger.debug("snap_tag", "checksum not available")
                MlModelFileHelper.saveModelResponse(application, pref, null)
                false
            } else {
                MlModelFileHelper.verifyModelChecksum(application, pref)
            }

            // A valid model is used at once, and the update check runs in its own coroutine; if an
            // update downloads later, its completion calls initBackgroundSync again, which
            // replaces the helper.
            if (isModelValid) {
                downloadOrUpdateMlModelFile()

                val appVersion = BaseApplication.getInstance().versionName()
                val versionCode = BaseApplication.getInstance().versionCode()
                IxtevoLogger.debug("snap_tag",
                    "App Version " + (if (appVersion != null) "$appVersion ($versionCode)" else "Unknown")
                )
                IxtevoLogger.debug("snap_tag", "Ml model Version running " + pref.localMlModelVersion)
                // Without the permission the classifier is not built and detectorReady stays
                // false, so a later start retries.
                if (!SnapPermissions.isDraraRoPermissionGranted(application)) {
                    IxtevoLogger.debug("snap_tag", "Permission not granted")
                    return@launch
                }

                initBackgroundSync()
            } else {
                // An invalid model cannot be replaced offline, so setup stops here and
                // detectorReady stays false.
                if (!BaseUtils.isNetworkAvailable()) {
                    stopHelper()
                    return@launch
                }
                // The stored response is cleared before downloading; initBackgroundSync then runs
                // only from the download's completion handler.
                MlModelFileHelper.saveModelResponse(application, pref, null)
                downloadOrUpdateMlModelFile()
            }
        }
    }

    /**
     * Sets up the detector; called from start and after a verified download.
     */
    @Synchronized
    private fun initBackgroundSync() {
        if (SnapWorkManager.isRunning()) {
            IxtevoLogger.debug("snap_tag", "initBackgroundSync, SnapWorkManager already running")
            return
        }
        IxtevoLogger.debug("snap_tag", "initBackgroundSync started")
        // With no model file this returns without changing detectorReady.
        val modelFile = MlModelFileHelper.getExistingModelFile(application, pref) ?: return

        val fod = SnapFoodClassifier.createClassifier(modelFile)
        // A model that cannot be loaded has its saved response cleared, so the next start
        // downloads it again.
        if (fod == null) {
            CrashReporter.logExceptionWithTag(
                IllegalStateException("DraraRoViewModel unable to initialize FoodObjectDetector return null"),
                "snap_tag"
            )
            MlModelFileHelper.saveModelResponse(application, pref, null)
            stopHelper()
            return
        } else {
            objectDetector = fod
            IxtevoLogger.debug("snap_tag", "FoodObjectDetector initialized")
            detectorReady = true
        }
        // Releases the previous helper and stops the old countdown before replacing them, so two
        // watchers or timers never run side by side.
        helper?.release()
        snackBarTimerJob?.cancel()
        createHelper()
        startFileWatching()
    }

    /**
     * The callback receives an upload uuid and a new image count. (null, 0) asks the server queue;
     * (null, 3) leads through handleSnackBarState to NoUploadPending(true) after five seconds; any
     * uuid starts polling.
     */
    private fun createHelper() {
        helper = DraraRoHelper(
            application,
            dbUseCase,
            foodNoFoodUseCase,
            networkUseCase,
            contentResolver,
            objectDetector,
            { uuid: String?, newImageCount: Int ->
                val detectedNewFile = newImageCount > 0
                if (uuid == null && !detectedNewFile) {
                    checkForPendingOpsReviews()
                } else {
                    handleSnackBarState(uuid, detectedNewFile)
                }
            },
            viewModelScope,
            pref,
            FeatureFlagPreferences.getInstance(),
            snapAppDelegate
        )
    }

    /**
     * Checks SnapWorkManager again because it may have started since start was called.
     */
    private fun startFileWatching() {
        if (SnapWorkManager.isRunning()) {
            IxtevoLogger.debug("snap_tag", "checkAndDownloadDraraRoModule, SnapWorkManager already running")
            return
        }

        val toggle = DraraRoToggleUtils.getInstance()

        if (toggle.isDraraRoActive() && toggle.isPermissionGranted()) {
            IxtevoLogger.debug("snap_tag", "File watcher started")

            viewModelScope.launch(dispatcherProvider.io()) {
                try {
                    // startSnackBarTimer only launches its own job and returns, so the countdown
                    // and file watching run at the same time; this catch covers only errors thrown
                    // by these two calls.
                    startSnackBarTimer()
                    helper?.startFileWatching()
                } catch (e: Exception) {
                    CrashReporter.logExceptionWithTag(e, "snap_tag")
                }
            }
        }
    }

    /** Builds [FoodStateData] from the current banner state. */
    private fun buildFoodStateData(): FoodStateData? {
        // Uses the base context for string and plural resources.
        val context = application.baseContext
        // Reads the current value of the combined flow, which holds Hidden until the flow has a
        // collector; Hidden and any other unmatched state yield null.
        return when (val s = _draraRoSnackBarState.value) {
            is BannerState.PromoBanner -> FoodStateData(
                3,
                "",
                context.getString(R.string.no_food_sheet_title),
                context.getString(R.string.no_food_sheet_subtitle),
                context.getString(R.string.sheet_cta),
                s.ctaDeeplink,
                s.imageUrl,
                0,
                false
            )
            is BannerState.LinkBanner -> FoodStateData(
                3,
                "",
                context.getString(R.string.link_sheet_title),
                context.getString(R.string.link_sheet_subtitle),
                context.getString(R.string.sheet_cta),
                s.ctaDeeplink,
                s.imageUrl,
                0,
                true
            )
            is BannerState.Processing -> FoodStateData(
                1,
                s.subtitle ?: "",
                context.getString(R.string.processing_sheet_title),
                context.getString(R.string.processing_sheet_subtitle),
                "",
                "",
                s.imageUrl,
                s.remainingTimer,
                false
            )
            is BannerState.ImagesPendingBanner -> FoodStateData(
                2,
                "",
                context.resources.getQuantityString(
                    SnapPlurals.images_pending, s.imagesPending, s.imagesPending
                ),
                context.getString(R.string.images_pending_sheet_subtitle),
                s.ctaText,
                s.deeplink,
                s.title,
                0,
                true,
                s.imagesPending > 1
            )
            else -> null
        }
    }

    /**
     * Open the full-screen sheet activity for the current banner state.
     * Reports and returns if the state has no sheet data.
     */
    fun openFullSheetActivity(context: Context) {
        // With no sheet data, the null is reported and no activity is started.
        val dataCategory = buildFoodStateData() ?: run {
            CrashReporter.reportThrowable(Exception("DraraRoViewModel: openFullSheetActivity: intentData is null"))
            return
        }
        DraraRoFullSheetActivity.start(context, dataCategory)
    }

    fun showFoodStateSheet() {
        // Unlike openFullSheetActivity, a null result is sent in the event unchanged.
        val foodStateData = buildFoodStateData()
        FoodStateEvent(foodStateData).send()
    }

    /**
     * Runs on Dispatchers.IO directly rather than on dispatcherProvider.
     */
    private fun checkForPendingOpsReviews() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = remoteService.getQueueState()
                // A null areImagesInQueue counts as no queue, which shows NoUploadPending(false).
                if (res.areImagesInQueue == true) {
                    val latestUuid = res.latestUUID
                    IxtevoLogger.debug("snap_tag", "Image Polling starting for ${latestUuid ?: "N/A"} ")
                    handleSnackBarState(latestUuid, false)
                } else {
                    IxtevoLogger.debug("snap_tag", "No images in queue for review")
                    handleSnackBarState(null, false)
                }
            } catch (ex: Exception) {
                // A failed queue request falls back to the no-upload state.
                CrashReporter.reportThrowable(ex)
                handleSnackBarState(null, false)
            }
        }
    }

    /**
     * With a uuid, polls processing state and ends in TimerEnd or None; without one, shows
     * NoUploadPending.
     */
    private fun handleSnackBarState(latestUuid: String?, detectedNewFile: Boolean) {
        IxtevoLogger.debug("snap_tag",
            "handleSnackBarState called uuid-$latestUuid | detectedNewFile-$detectedNewFile"
        )
        viewModelScope.launch(dispatcherProvider.io()) {
            if (latestUuid != null) {
                try {
                    // default is 120 sec
                    val timeLimit =
                        pref.appConfig?.defaultTimerLimitDraraRo ?: 120
                    // polls every 5 seconds
                    val maxTries = if (timeLimit > 30) timeLimit / 5 else 3
                    if (maxTries < 1) return@launch

                    for (i in 1..maxTries) {
                        delay(5.seconds)
                        IxtevoLogger.debug("snap_tag", "PollingJob : current iteration $i")
                        // Each try waits five seconds before asking, so the first check happens
                        // five seconds after the call.
                        val (processed, foodFound) = checkImageProcessingState(latestUuid)

                        // Cancels the countdown first so none of its ticks can replace TimerEnd;
                        // food logs are synced only when new foods were tracked.
                        if (processed) {
                            snackBarTimerJob?.let {
                                if (it.isActive) it.cancel("checkImageProcessingState finished")
                            }
                            snackBarState.value = UploadState.TimerEnd
                            if (foodFound) {
                                networkUseCase.syncFoodLogsIfNeeded(foodLogSyncHelper)
                            }
                            return@launch
                        }

                        // Reaching the last try without a processed result also ends in TimerEnd.
                        if (i == maxTries) {
                            IxtevoLogger.debug("snap_tag", "checkImageProcessingState i=$maxTries")
                            snackBarTimerJob?.let {
                                if (it.isActive) it.cancel("checkImageProcessingState i=$maxTries")
                            }
                            snackBarState.value = UploadState.TimerEnd
                        }
                    }
                } catch (e: Exception) {
                    // Any failure stops the countdown and resets the banner to None.
                    CrashReporter.logExceptionWithTag(e, "snap_tag")
                    snackBarTimerJob?.let {
                        if (it.isActive) it.cancel("checkImageProcessingState thrown")
                    }
                    snackBarState.value = UploadState.None
                }
            } else {
                // After a new file with no upload uuid, waits five seconds before showing the
                // no-upload state.
                if (detectedNewFile) {
                    delay(5.seconds)
                }
                snackBarTimerJob?.let {
                    if (it.isActive) it.cancel("checkImageProcessingState thrown")
                }
                // Any exception while building the state is reported and None is used.
                snackBarState.value = try {
                    UploadState.NoUploadPending(detectedNewFile)
                } catch (e: Exception) {
                    CrashReporter.reportThrowable(e)
                    UploadState.None
                }
            }
        }
    }

    /**
     * With the default limit of 120, the job emits Timer(120) down to Timer(0), 121 ticks about a
     * second apart, then refreshes pending review. noOfImages is reread on every tick.
     */
    private fun startSnackBarTimer() {
        IxtevoLogger.debug("snap_tag", "startSnackBarTimer called")
        snackBarTimerJob =
            viewModelScope.launch(dispatcherProvider.default()) {
                try {
                    if (skipSnackBar()) {
                        snackBarState.value = UploadState.None
                    } else {
                        val timerLimit =
                            pref.appConfig?.defaultTimerLimitDraraRo ?: 120
                        for (timer in timerLimit downTo 0) {
                            snackBarState.value =
                                UploadState.Timer(
                                    timer,
                                    snackBarData.value?.noOfImages ?: 0
                                )
                            delay(1000L)
                        }
                        refreshPendingReview()
                    }
                } catch (e: Exception) {
                    // Cancellation from the poller is expected and leaves snackBarState as the
                    // poller set it; other errors reset it to None.
                    if (e !is CancellationException) {
                        CrashReporter.logExceptionWithTag(e, "snap_tag")
                        snackBarState.value = UploadState.None
                    }
                }
            }
    }

    /**
     * Returns (processed, foodFound). For example, allImagesProcessed false and newFoodsTracked
     * true give (true, true), and pending review data is refreshed first.
     */
    private suspend fun checkImageProcessingState(latestUuid: String): Pair<Boolean, Boolean> {
        val imagesProcessedResponse = remoteService.getImagesLifecycleState(latestUuid)
        IxtevoLogger.debug("snap_tag",
            "checkImageProcessingState allImagesProcessed-${imagesProcessedResponse.getAllImagesProcessed()}"
        )
        IxtevoLogger.debug("snap_tag",
            "checkImageProcessingState newFoodsTracked-${imagesProcessedResponse.getNewFoodsTracked()}"
        )
        if (imagesProcessedResponse.getAllImagesProcessed() || imagesProcessedResponse.getNewFoodsTracked()) {
            refreshPendingReview()
        }
        return Pair(
            first = imagesProcessedResponse.getAllImagesProcessed() || imagesProcessedResponse.getNewFoodsTracked(),
            second = imagesProcessedResponse.getNewFoodsTracked()
        )
    }

    /**
     * Clears readiness so the next start can set up again; the helper reference stays until
     * createHelper replaces it.
     */
    @Synchronized
    private fun stopHelper() {
        detectorReady = false
        helper?.release()
    }

    /**
     * fetchAndCheckMlModel yields whether to download and the model info; a thrown error becomes
     * (false, null) and falls through to the local model check.
     */
    private fun downloadOrUpdateMlModelFile() {
        if (SnapWorkManager.isRunning()) {
            IxtevoLogger.debug("snap_tag",
                "downloadOrUpdateMlModelFile, SnapWorkManager already running"
            )
            return
        }
        viewModelScope.launch(dispatcherProvider.io()) {
            val pair = try {
                MlModelFileHelper.fetchAndCheckMlModel(application, pref, remoteService)
            } catch (t: Throwable) {
                CrashReporter.reportThrowable(t)
                Pair(false, null)
            }

            val first = pair.first
            val modelSnapModelInfoResponse = pair.second

            if (first && modelSnapModelInfoResponse != null) {
                MlModelFileHelper.downloadMlModel(
                    application, modelSnapModelInfoResponse.fileDownloadUrl,
                    modelSnapModelInfoResponse.version
                )
                    .onStart {
                        IxtevoLogger.debug("snap_tag", "ML Model download started")
                        DraraRoLogger.log {
                            "DraraRo Model download started: ${modelSnapModelInfoResponse.version}"
                        }
                        // Emits 0 before any download progress so the progress log starts at zero.
                        emit(0)
                    }
                    .onCompletion { cause ->
                        if (cause != null) return@onCompletion
                        // The new response is saved before verification; a checksum failure clears
                        // it again so the next start downloads the model again.
                        MlModelFileHelper.saveModelResponse(application, pref, modelSnapModelInfoResponse)
                        if (MlModelFileHelper.verifyModelChecksum(application, pref)) {
                            IxtevoLogger.debug("snap_tag", "ML Model download completed")
                            DraraRoLogger.log {
                                "DraraRo Model download completed: ${modelSnapModelInfoResponse.version}"
                            }
                            // Rebuilds the classifier and helper from the newly verified file.
                            initBackgroundSync()
                        } else {
                            CrashReporter.logMessage(
                                "ML Model download completed but checksum failed. Clearing cache",
                                "snap_tag"
                            )
                            MlModelFileHelper.saveModelResponse(application, pref, null)
                            stopHelper()
                        }
                    }.catch {
                        // A failed download keeps an existing local model; the stored response is
                        // cleared only when no local model remains.
                        CrashReporter.reportThrowable(it)
                        if (!MlModelFileHelper.isLocalModelAvailable(pref, application)) {
                            MlModelFileHelper.saveModelResponse(application, pref, null)
                            stopHelper()
                        }
                    }.onEach {
                        IxtevoLogger.debug("snap_tag", "ML Model download progress $it")
                    }.collect()
            } else {
                // When no download is needed or the check failed, action is taken only if no local
                // model exists.
                if (!MlModelFileHelper.isLocalModelAvailable(pref, application)) {
                    CrashReporter.reportThrowable(IllegalStateException("Local Ml Model not found"))
                    MlModelFileHelper.saveModelResponse(application, pref, null)
                    stopHelper()
                }
            }
        }
    }

    /**
     * Marks that no foods were detected and logs it.
     */
    fun onNoFoodsDetected() {
        // Hides the no-food banners for the rest of this instance's life, because the flag is
        // never reset.
        noFoodsDetected.value = true
        SnapAnalytics.logNoFoodsDetected("no_foods_detected")
    }

    fun onReviewFoodsDetected() {
        SnapAnalytics.logReviewFoodsDetected("review_foods_detected")
    }

    /**
     * Records the name after logging, so repeated calls with the same name do nothing.
     */
    fun logStateOnce(stateName: String) {
        if (!shownStates.contains(stateName)) {
            SnapAnalytics.logNoFoodsDetected(stateName)
            shownStates.add(stateName)
        }
    }

    /**
     * False makes the combined flow emit Hidden whatever the other states hold.
     */
    fun setVisible(visible: Boolean) {
        isVisible.value = visible
    }

    /**
     * The flow is computed on Dispatchers.Default only while collected and stops five seconds
     * after the last collector leaves.
     */
    fun getSnackBarStateFlow(): StateFlow<BannerState> = _draraRoSnackBarState

    /**
     * Releases the helper; coroutine jobs end with viewModelScope.
     */
    override fun onCleared() {
        stopHelper()
        super.onCleared()
    }

    /**
     * For example, data with noOfImages 4, a null ctaUrl and a null ctaTitle gives an
     * ImagesPendingBanner with count 4, the snaplogs deeplink and the review_cta string. Null data
     * or a null count goes to buildNoFoodState.
     */
    private fun buildPendingReviewState(
        dashboardSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData?,
        detectedNewFile: Boolean,
        snackBarClicked: Boolean,
        wentReview: Boolean,
        timerEnd: Boolean
    ): BannerState {
        IxtevoLogger.debug("snap_tag", "checkForPendingReviews called")
        IxtevoLogger.debug("snap_tag", "DashboardSnackBarData - $dashboardSnackBarData")
        IxtevoLogger.debug("snap_tag", "detectedNewFile - $detectedNewFile")
        IxtevoLogger.debug("snap_tag", "snackBarClicked - $snackBarClicked")
        IxtevoLogger.debug("snap_tag", "wentReview - $wentReview")

        if (dashboardSnackBarData == null) {
            return buildNoFoodState(detectedNewFile, snackBarClicked, wentReview, this, timerEnd)
        }

        val noOfImages = dashboardSnackBarData.noOfImages ?:
            return buildNoFoodState(detectedNewFile, snackBarClicked, wentReview, this, timerEnd)

        val subTitle = dashboardSnackBarData.subTitle
        // The default deeplink is used whenever the server gives no ctaUrl.
        val ctaUrl = dashboardSnackBarData.ctaUrl ?: "hmein://activity/snaplogs"
        val ctaTitle = dashboardSnackBarData.ctaTitle ?: application.getString(R.string.review_cta)

        IxtevoLogger.debug("snap_tag", "checkForPendingReviews SnapSnackBarState.Review $noOfImages")

        return BannerState.ImagesPendingBanner(
            dashboardSnackBarData.iconUrl,
            dashboardSnackBarData.title.orEmpty(),
            subTitle,
            ctaTitle,
            ctaUrl,
            noOfImages
        )
    }

    /**
     * A no-food banner appears only when a new file was detected, nothing was clicked and no
     * review was ever pending; timerEnd picks LinkBanner over PromoBanner. For example,
     * NoUploadPending(true) gives PromoBanner and TimerEnd gives LinkBanner.
     */
    private fun buildNoFoodState(
        detectedNewFile: Boolean,
        snackBarClicked: Boolean,
        wentReview: Boolean,
        model: DraraRoViewModel,
        timerEnd: Boolean
    ): BannerState {
        return if (detectedNewFile && !snackBarClicked && !wentReview) {

            val config = model.pref.appConfig
            val noFoodState = config?.snackBarConfig?.noFoodState

            if (timerEnd) {
                IxtevoLogger.debug("snap_tag", "checkForPendingReviews SnapSnackBarState.NoFood && timerEnd")
                BannerState.LinkBanner(
                    noFoodState?.iconUrl,
                    model.application.getString(R.string.no_food_timer_end_subtitle),
                    model.application.getString(R.string.no_food_timer_end_cta),
                    noFoodState?.subtext ?: model.application.getString(R.string.default_subtext),
                    noFoodState?.ctaDeeplink ?: "hmein://activity/SnapHome"
                )
            } else {
                IxtevoLogger.debug("snap_tag", "checkForPendingReviews SnapSnackBarState.NoFood")
                BannerState.PromoBanner(
                    noFoodState?.iconUrl,
                    noFoodState?.title ?: model.application.getString(R.string.no_food_title),
                    noFoodState?.ctaTitle ?: model.application.getString(R.string.no_food_cta_title),
                    noFoodState?.subtext ?: model.application.getString(R.string.default_subtext),
                    noFoodState?.ctaDeeplink ?: "hmein://activity/SnapHome"
                )
            }
        } else {
            IxtevoLogger.debug("snap_tag", "checkForPendingReviews SnapSnackBarState.Hidden")
            BannerState.Hidden
        }
    }

    /**
     * For example, 125 gives 02:05 and 0 gives 00:00; a formatting error is reported and yields an
     * empty string.
     */
    private fun formatTimer(remainingTimer: Int): String {
        val min = remainingTimer / 60
        val sec = remainingTimer % 60
        return try {
            "%02d:%02d".format(min, sec)
        } catch (t: Throwable) {
            CrashReporter.reportThrowable(t)
            ""
        }
    }

    /**
     * The Fa flag is taken from the food log sync preference.
     */
    private fun isFaEnabled() = faPreference.isFoodLogSyncEnabled()

    /**
     * Blocks the caller until the suspend lookup returns.
     */
    private fun isSnapFreemiumLocked(): Boolean = runBlocking {
        snapFreemiumUseCase.isSnapFreemiumLocked()
    }
}
