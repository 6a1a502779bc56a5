/*
 * Backs a meal details screen by working out nutrient budgets, loading meal details together with
 * the calorie budget for that meal type, and sending meal selection or feedback, with every result
 * delivered through LiveData. Work runs on the io scheduler and is observed on the main thread
 * before any LiveData is written. Progress ids are paired: 1500 is shown and hidden for detail
 * loading, and 3334 for selection and feedback, which `FeedbackCallback` hides through its
 * reference to this view model.
 */
package com.obvivio.basic.norrelia.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import arch.BaseViewModel
import arch.ErrorReporter
import yoga.plan.Event
import com.google.gson.JsonElement
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.norrelia.domain.MealsDetailsInteractor
import com.obvivio.basic.helpers.NorvoTorCalculator
import com.obvivio.basic.helpers.PfcfPercentagesState
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.models.PFCFBudget
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface.MealType
import dietdata.MealItemResponse
import dietdata.WorkoutEntry
import dietdomain.DietPlanRepository
import app.diet.plan.MealDetailResponse
import dietmodels.MealDetailsRequest
import dietrequests.MealSelectionRequest
import feedback.FeedbackEvent
import feedback.FeedbackManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import mealdomain.MealsDetailsRepository
import mealui.MealViewUtils
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import rxobservers.RxSchedulers

class MealDetailsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the success flag of a selection or feedback call as a one-shot `Event`; it is written
     * both by the user-meal branch of `onMealSelected` and by `FeedbackCallback`.
     */
    private val feedbackLiveData = MutableLiveData<Event<Boolean>>()
    private val mealsDetailsInteractor: MealsDetailsRepository = MealsDetailsInteractor()
    private val norreLiaInteractor: DietPlanRepository = NorreLiaInteractor()
    /**
     * The first value is the calorie budget for the meal type, converted to `Double`; the second
     * is the non-null response body.
     */
    private val mealDetailsLiveData = MutableLiveData<Pair<Double, MealDetailResponse>>()
    private val budgetLiveData = MutableLiveData<Pair<PFCFBudget, PfcfPercentagesState>>()

    fun observeFeedback(): LiveData<Event<Boolean>> = feedbackLiveData
    fun observeBudget(): LiveData<Pair<PFCFBudget, PfcfPercentagesState>> = budgetLiveData
    fun observeMealDetails(): LiveData<Pair<Double, MealDetailResponse>> = mealDetailsLiveData

     /**
      * Copies the entry's five nutrient values into a `NutrientSum` and runs `NorvoTorCalculator`
      * for today off the main thread. On failure the error is only logged and `budgetLiveData` is
      * left unchanged.
      */
     fun loadNorvoTor(mealType: MealType, mealItem: WorkoutEntry) {
        Single.fromCallable {
            val nutrientSum = NutrientSum()
            nutrientSum.energySum = mealItem.energy
            nutrientSum.proteinSum = mealItem.protein
            nutrientSum.fatsSum = mealItem.fats
            nutrientSum.carbsSum = mealItem.carbs
            nutrientSum.fibreSum = mealItem.fibre

            val norvoTorCalculator = NorvoTorCalculator(nutrientSum, CalendarUtils.getCalendar(), mealType)
            // Only the first element of the percentages pair is used.
            val pfcfPercentages = norvoTorCalculator.getPfcfPercentages().first
            val budgetPFCF = norvoTorCalculator.getPfcfBudget()
            Pair(budgetPFCF, PfcfPercentagesState(pfcfPercentages))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            RxSingleObserver<Pair<PFCFBudget, PfcfPercentagesState>>() {

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is registered under key 1501, separate from the 1500 used for
                // the detail progress.
                addDisposable(1501, d)
            }

            override fun onSuccess(t: Pair<PFCFBudget, PfcfPercentagesState>) {
                super.onSuccess(t)
                budgetLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ErrorLogger.logError(e)
            }
        })
    }

    fun fetchMealDetails(
        mealType: MealType,
        mealId: Long,
        isUserMeal: Boolean,
        forced: Boolean
    ) {
        val single = mealsDetailsInteractor.getMealDetails(mealId, isUserMeal, forced)

        //get calorie budget for given meal type
        val budget = Single.fromCallable {
            getCalorieBudget(mealType)
        }.map { budget ->
            return@map budget.toDouble()
        }.subscribeOn(Schedulers.io())

        // `zip` emits only after both the response and the budget are ready, and a failure of
        // either one fails the whole chain. An unsuccessful response or a null body sends an
        // analytics event and is then thrown, so it reaches `onError` rather than `onSuccess`.
        Single.zip(single, budget) { res, calorieBudget ->
            val body = res.body()
            if (!res.isSuccessful || body == null) {
                val error = ResponseErrorUtils.getApiError(res)
                val errorStr = ResponseErrorUtils.getErrorMessage(ObvivioApp.getInstance(), error)
                val attributes = HashMap<String, String>(2)
                // For example, a user meal with type char B, id 42 and forced true gives "MT:B,
                // usrMId:42, forced:true", while a non-user meal gives "MT:B, MId:42,
                // forced:true".
                attributes["state"] = "MT:${mealType.mealTypeChar}, ${if (isUserMeal) "usr" else ""}MId:$mealId, forced:$forced"
                attributes["status"] = errorStr
                Analytics.sendEvent("DiyMealDetailsApiFailure", attributes)
                throw Throwable(errorStr)
            }

            Pair(calorieBudget, body)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // `doFinally` hides this progress after success, error or disposal, so the show
                // and the hide stay balanced.
                progress().show(1500)
            }.doFinally {
                progress().hide()
            }.subscribe(object : ApiObserver<Pair<Double, MealDetailResponse>>() {
                override fun onSuccess(t: Pair<Double, MealDetailResponse>) {
                    super.onSuccess(t)
                    mealDetailsLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures, including the error thrown inside `zip`, are reported to the error
                    // LiveData under id 1500.
                    ErrorReporter.reportError(getErrorLiveData(), 1500, e, "")
                }
            })
    }

    /**
     * Reads today's total budget from the user database and profile, then passes the meal type id
     * and the budget as an `Int` to `MealTypeHelper`. Only the first element of the returned pair
     * is used.
     */
    private fun getCalorieBudget(mealType: MealType): Int {
        val today = CalendarUtils.getCalendar()
        val calorieBudget = ObvivioUtils.getCalorieBudgetFor(
            UserDatabase.getInstance(),
            ObvivioApp.getInstance().profile,
            today.time,
            mealType
        )
        return MealTypeHelper.getCalorieBudgetForMealType(
            today,
            MealViewUtils.mealTypeId(mealType),
            calorieBudget.toInt()
        ).first
    }

    /**
     * Called only from `FeedbackCallback.onSuccess`, after the server response has been handled.
     */
    private fun acceptFeedback(mealId: Long, mealType: Int) {
        FeedbackManager.submit(FeedbackEvent("change-meal-add", emptyList(), mealId, null, mealType))
    }

    fun isDietPlanEnabled() = norreLiaInteractor.isDietPlanEnabled()

    /**
     * The analytics event is sent before any branch. User meals take the `selectUserMeal` path and
     * return early; all other meals send a `MealDetailsRequest` whose result is handled by
     * `FeedbackCallback`. Both paths show progress 3334.
     */
    fun onMealSelected(mealId: Long, mealType: MealType?, date: String?, isUserMeal: Boolean) {
        AnalyticsUtils.sendEventWithExtra("diet_and_workout_plan_v2", "user_actions", "like_it")
        if (isUserMeal) {
            norreLiaInteractor.selectUserMeal(mealId, MealSelectionRequest(4))
                .compose(RxSchedulers.ioToMainSingle())
                .doOnSubscribe {
                    progress().show(3334)
                }.subscribe(object : ApiObserver<Response<MealItemResponse>>() {
                    override fun onSuccess(t: Response<MealItemResponse>) {
                        super.onSuccess(t)
                        // A non-2xx response still arrives here, so the posted event carries
                        // false.
                        feedbackLiveData.value = Event(t.isSuccessful)
                        // Progress is hidden with the same id 3334 that was used to show it.
                        progress().hide(3334)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        feedbackLiveData.value = Event(false)
                        progress().hide(3334)
                    }

                })
            return
        }
        // Falls back to id 1 when the meal type mapping returns null.
        val setMentionedId = MealViewUtils.mealTypeId(mealType)?: 1
        val mealDetailsRequest = MealDetailsRequest(
            mealId,
            setMentionedId
        , listOf(9), date
        )
        norreLiaInteractor.sendMealFeedback(mealDetailsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                progress().show(3334)
            }.subscribe(FeedbackCallback(mealId, date, this, mealType))

    }

    /**
     * Receives the outcome of the non-user feedback request and writes to the view model's private
     * LiveData through the `model` reference.
     */
    class FeedbackCallback(
        private val workoutItemId: Long,
        private val date: String?,
        private val model: MealDetailsViewModel,
        private val mealType: MealType?
    ) :
        ApiObserver<Response<JsonElement>>() {

        override fun onSuccess(t: Response<JsonElement>) {
            super.onSuccess(t)
            // Unsuccessful responses are logged with the item id, the date, the HTTP code and the
            // error details. They are still treated as a completed call below.
            if (!t.isSuccessful) {
                ErrorLogger.logError(
                    Exception(
                        "feedback failure for $workoutItemId : $date : ${t.code()} : " +
                                "${ResponseErrorUtils.getErrorDetails(t, ResponseErrorUtils.getApiError(t))}"
                    )
                )
            }

            // The result is posted and progress is hidden on every successful delivery, whatever
            // the HTTP status.
            model.feedbackLiveData.value = Event(t.isSuccessful)
            model.progress().hide(3334)
            // Uses the same fallback to 1 as `onMealSelected`. `acceptFeedback` runs even when the
            // response was unsuccessful; only a thrown error skips it.
            val mType = MealViewUtils.mealTypeId(mealType)?: 1
            model.acceptFeedback(workoutItemId, mType)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // On error the failed result is posted and progress is hidden; no local
            // feedback is submitted.
            model.feedbackLiveData.value = Event(false)
            model.progress().hide(3334)
        }
    }

}
