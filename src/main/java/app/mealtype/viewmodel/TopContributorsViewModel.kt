/*
 * Backs a top-contributors screen for one date, optionally one meal type, and one chosen nutrient.
 * It exposes a summary model, a food-log list and an empty flag as LiveData. Construction starts
 * loadTopContributors. That method reads the nutrient sum on the IO scheduler, derives
 * percentages, balance colour and icon, and posts the model on the main thread. The list arrives
 * separately: the screen hands a cursor to onCursorLoaded, which filters and sorts its rows off
 * the main thread. switchNutrient replaces the shared nutrientName that both loads read.
 */
package app.mealtype.viewmodel

import android.app.Application
import android.database.Cursor
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.database.DbUtils
import app.foodlog.FoodLog
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.elsalor.ContributorsV2Activity
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.helpers.MacroCalculator
import com.obvivio.basic.helpers.NutrientSumRepository
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.models.TopContributorsUiModel
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import analytics.BaseAndroidViewModel
import io.reactivex.Single
import app.schedulers.android.MainScheduler
import java.util.Calendar
import java.util.Locale

/**
 * selectedDate and mealType are fixed for the view model's life, while nutrientName can be
 * replaced by switchNutrient; a null mealType means the whole day rather than one meal.
 */
class TopContributorsViewModel(
    application: Application,
    private val selectedDate: Calendar,
    private val mealType: MealTypeInterface.MealType?,
    private var nutrientName: String,
) : BaseAndroidViewModel(application) {

    private val isEmptyState = MutableLiveData<Boolean>()
    /**
     * Holds null both when no sum exists for the date and when the load fails, so observers cannot
     * tell those two cases apart.
     */
    private val topContributors = MutableLiveData<TopContributorsUiModel?>()
    /**
     * Starts as an empty list so observers get a non-null list before any cursor arrives.
     */
    private val contributorsList = MutableLiveData<List<FoodLog>>(emptyList())

    val contributors: LiveData<List<FoodLog>> = contributorsList
    val emptyState: LiveData<Boolean> = isEmptyState

    init {
        loadTopContributors()
    }

    private fun loadTopContributors() {
        Single.fromCallable {
            val repository = NutrientSumRepository(getApplication<Application>())
            // Both queries key the day by a string built with Locale.ENGLISH, so the key's format
            // does not change with the device language.
            val sum = if (mealType == null) {
                repository.findByDate(DateUtils2.getDateString(selectedDate, Locale.ENGLISH))
            } else {
                repository.findByDateAndMealType(DateUtils2.getDateString(selectedDate, Locale.ENGLISH), mealType)
            }

            val uiModel = sum?.let {
                val calc = MacroCalculator(it, selectedDate, mealType)
                // blockingGet waits on the IO thread that runs this callable, so the main thread
                // is not held while percentages are computed.
                val percentages: PFCFPercentages = calc.getPercentagesAsync().blockingGet()
                val macroNutrient = toMacroNutrient(nutrientName)
                val nutrientBalance = MacroBalanceCalculator(percentages).getBalance(macroNutrient)
                // The amount, the budget denominator and the percentage all use the same
                // macroNutrient, so a name that falls back to PROTEIN shows protein figures
                // throughout.
                TopContributorsUiModel(
                    nutrientName,
                    false,
                    it.getMacroNutrientSum(macroNutrient),
                    calc.budget.getNutrientDenominator(macroNutrient),
                    percentages.getPercentage(macroNutrient),
                    getBalanceColorRes(nutrientBalance!!),
                    getMacroIconRes(nutrientName),
                )
            }
            // Wrapped so that a missing sum can still pass through the Single
            OptionalValue<TopContributorsUiModel>(uiModel)
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ValueSingleObserver<TopContributorsUiModel>() {
                override fun onValue(data: TopContributorsUiModel?) {
                    topContributors.postValue(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    topContributors.postValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2000, d)
                }
            })
    }

    /**
     * Reading runs on the IO scheduler; on failure the list is cleared and the empty flag set, so
     * an old list is not left showing after an error.
     */
    private fun loadContributorsFromCursor(cursor: Cursor) {
        Single.fromCallable { readContributors(cursor) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<List<FoodLog>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    contributorsList.postValue(emptyList())
                    isEmptyState.postValue(true)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2001, d)
                }

                override fun onSuccess(t: List<FoodLog>) {
                    super.onSuccess(t)
                    contributorsList.postValue(t)
                    // A cursor whose rows all have 0 g of the nutrient gives an empty list here,
                    // so the empty flag is decided again from the filtered result.
                    isEmptyState.postValue(t.isEmpty())
                }
            })
    }

    /**
     * Builds a FoodLog per row for the current nutrientName, keeps those with more than 0 g and
     * sorts by grams descending; rows of 5, 0 and 12 g give 12 then 5.
     */
    private fun readContributors(cursor: Cursor): List<FoodLog> {
        val resultList = mutableListOf<FoodLog>()
        cursor.moveToFirst()
        do {
            val foodLog = FoodLog.fromCursor(cursor, nutrientName)
            if (foodLog.nutrientInGrams > 0) {
                resultList.add(foodLog)
            }
        } while (cursor.moveToNext())
        resultList.sortWith(NutrientSumDescComparator())
        return resultList
    }

    @ColorRes
    @VisibleForTesting
    fun getBalanceColorRes(balance: UtilityConstants.NutrientBalance): Int {
        // The when has no else, so adding a NutrientBalance value stops compilation here until it
        // gets a colour.
        return when (balance) {
            UtilityConstants.NutrientBalance.LOW -> R.color.nutrient_low
            UtilityConstants.NutrientBalance.BALANCED -> R.color.nutrient_balanced
            UtilityConstants.NutrientBalance.HIGH -> R.color.nutrient_high
        }
    }

    @DrawableRes
    @VisibleForTesting
    fun getMacroIconRes(nutrientName: String): Int {
        // Any name other than the three listed, including "protein" or a differently cased name,
        // gets the protein icon.
        return when (nutrientName) {
            "carbs" -> R.drawable.ic_pfcf_carbs_new
            "fibre" -> R.drawable.ic_fibre_new
            "fats" -> R.drawable.ic_fat_new
            else -> R.drawable.ic_protein_new
        }
    }

    @VisibleForTesting
    fun toMacroNutrient(nutrientName: String): UtilityConstants.MacroNutrient {
        // Uses the same three names and the same PROTEIN fallback as getMacroIconRes, so the icon
        // and the figures stay on one nutrient.
        return when (nutrientName) {
            "carbs" -> UtilityConstants.MacroNutrient.CARBS
            "fibre" -> UtilityConstants.MacroNutrient.FIBER
            "fats" -> UtilityConstants.MacroNutrient.FATS
            else -> UtilityConstants.MacroNutrient.PROTEIN
        }
    }

    /**
     * Sends four entries, matching the size passed to MapBuilder.create; meal_tab is derived from
     * mealType, which may be null.
     */
    private fun trackMacroSwitch(nutritionName: String) {
        AnalyticsUtils2.sendEventWithMap(
            "food_top_contributors",
            MapBuilder.create(4)
                .put("user_type", ContributorsV2Activity.getUserType())
                .put("macro_name", nutritionName)
                .put("user_actions", "switched_macro_type")
                .put("meal_tab", MealTypeInterface.MealType.getMealTypeKey(mealType))
                .build()
        )
    }

    val topContributorsUi: LiveData<TopContributorsUiModel?>
        get() = topContributors

    companion object

    fun trackTrackFoodClick() {
        AnalyticsUtils2.sendEventWithMap(
            "food_top_contributors",
            MapBuilder.create(3)
                .put("user_type", ContributorsV2Activity.getUserType())
                .put("user_actions", "track_food_cta_click")
                .put("meal_tab", MealTypeInterface.MealType.getMealTypeKey(mealType))
                .build()
        )
    }

    /**
     * The field is set before reloading because loadTopContributors reads nutrientName inside its
     * callable; the list is not rebuilt here and follows the new name only when onCursorLoaded
     * runs again.
     */
    fun switchNutrient(nutrientName: String) {
        this.nutrientName = nutrientName
        loadTopContributors()
        trackMacroSwitch(nutrientName)
    }

    /**
     * A null cursor is ignored and leaves every LiveData as it was.
     */
    fun onCursorLoaded(cursor: Cursor?) {
        cursor ?: return
        val isEmpty = DbUtils.isNotEmpty(cursor) // (true when the cursor has no rows, as DbUtils says)
        isEmptyState.postValue(isEmpty)
        // The cursor is read only when isEmpty is false, and that load posts the empty flag again
        // from the filtered list.
        if (!isEmpty) {
            loadContributorsFromCursor(cursor)
        }
    }

    /**
     * Passes its arguments to compareValues in reverse order, so the larger nutrientInGrams sorts
     * first.
     */
    private class NutrientSumDescComparator : Comparator<FoodLog> {
        override fun compare(o1: FoodLog, o2: FoodLog): Int =
            compareValues(o2.nutrientInGrams, o1.nutrientInGrams)
    }
}
