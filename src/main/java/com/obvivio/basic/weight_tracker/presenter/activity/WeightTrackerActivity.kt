/*
 * Hosts the weight tracker screen, whose single RecyclerView stacks a loading row, a feedback
 * card, a Health Connect placeholder, graph toggles, a chart and a paged timeline. Timeline loads
 * all go through a debounced refresh subject created in onStart; each emitted pair carries a
 * cursor date and a reset flag, and the subscriber turns it into a WeightLogViewModel.loadTimeline
 * call. ViewModel LiveData results come back through observeViewModel and drive the adapters and
 * the loading, error and content states. ProgressState acts as the shared gate: it is set visible
 * whenever a load is queued and cleared when the subscriber handles it. Deep-link flags, image
 * processing results, EventBus events and Health Connect syncing each feed into this same refresh
 * path.
 */
package com.obvivio.basic.weight_tracker.presenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.weight_transformation.WeightPhotoLogIntroActivity
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.persistence.WeightPhotoLogPreference
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.MultipleImagePreviewActivity
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.services.WeightLogSyncIntentService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.HealthConnectWeightSyncHelper
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioPref
import com.obvivio.basic.weight_tracker.presenter.fragment.AddWeightLogBottomSheet
import app.async.ResultCallback
import dagger.hilt.android.AndroidEntryPoint
import app.featureflags2.FeatureFlagPreferences
import app.feedback2.TrackerFeedbackPreference
import tracker.feedback.TrackerFeedbackHelper
import healthconnect.data.HealthConnectRepository
import support.compose.CountedState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import analytics.ErrorLiveData
import analytics.EventObserver
import app.recycler.concat.ConcatAdapter2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import progress.ProgressState
import viewutils.TaskRunner
import util.livedata.ConsumableState
import app.weight.photos.ToggleOptionsWrapperAdapter
import app.weight.photos.DetailChartAdapter
import app.weight.photos.GoalCardAdapter
import app.weight.photos.GoalPlaceholderAdapter
import app.weight.photos.ToggleOptionAdapter
import app.foodsearch.ui.LoadingAdapter
import app.weight.photos.WeightTimelineAdapter as TimelineAdapter
import weight.tracking.WeightTrackAnalytics
import com.obvivio.basic.events.WeightLoggedEvent
import weightevents.WeightSyncEvent
import app.weight.response.WeightLogTimelineResponse
import app.weight.response.WeightToggle
import app.weighttracker.WeightLogViewModel

@AndroidEntryPoint
class WeightTrackerActivity : WeightTrackerBaseActivity(),
    View.OnClickListener,
    TimelineAdapter.TimelineListener,
    ToggleOptionAdapter.OnToggleOptionListener {

    @Inject
    lateinit var healthConnectRepo: HealthConnectRepository

    /**
     * Refreshed in onStart and whenever a CountedState event reports a count above zero.
     */
    private val renmeNexListViewModel: RenmeNexListViewModel by viewModels()
    private val weightViewModel: WeightLogViewModel by viewModels()

    /**
     * Saved and restored with instance state but not read anywhere else in this class.
     */
    private var transformationWeight: String? = null
    override var imagePath: String? = null
    override var imageFile: File? = null
    private var transformationDate: String? = null
    /**
     * The three open*Requested flags are set by extractArguments and read once by
     * openPendingDeepLinkScreen in onCreate.
     */
    private var openSetWeightRequested: Boolean = false
    private var openGarbeRioRequested: Boolean = false
    private var openWeightTimelineRequested: Boolean = false
    private var weightUnit: WeightUnit? = null
    /**
     * Owns the paged timeline rows and supplies the cursor used to request the next page.
     */
    private var timelineAdapter: TimelineAdapter? = null
    /**
     * Child adapters are appended in setupAdapters, and the order they are added in is the order
     * their rows appear on screen.
     */
    private val adapter = ConcatAdapter2()
    private var feedbackAdapter: GoalCardAdapter? = null
    private var healthConnectAdapter: GoalPlaceholderAdapter? = null
    private var graphAdapter: DetailChartAdapter? = null
    private var toggleAdapter: ToggleOptionsWrapperAdapter? = null
    /**
     * Created visible in onCreate; a visible state means a refresh has been queued and not yet
     * handled by the subscriber.
     */
    private var progressState: ProgressState? = null

    /**
     * Each Pair holds a cursor date (null means today) and a flag that clears the timeline before
     * loading; it stays null until onStart, so emits made earlier go nowhere.
     */
    private var refreshSubject: PublishSubject<Pair<String?, Boolean>>? = null

    private var toolbar: Toolbar? = null
    private var errorMessageView: TextView? = null
    private var addFab: FloatingActionButton? = null
    private var recyclerView: RecyclerView? = null
    private var emptyStateLayout: ConstraintLayout? = null
    private var retryView: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    override val defaultLayout: Int = R.layout.activityWeightTracker
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Set from the open_bottom_sheet deep-link flag and cleared the first time the sheet is shown.
     */
    private var showBottomSheetOnStart = false
    /**
     * Filled from each timeline response's overrideUrl and handed to AddWeightLogBottomSheet.
     */
    private var bottomSheetSource: String? = null

    /**
     * Has to run before any other method touches these view fields, because they all start out
     * null.
     */
    fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        addFab = findViewById(R.id.fabAddWeight)
        recyclerView = findViewById(R.id.rvWeightTracker)
        emptyStateLayout = findViewById(R.id.clErrorState)
        retryView = findViewById(R.id.tvRetry)
        errorMessageView = findViewById(R.id.tvErrorMessage)
        shimmerLayout = findViewById(R.id.shimmerWeightTracker)
    }

    /**
     * A new file that is over the upload limit stops the method early, so neither imageFile nor
     * imagePath change and no save is made.
     */
    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        if (file != null && !ImageUploadValidator.isWithinUploadLimit(this, file.absolutePath)) {
            return
        }
        this.imageFile = file
        // An imagePath kept from saved state or an earlier pick is used only when no new file
        // arrives.
        if (file != null) {
            imagePath = file?.absolutePath
        }

        val path = imagePath
        // The path is checked against the upload limit again because it may be an older, restored
        // path rather than the one just processed.
        if (path != null && ImageUploadValidator.isWithinUploadLimit(this, path)) {
            val data = timelineAdapter?.getLatest()
            // Uses plain let rather than ?.let, so the block also runs for a missing weight, which
            // becomes 0.0. For example, a latest weight of 70.0 with the POUNDS unit is passed as
            // convertKgToPound(70.0); with KG it is passed as 70.0.
            val weightInKg = data?.weightInfo?.weight.let { w ->
                if (weightUnit == WeightUnit.POUNDS) {
                    AppUtils2.convertKgToPound(w ?: 0.0)
                } else {
                    w ?: 0.0
                }
            }

            // Saves again against the latest timeline entry's date and source with the image
            // attached; if this succeeds, onSaveResult queues a reset refresh and clears both
            // image fields.
            weightViewModel.saveWeight(
                weightInKg.toString(),
                data?.date,
                weightUnit ?: WeightUnit.KG,
                path,
                null,
                data?.weightInfo?.source
            )
        }
    }

    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        ObvivioUtils.showErrorToast()
    }

    /**
     * The three screen-opening flags are checked in priority order, so only one can be set: set
     * weight wins over smart scale, and smart scale wins over the photo log or timeline flags.
     */
    override fun extractArguments(arguments: Bundle) {
        if (DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_set_weight")) {
            openSetWeightRequested = true
        } else if (DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_smart_scale")) {
            openGarbeRioRequested = true
        } else if (DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_weight_photo_log") ||
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_weight_timeline")
        ) {
            openWeightTimelineRequested = true
        }

        val headerVal = arguments.getString("bundle_source_track_all", null)

        // Sends a reminder-click event only when the source value is non-empty and contains
        // "reminder" in any letter case, passing the header extra along with it.
        if (!ObvivioUtils.isEmpty(headerVal) && headerVal.contains("reminder", ignoreCase = true)) {
            ReminderUtils.sendReminderClickedEvent(
                "weight",
                arguments.getString("header", null)
            )
        }

        showBottomSheetOnStart = DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_bottom_sheet")
        // Defaults to -1 when the extra is absent; populateToggleView passes it to the toggle
        // adapter to choose the first selected graph.
        measureIdFromDeeplink = DeepLinkUtils.getIntFromDeeplink(arguments, "measure_id", -1)
    }

    /**
     * Order matters here: views are bound before anything uses them, restored state is applied
     * before the unit is read, and progress is made visible before onStart so that onStart skips
     * its own load and leaves the reset load to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        // Snaps the target row to the top of the list; scheduleGarbeRioScroll is the only caller.
        smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        savedInstanceState?.let { restoreState(it) }

        weightUnit = baseProfile.weightUnit

        openPendingDeepLinkScreen()

        showLoadingState()
        progressState = ProgressState(this)
        progressState?.setVisible(true)

        setupAdapters()
        observeViewModel()
        setClickListeners()

        // Queues a background weight log sync each time the screen is created.
        WeightLogSyncJobIntentService.enqueue(this, false, false)

        EventBusHelper.register(this)

        // Runs an automatic Health Connect sync, which is subject to the one-minute throttle
        // inside the method.
        checkAndSyncWeightFromHealthConnect(false)
    }

    /**
     * Opens at most one extra screen, following the same priority order that extractArguments used
     * to set the flags.
     */
    private fun openPendingDeepLinkScreen() {
        if (openSetWeightRequested) {
            WeightDisplayUtils.openTargetWeightScreen(this)
            return
        }

        if (openGarbeRioRequested) {
            WeightDisplayUtils.openGarbeRioSheet(this)
            return
        }

        if (openWeightTimelineRequested) {
            // Opens the timeline screen with an empty source string.
            WeightTrackTimelineActivity.start(this, "")
        }
    }

    /**
     * Shows the shimmer placeholder with a 1000 ms alpha highlight at 0.35 intensity, and hides
     * the FAB and the error layout while loading.
     */
    private fun showLoadingState() {
        shimmerLayout?.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )
        shimmerLayout?.startShimmer()
        shimmerLayout?.visibility = View.VISIBLE

        addFab?.hide()
        emptyStateLayout?.visibility = View.GONE
    }

    /**
     * Called on every timeline response, empty ones included, which also reveals the feedback card
     * that setupAdapters hid at first.
     */
    private fun hideLoadingState() {
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        feedbackAdapter?.setHidden(false)

        emptyStateLayout?.visibility = View.GONE

        addFab?.show()
    }

    private fun setupAdapters() {
        // Adding the adapters in this order puts the loading row first and the timeline last in
        // the list.
        adapter.addAdapter(LoadingAdapter(this, false))

        feedbackAdapter = GoalCardAdapter(this).also {
            it.setHidden(true)
            adapter.addAdapter(it)
        }

        // Shown or hidden later by checkAndUpdateHealthConnectAdapter, depending on Health Connect
        // permissions.
        healthConnectAdapter = GoalPlaceholderAdapter(this).also { adapter.addAdapter(it) }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pagination only triggers once the list is scrolled to within the bottom three
                // items.
                if (!ViewUtils2.isRecyclerViewScrollAtNearBottom(recyclerView, 3)) return
                // A non-empty timeline with a null cursor means no further page is available, so
                // nothing is requested; an empty timeline still requests a page, which the
                // subscriber loads from today's date.
                if ((timelineAdapter?.itemCount ?: 0) > 0) {
                    if (null == timelineAdapter?.cursor) return
                }
                progressState?.setVisible(true)
                // Passes false for reset, so the new page is appended to the rows already shown.
                refreshSubject?.onNext(Pair(timelineAdapter?.cursor, false))
            }
        })
        toggleAdapter = ToggleOptionsWrapperAdapter(this, this).also { adapter.addAdapter(it) }
        graphAdapter = DetailChartAdapter(this).apply {
            setListener(object : DetailChartAdapter.ChartListener {
                override fun onDateSelected(date: String?) {
                    openManualWeightEntry(date)
                }

                // Loads the chart segment for the tapped measure from nextDate, and only when the
                // network is available; with no network the tap does nothing.
                override fun onMeasureSelected(measureId: Int, nextDate: String) {
                    if (BaseUtils.isNetworkAvailable()) {
                        weightViewModel.loadMeasureOnce(measureId, nextDate)
                    }
                }
            })
        }.also { adapter.addAdapter(it) }
        timelineAdapter = TimelineAdapter(this, this).also { adapter.addAdapter(it) }

        recyclerView?.adapter = adapter
    }

    private var smoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Each observer is bound to this activity's lifecycle and only forwards its value to one
     * handler.
     */
    fun observeViewModel() {
        weightViewModel.timeline.observe(this) { response ->
            onTimelineUpdated(response)
        }

        weightViewModel.errors.observe(this) { error ->
            onSyncError(error)
        }

        weightViewModel.saveResult.observe(this) { success ->
            onSaveResult(success)
        }

        weightViewModel.weightData.observe(this) { state ->
            onToggleDataState(state)
        }

        weightViewModel.measureResult.observe(this) { result ->
            onGraphState(result)
        }
    }

    private fun onTimelineUpdated(response: WeightLogTimelineResponse) {
        // The source is stored before the bottom sheet is shown so that the sheet opened on the
        // first response receives it.
        bottomSheetSource = response.overrideUrl
        showBottomSheetIfRequested()
        hideLoadingState()
        // An empty or null page adds no rows and schedules no scroll, but the loading state is
        // still hidden.
        if (response.weightLogTimelineResponse?.isNotEmpty() == true) {
            timelineAdapter?.addPage(response, weightUnit ?: baseProfile.weightUnit)
            scheduleGarbeRioScroll()
        }
    }

    private fun onSyncError(errorState: ErrorLiveData.ErrorState) {
        // Only a failed timeline request switches to the error state
        if (errorState.requestId == 109987) {
            showErrorState()
        }
    }

    /**
     * A successful save queues a reset refresh and clears both image fields, so a later image
     * can't be attached to the wrong entry.
     */
    private fun onSaveResult(success: Boolean) {
        if (success) {
            progressState?.setVisible(true)
            refreshSubject?.onNext(Pair(null, true))
            imageFile = null
            imagePath = null
        } else {
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // This thread check only writes a debug log; the toast call itself is made on
                // every path and is wrapped in try/catch.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
        }
    }

    /**
     * Loading passes true to setChartVisible, while Failure and Unavailable pass false and show
     * the chart error.
     */
    private fun onToggleDataState(state: ConsumableState<WeightToggle>) {
        when (state) {
            is ConsumableState.Loading -> graphAdapter?.setChartVisible(true)
            is ConsumableState.Success -> populateToggleView(state.value)
            is ConsumableState.Failure, is ConsumableState.Unavailable -> {
                graphAdapter?.setChartVisible(false)
                graphAdapter?.showError()
            }
        }
    }

    /**
     * On success, a null pair is treated as not the first load with no option; markGraphLoaded
     * runs only after the chart has been populated.
     */
    private fun onGraphState(state: ConsumableState<Pair<Boolean, WeightToggle.ToggleOption?>>) {
        when (state) {
            is ConsumableState.Loading -> graphAdapter?.setChartVisible(true)
            is ConsumableState.Success -> {
                graphAdapter?.setChartVisible(false)
                val result = state.value
                populateGraphView(result?.first ?: false, result?.second)
                weightViewModel.markGraphLoaded()
            }
            is ConsumableState.Failure, is ConsumableState.Unavailable -> {
                graphAdapter?.setChartVisible(false)
                graphAdapter?.showError()
            }
        }
    }

    /**
     * Opens the preview only when both the image URL and the date are present; any other tap goes
     * to the photo log, passing through the intro first if needed.
     */
    override fun onTimelinePhotoClick(imageUrl: String?, date: String?) {
        if (imageUrl != null && date != null) {
            MultipleImagePreviewActivity.start(this, date)
        } else {
            openPhotoLog()
        }
    }

    private fun openPhotoLog() {
        if (WeightPhotoLogPreference.getInstance().isIntroDone()) {
            openPhotoLogScreen()
        } else {
            // The request code 23443 is matched in onActivityResult, where the photo log is opened
            // once the intro reports it is finished.
            startActivityForResult(
                WeightPhotoLogIntroActivity.createIntent(this),
                23443
            )
        }
    }

    override fun onToggleOptionSelected(toggleOption: WeightToggle.ToggleOption) {
        // Options without a measureId are ignored, so nothing is tracked and no graph is loaded
        // for them.
        toggleOption.measureId?.let { measureId ->
            WeightTrackAnalytics.trackGraphToggle(toggleOption.name ?: "")
            selectMeasure(measureId.toInt())
        }
    }

    private fun openPhotoLogScreen() {
        AddWeightPhotoLogActivity.start(this, false)
    }

    private fun openManualWeightEntry(date: String?) {
        // Null or empty dates are ignored, and without a network the screen shows a message
        // instead of opening the entry view.
        if (date.isNullOrEmpty()) return
        if (BaseUtils.isNetworkAvailable()) {
            ManualWeightLogEntryActivity.startReadOnly(this, date)
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    /**
     * When it is the first load, the chart offset is reset before the data is applied. Empty
     * option data logs an exception and shows the chart error rather than drawing an empty chart.
     */
    private fun populateGraphView(isFirstTimeLoading: Boolean, toggleOption: WeightToggle.ToggleOption?) {
        if (!toggleOption?.data.isNullOrEmpty()) {
            if (isFirstTimeLoading) {
                graphAdapter?.resetOffset()
            }
            graphAdapter?.updateData(toggleOption, isFirstTimeLoading)
        } else {
            CrashReporter.logException(Exception("toggleOption-data is null/empty populateGraphView"))
            graphAdapter?.showError()
        }
    }

    private fun populateToggleView(toggle: WeightToggle?) {
        val toggleList = toggle?.toggleOptions

        if (!toggleList.isNullOrEmpty()) {
            // The deep-link measure id lets the adapter choose the initial selection; if the
            // adapter returns no id, -1 is passed on and selectMeasure rejects it.
            toggleAdapter?.setOptions(toggleList, measureIdFromDeeplink)
            selectMeasure(toggleAdapter?.getSelectedOptionId() ?: -1)
        } else {
            CrashReporter.logException(Exception("toggleList is null/empty populateToggleView"))
        }
    }

    private var measureIdFromDeeplink: Int = -1

    /**
     * Any id of -1 or below shows the invalid-measure toast, logs an exception and stops. Valid
     * ids reset the chart offset and clear the ViewModel cache before fetching, so the data from
     * the previous measure is not mixed in.
     */
    private fun selectMeasure(measureId: Int) {
        if (measureId <= -1) {
            val message = getString(R.string.invalidMeasureId)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
            val exception = Exception("MeasureId is invalid to proceed - id: $measureId")
            CrashReporter.logException(exception)
            return
        }

        graphAdapter?.resetOffset()
        weightViewModel.clearCache()
        weightViewModel.fetchMeasure(measureId, null)
    }

    /**
     * Reverses the loading state: the shimmer and feedback card are hidden, the error layout is
     * shown, and the FAB is hidden. The message depends on network availability, and only the
     * offline case records a screen event.
     */
    private fun showErrorState() {
        feedbackAdapter?.setHidden(true)

        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE

        emptyStateLayout?.visibility = View.VISIBLE
        addFab?.hide()

        if (BaseUtils.isNetworkAvailable()) {
            errorMessageView?.text = getString(R.string.loadErrorMessage)
        } else {
            errorMessageView?.text = getString(R.string.noInternetMessage)
            WeightTrackAnalytics.trackScreenName("no_internet_error")
        }
    }

    private fun setClickListeners() {
        addFab?.setOnClickListener(this)
        retryView?.setOnClickListener(this)
    }

    /**
     * Skips the refresh while a load is still pending (progress visible) or when the activity is
     * finishing, so a logged weight doesn't stack a second request on top of one already queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeightLoggedEvent(e: WeightLoggedEvent) {
        if (!ObvivioUtils.isFinished(this) && progressState?.isVisible() != true) {
            refreshSubject?.onNext(Pair(null, true))
            refreshFeedbackCard()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenmeNexSyncedEvent(e: CountedState) {
        if (e.count > 0) {
            renmeNexListViewModel.updateMeasures()
        }

    }

    override fun onClick(v: View) {
        val id = v.id
        // The FAB opens the bottom sheet or the manual entry screen depending on a feature flag;
        // the retry text queues a reset refresh and shows the shimmer again.
        if (id == R.id.fabAddWeight) {
            WeightTrackAnalytics.trackUserAction("click_plus")
            if(FeatureFlagPreferences.getInstance().weightBottomSheetEnabled()){
                AddWeightLogBottomSheet.show(supportFragmentManager, bottomSheetSource)
            }else{
                ManualWeightLogEntryActivity.start(this)
            }
        } else if (id == R.id.tvRetry) {
            progressState?.setVisible(true)
            refreshSubject?.onNext(Pair(null, true))
            showLoadingState()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any successful result rebuilds imageFile from the stored imagePath, whatever the request
        // code was.
        if (resultCode == Activity.RESULT_OK) {
            if (null != imagePath) {
                imageFile = File(imagePath!!)
            }

            if (23443 == requestCode
                && data?.getBooleanExtra("arg_intro_done", false) == true
            ) {
                WeightPhotoLogPreference.getInstance().markIntroDone()
                openPhotoLogScreen()
            }
        }
    }

    /**
     * Sets the unit check marks, the visibility of the connect-devices item and the visibility of
     * the reminder item before handing the menu to the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menuWeightTracker, menu)
        WeightTrackerUtils.updateUnitMenu(toolbar, baseProfile.weightUnit)
        updateOmronMenuItem()
        menu.findItem(R.id.menuReminder)?.isVisible = FeatureFlagPreferences.getInstance().reminders
        return super.onCreateOptionsMenu(menu)
    }

    private fun updateOmronMenuItem() {
        val isOmronEnabled = FeatureFlagPreferences.getInstance().omronTrackerEnabled
        toolbar?.menu?.findItem(R.id.menuConnectDevices)?.isVisible = isOmronEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Every handled item returns true; any other item falls through to the superclass.
        if (itemId == R.id.menuReminder) {
            WeightTrackAnalytics.trackUserAction("click_weight_reminder")
            ReminderUtils.openReminderView(this, "weight_reminder")
            return true
        } else if (itemId == R.id.menuChat) {
            ExpertConnectUtils.openRelevantCSMChatActivity(this, null)
            return true
        } else if (itemId == R.id.menu_unit_kg) {
            changeWeightUnit(WeightUnit.KG)
            WeightTrackerUtils.updateUnitMenu(toolbar, WeightUnit.KG)
            WeightTrackerUtils.trackWeightAction("change_units_kg")
            return true
        } else if (itemId == R.id.menu_unit_lbs) {
            changeWeightUnit(WeightUnit.POUNDS)
            WeightTrackerUtils.updateUnitMenu(toolbar, WeightUnit.POUNDS)
            WeightTrackerUtils.trackWeightAction("change_units_pounds")
            return true
        } else if (itemId == R.id.menuSync) {
            progressState?.setVisible(true)
            WeightLogSyncIntentService.startSyncService(this, true, true)
            weightViewModel.scheduleReset()
            checkAndSyncWeightFromHealthConnect(true)
            return true
        } else if (itemId == R.id.menuConnectDevices) {
            WeightAppsAndDeviceActivity.start(this)
            CleverTapUtils2.sendEventWithExtra(
                "weight_track_new",
                "user_actions",
                "click_connect_omron"
            )
            return true
        } else if (itemId == R.id.menuSendFeedback) {
            WeightTrackAnalytics.trackUserAction("click_send_feedback")
            TrackerFeedbackHelper.launch(
                this,
                "weight_tracker",
                R.style.feedbackTheme
            )
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Re-applies the profile's unit when a WeightSyncEvent is pending or when the stored unit
     * differs from the one kept in this activity.
     */
    override fun onStart() {
        super.onStart()
        renmeNexListViewModel.updateMeasures()
        val unitEvent = EventBusHelper.getFactoryInstance(WeightSyncEvent::class.java)
        val newUnit = baseProfile.weightUnit

        if (unitEvent != null || weightUnit != newUnit) {
            changeWeightUnit(newUnit)
        }

        // A new subject is created on every start, and its subscription is passed to
        // addToDisposer.
        refreshSubject = PublishSubject.create()

        // The 500 ms debounce means that of several emits arriving close together, only the last
        // one reaches the subscriber.
        refreshSubject!!.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractApiObserver<Pair<String?, Boolean>>() {
                override fun onNext(pair: Pair<String?, Boolean>) {
                    // Drops the request when a ProgressState exists but is not active.
                    if (progressState?.isActive() != true && progressState != null) return
                    // A reset clears the timeline rows and schedules a ViewModel reset before
                    // loading, so the reloaded first page replaces the old rows instead of being
                    // appended to them.
                    if (pair.second) {
                        timelineAdapter?.reset()
                        weightViewModel.scheduleReset()
                    }
                    progressState?.setVisible(false)
                    val date = pair.first ?: DateUtils2.getStorageFormatNowString()
                    // Loads 18 entries starting at the cursor date, or at today's date in storage
                    // format when no cursor is given.
                    weightViewModel.loadTimeline(date, 18)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }
            })

        // Only queues a plain load here when no load is already pending; after onCreate progress
        // is visible, so this branch is skipped.
        if (progressState?.isVisible() != true && progressState != null) {
            refreshSubject?.onNext(Pair(null, false))
        }
        checkAndUpdateHealthConnectAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the foreground forces a reset refresh, including the first one after
        // onCreate left progress visible.
        // Together with onStart inside the 500 ms window, only this reset request is kept.
        if (progressState != null) {
            refreshSubject?.onNext(Pair(null, true))
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Updates the field and the timeline adapter, commits the unit to the profile, queues a
     * profile save job, refreshes the feedback card and schedules a ViewModel reset, then tracks
     * the unit name in lowercase.
     */
    private fun changeWeightUnit(weightUnit: WeightUnit) {
        this.weightUnit = weightUnit
        timelineAdapter?.setWeightUnit(weightUnit)
        ObvivioApp.getInstance().getProfile().setWeightUnit(weightUnit).commit()
        ProfileSaveJobIntentService.enqueue(this)
        refreshFeedbackCard()

        weightViewModel.scheduleReset()

        WeightTrackerUtils.trackWeightMeasure(weightUnit.displayName.lowercase(), "weight_tracker")
    }

    private fun refreshFeedbackCard() {
        showFeedbackRatingCard()
        feedbackAdapter?.notifyDataSetChanged()
    }

    /**
     * The feedback menu item is visible only when the helper says feedback is due, based on
     * whether a weight was logged in the last month and on the last submission date.
     */
    private fun showFeedbackRatingCard() {
        val preference = TrackerFeedbackPreference(this)
        val feedbackItem = toolbar?.menu?.findItem(R.id.menuSendFeedback)
        feedbackItem?.isVisible = TrackerFeedbackHelper.isFeedbackDue(
            WeightTrackerUtils.hasLoggedInLastMonth(),
            preference.weightFeedbackSubmissionDate
        )
    }

    /**
     * These keys have to match the ones read back in restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("image_path", imagePath)
        outState.putSerializable("image_file", imageFile)
        outState.putString("transformation_date", transformationDate)
        outState.putString("transformation_weight", transformationWeight)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    /**
     * Called from both onCreate and onRestoreInstanceState. The transformation fields default to
     * an empty string, imagePath defaults to null, and imageFile is only replaced when the stored
     * value is actually a File.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        transformationDate = savedInstanceState.getString("transformation_date", "")
        transformationWeight = savedInstanceState.getString("transformation_weight", "")
        imagePath = savedInstanceState.getString("image_path", null)

        // API 33 and above use the typed getSerializable; older versions use the deprecated
        // untyped call with a safe cast.
        val fileObj: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getSerializable("image_file", Serializable::class.java)
        } else {
            @Suppress("DEPRECATION") savedInstanceState.getSerializable("image_file") as? Serializable
        }
        if (fileObj is File) imageFile = fileObj
    }

    /**
     * The auto-scroll runs at most once across sessions: it needs timeline data, the preference
     * not yet being set, and an activity that is not finishing when the 500 ms delayed post runs.
     */
    private fun scheduleGarbeRioScroll() {
        if (!GarbeRioPref.instance.isAutoFocusDone) {
            if (timelineAdapter?.hasTimelineData() == true) {
                recyclerView?.postDelayed({
                    try {
                        if (!isFinishing) {
                            // Scrolls to position 4 using the snap-to-start scroller, and marks
                            // the preference only after the scroll has started, so a throw before
                            // that point leaves it eligible to run again.
                            smoothScroller?.targetPosition = 4
                            recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
                            GarbeRioPref.instance.setAutoFocusDone()
                        }
                    } catch (e: Exception) {
                    }
                }, 500)
            }
        }
    }

    private fun showBottomSheetIfRequested() {
        // The flag is cleared before the sheet is shown, so later timeline responses don't open it
        // again.
        if (showBottomSheetOnStart) {
            showBottomSheetOnStart = false
            AddWeightLogBottomSheet.show(supportFragmentManager, bottomSheetSource)
        }
    }

    /**
     * Requires API 26 or higher, the health-tracking feature flag, all Health Connect permissions
     * and no sync already in progress.
     */
    private fun checkAndSyncWeightFromHealthConnect(isManualSync: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (!FeatureFlagPreferences.getInstance().healthAppWeightTracking) return

        lifecycleScope.launch {
            if (hasAllHealthConnectPermissions().not()) return@launch
            if (HealthConnectWeightSyncHelper.syncInProgress.not()) {
                val lastSyncTimeMs = LastSyncPreference.getInstance().getHcWeightLastSyncTs()
                // An automatic call only syncs when the one-minute throttle allows it; a manual
                // call always syncs.
                val shouldSync = SyncTimeUtils.checkAndSync(
                    lastSyncTimeMs,
                    SyncTimeUtils.ONE_MINUTE_IN_MS
                ) || isManualSync

                if (shouldSync) {
                    val isCaloriesEnabled = healthConnectRepo.isCaloriesEnabled
                    // Only an automatic sync with a recorded previous timestamp covers 7 days. A
                    // first-ever automatic sync (timestamp 0) and every manual sync cover 30 days.
                    val isIncremental = !isManualSync && lastSyncTimeMs >= 1
                    val daysToSync = if (isIncremental) 7 else 30

                    HealthConnectWeightSyncHelper.checkAndSyncForPastDays(
                        healthConnectRepo,
                        isCaloriesEnabled,
                        daysToSync,
                        true,
                        false,
                        ResultCallback<Boolean> {
                            // Whatever Boolean the callback delivers, the last sync time is
                            // marked, on a background task.
                            syncInBackground()
                        },
                    )
                }
            }
        }
    }

    private fun syncInBackground() {
        TaskRunner.runInBackground { LastSyncPreference.getInstance().markHcWeightSynced() }
    }

    /**
     * Hides the placeholder row once every required permission is granted, and shows it otherwise.
     */
    private fun checkAndUpdateHealthConnectAdapter() {
        if (!FeatureFlagPreferences.getInstance().healthAppWeightTracking) return
        healthConnectAdapter?.let { adapter ->
            lifecycleScope.launch {
                adapter.setHidden(hasAllHealthConnectPermissions())
            }
        }
    }

    /**
     * Returns false when the feature flag is off, when Health Connect is not connected, or when
     * the permission check returns null.
     */
    private suspend fun hasAllHealthConnectPermissions(): Boolean {
        if (FeatureFlagPreferences.getInstance().healthAppWeightTracking.not()) {
            return false
        }
        val isConnected = healthConnectRepo.isConnected
        if (!isConnected) return false
        val requiredPermission: Set<String> = HealthConnectPermissions.permissionStrings(true)
        return healthConnectRepo.hasPermissions(requiredPermission) ?: false
    }

    companion object {

        /**
         * Delegates to buildIntent without a measurement type.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context?,
            source: String?,
            shouldOpenBottomSheet: Boolean = false,
            shouldOpenGoalReset: Boolean = false
        ): Intent {
            return buildIntent(context, source, shouldOpenBottomSheet, shouldOpenGoalReset)
        }

        @JvmStatic
        @JvmOverloads
        fun buildIntent(
            context: Context?,
            source: String?,
            shouldOpenBottomSheet: Boolean = false,
            shouldOpenGoalReset: Boolean = false,
            measurementType: Int? = null,
        ): Intent {
            // The extra keys match the ones extractArguments reads, so open_bottom_sheet,
            // open_set_weight and measure_id reach the screen.
            return Intent(context, WeightTrackerActivity::class.java).apply {
                putExtra("source", source)
                putExtra("open_bottom_sheet", shouldOpenBottomSheet)
                putExtra("open_set_weight", shouldOpenGoalReset)
                putExtra("measure_id", measurementType)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            source: String?,
            shouldOpenBottomSheet: Boolean = false,
            shouldOpenGoalReset: Boolean = false
        ) {
            launch(context, source, shouldOpenBottomSheet, shouldOpenGoalReset)
        }

        /**
         * Starts the screen with the intent from buildIntent, passing the optional measurement
         * type through so it can preselect a graph.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            source: String?,
            shouldOpenBottomSheet: Boolean = false,
            shouldOpenGoalReset: Boolean = false,
            measurementType: Int? =  null
        ) {
            context.startActivity(
                buildIntent(context, source, shouldOpenBottomSheet, shouldOpenGoalReset, measurementType)
            )
        }
    }
}
