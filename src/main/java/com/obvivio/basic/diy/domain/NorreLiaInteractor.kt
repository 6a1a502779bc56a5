/*
 * Provides diet-plan meals for a date, either from a preference cache or from the diet-plan API,
 * and exposes feature flags read from three preference stores. getDietPlanMeals chooses between
 * the cache and the network. On a successful fetch, buildMealMap keys the meals by meal type, and
 * the map is stored together with a sync timestamp. Failed fetches fall back to the cached map.
 * The two DIY preference instances are fetched lazily on first use, while FaPreference is fetched
 * when the object is constructed. The remaining methods pass calls straight to an API or a
 * preference.
 */
package com.obvivio.basic.diy.domain

import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import cl.MealTypeItem
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.fa.FaPreference
import apiservice.MealRequirementBody
import fl.DietPlanRepository
import hm.DiyFeedback
import io.reactivex.Single
import retrofit2.Response

class NorreLiaInteractor : DietPlanRepository {

    /**
     * The lazy wrappers mean these singletons are not touched until a getter first needs them.
     */
    private val diyFeaturePreferenceLazy = lazy { DiyFeaturePreference.instance }
    private val lorneVikPreferenceLazy = lazy { DiyPlansPreference.instance }
    private val faPreference: FaPreference = FaPreference.instance

    private val diyFeaturePref: DiyFeaturePreference
        get() = diyFeaturePreferenceLazy.value

    private val lorneVikPreference: DiyPlansPreference
        get() = lorneVikPreferenceLazy.value

    /**
     * When two meals share a meal type, the later one replaces the earlier. For example, types
     * 1,2,2,3,4,4 give 4 keys, so the shortfall is logged, but the map is still returned.
     */
    private fun buildMealMap(date: String, norreLiaMeals: NorreLiaMeals): HashMap<Int, NorreLiaMeals.Meal> {
        val mealsByType = HashMap<Int, NorreLiaMeals.Meal>()
        norreLiaMeals.meals?.forEach {
            // A meal whose read or insert throws is logged and skipped, and the loop carries on.
            try {
                val mealType = it.mealType
                mealsByType[mealType] = it
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
        if (mealsByType.keys.size < 5) {
            ErrorLogger.logException(Exception("dietplan mealtype missing $date : resp size=${norreLiaMeals.meals?.size}"))
        }
        return mealsByType
    }

    /**
     * A null cache becomes an empty map, so subscribers never receive null.
     */
    private fun toMealObservable(map: HashMap<Int, NorreLiaMeals.Meal>?): Single<HashMap<Int, NorreLiaMeals.Meal>> {
        return Single.just(map ?: HashMap())
    }

    /**
     * Because && binds tighter than ||, the cache is chosen like this. Online, with no sync due, a
     * non-empty cache, forced false and regenerate null or false, the cache is used. With
     * regenerate true, the network is used. Offline, the cache is always used, even when it is
     * null.
     */
    override fun getDietPlanMeals(date: String, forced: Boolean, regenerate: Boolean?) =
        diyFeaturePref.getNewDietPlan(date).let { existing ->
            // Serve the cached plan unless a sync is due, the cache is empty or a refresh is requested; always when offline
            if (!SyncTimeUtils.checkCanSyncForToday(diyFeaturePref.getNewDietPlanLastSyncTimestamp(date)) &&
                    !existing.isNullOrEmpty() &&
                    !forced &&
                    regenerate != true || !BaseUtils.isNetworkAvailable()
            ) {
                // Deferred so the cached map is wrapped only on subscription. A null cache is
                // emitted as an empty map.
                Single.defer { toMealObservable(existing) }
            } else {
                // regenerate is passed through unchanged, including null.
                DiyPlansApi.getDietPlanMeals(date, regenerate)
                    .map {
                        val dietPlanMeal = it.body()
                        val responseHandled = it.isSuccessful && dietPlanMeal != null
                        when {
                            // A successful response with a null or empty meals list falls through
                            // to the fallback without any logging.
                            responseHandled && !dietPlanMeal.meals.isNullOrEmpty() -> {
                                val mealsByType = buildMealMap(date, dietPlanMeal)
                                // The plan and its timestamp are saved only here. A failed fetch
                                // leaves the old timestamp, so the next call that is due to sync
                                // goes to the network again.
                                diyFeaturePref.setDietPlan(date, mealsByType).setNewDietPlanLastSyncTimestamp(date).applyChanges()
                                mealsByType
                            }
                            else -> {
                                // Analytics are sent only for unsuccessful HTTP responses; a
                                // successful response with no usable meals stays silent.
                                if (!it.isSuccessful) {
                                    val error = ResponseErrorUtils.parseError(it)
                                    val errorMsg = ResponseErrorUtils.getErrorMessage(ObvivioApp.getInstance(), error)
                                    Analytics.logEventWithMap("NorreLiaApiFailure", HashMap<String, String>(2).apply {
                                        put("state", "forced:$forced, regenerate:$regenerate")
                                        put("status", errorMsg)
                                    })
                                    // The extra event is sent only when the requested date matches
                                    // today's storage date string.
                                    if (date == ObvivioUtils.getTodayStorageDateString()) {
                                        AnalyticsUtils.sendEventWithExtra("diy_diet_plan", "load_status", "api_failure")
                                    }
                                }
                                // This fallback applies even when forced or regenerate asked for
                                // fresh data; with no cache, an empty map is returned.
                                existing ?: HashMap()
                            }
                        }
                    }
            }
        }

    override fun getCachedMeals(date: String): HashMap<Int, NorreLiaMeals.Meal>? {
        return diyFeaturePref.getNewDietPlan(date)
    }

    override fun isRegenerateEnabled(): Boolean {
        return diyFeaturePref.isAutoDietPlanEnabled
    }

    override val isSetupComplete: Boolean
        get() = diyFeaturePref.isDietPlanDataAvailable

    override fun getSortedMealTypes(): List<MealTypeItem> {
        // Meal types with a negative sortOrder are dropped and the rest are sorted in ascending
        // order. For example, sortOrders 2,-1,0 become 0,2. A null list gives an empty list.
        return ProfileExtrasPref.getInstance().mealTypes?.filter { it.sortOrder >= 0 }?.sortedWith(MealTypeComparator()) ?: emptyList()
    }

    /**
     * Only the DpUtils preference and the DIY feature preference are cleared; the plan-purchase
     * and FA preferences are left untouched.
     */
    override fun clearPlans() {
        DpUtils.clearPreference()
        diyFeaturePref.clear()
    }

    /**
     * All three flags must be true, so a purchased plan that is hidden still counts as disabled.
     */
    override fun isDiyEnabled(): Boolean {
        return diyFeaturePref.isDiyEnabled &&
            lorneVikPreference.isPlanPurchased &&
            diyFeaturePref.isDiyVisible()
    }

    override fun isFaEnabled(): Boolean {
        return faPreference.isRecipesEnabled()
    }

    /**
     * Unlike isDiyEnabled, this does not check the purchase or visibility flags.
     */
    override fun isDietPlanActive(): Boolean {
        return diyFeaturePref.isDiyEnabled && faPreference.isDiyLockOnClick()
    }

    override fun submitFeedback(feedback: DiyFeedback): Single<Response<JsonObject>> {
        return DiyPlansApi.postEntries(listOf(feedback))
    }

    override fun updateMealFeedback(
        mealId: Long,
        feedback: MealRequirementBody,
        requireCounts: Int?
    ): Single<Response<MealItemResponse>> {
        return DiyPlansApi.updateMealRequirement(mealId, feedback, requireCounts)
    }
    override fun fetchMealByType(mealTypeInt: Int): Single<Response<MealItemResponse>> {
        return DiyMealsApi.getMealDetailsByType(mealTypeInt)
    }

    /**
     * sortedWith is stable, so meal types with equal sortOrder keep their stored order.
     */
    private class MealTypeComparator : Comparator<MealTypeItem> {
        override fun compare(mealType: MealTypeItem, other: MealTypeItem): Int {
            return mealType.sortOrder.compareTo(other.sortOrder)
        }
    }

    /**
     * This is isDiyEnabled combined with the same data flag that isSetupComplete reads.
     */
    val isLorneVikReady: Boolean
        get() = isDiyEnabled() && diyFeaturePref.isDietPlanDataAvailable

    /**
     * This reads the same flag as isSetupComplete.
     */
    val hasPlanData: Boolean
        get() = diyFeaturePref.isDietPlanDataAvailable
}
