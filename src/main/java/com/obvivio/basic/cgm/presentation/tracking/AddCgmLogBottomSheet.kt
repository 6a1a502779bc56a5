/*
 * A bottom sheet that lets the user add a food, workout or snap log for a CGM reading. The
 * companion factories fill the arguments for one of three entry paths: an existing log, a FAB with
 * a chosen day, or the predicted graph with a timestamp. onViewCreated reads those arguments and
 * hooks up observers, then updateUi builds a grouped list from the stored sheet config. A tapped
 * item goes through ctaClick. Food and workout set logType and then open a time picker (FAB path),
 * ask trackingViewModel for a tag summary (predicted-graph path), or open the track-event screen
 * directly. A summary result opens the next activity, a matching error shows a toast, and the
 * sheet dismisses in both cases.
 */
package com.obvivio.basic.cgm.presentation.tracking

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.xwray.groupie.GroupieAdapter
import app.cgm.repo.CgmUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.cgm.domain.tracking.model.CgmLogSource
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.auto.DraraRoToggleUtils
import core.AnalyticsTracker
import core.AppDependencies
import databinding.RecyclerTextBinding
import com.obvivio.base.helpers.DialogDismisser
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.AddLogBottomSheetConfig
import app.cgm.timeline.HeadingAdapterItem
import app.cgm.timeline.SnapItemAdapterItem
import analytics.ChangeObserver
import analytics.ErrorLiveData
import app.cgm.CgmLogDetails
import org.koin.java.KoinJavaComponent
import app.prefs.AppPreferences
import app.snap.data.SnapPreferences
import app.cgm2.CgmTrackingViewModel
import app.cgm2.CgmViewModelFactory
import java.util.Calendar

class AddCgmLogBottomSheet : BaseBindingBottomSheetFragment<RecyclerTextBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RecyclerTextBinding.inflate(inflater, container, false)

    /**
     * Holds the time picker dialogs shown from showProgressDialog so that onDestroyView can
     * dismiss all of them together.
     */
    private val dialogHolder = DialogDismisser()

    /**
     * Source of the sheet config read in updateUi, which supplies the fallback footer title, the
     * subtitle and the menu option groups.
     */
    private val logContent: AppPreferences = KoinJavaComponent.get(AppPreferences::class.java)

    /**
     * Its isDorvaTraAvailable flag is one of the two signals that enable the snap option. It is
     * also handed to every list item view and to the snap home launcher.
     */
    private val snapSdk = FeatureFlagPreferences.getInstance()

    private val draraRoToggle = DraraRoToggleUtils.getInstance()

    private val adapter = GroupieAdapter()

    private val cgmViewModel by activityViewModels<CGMViewModel>()
    /**
     * Scoped to this fragment and built through createViewModelFactory, while cgmViewModel is
     * shared with the host activity.
     */
    private val trackingViewModel by viewModels<CgmTrackingViewModel> { createViewModelFactory() }

    /**
     * Lazy because createTimePickerHelper calls requireContext(), which only works once the
     * fragment is attached. The helper is built on the first picker request.
     */
    private val timePickerHelper by lazy { createTimePickerHelper() }

    private var cgmLogId: String? = null
    /**
     * Replaced in onViewCreated. Bundle.getLong returns 0 for a missing key, so on the FAB path
     * this becomes 0L, and it is null only when there are no arguments at all.
     */
    private var cgmLogTimestamp: Long? = -1
    private var logSource: String? = null
    private var bottomSheetMessage: String? = null
    private var isFromFabClick: Boolean = false
    private var isFromQuestionMarkClick: Boolean = false
    private var isFromPredictedGraphClick: Boolean = false
    private var selectedDate: Calendar = DateUtils.getCalendar()

    private var logType: CGMLogType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so that bottomSheetTheme applies to it.
        setStyle(STYLE_NORMAL, R.style.bottomSheetTheme)
    }

    override fun onDestroyView() {
        // Closes any open time pickers and the saving progress dialog before the view goes away,
        // so neither outlives the sheet.
        dialogHolder.dismissAll()
        ObvivioUtils.dismissProgressDialogForContext(requireActivity())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing boolean key reads as false and a missing long key as 0, so each elvis fallback
        // below only applies when arguments is null. On non-FAB paths, selectedDate therefore
        // becomes the calendar for 0 millis, but it is only read on the FAB path.
        val arguments = arguments
        cgmLogId = arguments?.getString(EXTRA_CGM_LOG_ID)
        cgmLogTimestamp = arguments?.getLong(EXTRA_CGM_LOG_TIMESTAMP)
        logSource = arguments?.getString(EXTRA_CGM_LOG_SOURCE)
        bottomSheetMessage = arguments?.getString(EXTRA_BOTTOM_SHEET_MESSAGE)
        isFromFabClick = arguments?.getBoolean(IS_FROM_FAB_CLICK) ?: isFromFabClick
        isFromQuestionMarkClick = arguments?.getBoolean(IS_FROM_QUESTION_MARK_CLICK) ?: isFromQuestionMarkClick
        isFromPredictedGraphClick = arguments?.getBoolean(IS_FROM_PREDICTED_GRAPH_CLICK) ?: isFromPredictedGraphClick
        selectedDate =
            arguments?.getLong(SELECTED_DATE)?.let(DateUtils::getCalendar) ?: selectedDate

        // The sheet closes itself when CgmUtils.shouldSkipLog rejects this mix of id, FAB flag,
        // timestamp and predicted-graph flag. dismiss() does not return early, so observers and
        // the UI are still set up.
        if (
            CgmUtils.shouldSkipLog(
                cgmLogId, isFromFabClick, cgmLogTimestamp, isFromPredictedGraphClick
            )
        ) {
            dismiss()
        }

        observeViewModels()
        updateUi()
    }

    /**
     * The footer is chosen in this order: on the FAB path it shows the day name of selectedDate;
     * otherwise, when a timestamp is present, it shows that timestamp as date, month and time;
     * only with a null timestamp does it fall back to config.title.
     */
    private fun updateUi() {
        val config = logContent.getSnapBottomSheet()

        if (isFromFabClick) {
            binding.footerText.setText(
                getString(
                    R.string.submit_your_macro_details_after_checking_with_nutritionist_hiii,
                    CalendarUtils.getDayNameString(selectedDate)
                )
            )
        } else {
            cgmLogTimestamp?.also {
                binding.footerText.setText(
                    getString(
                        R.string.submit_your_macro_details_after_checking_with_nutritionist_hiii,
                        CalendarUtils.getDateInDateMonthTimeFormat(it)
                    )
                )
            } ?: run {
                binding.footerText.setText(config.title)
            }
        }

        binding.emptyText.setText(config.subtitle)

        // The title view is visible only for question-mark entries, and the click listener set
        // below makes it the save button.
        binding.titleText?.run {
            if (isFromQuestionMarkClick) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.titleText.setOnClickListener(::onSaveClick)

        val list = buildListItems(config.menuOptions)

        binding.list.adapter = adapter

        populateAdapter(list)
    }

    /**
     * Saves only when both a log id and a timestamp exist. On the FAB and predicted-graph paths
     * there is no id, so the tap does nothing. A missing source falls back to the APP source.
     */
    private fun onSaveClick(view: View) {
        val logId = cgmLogId ?: return
        val logTimestamp = cgmLogTimestamp ?: return

        cgmViewModel.saveLog(logId, logTimestamp, logSource ?: CgmLogSource.APP.source)
        dismiss()
    }

    private fun createHeaderItem(header: AddLogBottomSheetConfig.BottomSheetItem.HeaderItem) =
        HeadingAdapterItem(header)

    private fun createSnapItem(
        action: AddLogBottomSheetConfig.BottomSheetItem.ListItem,
    ) = SnapItemAdapterItem(requireContext(), snapSdk, action, ::ctaClick)

    private fun createViewModelFactory() = CgmViewModelFactory(
        BaseApplication.getInstance(), AppDependencies.getSyncManager()
    )

    /**
     * Each menu group becomes one header followed by its kept actions. Option id 1 is dropped
     * unless snapping is enabled, and a group with nothing left gets no header either. For
     * example, a group with ids 1 and 2 and snapping off yields its header plus item 2, while a
     * group holding only id 1 disappears. Null options give an empty list.
     */
    private fun buildListItems(
        options: List<AddLogBottomSheetConfig.MenuOption>?
    ): List<AddLogBottomSheetConfig.BottomSheetItem> {
        val isSnapAvailable = draraRoToggle.isDraraRoEnabled() || snapSdk.isDorvaTraAvailable
        return buildList {
            options?.forEach {
                val actions = buildList<AddLogBottomSheetConfig.BottomSheetItem.ListItem> {
                    it.options.forEach {
                        // Option 1 (snap) is only offered when snapping is available
                        val sponsoredActionItem = when (it.id) {
                            1 -> {
                                if (isSnapAvailable)
                                    AddLogBottomSheetConfig.BottomSheetItem.ListItem(it)
                                else null
                            }

                            else -> AddLogBottomSheetConfig.BottomSheetItem.ListItem(it)
                        }

                        sponsoredActionItem?.let(::add)
                    }
                }

                if (actions.isNotEmpty()) {
                    add(AddLogBottomSheetConfig.BottomSheetItem.HeaderItem(it.title))

                    addAll(actions)
                }
            }
        }
    }

    /**
     * The ids match the option ids in the config. Any id other than 1, 2 or 3 is ignored.
     */
    private fun ctaClick(id: Int) {
        when (id) {
            1 -> launchSnapLogging()
            2 -> onFoodClick()
            3 -> onWorkoutClick()
        }
    }

    /**
     * Used on the predicted-graph path. Both of its callers set logType first, so the third
     * argument here is null. The progress dialog is not cancelable; it is closed in onDestroyView
     * once a result or an error dismisses the sheet. With a null timestamp nothing happens.
     */
    private fun saveWithProgress() {
        cgmLogTimestamp?.also {
            trackingViewModel.fetchTagSummary(it, logType, if (logType == null) true else null)
            ObvivioUtils.startProgressDialogForContext(
                requireActivity(),
                "",
                getString(R.string.please_wait_saving_data),
                false
            )
        }
    }

    /**
     * Observed with the fragment itself as lifecycle owner. Null summaries are skipped.
     */
    private fun observeViewModels() {
        trackingViewModel.tagSummary.observe(
            this,
            ChangeObserver<CgmLogDetails?> { it?.let(::onLogSaved) }
        )

        trackingViewModel.errors.observe(this, ChangeObserver(::onErrorEvent))
    }

    /**
     * A null log id shows a generic error toast. With a null logType the photo log summary screen
     * opens; otherwise the track-event screen opens, and the WORKOUT fallback is never reached
     * because logType was checked just above. The sheet dismisses on every branch.
     */
    private fun onLogSaved(model: CgmLogDetails) {
        val logId = model.cgmLogId
        val logTimestamp = model.cgmTimeStamp

        if (logId != null) {
            if (logType == null) {
                CgmPhotoLogSummaryActivity.start(
                    requireContext(),
                    logId,
                    logTimestamp,
                    logSource ?: CgmLogSource.APP.source,
                    isFromFabClick
                )
            } else {
                CgmTrackEventActivity.start(
                    requireContext(),
                    logId,
                    logType ?: CGMLogType.WORKOUT,
                    logTimestamp,
                    logSource ?: CgmLogSource.APP.source
                )
            }
        } else {
            showToast(getText(StringResourceIds.string_something_went_wrong), Toast.LENGTH_SHORT)
        }
        dismiss()
    }

    /**
     * Only errors tagged with REQUEST_ID_SUMMARY are handled. Any other error leaves the sheet
     * open and silent.
     */
    private fun onErrorEvent(errorState: ErrorLiveData.ErrorState) {
        if (errorState.requestId == REQUEST_ID_SUMMARY) {
            showToast(ApiErrorUtils.getErrorMessage(errorState.throwable), Toast.LENGTH_LONG)
            dismiss()
        }
    }

    // Shows the toast and reports when it was requested off the main thread
    private fun showToast(text: CharSequence?, duration: Int) {
        val context = requireContext()
        try {
            Toast.makeText(context, text, duration).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any exception from creating or showing the toast is reported here and not rethrown.
            CrashReporter.logException(e, true)
        }
    }

    /**
     * Needs a log id, a timestamp and a logType. If any of them is null it returns without opening
     * anything and without dismissing.
     */
    private fun openTrackEventScreen() {
        val logId = cgmLogId ?: return
        val logTimestamp = cgmLogTimestamp ?: return
        val logType = logType ?: return

        CgmTrackEventActivity.start(
            requireContext(),
            logId,
            logType,
            logTimestamp,
            logSource ?: CgmLogSource.APP.source
        )

        dismiss()
    }

    /**
     * Clearing first means repeated calls replace the items instead of appending duplicates. The
     * when covers both item kinds, so every entry gets an adapter item.
     */
    private fun populateAdapter(list: List<AddLogBottomSheetConfig.BottomSheetItem>) {
        adapter.clear()
        list.forEach {
            adapter.add(
                when (it) {
                    is AddLogBottomSheetConfig.BottomSheetItem.HeaderItem -> createHeaderItem(it)
                    is AddLogBottomSheetConfig.BottomSheetItem.ListItem -> createSnapItem(it)
                }
            )
        }
    }

    /**
     * Despite its name, this shows the time picker seeded with the current time, using the title
     * as its prompt. The safe call skips show() when no dialog comes back.
     */
    private fun showProgressDialog(title: String) {
        timePickerHelper.showMaterialTimePicker(
            DateUtils.getCalendar(System.currentTimeMillis()),
            title
        ).also(dialogHolder::track)?.show()
    }

    /**
     * Opens snap home with this sheet's source string and then closes the sheet.
     */
    private fun launchSnapLogging() {
        SnapUtils.openSnapHome(
            requireContext(),
            SnapPreferences.instance,
            snapSdk,
            "cgm_log_bottomsheet"
        )
        dismiss()
    }

    /**
     * logType is set before branching because the time picker callback, saveWithProgress and
     * openTrackEventScreen all read it.
     */
    private fun onFoodClick() {
        logType = CGMLogType.FOOD
        AnalyticsTracker.trackEvent("add_food_log")
        when {
            isFromFabClick -> showProgressDialog(getString(R.string.select_meal_type))
            isFromPredictedGraphClick -> saveWithProgress()
            else -> openTrackEventScreen()
        }
    }

    /**
     * Mirrors onFoodClick, but with the WORKOUT type, its own analytics event and the workout-time
     * prompt.
     */
    private fun onWorkoutClick() {
        logType = CGMLogType.WORKOUT
        AnalyticsTracker.trackEvent("add_workout_log")

        when {
            isFromFabClick -> showProgressDialog(getString(R.string.select_workout_time))
            isFromPredictedGraphClick -> saveWithProgress()
            else -> openTrackEventScreen()
        }
    }

    /**
     * Keeps the day of selectedDate and overwrites only the hour and minute. For example, a
     * selectedDate at 08:15:42 with 19:30 picked becomes 19:30:42 on the same day, since seconds
     * and millis are not reset. It then requests the tag summary and shows the saving dialog, as
     * saveWithProgress does.
     */
    private fun createTimePickerHelper() = object : TimePickerHelper(requireContext()) {
        override fun onTimeChanged(timePicker: TimePicker?, hour: Int, minute: Int) {
            val finalCalendar = DateUtils.getCalendar(selectedDate.timeInMillis)
            finalCalendar.set(Calendar.HOUR_OF_DAY, hour)
            finalCalendar.set(Calendar.MINUTE, minute)

            trackingViewModel.fetchTagSummary(
                finalCalendar.timeInMillis,
                logType,
                if (logType == null) true else null
            )

            ObvivioUtils.startProgressDialogForContext(
                requireActivity(),
                "",
                getString(R.string.please_wait_saving_data),
                false
            )
        }
    }

    companion object {

        /**
         * Compared with errorState.requestId in onErrorEvent to pick out errors from the summary
         * request.
         */
        private const val REQUEST_ID_SUMMARY = 47643697

        /**
         * Argument keys. Each factory below writes a different subset, and unwritten keys read
         * back as false, 0 or null.
         */
        private const val EXTRA_CGM_LOG_ID = "cgm_log_id"
        private const val EXTRA_CGM_LOG_TIMESTAMP = "cgm_log_timestamp"
        private const val EXTRA_CGM_LOG_SOURCE = "cgm_log_source"
        private const val EXTRA_BOTTOM_SHEET_MESSAGE = "bottom_sheet_message"
        private const val IS_FROM_FAB_CLICK = "is_from_fab_click"
        private const val IS_FROM_QUESTION_MARK_CLICK = "is_from_question_mark_click"
        private const val IS_FROM_PREDICTED_GRAPH_CLICK = "is_from_predicted_graph_click"
        private const val SELECTED_DATE = "selected_date"

        /**
         * Existing-log path. It writes no FAB or predicted-graph flag, so both read false and item
         * taps go to openTrackEventScreen.
         */
        fun newInstance(
            cgmLogId: String,
            timeStamp: Long,
            cgmLogSource: String,
            message: String?,
            isFromQuestionMarkClick: Boolean
        ): AddCgmLogBottomSheet = AddCgmLogBottomSheet().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CGM_LOG_ID, cgmLogId)
                putLong(EXTRA_CGM_LOG_TIMESTAMP, timeStamp)
                putString(EXTRA_CGM_LOG_SOURCE, cgmLogSource)
                putString(EXTRA_BOTTOM_SHEET_MESSAGE, message)
                putBoolean(IS_FROM_QUESTION_MARK_CLICK, isFromQuestionMarkClick)
            }
        }

        fun showWithTag(
            fragmentManager: FragmentManager,
            tag: String,
            cgmLogId: String,
            cgmLogSource: String,
            timeStamp: Long,
            bottomSheetMessage: String?,
            isFromQuestionMarkClick: Boolean
        ) {
            newInstance(
                cgmLogId,
                timeStamp,
                cgmLogSource,
                bottomSheetMessage,
                isFromQuestionMarkClick
            ).show(fragmentManager, tag)
        }

        /**
         * FAB path. No log id or timestamp is written, so saving from the title does nothing, and
         * picked times are built on selectedCalendar.
         */
        fun showFromFab(
            fragmentManager: FragmentManager,
            selectedCalendar: Long,
            isOnFabClick: Boolean,
            cgmLogSource: String,
            isFromQuestionMarkClick: Boolean
        ) {
            AddCgmLogBottomSheet().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_FAB_CLICK, isOnFabClick)
                    putLong(SELECTED_DATE, selectedCalendar)
                    putString(EXTRA_CGM_LOG_SOURCE, cgmLogSource)
                    putBoolean(IS_FROM_QUESTION_MARK_CLICK, isFromQuestionMarkClick)
                }
            }.show(fragmentManager, AddCgmLogBottomSheet::class.java.simpleName)
        }

        /**
         * Predicted-graph path. No log id or source is written, so the log source later falls back
         * to the APP source, and item taps request a tag summary for this timestamp.
         */
        fun showFromPredictedGraph(
            fragmentManager: FragmentManager,
            selectedCalendar: Long,
            isFromPredictedGraphClick: Boolean,
            isFromQuestionMarkClick: Boolean
        ) {
            AddCgmLogBottomSheet().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_PREDICTED_GRAPH_CLICK, isFromPredictedGraphClick)
                    putLong(EXTRA_CGM_LOG_TIMESTAMP, selectedCalendar)
                    putBoolean(IS_FROM_QUESTION_MARK_CLICK, isFromQuestionMarkClick)
                }
            }.show(fragmentManager, AddCgmLogBottomSheet::class.java.simpleName)
        }
    }
}
