/*
 * Runs the meal editor screen, where the user picks which meal types to keep and at what times,
 * then saves the result. Data comes from the activity-scoped IxraDexViewModel: a shimmer shows
 * while loading, then populateGroups fills two Groupie sections, selected and unselected, each
 * sorted by timeInMin. Every row is a MealsAndTimingsVH whose callbacks route checks, alerts, time
 * clicks and info taps back to this fragment. selectedGroupMap is the working selection that
 * toggles and time-picker results edit, and updateSaveButton measures it against the view model
 * after each change. A save or a non-empty confirmation plays the panel animation, and the end of
 * that animation either opens the confirmation screen or finishes the activity.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.fragment

import android.animation.Animator
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearSmoothScroller
import app.fasting.EatingWindow
import app.ixradex.items.MealHeadingVh
import app.ixradex.items.MealTypeItem as MealsAndTimingsVH
import app.ixradex.items.SpacerItem
import com.obvivio.basic.R
import app.screen.ScreenRoute
import app.ui.binding4.ScreenContentBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexConfirmationUiModel
import com.obvivio.food_ui.meal_editor.presentation.view.activity.IxraDexActivity
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem
import com.obvivio.mealtype.data.model.RequiredMealType
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import com.xwray.groupie.GroupieAdapter
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.Hilt_IxraDexFragment








class IxraDexFragment : Hilt_IxraDexFragment<ScreenContentBinding>() {
    /**
     * Holds the selected section, then the unselected one, in the order setupViews adds them, so
     * checked rows always list above unchecked ones.
     */
    private val adapter = GroupieAdapter()
    private val selectedSection = Section()
    private val unselectedSection = Section()
    /**
     * Current row for each meal, keyed by mealTypeDisplayName, so the move methods can find and
     * remove the old row before adding its replacement; two items with the same display name would
     * overwrite each other.
     */
    private val groupViewHolders = mutableMapOf<String, Group>()
    /**
     * Set by onConfirmationLoaded and read when the panel animation ends; confirmSelection clears
     * it after bundling it.
     */
    private var confirmationData: IxraDexConfirmationUiModel? = null
    private var requiredMealTypes: List<RequiredMealType> = emptyList()
    private val viewModel: IxraDexViewModel by activityViewModels()
    /**
     * Built in setupViews; until then it is null.
     */
    private var smoothScroller: LinearSmoothScroller? = null

    /**
     * Keyed by mealTypeDisplayName and handed by reference to every row created after it is
     * assigned, so those rows and this fragment share one map.
     */
    private var selectedGroupMap: MutableMap<String, MealsAndTimingsDataItem.ListItem> = mutableMapOf()

    companion object {
        fun create(): IxraDexFragment {
            return IxraDexFragment()
        }
    }

    private fun MealsAndTimingsDataItem.HeadingItem.toHeaderItem(): MealHeadingVh {
        return MealHeadingVh(this)
    }

    /**
     * The time callback captures this exact listItem, which is why every change to an item builds
     * a new row instead of reusing the old one.
     */
    private fun createGroupItem(listItem: MealsAndTimingsDataItem.ListItem): MealsAndTimingsVH {
        return MealsAndTimingsVH(
            context = requireContext(),
            listItem = listItem,
            viewModel = viewModel,
            selectedGroupMap = selectedGroupMap,
            onCheckedChangeListener = ::onGroupChecked,
            onShowAlertListener = ::showMealAlert,
            onMealTimingChangeListener = { onTimeClicked(listItem, it) },
            dialogListener = ::showInfoDialog,
        )
    }

    /**
     * Thin adapter from the row's check callback to onGroupToggled.
     */
    private fun onGroupChecked(groupItem: MealsAndTimingsDataItem.ListItem, isChecked: Boolean) {
        onGroupToggled(groupItem, isChecked)
    }

    private fun showMealAlert(mealTypeDisplayName: String, alertText: String?) {
        showAlertDialog(mealTypeDisplayName, alertText)
    }

    private fun onTimeClicked(item: MealsAndTimingsDataItem.ListItem, mealDisplayName: String) {
        openTimePicker(mealDisplayName, item)
    }

    /**
     * Does nothing unless the host is IxraDexActivity; the safe call covers showErrorDialog
     * returning null.
     */
    private fun showInfoDialog(it: String) {
        if (activity is IxraDexActivity) {
            (activity as IxraDexActivity).showErrorDialog(it)?.show()
        }
    }

    /**
     * Passes a copy of the map, so the view model cannot change the working selection; the first
     * value shows or hides the save group, the second enables the button. While the group is
     * hidden, the button colours are left as they were.
     */
    private fun updateSaveButton() {
        val (showSaveParent, isSaveEnabled) = viewModel.checkMealMapChanges(
            selectedGroupMap.toMutableMap(),
        )
        binding.group.isVisible = showSaveParent
        if (showSaveParent) {
            val enabledColor = ContextCompat.getColor(requireContext(), R.color.enabledButtonText)
            val disabledColor = ContextCompat.getColor(requireContext(), R.color.disabledButtonText)
            binding.button.apply {
                isEnabled = isSaveEnabled
                if (isSaveEnabled) {
                    setTextColor(enabledColor)
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.enabledButtonBackground)
                        )
                } else {
                    setTextColor(disabledColor)
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.disabledButtonBackground)
                        )
                }
            }
        }
    }

    /**
     * The progress bar is shown before validation, so a failed check must hide it again; on
     * success it stays up until the confirmation observer sets it GONE.
     */
    private fun onSaveClicked(requiredMealTypeList: List<RequiredMealType>) {
        viewModel.logMealEditingEvent("user_actions", "meal_editor_save_cta_click")
        binding.progressBar.visibility = View.VISIBLE
        val mealPreferences = viewModel.toUserMealPreferences(selectedGroupMap)
        // A false result means the picks do not cover the required meal types; no request is built
        // and only an error event is logged.
        if (!viewModel.checkMealSelection(requiredMealTypeList, mealPreferences)) {
            hideSaveProgress()
            viewModel.logMealEditingEvent("error_shown", "not_enough_meals_selected")
            return
        }
        val request = UserSelectedMealsPostBody(mealPreferences)
        viewModel.saveMealSelection(request)
    }

    /**
     * The Triple carries, in order, the rows to show, the toolbar title and locked state, and the
     * required meal types.
     */
    private fun onDataLoaded(data: Triple<List<MealsAndTimingsDataItem>, MealsAndTimingsDataItem.ToolbarTitleAndLockedStateItem, List<RequiredMealType>>) {
        hideShimmer()
        IxtevoLogger.debug("IxraDex", data.toString())
        // toMutableMap makes a new map, so toggles here never change viewModel.getSelectedMealsMap().
        // The size comparison in onAnimationEnd depends on the two staying separate.
        selectedGroupMap = viewModel.getSelectedMealsMap().toMutableMap()
        requiredMealTypes = data.third
        // A null title falls back to the default string resource.
        binding.toolbar.title =
            data.second.toolbarTitle ?: requireContext().getString(R.string.defaultToolbarTitle)
        // Sections are filled after selectedGroupMap is replaced, so every new row holds the fresh
        // map.
        populateGroups(data.first)
        viewModel.setToolbarTitleAndLockedState(data.second)
    }

    /**
     * The progress bar is hidden either way; a non-empty norvoTorList returns early through
     * showEmptyState, while null data or an empty list shows the error toast instead.
     */
    private fun onConfirmationLoaded(data: IxraDexConfirmationUiModel?) {
        binding.progressBar.visibility = View.GONE
        confirmationData = data
        data?.norvoTorList?.takeIf { it.isNotEmpty() }
            ?.run { return showEmptyState() }
        showNetworkError()
    }

    /**
     * With the panel hidden, the back callback can finish the activity again.
     */
    private fun hideConfirmation() {
        binding.includedPanel.root.visibility = View.GONE
    }

    private fun hideSaveProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Swaps the shimmer placeholder for the real list; showShimmer does the reverse.
     */
    private fun hideShimmer() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.includedHeader.shimmerLayout.run {
            visibility = View.GONE
            stopShimmer()
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so each one stops when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.mealsAndTimingsData.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> {
                    showShimmer()
                }

                is UiState.Success -> {
                    onDataLoaded(it.data)
                }

                else -> {
                    showNetworkError()
                    activity?.finish()
                }
            }
        }
        // Only Success and Error act here; Loading and any other state are ignored.
        viewModel.getConfirmationLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Success -> {
                    onConfirmationLoaded(it.data)
                }

                is UiState.Error -> {
                    binding.progressBar.visibility = View.GONE
                    CrashReporter.logException(Exception("Post API failed: ${it.message}"))
                    showNetworkError()
                }
                else -> {}
            }
        }
        // A successful save plays the same panel animation as a non-empty confirmation.
        viewModel.getSaveStatus().observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Error -> {
                    showNetworkError()
                }

                is UiState.Success -> {
                    showEmptyState()
                }
                else -> {}
            }
        }
        viewModel.getErrorMessageData().observe(viewLifecycleOwner, ::showToast)
        viewModel.getEatingWindowLiveData().observe(viewLifecycleOwner, ::showEatWindow)
        // Replaces the row for the received item in the selected section, stores the item in
        // selectedGroupMap under its display name, and re-sorts by timeInMin; null emissions are
        // skipped.
        viewModel.getListItemData().observe(viewLifecycleOwner) {
            if (null != it) {
                selectedGroupMap[it.option.mealTypeDisplayName] = it
                groupViewHolders[it.option.mealTypeDisplayName]?.run {
                    selectedSection.remove(this)
                }
                groupViewHolders[it.option.mealTypeDisplayName] = createGroupItem(it)
                groupViewHolders[it.option.mealTypeDisplayName]?.run {
                    selectedSection.add(this)
                    val sorted = selectedSection.getGroups()
                        .map {
                            // The cast assumes every child of selectedSection is a
                            // MealsAndTimingsVH, which holds because only createGroupItem rows are
                            // ever added to it.
                            it as MealsAndTimingsVH
                        }.sortedBy { groupMap ->
                            groupMap.listItem.option.timeInMin
                        }
                    selectedSection.update(sorted)
                }
                updateSaveButton()
            }
        }
    }


    override fun setupViews() {
        // Scroll speed is 100 / dpi milliseconds per pixel; at dpi 160 that gives 0.625, the same
        // value returned for dpi 0, which avoids dividing by zero. SNAP_TO_START lines up the
        // target row's top with the top of the list.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                val dpi = displayMetrics.densityDpi
                if (dpi == 0) return 0.625F
                return 100.0F / dpi
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // Tied to viewLifecycleOwner, so the callback goes away with the view.
        activity
            ?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                if (!binding.includedPanel.root.isVisible) //Finish only while the confirmation panel is not showing
                    activity?.finish()
            }
        // The loads start before observeViewModel runs; LiveData hands the latest value to a new
        // observer, so an early result is still delivered.
        viewModel.loadMealsAndTimings()
        viewModel.fetchValtaRiaStatus()
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.footerText.setOnClickListener {
            showResetConfirmation()
        }
        // Save runs only when the view model has a non-null list of required meal types.
        binding.button.setOnClickListener {
            viewModel.getRequiredMealTypes()?.let { it1 -> onSaveClicked(it1) }
        }
        observeViewModel()
        binding.includedPanel.animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Confirms only when data was loaded and the count of selected meals differs from the
            // view model's map. For example, 3 meals at first and 4 now opens the confirmation
            // screen; swapping one meal for another keeps 3 = 3, so the activity just finishes.
            override fun onAnimationEnd(animation: Animator) {
                if (null != confirmationData &&
                    selectedGroupMap.size != viewModel.getSelectedMealsMap().size
                ) {
                    confirmSelection()
                } else {
                    activity?.finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        // The order of these two calls fixes the order of the sections on screen.
        adapter.add(selectedSection)
        adapter.add(unselectedSection)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The data is bundled before it is cleared; clearing it means a later animation end finishes
     * the activity instead of confirming again.
     */
    private fun confirmSelection() {
        val bundle = Bundle()
        bundle.putParcelable("meal_editor_confirmation_screen", confirmationData)
        adapter.clear()
        confirmationData = null
        viewModel.setCurrentScreen(ScreenRoute.UpdatedMealsScreen, bundle)
        hideConfirmation()
    }

    /**
     * Moves the row first and updates selectedGroupMap second, so updateSaveButton always sees the
     * new selection.
     */
    private fun onGroupToggled(groupItem: MealsAndTimingsDataItem.ListItem, isChecked: Boolean) {
        val mealDisplayName = groupItem.option.mealTypeDisplayName
        if (isChecked) {
            viewModel.logMealTypeChange(mealDisplayName, true)
            if (!viewModel.isTimeInEatingWindow(groupItem.option.timeInMin)) {
                // A time outside the eating window becomes -1, so the ascending sort puts that
                // meal first in the selected section.
                groupItem.option.timeInMin = -1
            }
            moveToSelected(groupItem)
            selectedGroupMap[mealDisplayName] = groupItem
            updateSaveButton()
        } else {
            viewModel.logMealTypeChange(mealDisplayName, false)
            moveToUnselected(groupItem)
            selectedGroupMap.remove(mealDisplayName)
            updateSaveButton()
        }
    }

    /**
     * On a locked toolbar this opens the upsell sheet instead of the dialog; only the positive
     * button calls submitMealPreferences.
     */
    private fun showResetConfirmation() {
        viewModel.logMealEditingEvent("user_actions", "meal_editor_reset_click")
        if (viewModel.isToolbarLocked()) {
            viewModel.setCurrentScreen(ScreenRoute.UpsellBottomSheetScreen, null)
            return
        }
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.run {
            setTitle(getString(R.string.resetDialogTitle))
            // Not cancelable, so the user must pick a button to dismiss it.
            setCancelable(false)
            setMessage(getString(R.string.resetDialogMessage))
            setNegativeButton(getString(R.string.dialogNegativeButton)) { dialog, _ ->
                dialog.dismiss()
            }
            setPositiveButton(R.string.resetConfirmButton) { dialog, _ ->
                viewModel.submitMealPreferences()
                dialog.dismiss()
            }
            alertDialog.create()
                .apply {
                    registerDialog(this)
                    show()
                }
        }
    }

    /**
     * On a locked toolbar the upsell sheet opens and no selection state is sent; otherwise the
     * view model gets a snapshot list of the current picks and the tapped item before the route
     * changes.
     */
    private fun openTimePicker(
        mealDisplayName: String,
        listItem: MealsAndTimingsDataItem.ListItem,
    ) {
        viewModel.logMealTimingChange(mealDisplayName, "time_click")
        if (viewModel.isToolbarLocked()) {
            viewModel.setCurrentScreen(ScreenRoute.UpsellBottomSheetScreen, null)
            return
        }
        viewModel.setCurrentSelectedList(selectedGroupMap.toSelectedList())
        viewModel.setSelectedListItem(listItem)
        viewModel.setCurrentScreen(ScreenRoute.TimePickerScreen)
    }

    /**
     * While the RecyclerView is computing its layout, neither section nor groupViewHolders
     * changes, but onGroupToggled still updates selectedGroupMap.
     */
    private fun moveToUnselected(item: MealsAndTimingsDataItem.ListItem) {
        if (!binding.recyclerView.isComputingLayout) {
            groupViewHolders[item.option.mealTypeDisplayName]?.run {
                selectedSection.remove(this)
            }
            groupViewHolders[item.option.mealTypeDisplayName] = createGroupItem(item)
            groupViewHolders[item.option.mealTypeDisplayName]?.run {
                unselectedSection.add(this)
                val sorted = unselectedSection.getGroups()
                    .map {
                        it as MealsAndTimingsVH
                    }.sortedBy { mealType ->
                        mealType.listItem.option.timeInMin
                    }
                unselectedSection.update(sorted)
            }
        }
    }

    private fun moveToSelected(item: MealsAndTimingsDataItem.ListItem) {
        if (!binding.recyclerView.isComputingLayout) {
            groupViewHolders[item.option.mealTypeDisplayName]?.run {
                unselectedSection.remove(this)
                // When two or fewer unselected rows remain, the list scrolls to the last item; the
                // position is read now, before the new row joins the selected section, while the
                // scroll itself runs later.
                if (unselectedSection.getGroupCount() <= 2)
                    scrollToPosition(adapter.itemCount - 1)
            }
            groupViewHolders[item.option.mealTypeDisplayName] = createGroupItem(item)
            groupViewHolders[item.option.mealTypeDisplayName]?.run {
                selectedSection.add(this)
                val sorted = selectedSection.getGroups()
                    .map {
                        it as MealsAndTimingsVH
                    }.sortedBy { mealType ->
                        mealType.listItem.option.timeInMin
                    }
                selectedSection.update(sorted)
            }
        }
    }

    /**
     * Posting defers the scroll until the current layout and update pass is done.
     */
    private fun scrollToPosition(position: Int) {
        binding.recyclerView.post {
            smoothScrollTo(position)
        }
    }

    /**
     * Any failure while scrolling is reported to CrashReporter instead of crashing the screen.
     */
    private fun smoothScrollTo(position: Int) {
        try {
            smoothScroller?.targetPosition = position
            binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
        }
    }

    /**
     * A heading with showSpace heads the unselected section and gets a SpacerItem footer; any
     * other heading heads the selected section. Rows split on isChecked and sort by timeInMin, so
     * times 720, 480 and -1 list as -1, 480, 720.
     */
    private fun populateGroups(list: List<MealsAndTimingsDataItem>) {
        val selectedItems = mutableListOf<MealsAndTimingsVH>()
        val unselectedItems = mutableListOf<MealsAndTimingsVH>()
        for (item in list) {
            if (item is MealsAndTimingsDataItem.HeadingItem) {
                if (item.showSpace) {
                    unselectedSection.setHeader(item.toHeaderItem())
                    unselectedSection.setFooter(createSectionHeader())
                } else {
                    selectedSection.setHeader(item.toHeaderItem())
                }
            } else {
                if (item is MealsAndTimingsDataItem.ListItem) {
                    val groupItem = createGroupItem(item)
                    // Rows are registered here so that later toggles can find and replace them.
                    groupViewHolders[item.option.mealTypeDisplayName] = groupItem
                    if (item.isChecked) {
                        selectedItems.add(groupItem)
                    } else {
                        unselectedItems.add(groupItem)
                    }
                }
            }
        }
        val sortedSelected = selectedItems.sortedBy {
            it.listItem.option.timeInMin
        }
        // update swaps in the whole new list of children; the header and footer set above stay in
        // place.
        selectedSection.update(sortedSelected)
        val sorted = unselectedItems.sortedBy {
            it.listItem.option.timeInMin
        }
        unselectedSection.update(sorted)
    }

    /**
     * A null message shows nothing; the main-thread check only logs, it does not stop the toast.
     */
    private fun showToast(errorMsg: String?) {
        errorMsg?.run {
            val context = requireContext()
            try {
                Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }

    private fun showAlertDialog(mealTypeDisplayName: String, alertText: String?) {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.run {
            // A null or empty alertText falls back to the default message, formatted with the
            // meal's display name.
            val msg = if (alertText.isNullOrEmpty()) {
                getString(R.string.mealAlertMessage, mealTypeDisplayName)
            } else {
                alertText
            }
            this.setMessage(msg)
            this.setCancelable(false)
            this.setPositiveButton(getString(R.string.dialogPositiveButton)) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.create()
                .apply {
                    registerDialog(this)
                    show()
                }
        }
    }

    /**
     * A null window hides the card; if formatting either time fails, the card is hidden again and
     * the text is left unchanged.
     */
    private fun showEatWindow(ifEatWindow: EatingWindow?) {
        ifEatWindow?.run {
            binding.cardView.visibility = View.VISIBLE
            binding.titleText.text = try {
                // Both times are minutes passed to the same formatter and joined as "start - end".
                DateUtils2.getTimeFormattedStringAMPM(eatingHourStartInMins) + " - " + DateUtils2.getTimeFormattedStringAMPM(
                    eatingHourEndInMins
                )
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
                binding.cardView.visibility = View.GONE
                return
            }
        } ?: run { binding.cardView.visibility = View.GONE }
    }


    private fun showShimmer() {
        binding.recyclerView.visibility = View.GONE
        binding.includedHeader.shimmerLayout.run {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    /**
     * Hides the save group and plays the panel animation, whose end is handled by the listener set
     * in setupViews.
     */
    private fun showEmptyState() {
        binding.group.visibility = View.GONE
        binding.includedPanel.run {
            root.visibility = View.VISIBLE
            animation.playAnimation()
        }
    }

    /**
     * The toast shows the no-network message when the network is down and the generic error
     * otherwise.
     */
    private fun showNetworkError() {
        if (!BaseUtils.isNetworkAvailable()) {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.noNetworkMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        } else {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }

    /**
     * Keeps the map's iteration order; mutableMapOf and toMutableMap build LinkedHashMaps, so
     * values come out in insertion order.
     */
    private fun MutableMap<String, MealsAndTimingsDataItem.ListItem>.toSelectedList(): ArrayList<MealsAndTimingsDataItem.ListItem> {
        return ArrayList<MealsAndTimingsDataItem.ListItem>().apply {
            this@toSelectedList.forEach {
                this.add(it.value)
            }
        }
    }

    private fun createSectionHeader(): SpacerItem {
        return SpacerItem()
    }

    /**
     * Inflates without attaching to the container, because the FragmentManager adds the fragment's
     * view itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ScreenContentBinding {
        return ScreenContentBinding.inflate(inflater, container, false)
    }
}
