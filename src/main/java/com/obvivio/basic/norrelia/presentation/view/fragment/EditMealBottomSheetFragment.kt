/*
 * Shows one meal in a bottom sheet: its calorie total against the calorie budget for its meal
 * type, its macronutrient grams colored by balance, and one row per food item with an optional
 * swap action. The meal comes in through newInstance and the overridden setArguments.
 * onViewCreated asks MealNutrientViewModel for the budget, and bindMealData fills the views once
 * it arrives; a null budget or any non-null error shows a toast and dismisses the sheet. Each
 * onStart schedules a jiggle of the change-meal text after a delay, and onStop cancels both the
 * timer and the animator. Swap taps open a deep link or the swap screen, and more-meals taps go to
 * the host's listener.
 */
package com.obvivio.basic.norrelia.presentation.view.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import bindings.DashboardBinding
import app.binding3.ThreeTextBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants.NutrientBalance
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.norrelia.presentation.view.activity.DiySwapRecommendationActivity
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import lornevik.DietPlanListViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.norrelia.ui.MealNutrientViewModel
import app.sync4.MealTypeUtils
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import java.util.concurrent.TimeUnit

class EditMealBottomSheetFragment : BaseBindingBottomSheetFragment<DashboardBinding>() {

    /**
     * Callback the host registers through setMoreMealsListener. Only onMoreMealsClicked calls it,
     * and only when a meal is present; with no listener set, a tap still sends the analytics
     * event.
     */
    interface MoreMealsListener {
        fun onMoreMealsRequested(meal: NorreLiaMeals.Meal)
    }

    /**
     * Scoped to this fragment, while sharedViewModel below is scoped to the activity and is read
     * here only for theme colors.
     */
    private val mealViewModel: MealNutrientViewModel by viewModels()
    private val sharedViewModel: DietPlanListViewModel by activityViewModels()
    /**
     * Set only in setArguments; it stays null when the arguments lack a meal of this type.
     */
    private var meal: NorreLiaMeals.Meal? = null
    private var listener: MoreMealsListener? = null
    /**
     * Subscription of the pending jiggle timer, replaced on every onStart so onStop can cancel the
     * latest one.
     */
    private var disposable: Disposable? = null
    private var jiggleAnimator: ObjectAnimator? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DashboardBinding = DashboardBinding.inflate(inflater, container, false)

    fun setMoreMealsListener(listener: MoreMealsListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
    }

    /**
     * The cast assumes the base class returns a BottomSheetDialog; any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).setOnShowListener { dialogInterface ->
                onSheetShown(it, dialogInterface)
            }
        }
    }

    /**
     * Opens the sheet fully expanded with a peek height of 0 and ignores the bottom gesture inset,
     * so the inset is not added to that zero height. A drag down therefore reaches the collapsed
     * state, which closes the dialog.
     */
    private fun onSheetShown(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // The safe cast means that, if the interface is not a BottomSheetDialog, the behavior is
        // left unconfigured instead of throwing.
        val bsd = dialogInterface as? BottomSheetDialog
        val sheetInternal: FrameLayout? =
            bsd?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        sheetInternal?.apply {
            val behavior = BottomSheetBehavior.from(this)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isGestureInsetBottomIgnored = true
            behavior.peekHeight = 0
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    IxtevoLogger.debug("Bottomsheet", "New state: $newState")
                    // With a peek height of 0 a collapsed sheet is no longer visible, so close the dialog
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * Parses the meal whenever arguments are assigned, so assignment alone fills meal. API 33 and
     * later use the typed getSerializable; older versions use the untyped overload with a safe
     * cast, so a value of the wrong type yields null rather than an exception.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        var mealItem: NorreLiaMeals.Meal? = null;
        if(args != null) {
            mealItem = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_MEAL_OBJ, NorreLiaMeals.Meal::class.java)
            } else {
                args.getSerializable(ARG_MEAL_OBJ) as? NorreLiaMeals.Meal
            }
        }

        meal = mealItem
    }

    private fun observeViewModel() {
        // A null meal passes 0. If the int maps to no meal type, the type is picked from the
        // current time, so a meal with an unknown type is shown under the time-of-day type.
        val mealType = MealTypeUtils.getMealTypeFromInt(meal?.mealType ?: 0)
            ?: FoodLogUtils.getMealType(DateUtils.getCalendar())
        mealViewModel.loadCalorieBudget(mealType)

        // The content stays hidden behind the spinner until a budget arrives; bindMealData swaps
        // them back.
        binding.group.visibility = View.GONE
        binding.progressBar2.visibility = View.VISIBLE

        // Both observers use viewLifecycleOwner, so they stop delivering once the sheet's view is
        // destroyed.
        mealViewModel.getCalorieBudget().observe(viewLifecycleOwner) { budget ->
            if (budget != null) {
                bindMealData(binding, mealType, budget)
            } else {
                showErrorAndDismiss()
            }
        }

        // Any non-null error dismisses the sheet, even when a budget has already been shown.
        mealViewModel.errors.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                showErrorAndDismiss()
            }
        }
    }

    /**
     * norvoTor receives the budget value emitted by getCalorieBudget and is used both in the text
     * and as the percentage base.
     */
    private fun bindMealData(
        binding: DashboardBinding,
        mealType: MealType,
        norvoTor: Int
    ) {
        binding.group.visibility = View.VISIBLE
        binding.progressBar2.visibility = View.GONE

        binding.textView11.text = mealType.displayName
        val calories = mealViewModel.sumMealItemCalories(meal)
        binding.textView1.text = getString(
            R.string.resCaloriesOfBudget,
            calories,
            norvoTor
        )
        val percentage = mealViewModel.calculateCaloriePercentage(calories, norvoTor)
        // The text keeps the real numbers while the bar is capped: a computed 130 fills the bar to
        // 100.
        binding.progressBar.progress = percentage.coerceAtMost(100)
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.mealProgressDrawable)
        // The bar is always tinted with the balanced color, whatever the percentage.
        val mealWithinRangeColor =
            ContextCompat.getColor(requireActivity(), R.color.nutrientBalanced)
        binding.progressBar.progressTintList =
            ColorStateList.valueOf(mealWithinRangeColor)

        // The grams appear at once in the default text color; setMacroColors recolors them only
        // after the balances LiveData emits.
        binding.textView13.text = getString(R.string.resGrams, meal?.protein)
        binding.textView7.text = getString(R.string.resGrams, meal?.fats)
        binding.textView3.text = getString(R.string.resGrams, meal?.carbs)
        binding.textView9.text = getString(R.string.resGrams, meal?.fibre)
        // Balances are requested only for a non-null meal, so with no meal the macro texts keep
        // their default color.
        meal?.let { meal ->
            mealViewModel.loadMacroBalances(mealType, meal)
            mealViewModel.getNutrientBalances().observe(viewLifecycleOwner) { balances: Array<NutrientBalance>? ->
                balances?.let { setMacroColors(it) }
            }
        }

        val inflater = LayoutInflater.from(requireActivity())
        // Rows are appended to llMealItems in the order of meal.items.
        meal?.items?.forEach { item ->
            addFoodItemView(inflater, binding.llMealItems, item)
        }

        binding.image.setOnClickListener { this.onCloseClicked(it) }
        // backgroundColor holds the default primary color and feeds getPrimaryColor, while
        // paletteColor holds the default background color and feeds getConfigColor. Each resource
        // color is passed as the argument of those calls.
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.defaultPrimaryColor)
        val paletteColor = ContextCompat.getColor(requireContext(), R.color.defaultBackgroundColor)
        binding.leftColumn.setBackgroundColor(sharedViewModel.getConfigColor(paletteColor))
        val color3 = sharedViewModel.getPrimaryColor(backgroundColor)
        binding.tvChangeMeal.setTextColor(color3)
        ViewUtils.setTextViewDrawableColorInt(
            binding.tvChangeMeal,
            color3
        )
        binding.tvChangeMeal.setOnClickListener { onMoreMealsClicked(it) }
    }

    /**
     * The tag carries the item, so the single shared onSwapClickListener can tell which row was
     * tapped. Rows get a swap action only when isPersonalizedPlanEnabled is true.
     */
    private fun addFoodItemView(
        inflater: LayoutInflater,
        container: LinearLayout,
        foodItem: NorreLiaMeals.Item
    ) {
        val hasSwapOption = mealViewModel.isPersonalizedPlanEnabled
        val binding = ThreeTextBinding.inflate(inflater, container, false)
        binding.firstText.text = StringUtils.wordCapitalize(foodItem.foodName.trim(), ' ')
        // A missing low quantity falls back to 1.0: low null with measureName "cup" gives "1.0
        // cup". The calories value is converted with toInt, which truncates, so 120.9 shows as
        // 120.
        val quantity = "${foodItem.quantity.low ?: 1.0f} ${foodItem.measureName}"
        binding.secondText.text =
            getString(R.string.resFoodItemQuantity, quantity, foodItem.calories.toInt())
        if (hasSwapOption) {
            binding.thirdText.tag = foodItem
            binding.thirdText.setOnClickListener(onSwapClickListener)
        } else {
            binding.thirdText.visibility = View.GONE
        }
        container.addView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Rescheduled on every start, so returning to the sheet replays the jiggle.
        scheduleJiggle()
    }

    override fun onStop() {
        // Disposing the timer before super.onStop keeps startJiggleAnimation from running after
        // the sheet stops; cancel then halts an animation that is already running.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        jiggleAnimator?.cancel()
        super.onStop()
    }

    private fun scheduleJiggle() {
        // Fires once on the main thread after 2000 ms. Exceptions from the animation are reported
        // to CrashReporter instead of crashing the sheet.
        Completable.timer(
            FIRST_JIGGLE_DELAY_MS,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    try {
                        startJiggleAnimation()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }
            })
    }

    private fun startJiggleAnimation() {
        val iterationCount = JIGGLE_ITERATION_COUNT
        val duration = JIGGLE_DURATION_MS
        val delay = 0
        // Two iterations of 300 ms each on tvChangeMeal, with distance 5 and the listed keyframe
        // values passed straight to ViewUtils. The returned animator is kept so onStop can cancel
        // it.
        jiggleAnimator = ViewUtils.startJiggleAnimation(
            iterationCount,
            duration,
            delay,
            binding.tvChangeMeal,
            DEFAULT_JIGGLE_DISTANCE,
            null,
            0f, 10f, 0f, -10f, 0f
        ).apply {
            start()
        }
    }

    /**
     * Indices 0 to 3 map to protein, fats, carbs and fibre, the same order the gram texts are
     * filled in. An array with fewer than four entries throws ArrayIndexOutOfBoundsException.
     */
    private fun setMacroColors(balances: Array<NutrientBalance>) {
        binding.apply {
            textView13.setTextColor(getBalanceColor(balances[0]))
            textView7.setTextColor(getBalanceColor(balances[1]))
            textView3.setTextColor(getBalanceColor(balances[2]))
            textView9.setTextColor(getBalanceColor(balances[3]))
        }
    }

    @ColorInt
    private fun getBalanceColor(nutrientBalance: NutrientBalance): Int {
        // The when has no else branch, so a new NutrientBalance constant makes this fail to
        // compile until it gets a color.
        return when (nutrientBalance) {
            NutrientBalance.LOW -> ContextCompat.getColor(requireContext(), R.color.nutrientLow)
            NutrientBalance.BALANCED -> ContextCompat.getColor(requireContext(), R.color.nutrientBalanced)
            NutrientBalance.HIGH -> ContextCompat.getColor(requireContext(), R.color.nutrientHigh)
        }
    }

    private fun showErrorAndDismiss() {
        // requireContext sits outside the try, so a detached fragment throws before the toast. The
        // Looper check only logs; it does not move the toast to the main thread.
        val context = requireContext()
        try {
            Toast.makeText(
                context,
                StringResourceIds.errorMessage,
                Toast.LENGTH_SHORT
            ).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
        // Runs whether or not the toast succeeded.
        dismiss()
    }

    private val onSwapClickListener = View.OnClickListener { onItemClicked(it) }

    private fun onItemClicked(view: View) {
        val item = view.tag as? NorreLiaMeals.Item ?: return
        val changeFoodPrompt = item.changeFoodPrompt
        // A Ria-generated meal whose item has a non-blank prompt opens that prompt as a deep link,
        // skipping the swap screen and its analytics event.
        if (meal?.isRiaGenerated == true && !changeFoodPrompt.isNullOrBlank()) {
            BaseApplication.getInstance().openDeepLink(requireContext(), changeFoodPrompt, null)
            return
        }
        openSwapRecommendation(item)
    }

    private fun openSwapRecommendation(foodItem: NorreLiaMeals.Item) {
        // With no meal, -1 is sent for both the meal id and the meal type. The analytics event is
        // sent after the launch call.
        DiySwapRecommendationActivity.launch(
            requireActivity(),
            foodItem.foodId,
            foodItem.foodName.trim(),
            meal?.mealId ?: -1L,
            meal?.mealType ?: -1,
            SOURCE
        )
        CleverTapUtils.sendEventWithExtra(
            E_DIET_PLAN,
            EK_DIET_PLAN_CHANGE_MEAL_ACTIONS,
            EK_VALUE_SWAP_CLICK
        )
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onMoreMealsClicked(view: View) {
        // With no meal, the tap does nothing, including the analytics event.
        meal?.let {
            listener?.onMoreMealsRequested(it)
            CleverTapUtils.sendEventWithExtra(
                E_DIET_PLAN,
                EK_DIET_PLAN_CHANGE_MEAL_ACTIONS,
                EK_VALUE_MORE_MEALS
            )
        }
    }

    companion object {
        /**
         * The same key is used to write the meal in newInstance and to read it in setArguments.
         */
        private const val ARG_MEAL_OBJ = "meal_item"
        private const val FIRST_JIGGLE_DELAY_MS = 2000L
        private const val JIGGLE_DURATION_MS = 300
        private const val JIGGLE_ITERATION_COUNT = 2
        private const val DEFAULT_JIGGLE_DISTANCE = 5
        private const val SOURCE = "change_meal_bottomsheet"
        private const val E_DIET_PLAN = "diy_diet_plan"
        private const val EK_DIET_PLAN_CHANGE_MEAL_ACTIONS = "change_meal_bottomsheet_actions"
        private const val EK_VALUE_SWAP_CLICK = "swap_click"
        private const val EK_VALUE_MORE_MEALS = "more_meals_cta_click"


        fun newInstance(meal: NorreLiaMeals.Meal): EditMealBottomSheetFragment {
            val fragment = EditMealBottomSheetFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_MEAL_OBJ, meal)
            // Assigning arguments goes through the overridden setArguments, so meal is already
            // parsed when this instance is returned.
            fragment.arguments = bundle
            return fragment
        }
    }
}
