/*
 * Builds a shareable preview of a user's diet or workout plan for one date and exposes it to the
 * UI. getShareData runs the matching builder on an io thread and zips its result with share
 * content from ShareContentUtils. On success the preview goes to LiveData and the content info is
 * cached for later use. A loading indicator is shown on subscribe and hidden on either outcome.
 * Each builder splits on isDiyEnabled: DIY users read cached or remote daily plans, while other
 * users read diet suggestions (premium only) or a weekly workout summary.
 */
package com.obvivio.basic.share_premium_plans.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.diy.domain.LorneVikInteractor
import com.obvivio.basic.brisaRia.domain.WorkoutDayPlanUtils
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.Quantity
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.share_premium_plans.data.ShareContentUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.diyworkoutplan.dailyplan.data.PelsaNoPlanApi
import com.obvivio.food_track.model.FoodMeasureWeight
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import foodmeasure.ItemCallbacks
import viewmodels.BaseViewModel
import sharemodels.ShareContentInfo
import sharemodels.SharePreviewModel
import workoutmodels.PelsaNoPlanResponse
import workoutrepo.WorkoutDayPlanRepo
import org.koin.core.context.GlobalContext

class SharePremiumPlanViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        private const val TAG = "PremiumPlanShare"
        private const val DATA_SOURCE_DIET_PLAN = "diet_plan"
    }

    /**
     * Stays unset until the first successful load; a failed load leaves any earlier preview in
     * place.
     */
    private val shareDataLiveData = MutableLiveData<SharePreviewModel?>()
    fun getSharePreviewLiveData(): LiveData<SharePreviewModel?> {
        return shareDataLiveData
    }

    /**
     * Written only on the main thread in onSuccess; remains null until a load succeeds and keeps
     * its old value after a failed one.
     */
    var shareContentInfo: ShareContentInfo? = null
        private set

    /**
     * Picks the "sp_" prefix for DIY users and "cp_" for others. The match against "diet_plan" is
     * exact, so any other value, including an empty string, yields the workout key.
     */
    fun shareEventKey(shareType: String): String {
        return if (LorneVikInteractor().isLorneVikUser()) {
            if (DATA_SOURCE_DIET_PLAN == shareType) {
                "sp_diet_plan"
            } else {
                "sp_workout_plan"
            }
        } else {
            if (DATA_SOURCE_DIET_PLAN == shareType) {
                "cp_diet_plan"
            } else {
                "cp_workout_plan"
            }
        }
    }

    /**
     * Matches "diet_plan" ignoring case, so "DIET_PLAN" also builds the diet preview; every other
     * value builds the workout preview.
     */
    fun getShareData(shareType: String, date: String) {
        // fromCallable defers the builder until subscription and turns any exception it throws,
        // such as one from a blocking network call, into an error of the zipped Single.
        val shareDataObservable = Single.fromCallable {
            if (DATA_SOURCE_DIET_PLAN.equals(shareType, true)) {
                buildDietPlanShare(date)
            } else {
                buildWorkoutPlanShare(date)
            }
        }.subscribeOn(Schedulers.io())
        // Zip emits only when both sources succeed; if either fails, onError runs and neither the
        // LiveData nor shareContentInfo changes.
        val shareContentObservable = ShareContentUtils.getShareContentForType(shareType, date)
        Single
            .zip(
                shareDataObservable,
                shareContentObservable,
            ) { sharePreviewModel, shareContentInfo -> Pair(sharePreviewModel, shareContentInfo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                getLoadingHandler().showLoading(1111)
            }
            .subscribe(
                object :
                    RxSingleObserver<Pair<SharePreviewModel, ShareContentInfo>>() {
                    // Hides the loading indicator before publishing, then publishes the preview
                    // and caches the content info from the same pair.
                    override fun onSuccess(shareData: Pair<SharePreviewModel, ShareContentInfo>) {
                        super.onSuccess(shareData)
                        getLoadingHandler().hideLoading()
                        shareDataLiveData.value = shareData.first
                        this@SharePremiumPlanViewModel.shareContentInfo = shareData.second
                    }

                    // Only clears the loading indicator; observers get no new value, so the screen
                    // keeps whatever it showed before.
                    override fun onError(error: Throwable) {
                        super.onError(error)
                        getLoadingHandler().hideLoading()
                    }
                },
            )
    }

    /**
     * Sums calories and macros across every item of the day's plan and collects up to five food
     * images. A URL is kept only when its bitmap loads, so imageUrls and bitmaps stay
     * index-aligned. Non-DIY users who are not premium, and a missing plan, both yield zero totals
     * and empty lists.
     */
    private fun buildDietPlanShare(date: String): SharePreviewModel {
        val shareData = SharePreviewModel()
        var totalCalories = 0.0
        var totalProtein = 0.0
        var totalFat = 0.0
        var totalCarbs = 0.0
        var totalFiber = 0.0
        val foodImages: ArrayList<String> = ArrayList()
        val bitmaps: ArrayList<Bitmap> = ArrayList()
        Logger.d(TAG, "Sharing diet plan for date: $date")
        if (isDiyEnabled()) {
            val meals = NorreLiaInteractor().getCachedMeals(date)
            if (meals != null) {
                for (meal in meals) {
                    val diyMeal: NorreLiaMeals.Meal = meal.value
                    for (item in diyMeal.items) {
                        totalCalories += item.calories
                        // The cap limits downloads, not totals: with seven items that all have
                        // images, only the first five are fetched, but every item's calories are
                        // still added.
                        if (foodImages.size < 5) {
                            val url: String? = FoodLogUtils.getFoodImageHashedBaseUrl(item.foodId)
                            if (!url.isNullOrBlank()) {
                                val bitmap = ImageUtils.getBitmap(
                                    getApplication(),
                                    url,
                                    100,
                                )
                                if (bitmap != null) {
                                    foodImages.add(url)
                                    bitmaps.add(bitmap)
                                }
                            }
                        }
                    }
                    // DIY macros come from per-meal values, while calories are summed per item.
                    totalProtein += diyMeal.protein
                    totalFat += diyMeal.fat
                    totalCarbs += diyMeal.carbs
                    totalFiber += diyMeal.fibre
                }
            } else {
                val logMessage = "Diet plan is null for $date"
                Logger.d(TAG, logMessage)
                ErrorLogger.logNonFatalMessage(logMessage)
            }
        } else {
            if (ObvivioApp.getInstance().getProfile().isPremiumUser) {
                val dietPlan = DpUtils.getDietPlanSuggestions()?.get(date)
                if (dietPlan != null) {
                    for (meal in dietPlan) {
                        for (suggestion: HealthySuggestion in meal.value) {
                            totalCalories += suggestion.calories.toDouble()
                            if (foodImages.size < 5) {
                                val url: String? =
                                    FoodLogUtils.getFoodImageHashedBaseUrl(suggestion.foodId)
                                if (!url.isNullOrBlank()) {
                                    val bitmap = ImageUtils.getBitmap(
                                        getApplication(),
                                        url,
                                        100,
                                    )
                                    if (bitmap != null) {
                                        foodImages.add(url)
                                        bitmaps.add(bitmap)
                                    }
                                }
                            }
                            // The food row and measure are looked up per suggestion to scale that
                            // food's macros by the suggested quantity.
                            val foodItem: FoodItem? =
                                FoodNameDatabaseHelper.getFoodItemById(suggestion.foodId)
                            val measure: FoodMeasureWeight? =
                                ItemCallbacks.getFoodMeasureWeight(
                                    suggestion.foodId,
                                    suggestion.measureId,
                                    suggestion.measureName,
                                )
                            if (foodItem != null) {
                                val quantity: Quantity? = suggestion.quantity
                                // Uses the upper bound of the quantity range and falls back to 1.0
                                // when no quantity is given.
                                var quantityValue = 1.0
                                if (quantity != null) {
                                    quantityValue = quantity.high
                                }
                                totalProtein += FoodLogUtils.getQuantityFactoredValue(
                                    foodItem.proteins,
                                    quantityValue,
                                    measure,
                                )
                                totalFat += FoodLogUtils.getQuantityFactoredValue(
                                    foodItem.fats,
                                    quantityValue,
                                    measure,
                                )
                                totalCarbs += FoodLogUtils.getQuantityFactoredValue(
                                    foodItem.carbs,
                                    quantityValue,
                                    measure,
                                )
                                totalFiber += FoodLogUtils.getQuantityFactoredValue(
                                    foodItem.fibre,
                                    quantityValue,
                                    measure,
                                )
                            } else {
                                // A missing food row still leaves that suggestion's calories and
                                // image counted; only its macros are skipped.
                                ErrorLogger.logException(
                                    Exception("${suggestion.foodId} missing in db"),
                                )
                            }
                        }
                    }
                } else {
                    val logMessage = "Diet plan is null for $date"
                    Logger.d(TAG, logMessage)
                    ErrorLogger.logNonFatalMessage(logMessage)
                }
            }
        }
        // Only calories are rounded to an int; the macro totals are stored as unrounded doubles.
        shareData.calories = ObvivioUtils.roundedIntValue(totalCalories)
        shareData.protein = totalProtein
        shareData.carbs = totalCarbs
        shareData.fibre = totalFiber
        shareData.fat = totalFat
        shareData.imageUrls = foodImages
        shareData.bitmaps = bitmaps
        return shareData
    }

    /**
     * Builds a new interactor on each call, so the check reflects the user's current state every
     * time.
     */
    fun isDiyEnabled() = LorneVikInteractor().isLorneVikUser()

    @WorkerThread
    private fun buildWorkoutPlanShare(date: String): SharePreviewModel {
        val shareData = SharePreviewModel()

        val workoutImages: ArrayList<String> = ArrayList()
        val bitmaps: ArrayList<Bitmap> = ArrayList()

        Logger.d(TAG, "Sharing workout plan for date: $date")

        if (isDiyEnabled()) {
            // The request blocks this worker thread until it returns. A failed HTTP status or an
            // empty body leaves every field at its default and both lists empty.
            val response =
                PelsaNoPlanApi.getDailyWorkoutPlan(
                    date,
                    null,
                    null,
                ).blockingGet()

            if (response.isSuccessful) {
                val workoutPlanResponse: PelsaNoPlanResponse? = response.body()
                if (workoutPlanResponse != null) {

                    val workoutItems = workoutPlanResponse.workouts
                    // Duration and calories come from the first workout only; with no workouts
                    // both stay 0.
                    val item = workoutItems?.firstOrNull()
                    shareData.workoutDuration = item?.duration ?: 0
                    shareData.workoutCalories = item?.calories ?: 0
                    shareData.weekStart = workoutPlanResponse.weekStart
                    shareData.weekEnd = workoutPlanResponse.weekEnd
                    // Every workout's image is fetched with no cap, and a URL is added only when
                    // its bitmap loads.
                    workoutItems?.forEach {
                        val url = it.imageUrl
                        val bitmap = ImageUtils.getBitmap(
                            getApplication(),
                            url,
                            100,
                        )
                        if (bitmap != null) {
                            workoutImages.add(url)
                            bitmaps.add(bitmap)
                        }
                    }
                }
            }
        } else {
            // An unparseable date falls back to the current calendar, so the summary covers the
            // current week rather than failing.
            val cal =
                BaseUtils.getCalendarFromDateString(date) ?: CalendarProvider.getCalendar()
            val repo = GlobalContext.get().get<WorkoutDayPlanRepo>()
            // The triple is read as calories, duration, then image URLs.
            val workoutData = WorkoutDayPlanUtils.getWeeklySummary(repo, cal)

            shareData.workoutCalories = workoutData.first
            shareData.workoutDuration = workoutData.second
            workoutImages.addAll(workoutData.third)
            val expert: Expert? =
                ExpertConnectUtils.getExpert(
                    getApplication(),
                    "trainer",
                )
            // An empty string stands in when no trainer is found; the picture is left null.
            shareData.trainerName = expert?.name ?: ""
            shareData.trainerImage = expert?.profile_pic
            // Here imageUrls keeps every summary URL while bitmaps holds only the images that
            // loaded, so the two lists can differ in length in this branch.
            workoutImages.forEach {
                ImageUtils.getBitmap(
                    getApplication(),
                    it,
                    100,
                )?.let { bitmap -> bitmaps.add(bitmap) }
            }
        }

        shareData.imageUrls = workoutImages
        shareData.bitmaps = bitmaps

        return shareData
    }

    /**
     * Records a "share" event only for DIY users; for all others it returns without doing
     * anything.
     */
    fun trackShare(shareType: String, date: String) {
        if (!isDiyEnabled()) return
        ShareContentUtils.postShareEvent(
            shareType,
            date,
            "share",
        )
    }

}
