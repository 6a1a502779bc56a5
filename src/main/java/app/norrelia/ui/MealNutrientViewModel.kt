/*
 * Computes nutrition figures for one meal and exposes them as LiveData: a per-meal calorie budget
 * derived from the profile's daily budget for today, and protein, fats, carbs and fiber balances
 * from the meal's macro totals. Both loads run on the IO scheduler and deliver on the main thread,
 * while the remaining functions are synchronous helpers.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants.MacroNutrient
import com.obvivio.basic.constants.UtilityConstants.NutrientBalance
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.helpers.MacroCalculator
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.Single
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import app.sync4.MealTypeUtils

class MealNutrientViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object

    private val nutrientBalances: MutableLiveData<Array<NutrientBalance>?> = MutableLiveData<Array<NutrientBalance>?>()
    private val calorieBudget = MutableLiveData<Int>()

    /**
     * Chains the daily budget for today, that meal type's share of it, then MealTypeHelper's
     * Single awaited with blockingGet, so it must run off the main thread, as loadCalorieBudget
     * arranges.
     */
    private fun calculateMealCalorieBudget(mealType: MealType): Int {
        val cal = DateUtils2.getCalendar()
        val calorieBudget = ObvivioUtils.getCalorieBudgetFor(
            UserDatabase.getDatabase(),
            ObvivioApp.getInstance().profile,
            cal.getTime()
        )
        val norvoTor = ObvivioUtils.getEnergyBudgetForMealType(mealType, calorieBudget)
        val remBudgetBean = MealTypeHelper.getCalorieBudgetForMealType(cal, MealTypeUtils.getMealTypeIndex(mealType), norvoTor)
        return remBudgetBean.blockingGet()
    }

    fun sumMealItemCalories(meal: Meal?): Int {
        // Returns 0 when the meal or its item list is null; each item's calories is converted with
        // toInt before adding.
        return meal?.items?.sumOf { it.calories.toInt() } ?: 0
    }

    fun loadCalorieBudget(mealType: MealType) {
        // fromCallable moves the blocking calculation onto the IO scheduler, and an exception
        // thrown there reaches onError.
        Single.fromCallable {
            calculateMealCalorieBudget(mealType)
        }.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onSuccess(budget: Int) {
                    super.onSuccess(budget)
                    calorieBudget.postValue(budget)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(
                        1234,
                        e
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registers the subscription under key 1234 with the base view model.
                    this@MealNutrientViewModel.addDisposable(1234, d)
                }
            })
    }

    fun getCalorieBudget(): LiveData<Int> {
        return calorieBudget
    }

    fun loadMacroBalances(mealType: MealType, meal: Meal) {
        // Only these four macro totals are copied; NutrientSum's other fields keep their defaults.
        val tempSum = NutrientSum()
        tempSum.proteinSum = meal.protein
        tempSum.fatsSum = meal.fats
        tempSum.carbsSum = meal.carbs
        tempSum.fibreSum = meal.fibre

        MacroCalculator(tempSum, DateUtils2.getCalendar(), mealType)
            .getPercentagesAsync()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<PFCFPercentages>() {
                // No onError override here, so a failed calculation leaves nutrientBalances
                // unchanged.
                override fun onSuccess(pfcfPercentages: PFCFPercentages) {
                    super.onSuccess(pfcfPercentages)
                    val balanceCalculator: MacroBalanceCalculator =
                        MacroBalanceCalculator(pfcfPercentages)

                    // This order fixes the order of the published array: protein, fats, carbs,
                    // fiber.
                    val macroNutrients =
                        arrayOf(
                            MacroNutrient.PROTEIN,
                            MacroNutrient.FATS,
                            MacroNutrient.CARBS,
                            MacroNutrient.FIBER                        )

                    val nutrientBalances =
                        Array(macroNutrients.size) { i ->
                            balanceCalculator.getNutrientBalance(
                                macroNutrients[i]
                            )
                        }

                    this@MealNutrientViewModel.nutrientBalances.postValue(nutrientBalances)

                }
            })
    }

    fun getNutrientBalances(): LiveData<Array<NutrientBalance>?> {
        return nutrientBalances
    }

    /**
     * Truncates toward zero and returns 0 when norvoTor is zero or negative; for example 450 of
     * 600 gives 0.75 * 100 = 75, and 599 of 600 gives 99.
     */
    fun calculateCaloriePercentage(calorieSum: Int, norvoTor: Int): Int {
        return if (norvoTor > 0) {
            ((calorieSum.toDouble() / norvoTor) * 100).toInt()
        } else 0
    }

    /**
     * Read from FeatureFlagPreferences on every access rather than cached.
     */
    val isPersonalizedPlanEnabled: Boolean
        get() = FeatureFlagPreferences.getInstance().diySwapFoodEnabled

}
