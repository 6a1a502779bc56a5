/*
 * Backs a screen showing which foods contribute most to one macronutrient, for a whole day or,
 * when a meal type is given, for one meal. At construction and on each nutrient switch,
 * fetchTopContributors reads the nutrient sum on an io thread and posts a header model with value,
 * denominator, percentage, balance color and icon. Separately, onCursorLoaded posts the empty
 * state and hands a non-empty cursor to loadFromCursor, which turns rows into FoodNutrient entries
 * sorted by value. nutrientName is shared mutable state: switchNutrient sets it before refetching,
 * and loadFromCursor reads it while parsing rows.
 */
package com.obvivio.basic.elsalor.viewmodel

import android.app.Application
import android.database.Cursor
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.livedata.BaseAndroidViewModel
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter
import com.obvivio.base.rx.BaseSingleObserverAdapter
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants.MacroNutrient
import com.obvivio.basic.constants.UtilityConstants.NutrientBalance
import com.obvivio.basic.dbresources.HMeDBUtils
import com.obvivio.basic.elsalor.ContributorsV2Activity
import com.obvivio.basic.elsalor.models.FoodNutrient
import com.obvivio.basic.helpers.MacroPercentageCalculator
import com.obvivio.basic.helpers.NutrientBalanceCalculator
import com.obvivio.basic.helpers.NutrientSumRepository
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.models.TopContributorsUiModel
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale

/**
 * date and mealType stay fixed for the model's life; a null mealType selects whole-day sums and is
 * also passed to the analytics meal_tab key.
 */
class NutrientFoodViewModel(
    application: Application,
    private val date: Calendar,
    private val mealType: MealType?,
    private var nutrientName: String
) : BaseAndroidViewModel(application) {

    /**
     * Set first from cursor validity, then from whether the filtered list came out empty, and
     * forced true when parsing fails.
     */
    private val mutableEmptyState = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean>
        get() = mutableEmptyState

    /**
     * Holds null when no nutrient sum exists for the date or meal, or when the fetch fails for any
     * reason.
     */
    private val mutableTopContributors = MutableLiveData<TopContributorsUiModel>()
    val topContributors: LiveData<TopContributorsUiModel>
        get() = mutableTopContributors

    /**
     * Seeded with an empty list so observers get a list before the first cursor load.
     */
    private val mutableFoodList = MutableLiveData<List<FoodNutrient>>(emptyList())
    val foodList: LiveData<List<FoodNutrient>>
        get() = mutableFoodList

    /**
     * Only the header loads here; the food list waits for onCursorLoaded.
     */
    init {
        fetchTopContributors()
    }

    fun fetchTopContributors() {
        Single
            .fromCallable {
                val nutrientSumRepository = NutrientSumRepository(getApplication())
                val dateString = BaseCalendarUtils.getDateString(date, Locale.ENGLISH)
                // A null mealType means whole-day totals; otherwise only that meal is summed.
                val nutrientSum = if (mealType == null) {
                    nutrientSumRepository.getDayNutrientSum(dateString)
                } else {
                    nutrientSumRepository.getMealNutrientSum(dateString, mealType)
                }

                // With no nutrient sum, the model stays null and observers receive null rather
                // than an error.
                val topContributorsUiModel = nutrientSum?.let {
                    val macroPercentageCalculator = MacroPercentageCalculator(it, date, mealType)
                    // If the result data is not a PFCFPercentages, the cast throws inside the
                    // callable, so the failure reaches onError.
                    val pfcfPercentages =
                        macroPercentageCalculator.getPercentageResult().getData() as PFCFPercentages
                    val macro = toMacroNutrient(nutrientName)
                    val balance =
                        NutrientBalanceCalculator(pfcfPercentages).getBalance(macro)
                    val percentage = pfcfPercentages.getPercentage(macro)
                    val denominator =
                        macroPercentageCalculator.getNutrientDenominators().getNutrientDenominator(macro)
                    val value = it.getMacroNutrientSum(macro)
                    val macroIconRes = getMacroIconRes(nutrientName)
                    // A null balance throws here, which also ends in onError and posts null.
                    val balanceColor = getBalanceColor(balance!!)
                    TopContributorsUiModel(
                        nutrientName,
                        false,
                        value,
                        denominator,
                        percentage,
                        balanceColor,
                        macroIconRes
                    )
                }
                // Wrapped because an RxJava Single cannot emit null; the adapter hands the
                // possibly null model to onValue.
                ApiResult(topContributorsUiModel)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseNullableSingleObserverAdapter<TopContributorsUiModel>() {
                override fun onValue(value: TopContributorsUiModel?) {
                    mutableTopContributors.postValue(value)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mutableTopContributors.postValue(null)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Registered with the base view model under its own request code, separate
                    // from the food list load.
                    trackRequest(REQ_READ_TOP_CONTRIBUTORS, disposable)
                }
            })
    }

    /**
     * Any name other than the three listed falls back to PROTEIN; for example "fiber" becomes
     * PROTEIN, since only the spelling "fibre" maps to FIBER.
     */
    @VisibleForTesting
    fun toMacroNutrient(nutrientName: String): MacroNutrient {
        return when (nutrientName) {
            "fats" -> MacroNutrient.FATS
            "carbs" -> MacroNutrient.CARBS
            "fibre" -> MacroNutrient.FIBER
            else -> MacroNutrient.PROTEIN
        }
    }

    /**
     * Uses the same three names and the same protein fallback as toMacroNutrient, so the icon
     * always matches the macro chosen for a name.
     */
    @DrawableRes
    @VisibleForTesting
    fun getMacroIconRes(nutrientName: String): Int {
        return when (nutrientName) {
            "fats" -> R.drawable.ic_top_fat_contributor
            "carbs" -> R.drawable.ic_top_carbs_contributor
            "fibre" -> R.drawable.ic_top_fiber_contributor
            else -> R.drawable.ic_top_protein_contributor
        }
    }

    @ColorRes
    @VisibleForTesting
    fun getBalanceColor(balance: NutrientBalance): Int {
        // With no else branch, this when must cover every NutrientBalance value, so a new constant
        // will not compile until it gets a color.
        return when (balance) {
            NutrientBalance.LOW -> R.color.nutrient_low
            NutrientBalance.BALANCED -> R.color.nutrient_balanced
            NutrientBalance.HIGH -> R.color.nutrient_high
        }
    }

    fun switchNutrient(nutrientName: String) {
        // Must be set before the fetch, which reads nutrientName on the io thread; the food list
        // is not reparsed here and picks up the new name only on the next loadFromCursor.
        this.nutrientName = nutrientName
        fetchTopContributors()
        sendMacroSwitchEvent(nutrientName)
    }

    fun onCursorLoaded(mCursor: Cursor?) {
        // A null cursor posts nothing, so both the food list and the empty state keep their
        // previous values.
        if (mCursor == null) {
            return
        }

        val emptyData = HMeDBUtils.isCursorInvalid(mCursor)

        // Posted before parsing; onSuccess can later overwrite it with true if every row is
        // filtered out.
        mutableEmptyState.postValue(emptyData)

        if (emptyData) {
            return
        }

        loadFromCursor(mCursor)
    }

    /**
     * Reads the cursor on an io thread and needs at least one row, since the do-while reads the
     * first row before any check; a direct caller skips the validity check done in onCursorLoaded.
     * Rows with values 0, 12.5 and 3 give the list [12.5, 3] and an empty state of false.
     */
    fun loadFromCursor(cursor: Cursor) {
        Single.fromCallable<List<FoodNutrient>> {
            val mFoodNutrientsMap = ArrayList<FoodNutrient>()
            var foodNutrient: FoodNutrient
            cursor.moveToFirst()
            do {
                foodNutrient = FoodNutrient.fromCursor(cursor, nutrientName)
                // Rows with zero or negative values for the current nutrient are dropped, so an
                // all-zero cursor yields an empty list.
                if (foodNutrient.mNutritionValue > 0) {
                    mFoodNutrientsMap.add(foodNutrient)
                }
            } while (cursor.moveToNext())
            // Kotlin's sort is stable, so rows with equal values keep their cursor order.
            return@fromCallable mFoodNutrientsMap.sortedByDescending { it.mNutritionValue }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseSingleObserverAdapter<List<FoodNutrient>>() {
                public override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // On failure the screen shows the empty state instead of a stale list.
                    mutableFoodList.postValue(emptyList())
                    mutableEmptyState.postValue(true)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    trackRequest(REQ_DOWNLOAD_DATA, disposable)
                }

                override fun onSuccess(foodNutrientList: List<FoodNutrient>) {
                    super.onSuccess(foodNutrientList)
                    mutableFoodList.postValue(foodNutrientList)
                    // Reflects the filtered list, not the raw cursor, so a cursor whose values are
                    // all zero still shows the empty state.
                    mutableEmptyState.postValue(foodNutrientList.isEmpty())
                }
            })
    }

    fun sendMacroSwitchEvent(nutritionName: String) {
        // Shares its event name with sendTrackFoodEvent; the user_actions value tells the two
        // apart, and only this event carries macro_name.
        BaseClevertapUtils.sendEventWithMap(
            "food_top_contributors",
            EventMapBuilder.create(4)
                .put(
                    "user_type",
                    ContributorsV2Activity.getUserType()
                )
                .put("macro_name", nutritionName)
                .put(
                    "user_actions",
                    "switched_macro_type"
                )
                .put(
                    "meal_tab",
                    MealTypeInterface.MealType.getMealTypeKey(mealType)
                )
                .build()
        )
    }

    fun sendTrackFoodEvent() {
        // Same event as the macro switch, but with three entries and no macro name.
        BaseClevertapUtils.sendEventWithMap(
            "food_top_contributors",
            EventMapBuilder.create(3)
                .put(
                    "user_type",
                    ContributorsV2Activity.getUserType()
                )
                .put(
                    "user_actions",
                    "track_food_cta_click"
                )
                .put(
                    "meal_tab",
                    MealType.getMealTypeKey(mealType)
                )
                .build()
        )
    }

    companion object {
        /**
         * Separate codes keep the header fetch and the food list load tracked apart.
         */
        private const val REQ_READ_TOP_CONTRIBUTORS = 2000
        private const val REQ_DOWNLOAD_DATA = 2001
    }
}
