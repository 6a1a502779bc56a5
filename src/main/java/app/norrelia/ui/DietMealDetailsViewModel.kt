/*
 * Loads one meal's details together with the calorie budget for its meal type, computes macro
 * budgets for a single meal item, and sends like feedback, publishing each result through its own
 * LiveData. The details request is zipped with a budget computed on the IO scheduler, so observers
 * get both values at once or an error under key 1500. Failed detail responses are logged with the
 * request parameters before the error is raised. Macro loading registers its subscription under
 * key 1501, and feedback shows and hides loader key 3334 for both user meals and plan meals.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.base.rx.ErrorAwareObserver
import app.base.rx.RxTransformers
import app.diet.plan.MealDetailResponse
import app.diet.plan.MealFeedback
import app.diy.LorneVikRepository
import app.diy.LorneVikRepositoryImpl
import app.diy.model.LikedItemsCount
import app.diy.model.MealItem
import app.food.repo2.MealDetailsApi
import app.food.repo2.MealDetailRepository
import app.plan.network.ReasonBody
import app.sync4.MealTypeUtils
import com.google.gson.JsonObject
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.helpers.MacroCalculator
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.models.PFCFBudget
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import app.schedulers.android.MainScheduler
import retrofit2.Response
import schedulers.IoScheduler

class DietMealDetailsViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: MealDetailsApi = MealDetailRepository()
    private val feedbackLiveData = MutableLiveData<Event<Boolean>>()
    private val dietRepository: LorneVikRepository = LorneVikRepositoryImpl()
    /**
     * Holds the meal-type calorie budget paired with the meal details; it is set only when the
     * details response is successful and has a body.
     */
    private val macroLiveData = MutableLiveData<Pair<Double, MealDetailResponse>>()

    /**
     * Holds the macro budget and the balance calculator built from one meal item; only
     * loadMealMacros posts to it.
     */
    private val budgetLiveData = MutableLiveData<Pair<PFCFBudget, MacroBalanceCalculator>>()

    fun getFeedbackResult(): LiveData<Event<Boolean>> = feedbackLiveData

    fun getBudgetLiveData(): LiveData<Pair<PFCFBudget, MacroBalanceCalculator>> = budgetLiveData

    fun getMacroLiveData(): LiveData<Pair<Double, MealDetailResponse>> = macroLiveData

    /**
     * Reads today's calorie budget for the current profile from the user database, then splits it
     * for the given meal type. The last step waits on blockingGet, so this must run off the main
     * thread, which loadMealDetails arranges with the IO scheduler.
     */
    private fun getCalorieBudget(type: MealTypeInterface.MealType): Int {
        val date = DateUtils2.getCalendar()
        val budget = ObvivioUtils.getCalorieBudgetFor(UserDatabase.getDatabase(), ObvivioApp.getInstance().profile, date.time, type)
        return MealTypeHelper.getCalorieBudgetForMealType(date, MealTypeUtils.getMealTypeIndex(type), budget.toInt()).blockingGet()
    }

    private fun budgetToDouble(budget: Int): Double {
        return budget.toDouble()
    }

    /**
     * forced is passed unchanged to the repository and is also written into the failure event.
     */
    fun loadMealDetails(mealType: MealTypeInterface.MealType, mealId: Long, isUserMeal: Boolean, forced: Boolean) {
        val single = repository.fetchMealDetails(mealId, isUserMeal, forced)
        // fromCallable defers the budget lookup until subscription, and subscribeOn keeps its
        // blocking work on the IO scheduler.
        val budgetSingle = Single.fromCallable { getCalorieBudget(mealType) }
            .map(::budgetToDouble).subscribeOn(IoScheduler.io())
        // zip waits for both the response and the budget. A non-successful response or a null body
        // throws inside the zipper, which turns the whole chain into an error, so no partial
        // result is published.
        Single.zip(single, budgetSingle) { response: Response<MealDetailResponse>, budget: Double ->
            val body = response.body()
            val successful = response.isSuccessful
            if (successful && body != null) {
                return@zip Pair(budget, body)
            } else {
                val errorResponse = ErrorMessageUtils.parseErrorBody(response)
                val status = ErrorMessageUtils.getRestErrorMessage(ObvivioApp.getInstance(), errorResponse)
                val params = HashMap<String, String>(2)
                // For example, a user meal with id 42 and forced false gives "MT:<type char>,
                // usrMId:42, forced:false"; for other meals the "usr" prefix is left out, giving
                // "MId:42".
                params["state"] = "MT:${mealType.mealTypeChar}, " + (if (isUserMeal) "usr" else "") + "MId:$mealId, forced:$forced"
                params["status"] = status
                EventLogger.logEventWithParams("DiyMealDetailsApiFailure", params)
                // The parsed error message becomes the Throwable's message, and that message
                // reaches onError and the errors holder.
                throw Throwable(status)
            }
        }.subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread()).doOnSubscribe { loading.show(1500) }
            .doFinally { loading.hide() }.subscribe(object : ErrorAwareObserver<Pair<Double, MealDetailResponse>>() {
                override fun onSuccess(t: Pair<Double, MealDetailResponse>) {
                    super.onSuccess(t)
                    macroLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Reports the failure under key 1500, the same key as the loader above, with
                    // an empty extra string.
                    errors.setError(1500, e, "")
                }
            })
    }

    /**
     * Uses the item's own calories, protein, fats, carbs and fibre instead of a network call.
     * Failures go only to the crash reporter, so the UI gets no error and budgetLiveData keeps its
     * previous value.
     */
    fun loadMealMacros(mealType: MealTypeInterface.MealType, mealItem: MealItem) {
        val single = Single.fromCallable<Pair<PFCFBudget, MacroBalanceCalculator>> {
            val nutrientSum = NutrientSum()
            nutrientSum.energySum = mealItem.calories
            nutrientSum.proteinSum = mealItem.protein
            nutrientSum.fatsSum = mealItem.fats
            nutrientSum.carbsSum = mealItem.carbs
            nutrientSum.fibreSum = mealItem.fibre
            val macroCalculator = MacroCalculator(nutrientSum, DateUtils2.getCalendar(), mealType)
            // Waits for the target percentages to be computed; the subscribeOn below keeps this
            // wait on the IO scheduler.
            val targetPfcfPercentages = macroCalculator.getPercentagesAsync().blockingGet()
            val budget = macroCalculator.getBudget()
            return@fromCallable Pair(budget, MacroBalanceCalculator(targetPfcfPercentages))
        }
        single.subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<PFCFBudget, MacroBalanceCalculator>>() {
                override fun onSuccess(t: Pair<PFCFBudget, MacroBalanceCalculator>) {
                    super.onSuccess(t)
                    budgetLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CrashReporter.logException(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Hands the subscription to addDisposable under key 1501.
                    addDisposable(1501, d)
                }
            })
    }

    fun isUserMealLiked(): Boolean {
        return dietRepository.shouldShowTutorial()
    }

    fun sendFeedback(mealId: Long, mealType: MealTypeInterface.MealType?, date: String?, isUserMeal: Boolean) {
        // The analytics event is sent before the branch, so it is recorded for both user meals and
        // plan meals, whether or not the request later succeeds.
        CleverTapUtils2.sendEventWithExtra("diet_and_workout_plan_v2", "user_actions", "like_it")

        // User meals are liked through an override with reason 4. Loader 3334 is hidden on success
        // and on error.
        if (isUserMeal) {
            dietRepository.setOverrides(mealId, ReasonBody(4)).compose(RxTransformers.singleTransformer()).doOnSubscribe {
                loading.show(3334)
            }.subscribe(object : ErrorAwareObserver<Response<LikedItemsCount>>() {
                override fun onSuccess(t: Response<LikedItemsCount>) {
                    super.onSuccess(t)
                    val isSuccess = t.isSuccessful
                    feedbackLiveData.value = Event(isSuccess)
                    loading.hideIfCurrent(3334)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    feedbackLiveData.value = Event(false)
                    loading.hideIfCurrent(3334)
                }
            })
            return
        }

        // If the index lookup returns null, meal type 1 is sent.
        val mealTypeInt = MealTypeUtils.getMealTypeIndex(mealType) ?: 1
        // Plan meals send feedback with the single reason code 9 and the given date, which may be
        // null.
        val single = dietRepository.sendFeedback(MealFeedback(mealId, mealTypeInt, listOf(9), date))
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())

        single.doOnSubscribe {
            loading.show(3334)
        }.subscribe(object : ErrorAwareObserver<Response<JsonObject>>() {

            override fun onSuccess(t: Response<JsonObject>) {
                super.onSuccess(t)

                // An HTTP failure is logged with the meal id, date, status code and parsed error
                // message. Observers still receive Event(false) below.
                if (!t.isSuccessful) {
                    val exception = Exception("feedback failure for $mealId : $date : ${t.code()} : " + ErrorMessageUtils.getErrorMessageForResponse(t, ErrorMessageUtils.parseErrorBody(t)))
                    CrashReporter.logException(exception)
                }

                feedbackLiveData.value = Event(t.isSuccessful)
                loading.hideIfCurrent(3334)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                feedbackLiveData.value = Event(false)
                loading.hideIfCurrent(3334)
            }
        })

    }
}
