/*
 * Builds a shareable preview of a diet or workout plan for one date and keeps the share link info
 * that goes with it. loadSharePreview runs one of the two builders on the io scheduler and zips
 * the result with PlanShareHelper.fetchPlanShareLink. Only when both succeed does it publish the
 * preview through observePreview and store the share info on the main thread. Each builder picks
 * its data source from isPremiumUser2, and the diet builder also checks the profile's premium
 * flag. getShareContentInfo returns null until a load has succeeded.
 */
package share.preview

import android.app.Application
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.budget2.FoodMeasureDbHelper
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import com.obvivio.basic.diy.domain.NorreLiaInteractor as LorneVikRepositoryImpl
import app.workout.data.WorkoutDayRepository
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single
import org.koin.core.context.GlobalContext
import plan.PlanShareHelper
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import sharemodel.PlanPreviewModel
import sharemodel.ShareContentInfo
import workoutapi.WorkoutApiClient
import workoutplan.sync.WorkoutDayPlanHelper

class SharePreviewViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Written only in the zip's success handler. An error leaves whatever value an earlier
     * successful load stored.
     */
    private var shareContentInfo: ShareContentInfo? = null
    private val previewLiveData = MutableLiveData<PlanPreviewModel>()

    /**
     * Creates a new LorneVikManager on each call and re-reads isDiyEnabled, so the builders,
     * trackShare and getAnalyticsKey each see the current flag.
     */
    fun isPremiumUser2(): Boolean {
        return LorneVikManager().isDiyEnabled
    }

    /**
     * Any shareType other than "diet_plan" builds the workout preview. The check ignores case, so
     * "DIET_PLAN" also builds the diet preview.
     */
    fun loadSharePreview(shareType: String, date: String) {
        // fromCallable defers the blocking build until subscription. Any exception it throws
        // becomes an error of this Single.
        val planPreviewSingle = Single.fromCallable {
            if ("diet_plan".equals(shareType, true)) {
                buildDietPlanPreview(date)
            } else {
                buildCaltaTix(date)
            }
        }.subscribeOn(IoScheduler.io())

        val fetchShareLinkSingle = PlanShareHelper.fetchPlanShareLink(shareType, date)

        // zip emits only after both sources succeed. If either fails, onError runs, and neither
        // the LiveData nor shareContentInfo changes.
        Single.zip(
            planPreviewSingle, fetchShareLinkSingle
        ) { preview: PlanPreviewModel, shareContentInfo: ShareContentInfo -> Pair(preview, shareContentInfo) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { loading.show(1111) }
            .subscribe(object : SingleObserverAdapter<Pair<PlanPreviewModel, ShareContentInfo>>() {
                override fun onSuccess(t: Pair<PlanPreviewModel, ShareContentInfo>) {
                    super.onSuccess(t)
                    // Hiding the loader in both onSuccess and onError keeps it from staying
                    // visible after either outcome.
                    loading.hide()

                    val preview = t.first
                    previewLiveData.value = preview

                    val shareContent = t.second
                    this@SharePreviewViewModel.shareContentInfo = shareContent
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hide()
                }
            })
    }

    fun observePreview(): LiveData<PlanPreviewModel> = previewLiveData

    /**
     * Starts the macros at 0.0 so the loops can add to them. If the user is neither DIY nor
     * premium, it returns zero macros, 0 calories and no images.
     */
    private fun buildDietPlanPreview(date: String): PlanPreviewModel {
        val planPreviewModel = PlanPreviewModel().apply {
            protein = 0.0
            carbs = 0.0
            fibre = 0.0
            fats = 0.0
        }
        var totalCalories = 0.0
        val imageUrls = arrayListOf<String>()
        val bitmaps = arrayListOf<Bitmap>()
        IxtevoLogger.debugInternal(LOG_TAG, "Sharing diet plan for date: $date")

        if (isPremiumUser2()) {
            // DIY Plan Instance
            val lorneVikRepo = LorneVikRepositoryImpl()
            // When no cached meals exist for the date, the case is logged and the preview keeps
            // its zero values.
            val lorneVik = lorneVikRepo.getCachedMeals(date)
            if (lorneVik == null) {
                "Diet plan is null for $date".also {
                    IxtevoLogger.debugInternal(LOG_TAG, it)
                    CrashReporter.logMessage(it)
                }
            } else {
                lorneVik.values.forEach { meal ->
                    val items = meal.items
                    items.forEach { item ->
                        totalCalories += item.calories
                        // Collects at most 5 images. A URL counts only when it is non-blank and
                        // its bitmap loads, so imageUrls and bitmaps stay the same length and
                        // index-aligned.
                        if (imageUrls.size < 5) {
                            val imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(item.foodId)
                            if (!imageUrl.isNullOrBlank()) {
                                val bitmap = ImageLoader2.getBitmap(getApplication(), imageUrl, 100)
                                if (bitmap != null) {
                                    imageUrls.add(imageUrl)
                                    bitmaps.add(bitmap)
                                }
                            }
                        }
                    }
                    // In this branch the macros come from each meal's own totals, while calories
                    // are summed from the individual items.
                    planPreviewModel.protein += meal.protein
                    planPreviewModel.fats += meal.fats
                    planPreviewModel.carbs += meal.carbs
                    planPreviewModel.fibre += meal.fibre
                }
            }
        } else if (ObvivioApp.getInstance().profile.isPremiumUser()) {
            // Old Diet Plan Instance
            val diets = DpUtils.loadSuggestions()
            // If loadSuggestions returns null, dayDiet is also null and the date is logged as
            // missing.
            val dayDiet = diets?.get(date)
            if (dayDiet == null) {
                "Diet plan is null for $date".also {
                    IxtevoLogger.debugInternal(LOG_TAG, it)
                    CrashReporter.logMessage(it)
                }
            } else {
                dayDiet.forEach { (_, value) ->
                    value.forEach { suggestion ->

                        totalCalories += suggestion.calories

                        if (imageUrls.size < 5) {
                            val imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(suggestion.foodId)
                            if (!imageUrl.isNullOrBlank()) {
                                val bitmap = ImageLoader2.getBitmap(getApplication(), imageUrl, 100)
                                if (bitmap != null) {
                                    imageUrls.add(imageUrl)
                                    bitmaps.add(bitmap)
                                }
                            }
                        }

                        // The old plan has no macro totals, so they are derived from the database
                        // food record and its measure weight.
                        val baseFood = FoodNameDatabaseHelper.findFoodItemByFoodId(suggestion.foodId)
                        val weight = FoodMeasureDbHelper.getMeasureWeight(suggestion.foodId, suggestion.measureId, suggestion.measureName)
                        if (baseFood == null) {
                            // return@forEach skips only this suggestion's macros. Its calories and
                            // image were already counted above.
                            CrashReporter.logException(Exception("" + suggestion.foodId + " missing in db"))
                            return@forEach
                        }

                        // Uses quantity.high as the multiplier and falls back to 1.0 when either
                        // is absent. For example, high = 2 passes 2.0 together with the measure
                        // weight into each factored value.
                        val qty = suggestion.quantity?.high?.toDouble() ?: 1.0
                        val protein = FoodLogUtils.getQuantityFactoredValue(baseFood.proteins, qty, weight)
                        val fat = FoodLogUtils.getQuantityFactoredValue(baseFood.fats, qty, weight)
                        val carbs = FoodLogUtils.getQuantityFactoredValue(baseFood.carbs, qty, weight)
                        val fibre = FoodLogUtils.getQuantityFactoredValue(baseFood.fibre, qty, weight)

                        planPreviewModel.carbs += carbs
                        planPreviewModel.fibre += fibre
                        planPreviewModel.protein += protein
                        planPreviewModel.fats += fat
                    }
                }
            }
        }


        // Rounds the running calorie total to an int only at the end, so the per-item values are
        // summed without rounding.
        planPreviewModel.calories = ObvivioUtils.roundedIntValue(totalCalories)
        planPreviewModel.imageUrls = imageUrls
        planPreviewModel.bitmaps = bitmaps

        return planPreviewModel
    }

    /**
     * Blocks the calling thread on a network call and on bitmap loads. loadSharePreview runs it on
     * the io scheduler for that reason.
     */
    @WorkerThread
    private fun buildCaltaTix(date: String): PlanPreviewModel {

        val planPreviewModel = PlanPreviewModel()
        val imageUrls = arrayListOf<String>()
        val bitmaps = arrayListOf<Bitmap>()
        IxtevoLogger.debugInternal(LOG_TAG, "Sharing workout plan for date: $date")
        if (isPremiumUser2()) {
            // DIY Workout Instance
            val response = WorkoutApiClient.fetchPlan(date, null, null).blockingGet()
            // An unsuccessful response or a null body leaves default fields and empty image lists.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // Duration and calories come from the first exercise only and default to 0
                    // when the list is empty or absent.
                    val nextPlaylist = body.exercises?.firstOrNull()
                    planPreviewModel.apply {
                        durationMinutes = nextPlaylist?.durationMinutes ?: 0
                        workoutCalories = nextPlaylist?.calories ?: 0
                        planTitle = body.title
                        planSubtitle = body.subtitle
                        label = body.title
                    }
                    // No image cap applies here. Each exercise whose bitmap loads adds its URL and
                    // bitmap as a pair.
                    body.exercises?.forEach { exercise ->
                        val url = exercise.imageUrl
                        val bitmap = ImageLoader2.getBitmap(getApplication(), url, 100)
                        if (bitmap != null) {
                            imageUrls.add(url)
                            bitmaps.add(bitmap)
                        }
                    }
                }
            }
        } else {
            // Old Workout Instance
            val calendar = AppUtils2.getCalendarFromDateString(date) ?: DateUtils2.getCalendar()
            // Resolves the repository from the global Koin context, so Koin must already be
            // started.
            val repo = GlobalContext.get().get<WorkoutDayRepository>()
            val (calories, duration, workoutImages) = WorkoutDayPlanHelper.getDayWorkoutSummary(repo, calendar)

            planPreviewModel.workoutCalories = calories
            planPreviewModel.durationMinutes = duration

            // Every summary URL is kept even when its bitmap fails to load, so in this branch
            // imageUrls can be longer than bitmaps.
            imageUrls.addAll(workoutImages)

            val expert = ExpertConnectUtils.getExpert(getApplication(), "trainer")
            // With no trainer expert, the name and label become empty and trainerImage is null.
            planPreviewModel.trainerName = expert?.name ?: ""
            planPreviewModel.trainerImage = expert?.profile_pic
            planPreviewModel.label = planPreviewModel.trainerName

            imageUrls.forEach {
                val bitmap = ImageLoader2.getBitmap(getApplication(), it, 100)
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                }
            }
        }
        planPreviewModel.imageUrls = imageUrls
        planPreviewModel.bitmaps = bitmaps
        // The header picture: the trainer's photo where there is one, else the first exercise's.
        planPreviewModel.imageUrl = planPreviewModel.trainerImage ?: imageUrls.firstOrNull()
        return planPreviewModel
    }

    fun trackShare(shareType: String, date: String) {
        // Does nothing unless isDiyEnabled is true.
        if (!isPremiumUser2()) return
        PlanShareHelper.sharePlan(shareType, date, "share")
    }

    fun getShareContentInfo(): ShareContentInfo? = shareContentInfo

    /**
     * Maps the DIY flag and share type to one of four keys. It compares shareType
     * case-sensitively, so "Diet_Plan" gets a workout key even though loadSharePreview builds a
     * diet preview for it.
     */
    fun getAnalyticsKey(shareType: String): String {
        val isLorneVik = LorneVikManager().isDiyEnabled
        return if (isLorneVik) {
            if (shareType == "diet_plan") "sp_diet_plan"
            else "sp_workout_plan"
        } else {
            if (shareType == "diet_plan") "cp_diet_plan"
            else "cp_workout_plan"
        }
    }

    companion object {
        private const val LOG_TAG = "PremiumPlanShare"
    }
}
