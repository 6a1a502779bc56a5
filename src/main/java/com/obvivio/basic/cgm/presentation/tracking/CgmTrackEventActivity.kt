/*
 * Shows the items recorded against one glucose log entry and lets the user confirm a selection or
 * add food or workout items, then moves on to the insight summary. extractArguments fills the log
 * id, type, timestamp and source fields. After super.onCreate, onCreate needs the id and type to
 * be set; it then asks the view model for the entry and wires the views, observers and click
 * listeners. Fetched data fills the title, question, buttons and list. A missing entry or a failed
 * fetch opens the food or workout picker instead, chosen by log type. Picker results come back
 * through onActivityResult and go to the view model, and each successful result opens the summary
 * and closes this screen.
 */
package com.obvivio.basic.cgm.presentation.tracking

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.cgm.CGMTrackedActivityData
import app.cgm.repo.CgmUtils
import app.cgm2.CgmTrackingViewModel
import app.cgm2.CgmViewModelFactory
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.activities.WorkoutSearchActivity
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.cgm.domain.tracking.model.CgmLogSource
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.ObvivioUtils
import cgmcore.CgmInjector
import cgmmapper.FoodItemMapper
import glucose.chart.CgmLogAdapter

class CgmTrackEventActivity : BaseContainerFragment() {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var saveButton: TextView? = null
    private var addMoreButton: TextView? = null

    private var logId: String? = null
    private var logType: CGMLogType? = null
    /**
     * Stays 0 when no timestamp argument is supplied, because that is the default passed in
     * extractArguments.
     */
    private var logTimestamp: Long = 0
    private var logSource: String? = null

    /**
     * One adapter instance lives as long as the screen; renderLogDetails refills it and
     * onSubmitClicked reads the user's selection from it.
     */
    private val adapter = CgmLogAdapter()
    /**
     * Created lazily on first access, using the factory built in the companion.
     */
    private val viewModel by viewModels<CgmTrackingViewModel> { createViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme is in place before any view is inflated; it
        // reads the type straight from the intent extras rather than from logType.
        applyThemeFromLogType()

        super.onCreate(savedInstanceState)
        supportActionBar?.run {
            title = ""
            elevation = 0F
            setDisplayHomeAsUpEnabled(true)
        }

        val id = logId
        val type = logType
        val timestamp = logTimestamp

        // Without an id or type there is nothing to fetch, so the screen reports an error and
        // closes. A zero timestamp is still accepted.
        if (id == null || type == null) {
            showToast(StringResourceIds.genericError)
            finish()
            return
        }

        viewModel.fetchCgmLogEntry(id, timestamp, type)
        init()
    }

    /**
     * Shared exit path for every successful result. The source falls back to the app source as it
     * does for every view model call, and a missing id leaves the screen open with an error toast.
     */
    private fun finishWithSummary() {
        val log = logId
        if (log != null) {
            CgmInsightSummaryActivity.start(
                this,
                log,
                logTimestamp,
                logSource ?: CgmLogSource.APP.source
            )
            finish()
        } else {
            showToast(StringResourceIds.genericError)
        }
    }

    private fun init() {
        bindViews()
        recyclerView?.adapter = adapter
        observeViewModel()

        setClickListeners()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.cgm_log_title)
        subtitleView = findViewById(R.id.tv_subtitle)
        recyclerView = findViewById(R.id.rv_foods)
        saveButton = findViewById(R.id.btn_save)
        addMoreButton = findViewById(R.id.btn_negative)
    }

    private fun observeViewModel() {
        // Each result stream leads to the summary on success. Only a failed batchSaved also resets
        // the save button text.
        viewModel.logEntry.observe(this, ChangeObserver { renderLogDetails(it) })
        viewModel.batchSaved.observe(this, ChangeObserver { onSaveResult(it) })
        viewModel.itemsSaved.observe(this, ChangeObserver { onDeleteResult(it) })
        viewModel.workoutSaved.observe(this, ChangeObserver { onUpdateResult(it) })
        viewModel.loading.observe(this, ChangeObserver { showProgress(it) })
        viewModel.errors.observe(this, ChangeObserver { handleError(it) })
    }

    /**
     * A null entry or an entry without data is treated like an empty log, and the user is sent
     * straight to the picker.
     */
    private fun renderLogDetails(cgmLogEntry: CGMTrackedActivityData?) {
        val data = cgmLogEntry?.data
        if (data != null) {
            dismissProgressDialog()

            // Both buttons are shown only once data has arrived.
            saveButton?.visibility = View.VISIBLE
            addMoreButton?.visibility = View.VISIBLE

            titleView?.text = data.header
            subtitleView?.text = data.question

            // Server-provided button labels replace the layout text only when they are non-blank.
            if (!data.positiveCtaText.isNullOrBlank()) {
                saveButton?.text = data.positiveCtaText
            }

            if (!data.negativeCtaText.isNullOrBlank()) {
                addMoreButton?.text = data.negativeCtaText
            }

            adapter.setItems(data.items)
        } else {
            openSearchPicker()
        }
    }

    private fun onSaveResult(saved: Boolean) {
        if (saved) {
            finishWithSummary()
        } else {
            showToast(StringResourceIds.genericError)
            // Restores the label, since the server label may have replaced it in renderLogDetails.
            saveButton?.text = getString(R.string.cgm_finish)
        }
    }

    private fun onDeleteResult(saved: Boolean) {
        if (saved) {
            finishWithSummary()
        } else {
            showToast(StringResourceIds.genericError)
        }
    }

    private fun onUpdateResult(saved: Boolean) {
        if (saved) {
            finishWithSummary()
        } else {
            showToast(StringResourceIds.genericError)
        }
    }

    private fun showProgress(loadingState: LoadingLiveData.LoadingState) {
        if (loadingState.isVisible) {
            startProgressDialog("", getString(R.string.progress_dialog_message), false)
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Only a failure of the initial fetch, matched by request id, falls back to the picker. Every
     * error dismisses the progress dialog.
     */
    private fun handleError(errorState: ErrorLiveData.ErrorState) {
        if (errorState.requestId == REQUEST_CODE_FETCH_CGM_LOG_ENTRY) {
            openSearchPicker()
        }
        dismissProgressDialog()
    }

    /**
     * FOOD opens the nutrition search. Any other type, including null, opens the workout search.
     */
    private fun openSearchPicker() {
        if (logType == CGMLogType.FOOD) {
            openNutritionPicker()
        } else {
            openWorkoutPicker()
        }
    }

    private fun openNutritionPicker() {
        val calendar = DateUtils2.getCalendar(logTimestamp)

        val intent = NutritionSearchActivity.getIntentForPickerResult(
            this,
            calendar,
            "cgm_insights",
            false,
            false,
            true,
            false
        )
        startActivityForResult(intent, REQUEST_CODE_FOOD_PICKER)
    }

    private fun openWorkoutPicker() {
        val calendar = DateUtils2.getCalendar(logTimestamp)
        // Unlike the nutrition picker, this one receives the date as a string in storage format;
        // its result returns with REQUEST_CODE_WORKOUT_PICKER.
        WorkoutSearchActivity.startForPickerResult(
            this,
            ObvivioUtils.getStorageDateFormat().format(calendar.time),
            "cgm_insights",
            true,
            REQUEST_CODE_WORKOUT_PICKER
        )
    }

    private fun setClickListeners() {
        saveButton?.setOnClickListener { onSubmitClicked(it) }

        addMoreButton?.setOnClickListener { onAddMoreClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        // An empty selection only shows a prompt and sends nothing to the view model.
        val items = adapter.selectedItems()
        if (items.isEmpty()) {
            showToast(getString(R.string.cgm_please_continue_to_review))
            return
        }
        val id = logId
        val type = logType
        // A missing id or type makes the click do nothing, without any message.
        if (id != null && type != null) {
            viewModel.deleteCgmLogs(
                id,
                logTimestamp,
                type,
                items,
                logSource ?: CgmLogSource.APP.source
            )
        }
    }

    private fun onAddMoreClicked(view: View) {
        openSearchPicker()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.activity_cgm_track_event
    }

    override fun extractArguments(arguments: Bundle) {
        logType = arguments.getString(ARGS_CGM_LOG_TYPE)?.let { CGMLogType.findByType(it) }
        logId = arguments.getString(ARGS_CGM_LOG_ID)
        // Reading goes through DeepLinkUtils rather than Bundle.getLong, with 0L as the fallback.
        logTimestamp = DeepLinkUtils.getLongFromDeeplink(arguments, ARGS_CGM_LOG_TIMESTAMP, 0L)
        logSource = arguments.getString(ARGS_CGM_LOG_SOURCE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, such as backing out of a picker, closes this screen. This also
        // ends the flow when the picker was opened because the entry was empty.
        if (resultCode != RESULT_OK) {
            finish()
            return
        }

        when (requestCode) {
            REQUEST_CODE_FOOD_PICKER -> {
                val entries = if (data != null) {
                    // Android 13 (API 33) and later use the type-safe getter; older versions need
                    // the deprecated untyped one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableArrayListExtra(
                            "multi_picker_data",
                            FoodLogEntry::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableArrayListExtra<FoodLogEntry>("multi_picker_data")
                    }
                } else {
                    null
                }
                // A missing list shows an error but keeps the screen open, so the user can try
                // again.
                if (entries == null) {
                    showToast(StringResourceIds.genericError)
                    return
                }
                val id = logId
                if (id != null) {
                    // Picker entries are converted to tagged items before tracking. The result
                    // arrives through one of the observers set in observeViewModel.
                    viewModel.trackFoodItems(
                        cgmLogId = id,
                        cgmTimeStamp = logTimestamp,
                        cgmLogSource = logSource ?: CgmLogSource.APP.source,
                        itemsToTrack = FoodItemMapper.mapToTaggedItems(entries)
                    )
                }
            }

            REQUEST_CODE_WORKOUT_PICKER -> {
                val workoutLog = if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(
                            "u_in",
                            WorkoutLog::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra<WorkoutLog>("u_in")
                    }
                } else {
                    null
                }

                val id = logId
                // Unlike the food branch, a missing workout is ignored without any message.
                if (id != null && workoutLog != null) {
                    viewModel.trackWorkoutItem(
                        cgmLogId = id,
                        cgmTimeStamp = logTimestamp,
                        cgmLogSource = logSource ?: CgmLogSource.APP.source,
                        itemToTrack = CgmUtils.buildCgmWorkoutLog(
                            workoutLog,
                            logTimestamp,
                            false,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * A missing or unrecognised type gets the workout theme, matching the picker choice in
     * openSearchPicker.
     */
    private fun applyThemeFromLogType() {
        if (extractCGMLogType() == CGMLogType.FOOD) {
            setTheme(R.style.cgm_food_theme)
        } else {
            setTheme(R.style.cgm_workout_theme)
        }
    }

    private fun extractCGMLogType(): CGMLogType? {
        val typeStr = intent.extras?.getString(ARGS_CGM_LOG_TYPE)
        val logType = typeStr?.let { CGMLogType.findByType(it) }
        return logType
    }

    /**
     * Both overloads build the toast inside the inline helper below, so a failure while creating
     * it is also caught.
     */
    private fun showToast(resId: Int) = showToast { Toast.makeText(this, resId, Toast.LENGTH_SHORT) }

    private fun showToast(message: String) = showToast { Toast.makeText(this, message, Toast.LENGTH_SHORT) }

    // Shows the toast, logging calls made off the main thread and reporting any failure
    private inline fun showToast(createToast: () -> Toast) {
        try {
            createToast().show()
            // The check runs after show, so a call made off the main thread is logged only if show
            // did not throw.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    companion object Launcher {

        /**
         * These keys are shared by start, extractArguments and extractCGMLogType, so they must
         * stay in step.
         */
        private const val ARGS_CGM_LOG_ID = "cgm_log_id"
        private const val ARGS_CGM_LOG_TYPE = "cgm_log_type"
        private const val ARGS_CGM_LOG_TIMESTAMP = "cgm_log_timestamp"
        private const val ARGS_CGM_LOG_SOURCE = "cgm_log_source"

        /**
         * These two codes tell apart the picker results in onActivityResult.
         */
        private const val REQUEST_CODE_FOOD_PICKER = 1000
        private const val REQUEST_CODE_WORKOUT_PICKER = 1001
        /**
         * handleError compares this against ErrorState.requestId, so it must match the id attached
         * to errors from the fetch call.
         */
        private const val REQUEST_CODE_FETCH_CGM_LOG_ENTRY = 47643689

        /**
         * The type is stored by its string form and turned back into a CGMLogType on the receiving
         * side.
         */
        fun start(
            context: Context,
            cgmLogId: String,
            cgmLogType: CGMLogType,
            cgmLogTimeStamp: Long,
            cgmLogSource: String
        ) {
            val intent = Intent(context, CgmTrackEventActivity::class.java)
            intent.putExtra(ARGS_CGM_LOG_ID, cgmLogId)
            intent.putExtra(ARGS_CGM_LOG_TYPE, cgmLogType.type)
            intent.putExtra(ARGS_CGM_LOG_TIMESTAMP, cgmLogTimeStamp)
            intent.putExtra(ARGS_CGM_LOG_SOURCE, cgmLogSource)
            context.startActivity(intent)
        }

        /**
         * Builds the factory from the activity's application and the log service supplied by
         * CgmInjector.
         */
        private fun createViewModelFactory(activity: CgmTrackEventActivity): ViewModelProvider.Factory {
            return CgmViewModelFactory(
                application = activity.application,
                cgmLogService = CgmInjector.provideLogService()
            )
        }
    }
}
