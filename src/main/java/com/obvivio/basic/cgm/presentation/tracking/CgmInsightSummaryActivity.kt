/*
 * Shows the summary of one CGM log (a food log, a workout log or a combined event) as a single
 * RecyclerView built from many section adapters joined in a ConcatAdapter2. The log id, timestamp
 * and source come from the launch extras; onStart asks the view model for the summary, and
 * setDataInUi fills every section when imageResult emits. Edits, deletions, added logs and photo
 * uploads are handed to other screens or to view-model calls, and the view model's success
 * LiveData each trigger a new fetchImageResult so the list is redrawn. cgmLogId, cgmTimestamp,
 * logSource and the logType chosen while rendering are shared by most click listeners and result
 * handlers. Loading and error events tagged with LOG_SUMMARY_REQUEST_ID drive the inline loader,
 * and such an error closes the screen.
 */
package com.obvivio.basic.cgm.presentation.tracking

import app.recycler.concat.ConcatAdapter2
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.CgmSummaryListBinding as ListScreenBinding
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.data.TaggedImageInfo
import app.cgm.repo.CgmUtils
import app.cgm2.CgmTrackingViewModel
import app.cgm2.CgmViewModelFactory
import app.search2.EventHistoryAdapter
import app.async.ResultCallback
import cgmcore.CgmAnalytics
import cgmcore.CgmInjector
import com.obvivio.basic.R
import cgmui.CgmFormatter
import app.glucose.ui.CgmPhotoViewer
import com.cloudinary.android.callback.ErrorInfo
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingActivity
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.getLongFromDeeplink
import com.obvivio.basic.LifecycleForwarder
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.cgm.domain.tracking.model.CgmLogSource
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.SnapSource
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity
import divider.DividerAdapter
import glucose.chart.BannerAdapter
import glucose.chart.ActionListAdapter as CgmCardAdapter
import glucose.chart.GlucoseChartAdapter
import glucose.chart.HeaderAdapter
import glucose.chart.ScoreMetricsAdapter as InsightAdapter
import glucose.chart.MetricsAdapter
import glucose.chart.SectionAdapter
import glucose.chart.SummaryItemAdapter
import googlefit.CloudinaryUploader
import cgmmapper.FoodItemMapper
import similarevents.FooterAdapter
import similarevents.TipAdapter
import java.io.File

class CgmInsightSummaryActivity : ViewBindingActivity<ListScreenBinding>() {

    /**
     * Registered with this activity's own lifecycle from onCreate through observeLifecycle.
     */
    private val lifecycleHelper = LifecycleForwarder()

    /**
     * Built by the factory from the application and the log service; viewModels keeps one instance
     * for this activity across configuration changes.
     */
    private val viewModel: CgmTrackingViewModel by viewModels {
        CgmViewModelFactory(application, CgmInjector.provideLogService())
    }

    /**
     * Lazy because resources cannot be read while the activity object is still being constructed.
     */
    private val toolbarElevation: Float by lazy { resources.getDimension(R.dimen.toolbar_elevation) }

    /**
     * Null means the id extra was absent; every action that needs a log id then does nothing or
     * shows a generic error toast.
     */
    private var cgmLogId: String? = null
    /**
     * Starts at -1 but extractArguments overwrites it, using 0 when the extra is missing.
     */
    private var cgmTimestamp = -1L
    /**
     * Not read from the intent; setDataInUi sets it to FOOD or WORKOUT, and a combined event
     * leaves it null, so addLogClickListener then refuses to open the tracking screen.
     */
    private var logType: CGMLogType? = null
    /**
     * When null, each view-model call falls back to CgmLogSource.APP.source.
     */
    private var logSource: String? = null

    /**
     * Created on first use (initCloudinaryIfNeeded in onCreate). The four function references are
     * the start, progress, success and error callbacks for a photo upload from onImageProcessed.
     */
    private val photoTrackingCloudinaryHelper: CloudinaryUploader by lazy {
        CloudinaryUploader(
            lifecycle,
            this,
            ::onImageUploadStarts,
            ::onImagesUploadOnProgress,
            ::onImageUploadSuccess,
            ::onImageUploadError
        )
    }

    /**
     * Receives the food entry loaded by onEditClick. An empty result shows an error; otherwise it
     * opens the food edit screen for the summary's timestamp and the entry's meal type, and the
     * edited entry returns under REQUEST_CODE_UPDATE_FOOD_LOG.
     */
    private val foodEditCallback = ResultCallback<OptionalValue<FoodLogEntry>> { optionalValue ->
        if (optionalValue.isEmpty) {
            showToastSafely(this, StringResourceIds.something_went_wrong)
            return@ResultCallback
        }
        val entry = optionalValue.get() as FoodLogEntry
        val entryIntent = FoodLogUtils.editFoodEntryIntentForResult(
            this,
            entry,
            DateUtils2.getCalendar(cgmTimestamp),
            MealTypeInterface.MealType.getMealTypeFromInt(entry.mealType),
            false
        )
        if (entryIntent != null) {
            startActivityForResult(entryIntent, REQUEST_CODE_UPDATE_FOOD_LOG)
        } else {
            showToastSafely(this, StringResourceIds.something_went_wrong)
        }
    }

    /**
     * Workout counterpart of foodEditCallback; the edited workout returns under
     * REQUEST_CODE_UPDATE_WORKOUT_LOG.
     */
    private val workoutEditCallback = ResultCallback<OptionalValue<WorkoutLog>> { optionalValue ->
        if (optionalValue.isEmpty) {
            showToastSafely(this, StringResourceIds.something_went_wrong)
            return@ResultCallback
        }
        val intent = WorkoutUtils.getIntentForWorkoutLogEdit(
            this,
            optionalValue.get() as WorkoutLog
        )
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_UPDATE_WORKOUT_LOG)
        } else {
            showToastSafely(this, StringResourceIds.something_went_wrong)
        }
    }

    // Click Listeners
    private val scoreClickListener = View.OnClickListener { v ->
        val scoreLabel = v.tag as? String ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        CGMScoreBottomSheet.Builder(supportFragmentManager, scoreLabel)
    }

    private val linkClickListener = View.OnClickListener { v ->
        val url = v.getTag(R.id.url) as? String ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        BaseApplication.getInstance().handleDeepLink(v.context, url, null)
    }

    /**
     * Needs both a log id and a resolved logType. The summary is finished after launching the
     * tracking screen, so back does not return to a stale summary.
     */
    private val addLogClickListener = View.OnClickListener { v ->
        val id = cgmLogId
        val type = logType
        if (id == null || type == null) {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        CgmTrackEventActivity.start(
            v.context,
            id,
            type,
            cgmTimestamp,
            logSource ?: CgmLogSource.APP.source
        )
        finish()
    }

    private val insightClickListener = View.OnClickListener {
        // The meal type is derived from the log's timestamp; for example, a log with a
        // breakfast-time timestamp opens insights for whatever meal FoodLogUtils assigns to that
        // time.
        val calendar = DateUtils2.getCalendar(cgmTimestamp)
        val mealType = FoodLogUtils.getMealType(calendar)
        InsightActivity.launch(
            this,
            mealType.mealTypeChar,
            calendar,
            "food_logs",
            false
        )
    }

    private val summaryActionListener = View.OnClickListener { v ->
        val data = v.tag as? TaggedImageInfo ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        if (data.taggedImageEnabled) {
            val originalImageUrl = data.originalImageUrl
            if (originalImageUrl != null) {
                CgmPhotoViewer.showImageDialog(this, originalImageUrl)
            } else {
                pickGalleryImage()
            }
        }
    }

    private val snapReviewClickListener = View.OnClickListener { v ->
        val data = v.tag as? TaggedImageInfo ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        if (data.snapUUID.isNullOrBlank().not()) {
            val method = when (SnapSource.fromValue(data.snapSource ?: -1)) {
                SnapSource.AUTO_TRACKING -> SnapMethod.AUTO
                else -> SnapMethod.MANUAL
            }
            SnapReviewActivity.launch(
                v.context,
                "cgm_log_bottomsheet",
                method,
                data.snapUUID
            )
        } else if (data.taggedImageEnabled) {
            pickGalleryImage()
        }
    }

    private val dismissClickListener = View.OnClickListener { v ->
        val data = v.tag as? TaggedImageInfo ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        data.taggedImageLogId?.let { viewModel.deleteTaggedImage(it) }
    }

    private val bannerClickListener = View.OnClickListener { v ->
        val url = v.tag as? String ?: run {
            showToastSafely(v.context, StringResourceIds.something_went_wrong)
            return@OnClickListener
        }
        BaseApplication.getInstance().handleDeepLink(v.context, url, null)
    }

    /**
     * Raises the action bar elevation once the list is scrolled past 12 px. For example, an offset
     * of 5 gives 0f and an offset of 40 gives toolbarElevation. It writes only on a change, and
     * any exception is reported, not thrown.
     */
    private val toolbarScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            try {
                val ab = supportActionBar ?: return

                val target = if (recyclerView.computeVerticalScrollOffset() > 12) {
                    toolbarElevation
                } else {
                    0f
                }

                if (ab.elevation == target) return
                ab.elevation = target
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * The order of addAdapter calls in setupAdapters is the top-to-bottom order of the sections on
     * screen.
     */
    private val adapter: ConcatAdapter2 by lazy {
        ConcatAdapter2()
    }

    /**
     * Separators between sections; setDataInUi switches each one on or off depending on whether
     * the neighbouring sections have content.
     */
    private val metricsDivider = DividerAdapter(false, "metrics_divider")
    private val coachCardDivider = DividerAdapter(false, "coach_card_divider")
    private val nutritionInfoDivider = DividerAdapter(false, "nutrition_info_divider")
    private val similarEventsDivider = DividerAdapter(false, "similar_events_divider")

    private val headerAdapter =
        HeaderAdapter(
            summaryActionListener,
            snapReviewClickListener,
            dismissClickListener
        )
    private val bannerAdapter =
        BannerAdapter(scoreClickListener)
    private val graphAdapter = GlucoseChartAdapter()
    private val insightAdapter = InsightAdapter()
    private val cgmCardAdapter = CgmCardAdapter()
    private val summaryItemAdapter = SummaryItemAdapter(
        addLogClickListener,
        insightClickListener,
        ::onEditClick,
        ::onDeleteClick
    )
    private val sectionAdapter = SectionAdapter(
        scoreClickListener, linkClickListener
    )
    private val metricsAdapter = MetricsAdapter()
    private val footerAdapter = FooterAdapter()
    private val bannerListAdapter = EventHistoryAdapter(bannerClickListener)
    private val tipAdapter = TipAdapter()

    /**
     * Registers a lifecycle with lifecycleHelper; onCreate calls it with this activity's
     * lifecycle.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycleHelper.register(lifecycle)
    }

    override fun inflateBinding(): ListScreenBinding = ListScreenBinding.inflate(layoutInflater)

    /**
     * Fills the launch fields from the extras written by createIntent. A missing timestamp becomes
     * 0, which onCreate treats as invalid.
     */
    override fun extractArguments(arguments: Bundle) {
        cgmLogId = arguments.getString(EXTRA_CGM_LOG_ID)
        cgmTimestamp = arguments.getLongFromDeeplink(EXTRA_CGM_TIMESTAMP, 0L)
        logSource = arguments.getString(EXTRA_CGM_LOG_SOURCE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(
            "CgmInsightSummary",
            "CgmLogId : $cgmLogId \nCgmLogTimeStamp : $cgmTimestamp"
        )
        // Reads the fields set by extractArguments. It gives up only when both the id and a
        // positive timestamp are missing; an id with timestamp 0 still proceeds.
        if (cgmLogId == null && cgmTimestamp <= 0) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }
        observeLifecycle(lifecycle)
        // Must run before any upload, so it is done before the list and its image actions are set
        // up.
        photoTrackingCloudinaryHelper.initCloudinaryIfNeeded()
        init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetches the summary on every start, so returning from the edit, tracking or photo screens
     * shows fresh data. Without a log id nothing is requested and the screen stays empty.
     */
    override fun onStart() {
        super.onStart()
        binding.recyclerView.addOnScrollListener(toolbarScrollListener)
        cgmLogId?.let {
            val (type, id) = CgmFormatter.getLogTypeAndId(this)
            viewModel.fetchImageResult(it, cgmTimestamp, type, id)
        }
    }

    override fun onStop() {
        // Removed before super so onStart can add the listener again without registering it twice.
        binding.recyclerView.removeOnScrollListener(toolbarScrollListener)
        super.onStop()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_ADD_FOOD_LOG -> {
                val foodLogEntries: ArrayList<FoodLogEntry>? = data?.let {
                    // API 33 and above use the typed Parcelable getters; older versions use the
                    // deprecated untyped form.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableArrayListExtra("multi_picker_data", FoodLogEntry::class.java)
                    } else {
                        it.getParcelableArrayListExtra<FoodLogEntry>("multi_picker_data")
                    }
                }
                // A missing list is reported, but a missing log id only returns without a message.
                if (foodLogEntries == null) {
                    showToastSafely(this, StringResourceIds.something_went_wrong)
                    return
                }
                val logId = cgmLogId ?: return
                // Converts the picked entries to tagged items and records them against this log;
                // itemsSaved then triggers the refresh.
                viewModel.trackFoodItems(
                    logId,
                    cgmTimestamp,
                    logSource ?: CgmLogSource.APP.source,
                    FoodItemMapper.mapToTaggedItems(foodLogEntries)
                )
            }
            REQUEST_CODE_ADD_WORKOUT_LOG -> {
                val workoutLog: WorkoutLog? = data?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("u_in", WorkoutLog::class.java)
                    } else {
                        it.getParcelableExtra<WorkoutLog>("u_in")
                    }
                }
                val logId = cgmLogId
                // Both the log id and the returned workout are required; if either is missing the
                // result is silently dropped.
                if (logId != null && workoutLog != null) {
                    viewModel.trackWorkoutItem(
                        logId,
                        cgmTimestamp,
                        logSource ?: CgmLogSource.APP.source,
                        CgmUtils.buildCgmWorkoutLog(workoutLog, cgmTimestamp, false, null)
                    )
                }
            }
            REQUEST_CODE_UPDATE_FOOD_LOG -> {
                val foodLogEntry: FoodLogEntry? = data?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("result_data", FoodLogEntry::class.java)
                    } else {
                        it.getParcelableExtra<FoodLogEntry>("result_data")
                    }
                }
                val logId = cgmLogId
                // Sends the edited entry from foodEditCallback's screen back to the view model for
                // this log.
                if (logId != null && foodLogEntry != null) {
                    viewModel.trackFoodLogEntry(
                        logId,
                        cgmTimestamp,
                        logSource ?: CgmLogSource.APP.source,
                        foodLogEntry
                    )
                }
            }
            REQUEST_CODE_UPDATE_WORKOUT_LOG -> {
                val workoutLog: WorkoutLog? = data?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("u_in", WorkoutLog::class.java)
                    } else {
                        it.getParcelableExtra<WorkoutLog>("u_in")
                    }
                }
                val logId = cgmLogId
                // Sends the edited workout from workoutEditCallback's screen back to the view
                // model for this log.
                if (logId != null && workoutLog != null) {
                    viewModel.trackWorkoutLog(
                        logId,
                        cgmTimestamp,
                        logSource ?: CgmLogSource.APP.source,
                        workoutLog
                    )
                }
            }
        }
    }

    /**
     * Called with the image picked from the gallery. A null file is an error. A file within the
     * upload limit is uploaded with the user's id, and the lambda shows a failure toast. An
     * oversized file shows invalid_image_file.
     */
    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        dismissProgressDialog()
        if (file == null) {
            showToastSafely(this, StringResourceIds.something_went_wrong)
            return
        }
        if (ImageUploadValidator.isWithinUploadLimit(this, file.absolutePath)) {
            photoTrackingCloudinaryHelper.uploadImage(
                Uri.fromFile(file),
                BaseApplication.getInstance().getProfile().userId.toString()
            ) { onPhotoUploadFailed() }
            return
        }
        showToastSafely(this, R.string.invalid_image_file)
    }

    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        dismissProgressDialog()
        ObvivioUtils.showErrorToast()
    }

    /**
     * Observers are attached last, after the adapters are installed, so summary data cannot arrive
     * before the list can show it.
     */
    private fun init() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
            elevation = 0f
        }

        setupRecyclerView()
        setupClickListeners()
        setupAdapters()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // Adds uniform spacing from list_item_spacing between the list items.
        binding.recyclerView.addItemDecoration(
            CgmSummaryItemDecoration(resources.getDimensionPixelSize(R.dimen.list_item_spacing))
        )
    }

    private fun setupClickListeners() {
        binding.run {
            btnClose.setOnClickListener {
                finish()
            }
            btnAction.setOnClickListener(addLogClickListener)
        }
    }

    private fun setupAdapters() {
        // Clears first so the section list is rebuilt from scratch rather than appended to.
        adapter.clearAdapters()
        adapter.addAdapter(headerAdapter)
        adapter.addAdapter(bannerAdapter)
        adapter.addAdapter(graphAdapter)
        adapter.addAdapter(insightAdapter)
        adapter.addAdapter(metricsDivider)
        adapter.addAdapter(cgmCardAdapter)
        adapter.addAdapter(coachCardDivider)
        adapter.addAdapter(summaryItemAdapter)
        adapter.addAdapter(sectionAdapter)
        adapter.addAdapter(nutritionInfoDivider)
        adapter.addAdapter(metricsAdapter)
        adapter.addAdapter(similarEventsDivider)
        adapter.addAdapter(footerAdapter)
        adapter.addAdapter(bannerListAdapter)
        adapter.addAdapter(tipAdapter)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // Summary data goes to setDataInUi; the success flags of workout, item and image changes
        // all trigger a new summary fetch; tag drawables go to the chart.
        viewModel.apply {
            imageResult.observe(this@CgmInsightSummaryActivity, ChangeObserver<TagSummaryData?> { it?.let(::setDataInUi) })
            // Refresh the summary whenever these report a successful change
            workoutLogged.observe(this@CgmInsightSummaryActivity, ChangeObserver(::getLogSummary))
            itemsSaved.observe(this@CgmInsightSummaryActivity, ChangeObserver(::getLogSummary))
            workoutSaved.observe(this@CgmInsightSummaryActivity, ChangeObserver(::getLogSummary))
            imageDrawables.observe(
                this@CgmInsightSummaryActivity,
                ChangeObserver(graphAdapter::setEntryIcons)
            )
            errors.observe(
                this@CgmInsightSummaryActivity,
                ChangeObserver<ErrorLiveData.ErrorState> { onErrorEvent(it) }
            )
            // Unlike the other streams, this uses a plain observer, and only a true value
            // refetches the summary.
            foodLogged.observe(this@CgmInsightSummaryActivity) { success: Boolean ->
                if (success) {
                    cgmLogId?.let {
                        val (type, id) = CgmFormatter.getLogTypeAndId(this@CgmInsightSummaryActivity)
                        viewModel.fetchImageResult(it, cgmTimestamp, type, id)
                    }
                }
            }
            loading.observe(
                this@CgmInsightSummaryActivity,
                ChangeObserver<LoadingLiveData.LoadingState> { onProgressState(it) }
            )
            // A successful sync refetches the summary through the same path as getLogSummary.
            syncCompleted.observe(this@CgmInsightSummaryActivity, ::handleGardeLinLiveData)
        }
    }

    /**
     * Only a failure of the summary request itself is handled here: it shows the API error for
     * longer and closes the screen. Errors with other request ids are ignored.
     */
    private fun onErrorEvent(data: ErrorLiveData.ErrorState) {
        when (data.requestId) {
            LOG_SUMMARY_REQUEST_ID -> {
                val errorMssg =
                    ApiErrorUtils.getErrorMessage(data.throwable)
                showToastSafely(this, errorMssg, Toast.LENGTH_LONG)
                finish()
            }
        }
    }

    /**
     * Refetches the summary when a save reports success; false does nothing, so the screen keeps
     * its old content after a failed change.
     */
    private fun getLogSummary(updateSuccess: Boolean) {
        if (updateSuccess) {
            cgmLogId?.let {
                val (type, id) = CgmFormatter.getLogTypeAndId(this)
                viewModel.fetchImageResult(it, cgmTimestamp, type, id)
            }
        }
    }

    /**
     * Same refetch as getLogSummary, driven by syncCompleted.
     */
    private fun handleGardeLinLiveData(isSuccess: Boolean) {
        if (isSuccess) {
            cgmLogId?.let {
                val (type, id) = CgmFormatter.getLogTypeAndId(this)
                viewModel.fetchImageResult(it, cgmTimestamp, type, id)
            }
        }
    }

    /**
     * The summary request uses the inline loading layout; any other request id shows a modal
     * dialog with no title that cannot be cancelled.
     */
    private fun onProgressState(progressState: LoadingLiveData.LoadingState) {
        if (progressState.isVisible) {
            when (progressState.requestId) {
                LOG_SUMMARY_REQUEST_ID -> binding.layoutLoading.visibility = View.VISIBLE
                else -> startProgressDialog("", getString(R.string.please_wait), false)
            }
        } else {
            when (progressState.requestId) {
                LOG_SUMMARY_REQUEST_ID -> binding.layoutLoading.visibility = View.GONE
                else -> dismissProgressDialog()
            }
        }
    }

    /**
     * Any type other than FOOD takes the workout path; the loaded log arrives in the matching edit
     * callback.
     */
    private fun onEditClick(id: Long, type: CGMLogType) {
        if (type == CGMLogType.FOOD) {
            viewModel.loadFoodLog(id, foodEditCallback)
        } else {
            viewModel.loadWorkoutLog(id, workoutEditCallback)
        }
    }

    /**
     * Without a log id the click is ignored. Otherwise the item id and type choose the view-model
     * call, and the refresh comes through the saved/logged observers.
     */
    private fun onDeleteClick(id: Long, type: CGMLogType) {
        val logId = cgmLogId ?: return
        if (type == CGMLogType.FOOD) {
            viewModel.trackFoodLogById(
                logId,
                cgmTimestamp,
                logSource ?: CgmLogSource.APP.source,
                id
            )
        } else {
            viewModel.trackWorkoutLogById(
                logId,
                cgmTimestamp,
                logSource ?: CgmLogSource.APP.source,
                id
            )
        }
    }

    private fun onPhotoUploadFailed() {
        showToastSafely(
            this,
            getString(R.string.upload_failed),
            Toast.LENGTH_SHORT
        )
        // Reports a synthetic exception so that upload failures show up in crash reporting even
        // though none was thrown.
        CrashReporter.logException(NullPointerException("Photo uploading failed"))
    }

    // Methods to handle different states
    private fun showLoadingState() {
        // Hides the loader and the empty layout and shows the close button; every non-empty branch
        // of setDataInUi calls it before filling sections.
        binding.run {
            layoutLoading.visibility = View.GONE
            layoutEmpty.visibility = View.GONE
            btnClose.visibility = View.VISIBLE
        }
    }

    private fun showEmptyState() {
        // Removes every section from the list, leaving only the empty layout visible.
        adapter.clearAdapters()
        val headlineRes: Int
        val detailRes: Int
        val ctaRes: Int
        val actionColor: Int
        // Only an explicit WORKOUT type gets workout text and colour; FOOD and a still-null
        // logType both get the meal texts.
        if (logType == CGMLogType.WORKOUT) {
            headlineRes = R.string.tagged_summary_no_workout_header
            detailRes = R.string.tagged_summary_no_workout_detail
            ctaRes = R.string.confirm_log_activity
            actionColor = R.color.c_2d73ff
        } else {
            headlineRes = R.string.tagged_summary_no_food_header
            detailRes = R.string.tagged_summary_no_food_detail
            ctaRes = R.string.log_meal_heading
            actionColor = R.color.c_009688
        }

        binding.run {
            layoutLoading.visibility = View.GONE
            btnClose.visibility = View.GONE

            tvHeadline.text = getString(headlineRes)
            tvMessage.text = getString(detailRes)

            btnAction.apply {
                text = getString(ctaRes)
                setOnClickListener(addLogClickListener)
                setBackgroundColor(
                    ContextCompat.getColor(this@CgmInsightSummaryActivity, actionColor)
                )
            }

            layoutEmpty.visibility = View.VISIBLE
        }
    }

    private fun setDataInUi(mainData: TagSummaryData) {
        val data = mainData.data
        binding.run {
            supportActionBar?.title = data?.header
            // The branch is picked in priority order: food items, then workout items, then a
            // combined event. For example, data with both food and workout items renders only as
            // food. Each branch returns the close-button tint, and apply passes that tint to the
            // adapter while it submits items.
            val backgroundColor: ColorStateList = when {
                data?.food?.items != null -> {
                    showLoadingState()
                    logType = CGMLogType.FOOD
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@CgmInsightSummaryActivity,
                            R.color.c_009688
                        )
                    ).apply {
                        summaryItemAdapter.submitFoodLogItems(
                            data.food?.header,
                            data.food?.items,
                            logType ?: CGMLogType.FOOD,
                            this
                        )
                    }.also {
                        CgmAnalytics.sendEvent("view_food_log")
                    }
                }
                data?.workout?.items != null -> {
                    showLoadingState()
                    logType = CGMLogType.WORKOUT
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@CgmInsightSummaryActivity,
                            R.color.c_2d73ff
                        )
                    ).apply {
                        summaryItemAdapter.submitFoodLogItems(
                            data.workout?.header,
                            data.workout?.items,
                            logType ?: CGMLogType.WORKOUT,
                            this
                        )
                    }.also {
                        CgmAnalytics.sendEvent("view_workout_log")
                    }
                }
                data?.combinedEvent != null -> {
                    showLoadingState()
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@CgmInsightSummaryActivity,
                            R.color.black
                        )
                    ).apply {
                        sectionAdapter.submitItem(data.combinedEvent)
                    }
                }
                else -> null
            } ?: run {
                showEmptyState()
                return
            }
            btnClose.backgroundTintList = backgroundColor

            val cards = data?.cards ?: emptyList()
            // Cards are grouped by type; only insight cards and the first banner card are used,
            // and other types are dropped.
            val cgmCards = cards.groupBy { it.cardType }

            val activityCards = cgmCards["cgm-insight-card"] ?: emptyList()
            val bannerCard = cgmCards["banner-card"]?.firstOrNull()

            data?.graphInfo?.let {
                // The chart icons are anchored at the first glucose reading's timestamp, or -1
                // when there are no readings.
                val startTimestamp = it.glucoseValues?.getOrNull(0)?.cgmLogTimestamp ?: -1L
                loadTaggedActivitiesGraph(startTimestamp, it.taggedActivities ?: emptyList())
            }

            headerAdapter.submitItems(data?.taggedImageInfo, data?.header)

            bannerAdapter.submitItems(
                data?.scoreInfo,
                data?.scoreCardInfo,
                bannerCard?.parameter?.message
            )

            // Shown first, then recomputed after the chart and insight adapters receive data. For
            // example, no graph and no highlighted metrics give itemCount 0 for both, and the
            // divider is hidden.
            metricsDivider.setVisibility(true)
            insightAdapter.setMetrics(data?.highlightedMetrics)
            cgmCardAdapter.setItems(activityCards)
            coachCardDivider.setVisibility(activityCards.isNotEmpty())
            graphAdapter.setData(data?.graphInfo)
            metricsDivider.setVisibility(graphAdapter.itemCount != 0 || insightAdapter.itemCount != 0)

            // Shown only when the nutrition info has a non-empty pfcf list; a null chain compares
            // as false.
            nutritionInfoDivider.setVisibility(data?.food?.nutritionInfo?.pfcfInfo?.isNotEmpty() == true)
            metricsAdapter.submitItems(data?.food?.nutritionInfo)

            // Similar events
            val similarEvents = data?.similarEvents
            val listOfEvents = similarEvents?.events ?: emptyList()

            // The tip section and the similar-events divider both depend on there being at least
            // one event.
            val showSimilarEvents = listOfEvents.isNotEmpty()

            similarEventsDivider.setVisibility(showSimilarEvents)
            footerAdapter.submitItems(
                similarEvents?.subText,
                similarEvents?.deeplinkText
            )

            tipAdapter.submitItems(showSimilarEvents, similarEvents?.deeplink, similarEvents?.title)
            // Cleared before submitting so old events do not remain when the new list is null.
            bannerListAdapter.clearItems()
            bannerListAdapter.submitList(similarEvents?.events)
        }
    }

    /**
     * The cgmTimestamp parameter shadows the field and holds the graph's first reading time. An
     * empty activity list requests no drawables; otherwise the results come back through
     * imageDrawables to the chart adapter.
     */
    private fun loadTaggedActivitiesGraph(
        cgmTimestamp: Long,
        taggedActivities: List<TagSummaryData.TaggedActivity>
    ) {
        if (taggedActivities.isEmpty()) return

        val targetSize = resources.getDimensionPixelSize(R.dimen.tagged_activity_size)
        viewModel.loadTagDrawables(resources, targetSize, cgmTimestamp, taggedActivities)
    }

    private fun onImageUploadStarts() {
        // Skips the dialog when one is already showing, so no second dialog is stacked.
        if (isProgressDialogShowing()) return
        startProgressDialog("", getString(R.string.please_wait), false)
    }

    private fun onImagesUploadOnProgress() {
        // Progress updates are not shown on this screen
    }

    @Suppress("UNCHECKED_CAST")
    private fun onImageUploadSuccess(requestId: String, resultData: Map<Any?, Any?>?) {
        dismissProgressDialog()
        cgmLogId?.let {
            AppLogger.d("summary_image_upload", resultData.toString())

            viewModel.saveCgmResultData(
                it, cgmTimestamp, resultData as Map<Any, Any>?, logSource ?: CgmLogSource.APP.source
            )
        }
    }

    /**
     * The error details are not used; the user sees only a generic failure message.
     */
    private fun onImageUploadError(err: ErrorInfo?) {
        dismissProgressDialog()
        val message = getString(R.string.image_upload_failed)
        showToastSafely(this, message)
    }

    // Shows a toast and reports failures instead of crashing
    private fun showToastSafely(context: Context, messageRes: Int) {
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Same as the resource overload, but for text with a chosen duration; onErrorEvent uses it
     * with LENGTH_LONG.
     */
    private fun showToastSafely(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        try {
            Toast.makeText(context, message, duration).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    companion object {
        /**
         * Extra keys shared by createIntent and extractArguments.
         */
        private const val EXTRA_CGM_LOG_ID = "cgm_log_id"
        private const val EXTRA_CGM_TIMESTAMP = "cgm_log_timestamp"
        private const val EXTRA_CGM_LOG_SOURCE = "cgm_log_source"

        /**
         * Distinct codes let onActivityResult pick the matching parser for each returning screen.
         */
        private const val REQUEST_CODE_ADD_FOOD_LOG = 1000
        private const val REQUEST_CODE_ADD_WORKOUT_LOG = 1001
        private const val REQUEST_CODE_UPDATE_FOOD_LOG = 10001
        private const val REQUEST_CODE_UPDATE_WORKOUT_LOG = 10002

        /**
         * Matched against the requestId of loading and error states to pick out the summary
         * request from other view-model calls.
         */
        private const val LOG_SUMMARY_REQUEST_ID = 47643691

        /**
         * The timestamp is stored as a Long extra, which extractArguments reads back with a
         * default of 0.
         */
        fun createIntent(
            context: Context,
            cgmLogId: String,
            cgmTimeStamp: Long,
            cgmLogSource: String
        ): Intent {
            return Intent(context, CgmInsightSummaryActivity::class.java).apply {
                putExtra(EXTRA_CGM_LOG_ID, cgmLogId)
                putExtra(EXTRA_CGM_TIMESTAMP, cgmTimeStamp)
                putExtra(EXTRA_CGM_LOG_SOURCE, cgmLogSource)
            }
        }

        fun start(
            context: Context, cgmLogId: String, cgmTimeStamp: Long,
            cgmLogSource: String
        ) {
            context.startActivity(
                createIntent(context, cgmLogId, cgmTimeStamp, cgmLogSource)
            )
        }
    }
}
