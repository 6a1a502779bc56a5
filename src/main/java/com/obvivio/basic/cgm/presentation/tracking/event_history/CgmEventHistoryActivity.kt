/*
 * Shows a paged list of CGM events for one day and lets the user step between days, pick a date,
 * invert the order or open a search. The list is one ConcatAdapter with four parts in order: score
 * info header, event rows, a show-more footer and a progress row. Bundle arguments are stored in
 * fields, and the view model is built lazily, so its factory gets whatever values those fields
 * hold when init first touches viewModel. The view model's UI state LiveData drives all rendering.
 * An Error state shows a toast and closes the screen.
 */
package com.obvivio.basic.cgm.presentation.tracking.event_history

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import com.obvivio.basic.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState as BaseResult
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.LifecycleForwarder
import common.R as CommonR
import databinding.CgmEventHistoryBinding
import app.search2.CgmEventHistoryUiModel
import app.search2.CgmEventHistoryViewModelFactory
import app.search2.EventHistoryAdapter
import app.search2.ScoreInfoAdapter
import app.search2.ShowMoreAdapter
import org.koin.android.ext.android.inject
import app.ui.adapter.ProgressItemAdapter
import app.schedulers.CgmRepository
import app.cgm.repo.CgmLogService

class CgmEventHistoryActivity : BindingActivity<CgmEventHistoryBinding>() {
    companion object

    private val lifecycleForwarder = LifecycleForwarder()

    // intent args
    private var queryText: String? = null
    /**
     * Default sort key, also used as the fallback in extractArguments when the bundle has no
     * "sort_by".
     */
    private var sortBy: String = "score_desc"
    private var date: String? = null
    private var range: String? = null
    /**
     * Starts as null, but Bundle.getInt returns 0 for a missing key, so after extractArguments
     * runs it holds 0 rather than null.
     */
    private var limit: Int? = null
    private var offset: Int = 0

    /**
     * The factory lambda runs only on first access, and it reads the argument fields at that
     * moment.
     */
    private val viewModel by viewModels<CgmEventHistoryViewModel> { createViewModelFactory(this) }

    /**
     * A row's view tag, when it is a String, is opened as a deep link. A missing or non-String tag
     * shows a generic error toast.
     */
    private val tagClickListener = View.OnClickListener { view ->
        val tagId = view.tag as? String?
        if (tagId != null) {
            BaseApplication.getInstance()
                .openDeepLink(view.context, tagId, null)
        } else {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread; that case is only logged, and
                // any exception from showing it goes to CrashReporter instead of crashing.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    private val retryClickListener = View.OnClickListener { viewModel.loadMore() }
    /**
     * Bound to btnDayBack. Items are cleared before asking for the previous day so rows of the old
     * day do not stay on screen while the new day loads.
     */
    private val filterClickListener = View.OnClickListener {
        listAdapter.clearItems()
        viewModel.moveToPreviousDay()
    }
    /**
     * Bound to ibCalender; despite its name, this moves to the next day after clearing the list.
     */
    private val refreshClickListener = View.OnClickListener {
        listAdapter.clearItems()
        viewModel.moveToNextDay()
    }
    private val sortClickListener = View.OnClickListener { showSortDialog() }
    /**
     * which is the tapped position in the labels from getDateLabelsAndSelectedIndex, so it is
     * passed straight to selectFilter as that index.
     */
    private val sortOptionListener = DialogInterface.OnClickListener { dialog, which ->
        viewModel.selectFilter(which)
        dialog.dismiss()
    }
    private val spacingDecoration = EventHistoryItemDecoration()

    private val headerAdapter = ScoreInfoAdapter()
    private val listAdapter = EventHistoryAdapter(tagClickListener)
    private val footerAdapter = ShowMoreAdapter(retryClickListener)
    private val progressAdapter = ProgressItemAdapter(false, "cgm_event_history_event_progress")

    /**
     * Adapter order fixes row order: header rows first, then events, the show-more footer, and the
     * progress row last.
     */
    private val concatAdapter = ConcatAdapter(headerAdapter, listAdapter, footerAdapter, progressAdapter)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        arguments.run {
            queryText = getString("query_text")
            sortBy = getString("sort_by", "score_desc")
            date = getString("date")
            range = getString("range")
            // A missing "offset" likewise becomes 0, matching the field's default.
            limit = getInt("limit")
            offset = getInt("offset")
        }
    }

    override fun inflateBinding(): CgmEventHistoryBinding {
        return CgmEventHistoryBinding.inflate(layoutInflater)
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycleForwarder.register(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLifecycle(lifecycle)
        init()
    }

    private fun init() = binding.run {
        rvList.adapter = concatAdapter
        rvList.addItemDecoration(spacingDecoration)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setOnMenuItemClickListener(menuItemClickListener)

        btnDayBack.setOnClickListener(filterClickListener)
        ibCalender.setOnClickListener(refreshClickListener)
        tvFilter.setOnClickListener(sortClickListener)

        // Observation is bound to this activity's lifecycle, so updates stop once it is destroyed.
        // The fetch follows right after.
        viewModel.getUiState().observe(this@CgmEventHistoryActivity, ::handleEventHistoryLiveData)
        viewModel.fetchEventHistory()

        // The search action is shown only when queryText is null or empty.
        val isDate = queryText.isNullOrEmpty()

        toolbar.menu?.findItem(R.id.action_search)?.isVisible = isDate
    }

    private fun handleEventHistoryLiveData(result: BaseResult<CgmEventHistoryUiModel>) {
        when (result) {
            is BaseResult.Success -> renderEventHistory(uiModel = result.data)
            is BaseResult.Error -> {
                // progressBar is nullable in the binding, so it is hidden through a safe call.
                // Other states fall to the else branch and leave the screen as it is.
                binding.progressBar?.visibility = View.GONE
                try {
                    Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
                finish()
            }

            else -> Unit // no-op
        }
    }

    private fun renderEventHistory(uiModel: CgmEventHistoryUiModel) = binding.run {
        rvList.isVisible = true
        // The main loader is the full-screen progressBar; the smaller loader at the end of the
        // list is driven separately by isEventLoaderEnabled.
        progressBar?.isVisible = uiModel.isMainLoaderEnabled

        toolbar.title = uiModel.header ?: getString(CommonR.string.event_history)

        val filterName = uiModel.activeFilterDisplayName
        if (filterName != null) {
            tvFilter.text = filterName
            filterPanel?.isVisible = true
        } else {
            filterPanel?.isVisible = false
        }

        // The error group shows only when the model reports no events.
        groupErrorView?.isVisible = uiModel.isEmpty
        // isInvisible keeps the day buttons' layout space, so hiding one does not shift the filter
        // panel.
        btnDayBack?.isInvisible = !uiModel.isPreviousButtonVisible
        ibCalender?.isInvisible = !uiModel.isNextButtonVisible

        headerAdapter.setScoreInfo(uiModel.scoreInfo)
        // Each emission submits the model's full event list; the day and sort actions clear the
        // adapter before the view model loads new data.
        listAdapter.submitList(uiModel.events)
        footerAdapter.setShowMoreVisible(uiModel.isShowMoreButtonEnabled)
        progressAdapter.setEnabled(uiModel.isEventLoaderEnabled)
    }

    private fun showSortDialog() {
        // Null means no date labels are available, so a toast is shown instead of the dialog.
        // Otherwise it is a pair of labels and the preselected index.
        val data = viewModel.getDateLabelsAndSelectedIndex()
        if (data == null) {
            try {
                Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return
        }

        val (labels, selectedIndex) = data

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.select_date)
            .setSingleChoiceItems(labels, selectedIndex, sortOptionListener)
            .create()
            .show()
    }

    /**
     * A property initializer, so it is set during construction and is ready before init runs in
     * onCreate. It returns true only for the two handled items.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.action_search -> {
                CgmSearchEventHistoryActivity.start(this)
                true
            }

            // Clears the list before toggling so events from the old order are not shown once the
            // view model starts loading.
            R.id.action_invert_order -> {
                listAdapter.clearItems()
                viewModel.toggleSortOrder()
                true
            }

            else -> false
        }
    }

    /**
     * cgmLogService is resolved through Koin. CgmRepository is passed as the object itself, and
     * the rest are copies of the activity's argument fields.
     */
    private fun createViewModelFactory(activity: CgmEventHistoryActivity): ViewModelProvider.Factory {
        val cgmLogService: CgmLogService by activity.inject()
        val cgmRepository = CgmRepository
        val queryText = activity.queryText
        val sortBy = activity.sortBy
        val startDate = activity.date
        val range = activity.range
        val limit = activity.limit
        val offset = activity.offset

        return CgmEventHistoryViewModelFactory(
            cgmLogService,
            cgmRepository,
            queryText,
            sortBy,
            startDate,
            range,
            limit,
            offset
        )
    }
}
