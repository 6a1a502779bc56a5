/*
 * Groups the food search helpers in one singleton. Food details are fetched as an Rx Single, and
 * when a response is successful and has measures, the food name and its measures are cached
 * through FoodNameDatabaseHelper and FoodMeasureDbHelper before the response is passed on
 * unchanged. Private converters move data between the network models (FoodItem2, FoodMeasure2) and
 * the local ones (FoodItem, FoodMeasureWeight), filling missing numbers with defaults. The object
 * also fetches the measure preferences once into HmePref, formats quantities in the user's units,
 * and keeps only those match suggestions that exist locally. It builds FoodLogEntry objects and
 * satisfies ReviewEventsRepository by awaiting the same caching Single.
 */
package com.obvivio.basic.foodsearch

import android.app.Activity
import android.content.Context
import app.schedulers.android.MainScheduler
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.elsalor.model.FoodDetailsResponse
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.rest.FoodApi
import com.obvivio.basic.rest.models.FoodMatchApiResponse
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.food_track.search.model.FoodSearchResponse
import com.obvivio.mealtype.MealTypeInterface
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.BaseApiUtils
import food.data.FoodSearchRepository
import food.model.FoodDetailResponse
import food.model.FoodItem2
import food.model.FoodMeasure2
import foodrepository.ReviewEventsRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import meals.MealRepository
import app.budget2.FoodMeasureDbHelper
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import schedulers.IoScheduler
import viewutils.TaskRunner
import food.tracking.FoodSearchSelection

object FoodSearchUtils : ReviewEventsRepository {

    /**
     * @return true if the measure volume is the negative infinity marker
     */
    @JvmStatic
    fun isNegativeInfinity(measureVolume: Float?): Boolean {
        // A null volume compares unequal to negative infinity, so null returns false.
        return measureVolume == Float.NEGATIVE_INFINITY
    }

    @JvmStatic
    fun isFaPreferenceActive(faPreference: FeatureFlagPreferences): Boolean {
        return faPreference.foodTracking && faPreference.valtaRiaEnabled
    }

    @JvmStatic
    fun getFoodDetailsSingle(
        foodId: Long,
        foodName: String,
        foodNameId: Long?,
    ): Single<Response<FoodDetailResponse>> {
        // Caching happens as a side effect inside map, before any subscriber sees the response. If
        // saving throws, the Single ends with that error instead of a response.
        return FoodSearchRepository.getFoodDetailsV3(foodId)
            .map {
                // Retrofit's body() is nullable either way; the service only types it so.
                @Suppress("UNCHECKED_CAST")
                saveFoodDetailsFromResponse(foodNameId, foodName, it as Response<FoodDetailResponse>)
            }
    }

    private fun saveFoodDetailsFromResponse(
        foodNameId: Long?, foodName: String, foodDetailResponse: Response<FoodDetailResponse>
    ): Response<FoodDetailResponse> {
        // The null-body fallback below only guards the compiler's view: hasFoodDetails has already
        // returned false for a missing body.
        if (hasFoodDetails(foodDetailResponse)) {
            val foodDetailResponseBody = foodDetailResponse.body() ?: return foodDetailResponse
            saveFoodDetails(
                foodDetailResponseBody.food,
                foodNameId,
                foodName,
                foodDetailResponseBody.foodMeasures
            )
        }
        return foodDetailResponse
    }

    fun isNotInDatabase(foodNameId: Long): Boolean {
        return !FoodNameDatabaseHelper.foodNameExists(foodNameId)
    }

    private fun saveFoodName(foodDetail: FoodItem2, foodNameId: Long?) {
        // A null id or one below 1 skips only the name row. For example, with foodNameId 0,
        // saveFoodDetails still stores the measures.
        if (foodNameId != null && foodNameId >= 1L) {
            val foodNameEntity = toFoodItem(foodDetail, foodNameId)
            FoodNameDatabaseHelper.saveFoodItem(foodNameEntity)
        }
    }


    private fun saveMeasures(foodMeasures: List<FoodMeasure2>) {
        // An empty list becomes an empty list, which is still handed to saveMeasures.
        val measures = foodMeasures.map {
            toFoodMeasureWeight(it)
        }
        FoodMeasureDbHelper.saveMeasures(measures)
    }

    @JvmStatic
    fun scheduleSync() {
        TaskRunner.runInBackground {
            syncMeasures()
        }
    }


    /**
     * Only when the custom meal feature is on and this is the first sync does it start syncMeals.
     * Nothing is returned, so the caller can't tell whether the sync ran or succeeded.
     */
    private fun syncMeasures() {
        MealRepository().run {
            if (isCustomMealFeatureOn && isFirstSync()) {
                // The outcome of the Completable goes to the empty observer adapter, so completion
                // and errors are not reported back here.
                syncMeals()
                    .subscribeOn(IoScheduler.computation())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(CompletableObserverAdapter())
            }
        }
    }


    fun saveFoodDetails(
        foodDetail: FoodItem2, foodNameId: Long?, foodName: String, foodMeasures: List<FoodMeasure2>
    ) {
        // Only details explicitly marked as not cachable are skipped
        if (foodDetail.isCachable != false) {
            // Both names are written onto the caller's FoodItem2 object, so the change is visible
            // after the call.
            foodDetail.foodName = foodName
            foodDetail.canonicalName = FoodNameDatabaseHelper.normalizeName(foodName)

            // This must follow the two assignments above, because toFoodItem copies foodName and
            // canonicalName from foodDetail.
            saveFoodName(foodDetail, foodNameId)
            saveMeasures(foodMeasures)
        }
    }

    @JvmStatic
    fun fetchMeasuresIfNeeded() {
        val hmePref = HmePref.getInstance()
        // Once the preference is stored, no network call is made. Since only a non-empty list is
        // stored, an empty server answer leads to another fetch on the next call.
        if (hmePref.hasMeasuresPref()) {
            return
        }
        fetchMeasuresPreferences()
    }

    @JvmStatic
    fun fetchMeasuresPreferences() {
        val observable = FoodApi.getMeasuresPreferences()
        // Both subscription and delivery use the computation scheduler, so onSuccess writes to
        // HmePref off the main thread.
        observable.subscribeOn(IoScheduler.computation())
            .observeOn(IoScheduler.computation())
            .subscribe(object : ErrorAwareObserver<List<String>>() {
                override fun onSuccess(t: List<String>) {
                    super.onSuccess(t)
                    if (t.isNotEmpty()) {
                        HmePref.getInstance().setMeasuresPref(t)
                    }
                }
            })
    }

    /**
     * The Retrofit service is created on the first fetchMeasureNutrients call and reused after
     * that. Kotlin's default lazy initialization is synchronized, so concurrent first calls create
     * it once.
     */
    private val measureNutrientsApi: FoodMeasureNutrientsApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FoodMeasureNutrientsApi::class.java)
    }

    /**
     * The food's measures with their per-unit nutrients and the micronutrient lock info, for the
     * food picker; [foodNameOverride] is the name the user picked the food under, if any.
     */
    @JvmStatic
    fun fetchMeasureNutrients(
        foodId: Long,
        foodNameOverride: String?,
        foodNameId: Long
    ): Single<Response<FoodSearchResponse>> =
        measureNutrientsApi.getMeasureNutrients(foodId, foodNameOverride, foodNameId)

    /** The food picker's search link: opens the food search, as the picker's own source. */
    @JvmStatic
    fun startFoodSearch(activity: Activity, isOnboarding: Boolean, isFreemiumUser: Boolean, isPremium: Boolean) {
        // Opens the search with "quantity_picker" as its source and forwards isOnboarding; the
        // other arguments are fixed values.
        NutritionSearchActivity.start(activity, null, null, false, "quantity_picker", isOnboarding, null, false)
    }

    fun getFoodDetails2(foodId: Long, foodName: String): Single<Response<FoodDetailsResponse>> {
        // Unlike getFoodDetailsSingle, this returns the raw API Single and caches nothing.
        return FoodApi.getFoodDetails(foodId, foodName)
    }

    private fun toFoodItem(foodDetail: FoodItem2, foodNameId: Long): FoodItem {
        // Nullable rank, relevance and nutrient fields become 0 or 0.0, so a missing value is
        // stored as zero rather than null.
        return FoodItem(
            foodNameId,
            foodDetail.foodId,
            foodDetail.foodName,
            foodDetail.canonicalName,
            foodDetail.rank ?: 0,
            foodDetail.category,
            foodDetail.relevanceBreakfast ?: 0.0,
            foodDetail.relevanceLunch ?: 0.0,
            foodDetail.relevanceSnack ?: 0.0,
            foodDetail.relevanceDinner ?: 0.0,
            foodDetail.calorie ?: 0.0,
            foodDetail.proteins ?: 0.0,
            foodDetail.fats ?: 0.0,
            foodDetail.carbs ?: 0.0,
            foodDetail.fibre ?: 0.0
        )
    }

    @JvmStatic
    fun rearrangeMeasures(list: List<FoodMeasure2>): List<FoodMeasure2> {
        return FoodMeasureDbHelper.reArrangeMeasuresIfNeeded(list)
    }

    @JvmStatic
    fun rearrangeAndConvertMeasures(list: List<FoodMeasureWeight>): List<FoodMeasure2> {
        // Rearranging happens on the local model first, and map keeps that order in the converted
        // list.
        val foodMeasures = FoodMeasureDbHelper.reArrangeMeasuresIfNeeded(list)
        return foodMeasures.map {
            toMeasure(it)
        }
    }

    private fun toFoodMeasureWeight(fsMeasure: FoodMeasure2): FoodMeasureWeight {
        // A missing volume is stored as -1.0 and a missing rank as 1. Because of the -1.0 marker,
        // formatMeasureForUser later formats such a measure by weight.
        return FoodMeasureWeight(
            fsMeasure.measureId,
            fsMeasure.foodId,
            fsMeasure.measureName,
            fsMeasure.measureWeight.toDouble(),
            fsMeasure.measureVolume?.toDouble() ?: -1.0,
            fsMeasure.measureRank ?: 1,
            fsMeasure.commonMeasureName
        )
    }


    private fun toMeasure(foodMeasureWeight: FoodMeasureWeight): FoodMeasure2 {
        // Fields that FoodMeasureWeight doesn't hold are filled with an empty string, zeros and
        // null.
        return FoodMeasure2(
            foodMeasureWeight.foodId,
            foodMeasureWeight.rowId,
            foodMeasureWeight.measureName,
            foodMeasureWeight.commonMeasureName,
            foodMeasureWeight.measureWeight.toFloat(),
            "",
            foodMeasureWeight.measureRank,
            foodMeasureWeight.measureVolume.toFloat(),
            0f,
            0f,
            0f,
            0f,
            0f,
            0,
            null
        )
    }

    /**
     * Only a successful response with a body and a non-empty foodMeasures list counts. For
     * example, a 200 response with an empty measure list returns false, so nothing gets cached.
     */
    fun hasFoodDetails(response: Response<FoodDetailResponse>): Boolean {
        if (response.isSuccessful) {
            val foodDetail = response.body() ?: return false
            val foodDetailData = foodDetail.foodMeasures
            return !foodDetailData.isNullOrEmpty()
        }
        return false
    }

    fun mapSearchResults(list: List<FoodSearchResult>): ArrayList<FoodSearchSelection> {
        // Each add is at an index equal to the current size, so it appends and keeps the input
        // order.
        val searchSelections = ArrayList<FoodSearchSelection>(list.size)
        list.forEachIndexed { index, foodSearchResult ->
            val selection = FoodSearchSelection()
            selection.food = foodSearchResult
            searchSelections.add(index, selection)
        }
        return searchSelections
    }

    /**
     * Formats the quantity of a food item based on its measure weight or volume in user units.
     */
    @JvmStatic
    @JvmOverloads
    fun formatMeasureForUser(
        context: Context,
        quantity: Float,
        measureWeight: Float,
        measureVolume: Float?,
        profile: Profile = ObvivioApp.getInstance().profile
    ): String {
        // A volume of zero or more takes the liquid path, for example quantity 2 × volume 250 =
        // 500. A null or negative volume (including -1 and negative infinity) falls back to
        // weight, for example 1.5 × 100 = 150 grams.
        return if (measureVolume != null && measureVolume >= 0f) {
            val volume = quantity * measureVolume
            MetricAndImperialUtils.convertLiquidValueToUserUnits(
                context, profile, volume
            )
        } else {
            val weight = quantity * measureWeight
            MetricAndImperialUtils.convertFoodGramValueToUserUnits(
                context, profile, weight
            )
        }
    }

    private fun extractSuggestions(response: Response<FoodMatchApiResponse>): List<FoodItem> {
        // An HTTP failure, a null body, and null or empty suggestions all give an empty list
        // instead of an error.
        if (!response.isSuccessful) {
            return emptyList()
        }

        val body = response.body() ?: return emptyList()
        val suggestions = body.suggestions

        if (!suggestions.isNullOrEmpty()) {
            return toFoodItems(suggestions)
        }

        return emptyList()
    }

    private fun toFoodItems(suggestions: List<FoodMatchApiResponse.FoodData>): List<FoodItem> {
        // Drops ids of -1 and ids not stored locally, then drops any id whose lookup returns null.
        // Each kept suggestion costs two database lookups.
        return suggestions
            .filter { it.foodNameId != -1L && FoodNameDatabaseHelper.foodNameExists(it.foodNameId) }
            .mapNotNull {
                FoodNameDatabaseHelper.findFoodNameById(it.foodNameId)
            }
    }

    fun searchMatchingFoods(foodName: String): Single<List<FoodItem>> {
        // Only successful emissions are mapped. A network error still reaches the subscriber as a
        // Single error.
        return FoodApi.getMatchingFoods(foodName).map {
            extractSuggestions(it)
        }
    }

    /**
     * Opens the quantity help page and sends click track events
     *
     * @param context Context to open it
     */
    fun openQuantityHelp(
        context: Context,
        isOnBoarding: Boolean,
        isFreemiumUser: Boolean,
        isFreemiumLocked: Boolean,
    ) {
        val url = ApiUrls.getQuantityHelpUrl()
        val title = context.resources.getString(R.string.title_quantity_info)

        val helpIntent = WebViewActivityv2.buildIntent(context, title, url)
        // The two freemium flags are used only for the analytics event below.
        helpIntent.putExtra("isOnboarding", isOnBoarding)
        context.startActivity(helpIntent)

        CleverTapUtils.sendFoodLogEvent(
            "food_track_actions",
            "user_actions",
            "quantity_help",
            isFreemiumUser,
            isFreemiumLocked
        )
    }

    override suspend fun fetchFoodDetails(
        foodId: Long,
        foodName: String,
        foodNameId: Long?,
    ): Response<FoodDetailResponse> {
        // await suspends until the Single emits and rethrows its error as an exception. The
        // caching side effect from getFoodDetailsSingle still runs.
        return getFoodDetailsSingle(foodId, foodName, foodNameId).await()
    }

    fun calculateQuantityCalories(quantityString: String?, calories: Double): Double {
        // For example, "2.5" with 100 calories gives 250.0, while "abc" gives 0.0 through the
        // NumberFormatException branch.
        if (ObvivioUtils.isEmpty(quantityString)) {
            return 0.0
        }

        return try {
            val quantity = (quantityString ?: "0.0").toDouble()
            if (quantity == 0.0) 0.0 else quantity * calories
        } catch (e: NumberFormatException) {
            0.0
        }
    }


    fun createFoodLogEntry(
        foodDetail: FoodItem2,
        foodNameId: Long,
        logSource: FoodLoggingSource,
        totalQuantity: Double,
        quantityEntered: Double,
        foodMeasureWeight: FoodMeasure2,
        mealType: MealTypeInterface.MealType,
        foodCalories: Double,
        foodLogId: Long,
        diaryDate: String,
        consumedAt: Long,
    ): FoodLogEntry {
        val foodLogEntry = FoodLogEntry()
        foodLogEntry.loggingSource = logSource
        // roundToInt rounds half up, so 2.5 becomes 3 and 149.4 becomes 149. A NaN quantity throws
        // IllegalArgumentException.
        val measureWeightMultiply = totalQuantity.roundToInt()
        foodLogEntry.totalQuantity = measureWeightMultiply
        foodLogEntry.quantity = quantityEntered
        foodLogEntry.foodItem =
            FoodLogUtils.getFoodItemFromExternalFoodDetail(foodDetail, foodNameId)
        foodLogEntry.foodMeasureWeight =
            FoodLogUtils.getMeasureWeightFromNewMeasureWeight(foodMeasureWeight)
        // The same foodLogId is used for both logId and id.
        foodLogEntry.logId = foodLogId
        foodLogEntry.id = foodLogId
        // This must come after foodItem is assigned above, because it writes into that new object.
        foodLogEntry.foodItem.totalCaloriesForQuantity = foodCalories
        foodLogEntry.diaryDate = diaryDate
        // The meal type is stored as its ordinal, so its value depends on the enum's declaration
        // order.
        foodLogEntry.mealType = mealType.ordinal
        foodLogEntry.consumedAt = consumedAt
        return foodLogEntry
    }

}
