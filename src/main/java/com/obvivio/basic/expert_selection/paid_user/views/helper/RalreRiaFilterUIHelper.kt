/*
 * Drives a filter bottom sheet whose behaviour has zero peek height, so collapsed means out of
 * view and expanded means shown. initBottomSheet must run first: it stores the root view and view
 * model that openBottomSheet needs. Each open rebuilds the list from deep copies of the view
 * model's filters. Tapping a filter redraws the option area as checkboxes or radio buttons, and
 * each button carries its option and parent filter as tags for one shared checked listener. Apply
 * hands the edited copies to the view model, clear-all resets every flag after a confirmation
 * dialog, and a tint view shows whenever the sheet is not collapsed.
 */
package com.obvivio.basic.expert_selection.paid_user.views.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ClearAllDialogBinding
import com.obvivio.basic.databinding.FilterSheetBinding
import com.obvivio.basic.expert_selection.paid_user.domain.RalreRiaAnalyticsHelper
import com.obvivio.basic.expert_selection.paid_user.model.FilterGroup
import coach.booking.NewFilterUIData
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaViewModel
import com.obvivio.basic.expert_selection.paid_user.views.adapter.FilterAdapter
import com.obvivio.basic.question_flow.model.Option
import kotlin.math.abs

class RalreRiaFilterUIHelper {

    /**
     * Keeps the latest clear-all confirmation so that opening another one dismisses the old one
     * first.
     */
    private var dialog: AlertDialog? = null
    /**
     * Null until initBottomSheet runs, so submit, hide and open cannot change the sheet state
     * before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Together with rootView, set only by initBottomSheet; openBottomSheet returns early while
     * either is null.
     */
    private var viewModel: RalreRiaViewModel? = null
    private var rootView: View? = null
    /**
     * Replaced on every setupFilterSheet call; apply and clear-all work on the filter copies it
     * holds.
     */
    private var adapter: FilterAdapter? = null

    /**
     * Shared by every option button, so the button's tags decide what it edits. bindOptionViews
     * always sets both tags, so the first branch runs and the parent's flag is recomputed. For
     * example, unchecking the last checked option of a filter also deselects the filter itself.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        (buttonView.tag as? FilterGroup.FilterOption)?.let { option ->
            (buttonView.getTagFilterNameData())?.let { parent ->
                option.setIsSelected(isChecked)
                // The parent filter stays selected while any of its options is selected.
                // notifyFilterChanged then redraws that filter's row.
                parent.setIsSelected(
                    parent.getFilterOptionsUIData().getOptionsList().any { it.getIsSelected() }
                )
                adapter?.notifyFilterChanged(parent)
            }
        } ?: run {
            (buttonView.tag as? Option)?.let { option ->
                option.setIsSelected(isChecked)
            }
        }
    }

    private fun onApplyFilterClick(v: View) {
        RalreRiaAnalyticsHelper.trackEvent("click_apply_filter")
        submitFilters()
    }

    private fun onCloseFilterClick(v: View) {
        RalreRiaAnalyticsHelper.trackEvent("click_close_filter")
        hideBottomSheet()
    }

    /**
     * Nothing is cleared here; clearing waits until the dialog's confirm button is pressed.
     */
    private fun onClearAllClick(binding: FilterSheetBinding, v: View) {
        RalreRiaAnalyticsHelper.trackEvent("click_clear_all")
        showClearAllDialog(binding)
    }

    private fun onConfirmClearAllClick(
        confirmDialog: AlertDialog,
        binding: FilterSheetBinding,
        v: View
    ) {
        RalreRiaAnalyticsHelper.trackEvent("click_yes_clear_all")
        // If dismiss throws, the error is logged and the filters are still cleared.
        try {
            confirmDialog.dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
        clearAllFilters(binding)
    }

    private fun onCancelClearAllClick(confirmDialog: AlertDialog, v: View) {
        RalreRiaAnalyticsHelper.trackEvent("click_cancel_clear_all")
        try {
            confirmDialog.dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Changes only the adapter's copies; the view model sees the cleared state only once
     * submitFilters runs. Every flag is set to false before the buttons are reset, so listener
     * calls fired by the reset write false again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearAllFilters(binding: FilterSheetBinding) {
        val filterNameDataList = adapter?.getFilters()
        filterNameDataList?.forEach {
            it.setIsSelected(false)

            val filterGroup = it.getFilterOptionsUIData()

            filterGroup.getOptionsList().forEach { filterOption ->
                filterOption.setIsSelected(false)
            }
        }

        // clearCheck fires the shared listener for the checked radio button with false. Every
        // child of the checkbox column is reset, hidden ones included.
        binding.rgRadioFilterOptionsBottomSheet.clearCheck()
        val checkboxContainer = binding.llCheckFilterOptionsBottomSheet
        checkboxContainer.children.forEach { child ->
            (child as CompoundButton).isChecked = false
        }

        // A full refresh, because every filter row's selected flag may have changed.
        adapter?.notifyDataSetChanged()
        val context = binding.root.context
        val message = binding.root.context.getString(R.string.all_filters_cleared)
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The toast is shown whatever the thread; a non-main thread only adds a debug log
            // line.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    /**
     * Sends an empty list when no adapter exists yet; with closeBottomSheet false the sheet stays
     * open after applying.
     */
    fun submitFilters(closeBottomSheet: Boolean = true) {
        val filters = adapter?.getFilters().orEmpty()
        viewModel?.applyFilters(filters)
        if (closeBottomSheet) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun initBottomSheet(
        binding: FilterSheetBinding,
        tintView: View,
        ralreRiaViewModel: RalreRiaViewModel
    ) {
        rootView = binding.root
        this.viewModel = ralreRiaViewModel

        // Since the sheet can be neither dragged nor hidden, only code moves it between collapsed
        // and expanded.
        val filterBottomSheetBehavior = BottomSheetBehavior.from<View>(binding.root).apply {
            isDraggable = false
            isHideable = false
            isGestureInsetBottomIgnored = true
            peekHeight = 0

            addBottomSheetCallback(BottomSheetVisibilityCallback(tintView))
        }
        bottomSheetBehavior = filterBottomSheetBehavior
        // The root is made visible here; from then on the behaviour state alone decides whether it
        // is on screen.
        binding.root.isVisible = true

        binding.applyButton.setOnClickListener { onApplyFilterClick(it) }
        binding.clearAllButton.setOnClickListener { onClearAllClick(binding, it) }
        binding.closeButton.setOnClickListener { onCloseFilterClick(it) }
    }

    /**
     * Returns null before initBottomSheet, which callers can tell apart from a collapsed sheet
     * (false).
     */
    fun isBottomSheetExpanded(): Boolean? {
        return bottomSheetBehavior?.let {
            it.state == BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Runs both on the first setup and on every filter tap: it marks the filter in the list, sets
     * the title and redraws the options.
     */
    fun bindFilterData(
        newFilterUIData: NewFilterUIData,
        binding: FilterSheetBinding,
    ) {
        adapter?.selectFilter(newFilterUIData)

        val filterOptionsUIData = newFilterUIData.getFilterOptionsUIData()

        binding.titleText.text = filterOptionsUIData.getTitle()
        renderFilterOptions(binding, newFilterUIData, filterOptionsUIData)
    }

    private fun setupFilterList(
        viewModel: RalreRiaViewModel,
        filterId: String?,
        binding: FilterSheetBinding,
        filterAdapter: FilterAdapter
    ) {
        // Deep copies keep unapplied edits out of the view model; closing without applying
        // discards them, because the next open copies again. A null filterId picks the first
        // filter; an id matching no titleRes binds nothing, which leaves both option containers
        // empty.
        val filters = viewModel.filtersFlow.value.orEmpty().map { it.deepCopy() }
        val selectedFilter = if (filterId != null) {
            filters.firstOrNull { f -> f.titleRes == filterId }
        } else {
            filters.firstOrNull()
        }

        filterAdapter.submitList(filters)
        selectedFilter?.let { filter -> bindFilterData(filter, binding) }
    }

    fun setupFilterSheet(
        mainView: View,
        viewModel: RalreRiaViewModel,
        filterId: String?
    ) {
        val binding = FilterSheetBinding.bind(mainView)

        // Clears leftovers from the previous open, so options from an earlier filter cannot show
        // while nothing is bound.
        binding.llCheckFilterOptionsBottomSheet.removeAllViews()
        binding.rgRadioFilterOptionsBottomSheet.removeAllViews()

        binding.recyclerView.apply {

            val adapter = FilterAdapter(
                mainView.context,
                object : FilterAdapter.OnFilterClickListener {
                    override fun onFilterClick(newFilterUIData: NewFilterUIData) {
                        bindFilterData(newFilterUIData, binding)
                    }
                }
            ).also {
                // Stored before setupFilterList runs, because bindFilterData calls selectFilter
                // through this field and must reach the new adapter.
                this@RalreRiaFilterUIHelper.adapter = it
            }

            setupFilterList(viewModel, filterId, binding, adapter)

            this.adapter = adapter
        }
    }

    private fun renderFilterOptions(
        binding: FilterSheetBinding,
        filterNameData: NewFilterUIData,
        filterOptionsUIData: FilterGroup
    ) {
        // Only one container is shown at a time; the other is made invisible but keeps its space
        // in the layout.
        val isCheckBox = filterOptionsUIData.getIsCheckBox()
        if (isCheckBox) {
            binding.rgRadioFilterOptionsBottomSheet?.isInvisible = true
            binding.separatorView?.isInvisible = true

            // Because the container is emptied first, initOptions always inflates exactly one
            // fresh checkbox per option. For example, 3 options give childCount 0, so 3 are
            // inflated.
            binding.llCheckFilterOptionsBottomSheet.removeAllViews()
            binding.llCheckFilterOptionsBottomSheet.isVisible = true

            binding.llCheckFilterOptionsBottomSheet
                .initOptions(filterOptionsUIData.getOptionsList().size, R.layout.item_filter_option_checkbox)

            bindOptionViews(
                parentView = binding.llCheckFilterOptionsBottomSheet,
                filterNameData = filterNameData,
                optionList = filterOptionsUIData.getOptionsList()
            )
            // The separator is hidden and then shown again in the checkbox branch; the radio
            // branch leaves it invisible.
            binding.separatorView?.isVisible = true
        } else {
            binding.llCheckFilterOptionsBottomSheet.isInvisible = true
            binding.separatorView?.isInvisible = true

            binding.rgRadioFilterOptionsBottomSheet.removeAllViews()

            binding.rgRadioFilterOptionsBottomSheet
                .initOptions(filterOptionsUIData.getOptionsList().size, R.layout.item_filter_option_radio)

            bindOptionViews(
                parentView = binding.rgRadioFilterOptionsBottomSheet,
                filterNameData = filterNameData,
                optionList = filterOptionsUIData.getOptionsList()
            )

            // The radio group is hidden when the filter has no options; the checkbox branch keeps
            // its column visible even when empty.
            binding.rgRadioFilterOptionsBottomSheet
                ?.isInvisible = filterOptionsUIData.getOptionsList().isEmpty()
        }
    }

    fun hideBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Rebuilds the whole sheet on every open, so it reflects the view model's current filters.
     */
    fun openBottomSheet(filterId: String? = null) {
        val view = rootView ?: return
        val viewModel = viewModel ?: return

        setupFilterSheet(
            mainView = view,
            viewModel = viewModel,
            filterId = filterId
        )
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Not cancelable, so only the confirm or cancel button closes the dialog.
     */
    private fun showClearAllDialog(binding: FilterSheetBinding) {
        val context: Context = binding.root.context
        val inflater = LayoutInflater.from(context)

        try {
            dialog?.dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }

        val confirmBinding = ClearAllDialogBinding.inflate(inflater)
        val builder = AlertDialog.Builder(
            context,
            androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth
        ).apply {
            setCancelable(false)
            setView(confirmBinding.root)
        }

        val confirmDialog = builder.create().apply {
            // The window background is transparent, so only the inflated layout's own background
            // is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        confirmBinding.confirmButton.setOnClickListener {
            onConfirmClearAllClick(confirmDialog, binding, it)
        }
        confirmBinding.cancelButton.setOnClickListener {
            onCancelClearAllClick(confirmDialog, it)
        }

        dialog = confirmDialog
        confirmDialog.show()
    }

    private fun CompoundButton.getTagFilterNameData(): NewFilterUIData? {
        return getTag(R.id.filter_name_data_tag) as? NewFilterUIData
    }

    // Shows the first optionsCount children, hiding extra ones or inflating missing ones
    private fun ViewGroup.initOptions(optionsCount: Int, res: Int) {
        // With 5 children and 3 options, children 3 and 4 are hidden. With 1 child and 4 options,
        // that child is shown and 3 more are inflated, and each is attached to this group.
        if (childCount - optionsCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (i >= optionsCount) {
                    child?.isVisible = false
                } else {
                    child?.isVisible = true
                }
            }
        } else if (childCount - optionsCount < 0) {
            for (i in 0 until childCount) {
                getChildAt(i)?.isVisible = true
            }

            for (i in 1..abs(childCount - optionsCount)) {
                View.inflate(context, res, this)
            }
        } else {
            for (i in 0 until childCount) {
                getChildAt(i)?.isVisible = true
            }
        }
    }

    private fun bindOptionViews(
        parentView: ViewGroup,
        filterNameData: NewFilterUIData,
        optionList: List<FilterGroup.FilterOption>
    ) {
        // Relies on initOptions having made at least optionList.size children. The tags are set
        // before isChecked, so a listener left from an earlier bind writes to the new option the
        // value it already holds.
        optionList.forEachIndexed { index, option ->
            parentView.getChildAt(index).apply {
                (this as CompoundButton).also {
                    it.text = option.getTitle()
                    it.tag = option
                    it.setTagFilterNameData(filterNameData)
                    it.isChecked = option.getIsSelected()
                    it.setOnCheckedChangeListener(checkedChangeListener)
                }
            }
        }
    }

    private fun CompoundButton.setTagFilterNameData(data: NewFilterUIData) {
        setTag(R.id.filter_name_data_tag, data)
    }

    /**
     * The tint is visible in every state other than collapsed, including dragging and settling;
     * slide offsets are ignored.
     */
    private class BottomSheetVisibilityCallback(private val tintView: View) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            tintView.isVisible = newState != BottomSheetBehavior.STATE_COLLAPSED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* no-op */
        }
    }
}
