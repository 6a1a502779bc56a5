/*
 * Lets the user split a daily calorie budget across meals, entering each meal either as calories
 * or as a percentage of the total. The view model holds the meal items, the daily total and
 * several LiveData states. observeViewModel reacts to those states by showing content, binding
 * data, playing a completion animation or opening an upsell sheet. Meal rows share two text
 * watchers, and a row must report its meal id and position through its selection callback before
 * edits apply, because the watchers ignore input while no meal is selected. Each edit recomputes
 * the totals, compares them with the parsed budget within a four-calorie tolerance, and toggles
 * the mismatch warning and the save button.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.activity

import budget.CalorieBudgetViewModel
import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.activity.viewModels
import com.obvivio.base.AppLogger
import com.obvivio.food_ui.meal_editor.presentation.view.activity.Hilt_CalorieBudgetEditActivity as BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.food_ui.settings.presentation.view.ElsaLorSettingsActivity
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import app.ui.binding4.FullScreenListBinding
import app.ixradex.items.DailyCalorieBudgetItem
import app.ixradex.items.MealCalorieBudgetVh
import app.inputfilter.TextWatcherAdapter2
import app.screen.ToastUtils2
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.UpSellBottomSheetFragment as UpsellBottomSheetFragment
import adapters.BudgetItemAdapter
import androidx.recyclerview.widget.ConcatAdapter
import model.CalorieBudgetData
import kotlin.math.abs
import android.utils.setLightStatusBar

/**
 * Shows the budget list through a ConcatAdapter that wraps one BudgetItemAdapter.
 * updateCalorieSection adds the daily total item, and refreshMealItems or bindData pass in the
 * meal rows.
 */
@Suppress("TooManyFunctions")
class CalorieBudgetEditActivity : BindingActivity<FullScreenListBinding>() {

    /**
     * Target daily calories, parsed from the daily total text in bindData; it stays 0 until then.
     * Every mismatch check, percent-to-calorie conversion and warning text uses it.
     */
    private var totalCalorieBudget: Int = 0

    /**
     * Shared by every meal row for the calorie field. It passes the text on with
     * isCalSectionEnabled true, so the value is read as whole calories.
     */
    private val caloriesWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(s: Editable?) {
            // Rows can set text while they bind. With no selected meal, which refreshMealItems
            // causes by clearing the id, such changes are ignored.
            if (selectedMealTypeId == null) return
            AppLogger.debug("MealCalorieBudget", "Calorie afterTextChanged: $s")
            // The first real edit unlocks the reset control and the second group through
            // enableCalorieInput.
            if (!budgetViewModel.isCalorieEditable) {
                enableCalorieInput()
            }
            // An empty field is replaced by a resource value so parsing has something to read;
            // parseCalories turns text it can't parse into 0.
            val safeValue = s.toString().ifEmpty { getString(R.string.emptyFieldValue) }
            onCalorieTextChanged(safeValue, true)
        }
    }

    /**
     * Percent counterpart of caloriesWatcher. It records the raw text in the view model, then
     * passes the value on with isCalSectionEnabled false, so it is treated as a percentage and
     * converted to calories.
     */
    private val percentWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(s: Editable?) {
            if (selectedMealTypeId == null) return
            budgetViewModel.setPercentInput(s.toString())
            if (!budgetViewModel.isCalorieEditable) {
                enableCalorieInput()
            }
            val value = s.toString().ifEmpty { getString(R.string.emptyFieldValue) }
            AppLogger.debug("MealCalorieBudget", "Percent afterTextChanged: $value")
            // A lone "." is not a valid Double, so it is replaced by a resource value before
            // parsePercent and parseCalories read it.
            onCalorieTextChanged(
                if (value.length == 1 && value.first() == '.') {
                    getString(R.string.pointOnlyValue)
                } else {
                    value
                },
                false
            )
        }
    }

    /**
     * Flags read by the base activity for edge-to-edge layout and for top and bottom insets.
     */
    override val applyTopInset: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean
        get() = true

    /**
     * Outer adapter, set on the RecyclerView in onCreate. It wraps budgetAdapter, and the position
     * a row reports is passed to its notifyItemChanged.
     */
    private val mealAdapter = ConcatAdapter()
    private val budgetAdapter = BudgetItemAdapter()
    /**
     * Meal type id and adapter position of the row being edited, set by the row's selection
     * callback in createMealItem. The id gates both watchers and picks which item
     * onCalorieTextChanged rewrites.
     */
    private var selectedMealTypeId: Int? = null
    private var selectedMealValue: Int = 0

    /**
     * Launch source read from the arguments. It picks the screen opened after the completion
     * animation and is sent as a tracking event.
     */
    private var source: String? = null

    private val budgetViewModel: CalorieBudgetViewModel by viewModels()

    /**
     * Called when the daily total succeeds. It hides the progress bar, shows the stats view and
     * starts its animation, whose end listener in setupListeners navigates away.
     */
    private fun showLoader() {
        binding.progressBar.visibility = View.GONE
        binding.includeStats.root.visibility = View.VISIBLE
        binding.includeStats.animation.playAnimation()
    }

    private fun hideWarningAndEnableSave() {
        binding.thirdGroup.visibility = View.GONE
        setSaveButtonEnabled(true)
    }

    private fun showContent() {
        binding.firstGroup.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * hideSoftInputFromWindow needs a window token, so nothing happens when no view has focus.
     */
    private fun hideKeyboard() {
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    /**
     * Three observers. budgetState drives loading and binding of the screen, dailyTotalState
     * drives the finish animation or an empty state, and lockedState opens the upsell sheet. Both
     * Loading branches call showErrorState, which hides the first group and shows the progress
     * bar.
     */
    private fun observeViewModel() {
        budgetViewModel.apply {
            budgetState.observe(this@CalorieBudgetEditActivity) { loadingState ->
                when (loadingState) {
                    is UiState.Loading -> {
                        showErrorState()
                    }

                    is UiState.Success -> {
                        showContent()
                        bindData(loadingState.data)
                    }

                    else -> {
                        // Any budget state other than Loading or Success shows a toast and closes
                        // the screen.
                        showLoadErrorAndExit()
                    }
                }
            }

            dailyTotalState.observe(this@CalorieBudgetEditActivity) { loadingState ->
                when (loadingState) {
                    is UiState.Loading -> {
                        showErrorState()
                    }

                    is UiState.Success -> {
                        showLoader()
                    }

                    else -> {
                        // For the daily total, any state other than Loading or Success keeps the
                        // screen open, hides the warning and shows a toast.
                        showEmptyState()
                    }
                }
            }

            lockedState.observe(this@CalorieBudgetEditActivity) { isLocked ->
                if (isLocked) {
                    // The upsell sheet appears only if lock info is present, but onLockHandled
                    // runs either way, so each lock event is acknowledged.
                    budgetViewModel.lockStateInfo.value?.let {
                        showUpsell(it)
                    }
                    budgetViewModel.onLockHandled()
                }
            }
        }
    }

    /**
     * Asks for confirmation before resetting. setCancelable(false) means only the buttons close
     * the dialog, not back or an outside touch, and the dialog is passed to addToDialogDismisser.
     */
    private fun showResetDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.resetDialogTitle))
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.resetDialogMessage))
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.confirm) { dialog, _ ->
            budgetViewModel.trackEvent("user_actions", "reset_click")
            // Confirming calls resetBudget, the same call onCreate makes when the screen starts.
            budgetViewModel.resetBudget()
            dialog.dismiss()
        }
        builder.create().apply {
            addToDialogDismisser(this)
            show()
        }
    }

    /**
     * Returns the screen to its untouched state before new data is bound: no mismatch, no percent
     * input, warning hidden, reset control disabled, and save disabled until an edit brings the
     * totals into range.
     */
    private fun resetCalorieState() {
        budgetViewModel.setMismatch(false)
        budgetViewModel.setPercentInput(null)
        binding.thirdGroup.visibility = View.GONE
        disablePercentField()
        setSaveButtonEnabled(false)
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.value1.setOnClickListener {
            showResetDialog()
        }

        // Saves the view model's current meal items, which onCalorieTextChanged updates on every
        // edit.
        binding.button.setOnClickListener {
            budgetViewModel.trackEvent("user_actions", "save_cta_click")
            budgetViewModel.saveBudget(
                PostCalorieBudgetItems(budgetViewModel.mealItems)
            )
        }

        // Tapping an already active toggle does nothing. Otherwise value2 switches to percent
        // entry and rebuilds the rows with the flag false, while value3 switches to calorie entry
        // with the flag true.
        binding.value2.setOnClickListener {
            if (!it.isActivated) {
                budgetViewModel.trackEvent("user_actions", "toggle_edit_percentage")
                selectPercentMode()
                refreshMealItems(isPercentLabel = false)
            }
        }

        binding.value3.setOnClickListener {
            if (!it.isActivated) {
                budgetViewModel.trackEvent("user_actions", "toggle_edit_values")
                selectValuesMode()
                refreshMealItems(isPercentLabel = true)
            }
        }

        binding.includeStats.animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // After the stats animation ends, opens the food logs when the source is
            // "food_tracker_v2_more" and the settings screen otherwise. Any failure to start is
            // reported and swallowed.
            override fun onAnimationEnd(animation: Animator) {
                try {
                    if (source == "food_tracker_v2_more") {
                        FoodLogsActivity.start(this@CalorieBudgetEditActivity, false)
                    } else {
                        ElsaLorSettingsActivity.start(this@CalorieBudgetEditActivity, null)
                    }
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
            }

            // A cancelled animation just closes the activity.
            override fun onAnimationCancel(animation: Animator) {
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun showErrorState() {
        binding.firstGroup.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showLoadErrorAndExit() {
        binding.progressBar.visibility = View.GONE
        ToastUtils2.showToast(this)
        finish()
    }

    private fun showEmptyState() {
        binding.thirdGroup.visibility = View.GONE
        showContent()
        ToastUtils2.showToast(this)
    }

    /**
     * Shown through FragmentUtils with the fixed tag "upsell_fragment" and the
     * "meal_calorie_editing" context string.
     */
    private fun showUpsell(lockStateInfo: LockStateInfo) {
        FragmentUtils.showAppCompatDialog(
            supportFragmentManager,
            UpsellBottomSheetFragment.newInstance(lockStateInfo, "meal_calorie_editing"),
            "upsell_fragment"
        )
    }

    /**
     * Rebuilds the meal rows for the selected edit mode.
     */
    @Suppress("NestedBlockDepth")
    private fun refreshMealItems(isPercentLabel: Boolean) {
        // Clearing the selection makes both watchers ignore text set while the new rows bind,
        // until a row reports a selection again.
        selectedMealTypeId = null
        // Only when the calorie section is enabled, the header takes the first of percentLabels
        // when the flag is true and the second otherwise. A null pair leaves the text empty.
        if (budgetViewModel.isCalorieSectionEnabled) {
            binding.tvDummy1.text = if (isPercentLabel) {
                budgetViewModel.percentLabels()?.first
            } else {
                budgetViewModel.percentLabels()?.second
            }
        }

        val baseList = mutableListOf<Any>()

        val percentLabel = isPercentLabel

        budgetViewModel.mealItems.forEach { mealItem ->
            baseList.add(
                createMealItem(
                    mealItem,
                    percentLabel
                )
            )
        }

        // The list swap is posted, so it runs on a later main-thread message after requestFocus.
        // The header is rebuilt before the rows are submitted, and any exception there is dropped.
        binding.recyclerView.apply {
            requestFocus()
            post {
                try {
                    updateCalorieSection(percentLabel)
                    budgetAdapter.submitList(baseList)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Marks value2 as the active toggle and value3 as inactive, styling each through text
     * appearance and color. It first clears the stored percent input.
     */
    @Suppress("DEPRECATION")
    private fun selectPercentMode() {
        budgetViewModel.setPercentInput(null)
        binding.value2.apply {
            isActivated = true
            setTextAppearance(this@CalorieBudgetEditActivity, R.style.selectedToggleText)
            setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.accent))
        }
        binding.value3.apply {
            isActivated = false
            setTextAppearance(this@CalorieBudgetEditActivity, R.style.unselectedToggleText)
            setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.secondaryText))
        }
    }

    /**
     * Mirror of selectPercentMode, with value3 active and value2 inactive.
     */
    @Suppress("DEPRECATION")
    private fun selectValuesMode() {
        budgetViewModel.setPercentInput(null)
        binding.value3.apply {
            isActivated = true
            setTextAppearance(this@CalorieBudgetEditActivity, R.style.selectedToggleText)
            setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.accent))
        }
        binding.value2.apply {
            isActivated = false
            setTextAppearance(this@CalorieBudgetEditActivity, R.style.unselectedToggleText)
            setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.secondaryText))
        }
    }

    /**
     * Clears budgetAdapter and adds a new daily total item built from the current dailyTotal, the
     * entry mode and whether the calorie section is enabled, then re-checks the save lock.
     */
    private fun updateCalorieSection(isCalSectionEnabled: Boolean) {
        budgetAdapter.clear()
        budgetAdapter.addItem(
            DailyCalorieBudgetItem(
                this,
                budgetViewModel.dailyTotal.value,
                isCalSectionEnabled,
                budgetViewModel.isCalorieSectionEnabled
            )
        )
        updateSaveLock()
    }

    /**
     * Main edit path: walks every meal item, rewrites only the selected one from the typed text,
     * and sums calories and percentages over all items. Example: with a budget of 2000 and meals
     * at 500, 700 and 800, typing 600 into the 800 meal in calorie mode gives a total of 1800, a
     * "decrement_calories" event and a diff of 200 in updateCalorieStatus.
     */
    private fun onCalorieTextChanged(currentCalValue: String, isCalSectionEnabled: Boolean) {
        var updatedTotalCal = 0
        var updatedCalPercent = 0.0
        val updatedMealItems = mutableListOf<CalorieBudgetItem>()

        budgetViewModel.mealItems.forEach { mealItem ->
            if (selectedMealTypeId == mealItem.mealTypeInt) {
                val mealTypeStr = mealItem.mealTypeDisplayName

                val oldCalVal = mealItem.calories ?: 0
                // Both fields come from the same text. In calorie mode the number is the calories
                // and the percent is computed; in percent mode it is the reverse. Null calories
                // count as 0 when comparing old and new values.
                mealItem.calories = parseCalories(currentCalValue, isCalSectionEnabled)
                mealItem.caloriesInPercent = parsePercent(currentCalValue, isCalSectionEnabled)
                val newCalVal = mealItem.calories ?: 0

                // Equal old and new values send no tracking event.
                if (newCalVal > oldCalVal) {
                    budgetViewModel.trackCalorieChange(
                        "increment_calories",
                        mealTypeStr.orEmpty()
                    )
                } else if (newCalVal < oldCalVal) {
                    budgetViewModel.trackCalorieChange(
                        "decrement_calories",
                        mealTypeStr.orEmpty()
                    )
                }
            }
            updatedMealItems.add(mealItem)
            updatedTotalCal += mealItem.calories ?: 0
            updatedCalPercent += mealItem.caloriesInPercent ?: 0.0
        }
        // The list goes back into the view model before the summary and status checks, so saving
        // and later edits see the new values.
        budgetViewModel.setMealItems(updatedMealItems)
        updateTotalSummary(updatedTotalCal, updatedCalPercent)
        updateCalorieStatus(updatedTotalCal, updatedCalPercent, isCalSectionEnabled)
        // Runs on a later main-thread message rather than inside the watcher callback. It
        // refreshes the edited row, then the header, and ignores errors.
        binding.recyclerView.post {
            try {
                mealAdapter.notifyItemChanged(selectedMealValue)
                updateCalorieSection(isCalSectionEnabled)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Builds the new total on a copy of the current daily total and hands it to setDailyTotal. If
     * the current value is null, nothing is set and setDailyTotal receives null. The percent uses
     * one decimal in the default locale, so 92.46 becomes "92.5%".
     */
    private fun updateTotalSummary(totalCalories: Int, updatedCalPercent: Double) {
        val totalItem: DailyCalorieBudgetTotal? = budgetViewModel.dailyTotal.value?.copy()
        totalItem?.totalCal = getString(
            R.string.totalCaloriesFormat,
            totalCalories
        )
        totalItem?.totalPercentage = String.format("%.1f", updatedCalPercent) + "%"
        budgetViewModel.setDailyTotal(totalItem)
    }

    /**
     * Turns on percent editing in the view model and makes the reset control usable. Its left icon
     * is tinted accent while the other three compound drawables are kept, its label turns accent,
     * and the second group appears.
     */
    private fun enableCalorieInput() {
        budgetViewModel.setPercentEnabled(true)

        val tickIconRes = R.drawable.resetIcon

        val editDrawable = AppCompatResources.getDrawable(this, tickIconRes)
        val overrideColor = ContextCompat.getColor(this, R.color.accent)
        editDrawable?.let {
            DrawableCompat.setTint(it, overrideColor)
        }

        binding.value1.setCompoundDrawablesWithIntrinsicBounds(
            editDrawable,
            binding.value1.compoundDrawables.getOrNull(1),
            binding.value1.compoundDrawables.getOrNull(2),
            binding.value1.compoundDrawables.getOrNull(3)
        )
        binding.value1.setTextColor(overrideColor)
        binding.value1.isEnabled = true
        binding.secondGroup.visibility = View.VISIBLE
    }

    /**
     * Each row gets the view model, the current lock info and both shared watchers. The first
     * callback records which meal and position are being edited. The second switches mode from
     * inside a row, with true meaning calorie entry.
     */
    private fun createMealItem(
        calorieBudgetItem: CalorieBudgetItem,
        isCalNumberSectionEnabled: Boolean
    ) = MealCalorieBudgetVh(
        this,
        budgetViewModel,
        budgetViewModel.lockStateInfo.value,
        caloriesWatcher,
        percentWatcher,
        calorieBudgetItem,
        isCalNumberSectionEnabled,
        { mealId, position ->
            selectedMealTypeId = mealId
            selectedMealValue = position
        },
        {
            if (it) {
                selectValuesMode()
            } else {
                selectPercentMode()
            }
            refreshMealItems(it)
        }
    )

    /**
     * Colors follow the flag: an accent background with button text when enabled, and a disabled
     * tint with secondary text otherwise.
     */
    private fun setSaveButtonEnabled(isBtnEnabled: Boolean) {
        binding.button.apply {
            isEnabled = isBtnEnabled
            if (isEnabled) {
                setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.buttonText))
                backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.accent)
                    )
            } else {
                setTextColor(ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.secondaryText))
                backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(this@CalorieBudgetEditActivity, R.color.disabled)
                    )
            }
        }
    }

    /**
     * Compares the typed total with the budget, allowing up to 4 calories either way. With a
     * budget of 2000, totals from 1996 to 2004 count as matched. A total of 1995 shows an add
     * warning for 5, and 2005 shows a reduce warning with -5.
     */
    private fun updateCalorieStatus(
        totalCalories: Int,
        updatedCalPercent: Double,
        isCalorieSwitchEnabled: Boolean
    ) {
        val diff = totalCalorieBudget - totalCalories
        if (diff > 4) {
            budgetViewModel.setMismatch(true)
            showCalorieMismatch(diff, updatedCalPercent, true, isCalorieSwitchEnabled)
        } else if (diff < -4) {
            budgetViewModel.setMismatch(true)
            showCalorieMismatch(diff, updatedCalPercent, false, isCalorieSwitchEnabled)
        } else {
            // When in range, the shown total snaps to the budget and "100%". It does this by
            // editing the current daily total in place, overriding what updateTotalSummary just
            // set.
            budgetViewModel.setMismatch(false)
            budgetViewModel.dailyTotal.value?.totalCal = getString(
                R.string.totalCaloriesFormat,
                totalCalorieBudget
            )
            budgetViewModel.dailyTotal.value?.totalPercentage = "100%"
            hideWarningAndEnableSave()
        }
    }

    /**
     * With the calorie section enabled and the budget matched, the keyboard closes and the view
     * model's save flag is set to false. With the section disabled, the flag is set to true.
     * Otherwise it stays as it was.
     */
    private fun updateSaveLock() {
        if (budgetViewModel.isCalorieSectionEnabled && budgetViewModel.isBudgetMatched) {
            hideKeyboard()
            budgetViewModel.setSaveEnabled(false)
        } else if (!budgetViewModel.isCalorieSectionEnabled) {
            budgetViewModel.setSaveEnabled(true)
        }
    }

    /**
     * Inverse of enableCalorieInput: turns percent editing off, shows the reset icon and label in
     * the disabled color, disables the reset control and hides the second group.
     */
    @Suppress("DEPRECATION")
    private fun disablePercentField() {
        budgetViewModel.setPercentEnabled(false)
        val editDrawable = AppCompatResources.getDrawable(this, R.drawable.resetIcon)
        val overrideColor = ContextCompat.getColor(this, R.color.disabled)
        editDrawable?.let {
            DrawableCompat.setTint(it, overrideColor)
        }
        binding.value1.setCompoundDrawablesWithIntrinsicBounds(
            editDrawable,
            binding.value1.compoundDrawables.getOrNull(1),
            binding.value1.compoundDrawables.getOrNull(2),
            binding.value1.compoundDrawables.getOrNull(3)
        )
        binding.value1.setTextColor(overrideColor)
        binding.value1.isEnabled = false
        binding.secondGroup.visibility = View.GONE
    }

    /**
     * Shows the warning group, disables save and builds two messages: a calorie message from
     * resource strings and a percentage message with one decimal. At 95.0% the add message reports
     * 95.0 and asks for 5.0 more; at 104.2% the reduce message asks to remove 4.2.
     */
    @Suppress("DEPRECATION")
    private fun showCalorieMismatch(
        calRequired: Int,
        updatedCalPercent: Double,
        addCalorie: Boolean,
        isCalorieSwitchEnabled: Boolean
    ) {
        binding.thirdGroup.visibility = View.VISIBLE
        setSaveButtonEnabled(false)
        val spannedMainWarningText: String?
        val spannedSubWarningText: String?
        if (addCalorie) {
            spannedMainWarningText = getString(
                R.string.addCaloriesWarning,
                totalCalorieBudget,
                calRequired
            )

            val currentPercent = String.format("%.1f", updatedCalPercent)
            val requiredPercentage = String.format("%.1f", 100 - updatedCalPercent)

            spannedSubWarningText =
                "Total Calorie budget should be equal to 100%. " +
                        "It is at $currentPercent% now, add $requiredPercentage% more to any of your meals."
        } else {
            spannedMainWarningText =
                getString(
                    R.string.reduceCaloriesWarning,
                    totalCalorieBudget,
                    abs(calRequired)
                )

            val currentPercentage = String.format("%.1f", updatedCalPercent)
            val requiredPercentage = String.format("%.1f", abs(100 - updatedCalPercent))

            spannedSubWarningText =
                "Total Calorie budget should be equal to 100%. " +
                        "It is at $currentPercentage% now, reduce $requiredPercentage% from any of your meals."
        }

        // The header shows the calorie message in calorie mode and the percentage message
        // otherwise. Both messages go to the view model.
        binding.tvDummy1.text =
            if (isCalorieSwitchEnabled) spannedMainWarningText else spannedSubWarningText
        budgetViewModel.setMismatchMessage(
            spannedMainWarningText,
            spannedSubWarningText
        )
    }

    /**
     * Returns whole calories, parsed directly in calorie mode or converted by the view model from
     * a percentage of totalCalorieBudget. Text that doesn't parse gives 0.
     */
    private fun parseCalories(currentCalValue: String, isCalSectionEnabled: Boolean): Int {
        return try {
            if (isCalSectionEnabled) {
                currentCalValue.toInt()
            } else {
                budgetViewModel.percentToCalories(
                    currentCalValue.toDouble(),
                    totalCalorieBudget
                )
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Returns a percentage, converted by the view model from calories in calorie mode or parsed
     * directly otherwise.
     */
    private fun parsePercent(currentCalValue: String, isCalSectionEnabled: Boolean): Double {
        return if (isCalSectionEnabled) {
            budgetViewModel.caloriesToPercent(currentCalValue.toDouble(), totalCalorieBudget)
        } else {
            currentCalValue.toDouble()
        }
    }

    /**
     * Binds a loaded budget, and the order of steps matters. The budget is parsed before rows are
     * built and totals compared. State is reset before the new meal items are stored and the mode
     * is applied.
     */
    private fun bindData(data: CalorieBudgetData) {
        try {
            // Takes the text before the first space of the daily total, so "1800 ..." gives 1800.
            // A parse failure is reported and keeps the previous budget, and a missing total gives
            // 0.
            totalCalorieBudget =
                budgetViewModel.dailyTotal.value?.totalCal?.substringBefore(" ")?.toInt() ?: 0
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        resetCalorieState()

        binding.toolbar.title =
            data.title() ?: getString(R.string.defaultToolbarTitle)

        if (data.hasCustomTarget()) {
            budgetViewModel.setCustomTarget(data.customTarget())
        }

        binding.tvTrackerTitle.text = HtmlUtils.fromHtml(data.titleHtml())
        binding.tvTrackerDescription.text = HtmlUtils.fromHtml(data.subtitleHtml())
        budgetViewModel.setMealItems(data.mealItems())

        // Sets correct data for switch states
        data.takeIf(CalorieBudgetData::isCalorieSwitchEnabled)?.let {
            selectValuesMode()
            refreshMealItems(true)
        } ?: run {
            selectPercentMode()
            refreshMealItems(false)
        }

        // Also builds rows right away and passes them to updateListItems, after rebuilding the
        // header. The work posted by refreshMealItems above runs after this method returns.
        val baseList = mutableListOf<Any>()

        budgetViewModel.mealItems.forEach { mealItem ->
            baseList.add(
                createMealItem(
                    mealItem,
                    data.isCalorieSwitchEnabled()
                )
            )
        }

        updateCalorieSection(data.isCalorieSwitchEnabled())

        budgetAdapter.updateListItems(baseList)
    }

    override fun inflateBinding(): FullScreenListBinding {
        return FullScreenListBinding.inflate(layoutInflater)
    }

    /**
     * Stores the "source" argument, which is null when absent.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    /**
     * Starts with save and percent editing off and logs the source, using "notifications" if it is
     * null. It then calls resetBudget, attaches the observers and listeners, and finally sets up
     * the adapter chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        setLightStatusBar()
        disablePercentField()
        setSaveButtonEnabled(false)
        budgetViewModel.trackEvent("source", source ?: "notifications")
        budgetViewModel.resetBudget()
        observeViewModel()
        setupListeners()

        mealAdapter.addAdapter(budgetAdapter)
        binding.recyclerView.adapter = mealAdapter
    }

    override fun onStart() {
        super.onStart()
        val editDrawable = AppCompatResources.getDrawable(this, R.drawable.resetIcon)
        editDrawable?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(this, R.color.accent))
        }
    }
}
