/*
 * Screen where the user names a custom meal and builds its food list, with all state held in a
 * CreateMealViewModel shared at activity scope. initViews registers the view-model observers,
 * restores or prefills the name, may load the food log for the meal type, and attaches listeners.
 * Foods come back from the search activity under request 20201 and are checked for duplicates,
 * which go through a confirmation dialog. Edits open the quantity picker, whose result under 20202
 * replaces the food in the adapter. Every name change is validated, and only a name of three or
 * more characters with no item-count error re-enables submit through updateSubmitState.
 */
package com.obvivio.basic.custom_meals.presentation.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding3.NameMealScreenBinding
import app.renretra.IxdeRenCleverTapUtils
import app.renretra.MyMealsUtils
import app.dashboard.FreemiumLockPref
import app.ixderen.ui.FoodListAdapter
import com.google.android.material.internal.TextWatcherAdapter
import analytics.ChangeObserver
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.activities.QuantityPickerActivity
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.presentation.viewmodels.CreateMealViewModel
import com.obvivio.basic.custom_meals.utils.DuplicateAndExternalFoodCheckArrayList
import com.obvivio.basic.custom_meals.utils.FoodAlreadyExistInMealDialogHelper
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import util.livedata.ConsumableState
import util.livedata.EventObserver
import util.livedata.StateObserver

/**
 * Most UI reactions are driven by view-model LiveData, so the fragment mainly maps state to views
 * and forwards user actions back to the view model.
 */
class NameMealFragment : BaseBindingFragment<NameMealScreenBinding>() {

    /**
     * Meal-type code from the "meal_type" argument; it is passed to getMealTypeFromChar and
     * getMealTypeName, and a null or blank value skips loading the food log.
     */
    private var mealType: String? = null
    /**
     * Mode string from the "source" argument; the code checks for "edit_food", "add_food" and
     * "merge_icon", and any other value gets the create-meal texts and the keyboard.
     */
    private var source: String? = null
    /**
     * Scoped to the host activity, so the food list and name outlive this fragment's view; the
     * isFoodsLoaded checks keep a reload from overwriting that kept state.
     */
    private val viewModel: CreateMealViewModel by activityViewModels()
    /**
     * Null until initFoodListAdapter runs in initViews; calls through ?. before then do nothing.
     */
    private var adapter: FoodListAdapter? = null
    /**
     * Set in onCreate only when an activity is attached; while it is null, a duplicate food is
     * neither shown in a dialog nor added.
     */
    private var dialogHelper: FoodAlreadyExistInMealDialogHelper? = null

    private val logger = FreemiumLockPref.instance
    private val profile = ObvivioApp.getInstance().profile

    /**
     * A row tap goes to viewModel.editFood, whose result arrives on editResultLiveData and opens
     * the quantity picker.
     */
    private val foodSelectListener: FoodListAdapter.OnMealEditListener =
        object : FoodListAdapter.OnMealEditListener {
            override fun onMealEdit(foodDetail: FoodDetails) {
                viewModel.editFood(foodDetail)
            }
        }

    /**
     * Runs after the user confirms a food that is already in the meal; it goes through updateFood
     * rather than addFood, and a null food only shows a generic error toast.
     */
    private val duplicateDialogListener = object :
        FoodAlreadyExistInMealDialogHelper.Listener {
        override fun onFoodConfirmed(foodDetails: FoodDetails?) {
            if (foodDetails != null) {
                addFoodToAdapter(foodDetails)
            } else {
                ObvivioUtils.showErrorToast()
            }
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones readArguments reads back.
         */
        fun newInstance(
            mealType: String?,
            source: String?
        ): NameMealFragment {
            val fragment = NameMealFragment()
            val args = Bundle()
            args.putString("meal_type", mealType)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Missing keys leave both fields null, which gives the default create-meal behaviour.
     */
    override fun readArguments(extras: Bundle) {
        mealType = extras.getString("meal_type")
        source = extras.getString("source")
    }

    /**
     * Order matters: the observers and the restored name come before the text watcher is attached
     * in setupListeners, so the setText below does not reach the watcher.
     */
    override fun initViews() {
        observeViewModel(viewModel)

        // In edit mode the field loses focus so the keyboard stays closed; every other mode opens
        // the keyboard on the name field.
        if (source == "edit_food") {
            binding.etMealName.clearFocus()
        } else {
            ViewUtils.showKeyboard(binding.etMealName)
        }

        // Restores a name already held by the view model, capitalized, with the cursor at the end.
        // submitMealName is called directly because the watcher is not attached yet.
        val mealName = viewModel.getMealName()
        if (mealName.isNotBlank()) {
            val capitalizedMealName = HMeStringUtils.stringCapitalize(mealName)
            binding.etMealName.setText(capitalizedMealName)
            binding.etMealName.setSelection(binding.etMealName.text.length)
            submitMealName(capitalizedMealName!!)
        }

        // Only "add_food" gets the save title and the edit hint; every other source gets the
        // create texts.
        binding.tvTitle.setText(getString(if (source == "add_food") R.string.save_meal else R.string.create_meal))
        binding.tvEmptyState.setText(
            getString(
                if (source == "add_food") R.string.click_on_meal_to_edit_modify_delete
                else R.string.search_food_to_add_in_meal
            )
        )

        initFoodListAdapter()
        // The local copy allows a smart cast of the mutable property. The load runs only once per
        // shared view model, because of isFoodsLoaded.
        val currentMealType = mealType
        if (!currentMealType.isNullOrBlank() && !viewModel.isFoodsLoaded()) {
            viewModel.loadFoodLog(
                MealTypeInterface.MealType.getMealTypeFromChar(currentMealType),
                CalendarSingleton.getCalendar()
            )
        }
        setupListeners()
    }

    private fun initFoodListAdapter() {
        adapter = FoodListAdapter(requireContext(), viewModel, foodSelectListener)
        binding.rvFoods.adapter = adapter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NameMealScreenBinding {
        return NameMealScreenBinding.inflate(inflater, container, false)
    }

    /**
     * Subscribes every view-model stream to viewLifecycleOwner, so the observers are dropped with
     * the view and attached again when it is recreated.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel(viewModel: CreateMealViewModel) {
        // The empty state is shown at once for an empty list; prefillMealName or
        // handleFoodModified hides it later.
        viewModel.refreshFoods()
        if (viewModel.getFoodList().isEmpty()) {
            binding.emptyStateView?.visibility = View.VISIBLE
            binding.tvEmptyState?.visibility = View.VISIBLE
        }

        // Loading shows a progress dialog that cannot be cancelled. Success applies the foods only
        // if none were loaded yet, so a repeated delivery keeps the user's edits. The dialog is
        // hidden in every Success and Failure case.
        viewModel.foodLogLiveData.observe(
            viewLifecycleOwner,
            StateObserver { state ->
                when (state) {
                    is ConsumableState.Loading -> {
                        showProgressDialog("", getString(R.string.loading), false)
                    }

                    is ConsumableState.Success -> {
                        if (!viewModel.isFoodsLoaded()) {
                            state.value?.let { foods ->
                                viewModel.setFoods(foods)
                                // Runs after setFoods because prefillMealName reads the list back
                                // from the view model.
                                prefillMealName(viewModel)
                                adapter?.notifyDataSetChanged()
                                IxtevoLogger.debug("debug-meal", "Entries: ${foods.size}")
                            }
                        }
                        hideProgressDialog()
                    }

                    is ConsumableState.Failure -> {
                        hideProgressDialog()
                        ToastUtils.showMessage(
                            ApiErrorUtils.getErrorMessage(state.error)
                        )
                    }
                    else -> Unit
                }
            }
        )

        // A successful value is a pair: first chooses which picker variant to open, and second is
        // the food to edit.
        viewModel.editResultLiveData.observe(
            viewLifecycleOwner,
            StateObserver { state ->
                when (state) {
                    is ConsumableState.Loading -> {
                        showProgressDialog("", getString(R.string.loading), false)
                    }

                    is ConsumableState.Failure -> {
                        hideProgressDialog()
                        ToastUtils.showMessage(
                            ApiErrorUtils.getErrorMessage(state.error)
                        )
                    }

                    is ConsumableState.Success -> {
                        hideProgressDialog()
                        val result = state.value
                        if (result != null) {
                            openQuantityPicker(
                                result.first,
                                result.second
                            )
                        } else {
                            ObvivioUtils.showErrorToast()
                        }
                    }
                    else -> Unit
                }
            }
        )

        // The "add_food" action from the add button arrives here and may open food search.
        viewModel.addFoodLiveData.observe(viewLifecycleOwner, EventObserver { buttonAction ->
            handleAddFoodResult(viewModel, buttonAction)
        })

        // Name-check results; only a Success value is acted on.
        viewModel.nameCheckLiveData.observe(viewLifecycleOwner, ChangeObserver { state ->
            handleValidationState(state)
        })

        viewModel.foodModifiedLiveData.observe(
            viewLifecycleOwner,
            EventObserver { buttonAction ->
                handleFoodModified(viewModel, buttonAction)
            }
        )

        // A removed food can change the default name in merge mode.
        viewModel.removedFoodLiveData.observe(
            viewLifecycleOwner,
            ChangeObserver { foodDetails ->
                handleFoodMerged(viewModel, foodDetails!!)
            }
        )

        // The value is (item count, error flag), and it drives the banner and the add button.
        viewModel.itemCountLiveData.observe(viewLifecycleOwner, ChangeObserver { pair ->
            handleErrorCountChange(pair)
        })
    }

    /**
     * The limit is checked before search opens. For example, 29 foods opens search, but 30 shows
     * the max-food toast. The picked food returns to onActivityResult under 20201.
     */
    private fun handleAddFoodResult(viewModel: CreateMealViewModel, buttonAction: String) {
        if (buttonAction == "add_food") {
            if (viewModel.getFoodList().size >= 30) {
                ToastUtils.showMessage(
                    getContext()?.getString(
                        R.string.alert_max_food_in_meal,
                        "30"
                    )
                )
            } else {
                NutritionSearchActivity.launchForResult(
                    this,
                    20201,
                    "details",
                    false,
                    true,
                    false,
                    false
                )
            }
        }
    }

    /**
     * Loading, Failure and a false value change nothing; a true value shows the "name exists"
     * error and disables submit.
     */
    private fun handleValidationState(state: ConsumableState<Boolean>) {
        val success = (state as? ConsumableState.Success)?.value
            ?: return
        if (success) {
            showMealNameError()
        }
    }

    /**
     * Scrolls to the newest row, toggles the empty state and then re-validates the name, because a
     * change in the list can change the item-count error.
     */
    private fun handleFoodModified(viewModel: CreateMealViewModel, buttonAction: String) {
        if (buttonAction == "food_modified") {
            // When the adapter is null, -1 is passed. The position is itemCount - 1, the last
            // item.
            binding.rvFoods.scrollToPosition((adapter?.itemCount ?: 0) - 1)
            if (viewModel.getFoodList().isEmpty()) {
                binding.emptyStateView?.visibility = View.VISIBLE
                binding.tvEmptyState?.visibility = View.VISIBLE
            } else {
                binding.emptyStateView?.visibility = View.GONE
                binding.tvEmptyState?.visibility = View.GONE
                // Only when the name is still the default template with an empty food part and
                // exactly one food is present, that food's name is filled in. A name the user has
                // typed is left alone.
                if (source == "merge_icon") {
                    if (binding.etMealName.text.toString() == getString(
                            R.string.default_custom_meal_name,
                            getMealTypeName(requireContext(), mealType),
                            ""
                        ) && viewModel.getFoodList().size == 1
                    ) {
                        binding.etMealName.setText(
                            getString(
                                R.string.default_custom_meal_name,
                                getMealTypeName(requireContext(), mealType),
                                viewModel.getFoodList()[0].foodName
                            )
                        )
                        binding.etMealName.setSelection(binding.etMealName.text.length)
                    }
                }
            }

            validateMealName()
        }
    }

    /**
     * The removed food is needed to tell whether the name is still the default built from it.
     */
    private fun handleFoodMerged(
        viewModel: CreateMealViewModel,
        foodDetails: FoodDetails
    ) {
        mergeFoodIntoName(foodDetails, viewModel.getFoodList())
    }

    private fun handleErrorCountChange(pair: Pair<Int, Boolean>) {
        updateErrorBanner(pair.first, pair.second)
    }

    /**
     * Results other than RESULT_OK are ignored. On TIRAMISU and later the typed getParcelableExtra
     * is used; older versions fall back to the deprecated untyped call.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A food from search goes through the duplicate check before it is added.
                20201 -> {
                    val foodLogEntry: FoodLogEntry? = data?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra(
                                "result_data",
                                FoodLogEntry::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableExtra("result_data")
                        }
                    }

                    if (foodLogEntry != null) {
                        handleDuplicateCheckResult(foodLogEntry)
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                }

                // A food from the quantity picker replaces its existing entry, with no duplicate
                // check.
                20202 -> {
                    val foodLogEntry: FoodLogEntry? = data?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra(
                                "result_data",
                                FoodLogEntry::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableExtra("result_data")
                        }
                    }

                    if (foodLogEntry != null) {
                        addFoodToAdapter(MyMealsUtils.toFoodDetails(foodLogEntry))
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                }
            }
        }
    }

    /**
     * A food already in the meal opens the confirmation dialog, whose listener calls updateFood;
     * only new foods go to addFood.
     */
    private fun handleDuplicateCheckResult(foodLogEntry: FoodLogEntry) {
        val foodDetails = MyMealsUtils.toFoodDetails(foodLogEntry)
        if (viewModel.containsFood(foodDetails)) {
            dialogHelper?.show(foodDetails)
            return
        }

        adapter?.addFood(foodDetails)
    }

    private fun addFoodToAdapter(foodDetails: FoodDetails) {
        adapter?.updateFood(foodDetails)
    }

    /**
     * Both branches differ only in the integer passed to createPickerResultIntent. Each marks the
     * launch as the tracker flow, and the result comes back under 20202.
     */
    private fun openQuantityPicker(
        openOnlineQuantityPicker: Boolean,
        foodDetails: FoodDetails
    ) {
        val bundle = MyMealsUtils.createFoodBundle(foodDetails)

        val intent = if (openOnlineQuantityPicker) {
            QuantityPickerActivity.createPickerResultIntent(
                requireContext(),
                15,
                false,
                bundle,
                false
            ).apply {
                putExtra("is_launched_from_tracker_flow", true)
            }
        } else {
            QuantityPickerActivity.createPickerResultIntent(
                requireContext(),
                10,
                false,
                bundle,
                false
            ).apply {
                putExtra("is_launched_from_tracker_flow", true)
            }
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 20202)
    }

    /**
     * Checks the raw field text: empty first, then length under 3, then the item-count error. For
     * example, "ab" shows the length error; "abc" with (31, true) shows the banner and keeps
     * submit off; with no count value yet, (0, false) enables submit.
     */
    private fun validateMealName() {
        val mealName = binding.etMealName.text ?: ""
        IxtevoLogger.debug("NameMealFragment", "mealName: $mealName")
        val viewModel = viewModel
        when {
            mealName.isEmpty() -> {
                binding.tvMealNameError.setText(getString(R.string.enter_meal_name))
                binding.tvMealNameError.visibility = View.VISIBLE
                viewModel.updateSubmitState(false)
            }

            mealName.length < 3 -> {
                binding.tvMealNameError.setText(getString(R.string.meal_length_error))
                binding.tvMealNameError.visibility = View.VISIBLE
                viewModel.updateSubmitState(false)
            }

            else -> {
                binding.tvMealNameError.visibility = View.INVISIBLE
                // updateErrorBanner calls back into this method only when isError is false, and
                // this path calls it only when isError is true, so the two never loop.
                val value = viewModel.itemCountLiveData.value ?: Pair(0, false)
                val (count, isError) = value
                if (isError) {
                    updateErrorBanner(count, isError)
                } else {
                    viewModel.updateSubmitState(true)
                }
            }
        }
    }

    /**
     * Stores the name before validating it, so the view model always holds the latest text.
     */
    private fun submitMealName(mealName: String) {
        viewModel.setMealName(mealName)
        validateMealName()
    }

    /**
     * "SM" and "S" match in any case, but "MS" matches only in upper case. So "sm" gives the
     * snacking string, while "ms" falls through to getMealTypeFromChar.
     */
    private fun getMealTypeName(
        context: Context,
        mealTypeChar: String?
    ): String {
        return when {
            "SM".equals(mealTypeChar, ignoreCase = true)
                    || "MS" == mealTypeChar
                    || "S".equals(mealTypeChar, ignoreCase = true) -> {
                context.getString(R.string.snacking)
            }

            else -> {
                MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar).displayName
            }
        }
    }

    /**
     * Orders foods by energy with the highest first, so index 0 is the food whose name goes into
     * the default meal name.
     */
    class FoodDetailsDescendingComparator : Comparator<FoodDetails> {
        override fun compare(o1: FoodDetails, o2: FoodDetails): Int {
            return compareValues(o2.energy, o1.energy)
        }
    }

    /**
     * The banner shows the max message only when the count is above 30; any other error count gets
     * the minimum message. On error, submit is set to false and the add button is disabled.
     * Clearing the error re-validates the name, which decides submit, and enables the add button
     * again.
     */
    private fun updateErrorBanner(itemCount: Int, isError: Boolean) {
        val viewModel = viewModel
        binding.layoutFoodCountError.root.visibility = if (isError) View.VISIBLE else View.GONE
        if (isError) {
            binding.layoutFoodCountError.tvWarning.text = if (itemCount > 30) {
                getString(
                    R.string.alert_max_food_in_meal,
                    "30"
                )
            } else {
                getString(R.string.alert_min_food_in_meal)
            }
            binding.layoutFoodCountError.root.setBackgroundResource(R.color.bg_card_rounded_warning)
            binding.layoutFoodCountError.ivWarning.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_FE8A3B
                )
            )
            viewModel.updateSubmitState(!isError)
            // disable add button
            binding.ivAddFood.isEnabled = false
            binding.ivAddFood.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabled_button_background
                )
            )
        } else {
            validateMealName()
            binding.ivAddFood.isEnabled = true
            binding.ivAddFood.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.teal_00A99D
                )
            )
        }
    }

    /**
     * Same ordering as FoodDetailsDescendingComparator; prefillMealName uses this one.
     */
    class FoodDetailsDescendingSortComparator : Comparator<FoodDetails> {
        override fun compare(
            o1: FoodDetails,
            o2: FoodDetails
        ): Int {
            return compareValues(o2.energy, o1.energy)
        }
    }

    /**
     * The dialog helper is built here rather than in initViews, so it is kept across view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            dialogHelper = FoodAlreadyExistInMealDialogHelper(requireContext(), duplicateDialogListener)
        }
    }

    /**
     * Renames only in merge mode and only while the name still equals the default built from the
     * removed food. The list is sorted on a copy, so the view model's order stays as it is; an
     * empty list leaves the template with a blank food part.
     */
    private fun mergeFoodIntoName(
        foodDetails: FoodDetails,
        foodDetailsList: DuplicateAndExternalFoodCheckArrayList
    ) {
        if (source == "merge_icon") {
            if (binding.etMealName.text.toString() == getString(
                    R.string.default_custom_meal_name,
                    getMealTypeName(requireContext(), mealType),
                    foodDetails.foodName
                )
            ) {
                if (foodDetailsList.isEmpty()) {
                    binding.etMealName.setText(
                        getString(
                            R.string.default_custom_meal_name,
                            getMealTypeName(requireContext(), mealType),
                            ""
                        )
                    )
                    binding.etMealName.setSelection(binding.etMealName.text.length)
                } else {
                    val foodDetailsListCopy =
                        DuplicateAndExternalFoodCheckArrayList()
                    foodDetailsListCopy.addAll(foodDetailsList)
                    if (foodDetailsListCopy.size > 1) {
                        foodDetailsListCopy.sortWith(
                            FoodDetailsDescendingComparator()
                        )
                    }

                    binding.etMealName.setText(
                        getString(
                            R.string.default_custom_meal_name,
                            getMealTypeName(requireContext(), mealType),
                            foodDetailsListCopy[0].foodName
                        )
                    )
                    binding.etMealName.setSelection(binding.etMealName.text.length)
                }
            }
        }
    }

    /**
     * The click only emits an event; handleAddFoodResult decides between search and the max-food
     * toast. Moving focus to the button takes it off the name field.
     */
    private fun setupListeners() {
        binding.ivAddFood.setOnClickListener {
            viewModel.emitAddFood()
            IxdeRenCleverTapUtils.trackAction("add_food")
            binding.etMealName.clearFocus()
            binding.ivAddFood.requestFocus()
        }

        // Each edit is trimmed and submitted. An exception is sent to CrashReporter instead of
        // ending the app.
        binding.etMealName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                runCatching {
                    val mealName = s?.trim()?.toString() ?: ""
                    submitMealName(mealName)
                }.onFailure {
                    CrashReporter.logException(it)
                }
            }
        })
    }

    /**
     * An empty list shows the empty state and keeps the name. Otherwise the highest-energy food
     * fills the default name, but only if the field is empty, so a restored or typed name is kept.
     */
    private fun prefillMealName(viewModel: CreateMealViewModel) {
        if (viewModel.getFoodList().isEmpty()) {
            binding.emptyStateView?.visibility = View.VISIBLE
            binding.tvEmptyState?.visibility = View.VISIBLE
            return
        }

        val foodDetailsSortList = DuplicateAndExternalFoodCheckArrayList()
        foodDetailsSortList.addAll(viewModel.getFoodList())
        if (foodDetailsSortList.size > 1) {
            foodDetailsSortList.sortWith(FoodDetailsDescendingSortComparator())
        }

        binding.emptyStateView?.visibility = View.GONE
        binding.tvEmptyState?.visibility = View.GONE
        if (binding.etMealName.text.length == 0) {
            binding.etMealName
                .setText(
                    getString(
                        R.string.default_custom_meal_name,
                        getMealTypeName(requireContext(), mealType),
                        foodDetailsSortList[0].foodName
                    )
                )
            binding.etMealName.setSelection(binding.etMealName.text.length)
        }
    }

    /**
     * Shared by the name-check observer; it disables submit until a later validation enables it
     * again.
     */
    private fun showMealNameError() {
        binding.tvMealNameError.setText(getString(R.string.meal_name_exists))
        binding.tvMealNameError.visibility = View.VISIBLE
        viewModel.updateSubmitState(false)
    }
}
