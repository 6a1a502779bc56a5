/*
 * Gathers DIY plan, meal, analytics and ob-flow calls behind one object. Each call goes to a
 * DiyPlansService built lazily from one of three authorized Retrofit adapters (base, V2, V3), and
 * payment charging goes to LorneVikRepository. Most methods return the service's Rx source
 * untouched. getDiyPlans caches a successful plan response and marks plans synced. fetchObUrl
 * writes the ob url and flow data into HmePref, tracks an ObFlowEvent and sends a
 * ConnectivityEvent. markSpObDone chains into fetchObUrl, so the ob url is fetched again once the
 * special flow is marked done.
 */
package com.obvivio.basic.diy.data.api

import analytics.AnalyticsBody
import hm.DiyFeedback as MealEntry
import apiservice.DiyPlansService
import apiservice.GooglePayParams
import apiservice.MealRequirementBody
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import apimodel.MealPreferencesResponse
import com.obvivio.basic.diy.data.model.ObFlowResponse
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.plan.network.LorneVikRepository
import app.plan.network.PaymentBody
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.persistence.HmePref
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import mealplan.FoodLikeResponse
import com.obvivio.basic.norrelia.data.model.FoodListResponse as MealCategoryResponse
import mealplan.MealLogData
import mealplan.MealsResponse
import requestbody.LikedFoodIdsRequest as PlanPostData
import app.ui.events.ConnectivityEvent
import obflow.ObFlowEvent
import obflowtracker.ObFlowTracker
import planexplainer.NorreLiaExplainer
import retrofit2.Response

object DiyPlansApi {
    /**
     * Shared preference store, used here only to record that DIY plans were synced after a
     * successful fetch.
     */
    private val preferenceStore: BucketPreferences = BucketPreferences.getInstance()

    /**
     * The service is created on first access through Kotlin lazy, so no Retrofit adapter is built
     * until a call needs it. The three services differ only in which adapter version backs them.
     */
    private val apiService: DiyPlansService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DiyPlansService::class.java)
    }

    private val apiServiceV2: DiyPlansService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(DiyPlansService::class.java)
    }

    private val apiServiceV3: DiyPlansService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(DiyPlansService::class.java)
    }

    @JvmStatic
    fun getDiyPlans(ucbEnabled: Boolean): Single<Response<DiyPlansResponse>> {
        // Only a successful response is persisted. On an HTTP error the response passes through
        // untouched, and the cache and sync flag keep their old values. The flatMap returns the
        // same response in every case, so callers see exactly what the server sent.
        return apiServiceV3.getDiyPlans(ucbEnabled)
            .flatMap { response ->
                if (response.isSuccessful) {
                    DiyPlansPreference.instance.setPlan(response.body()).applyChanges()
                    preferenceStore.markDiyPlansSynced()
                }

                Single.just(response)
            }
    }

    /** Posts a Play purchase of a DIY plan so the server activates it (the payment charge endpoint). */
    fun activateGooglePlayPlan(body: PaymentBody): Observable<Response<JsonElement>> {
        return LorneVikRepository.chargePayment(body)
    }

    fun postAnalytics(analyticsBody: AnalyticsBody): Completable {
        return apiService.postAnalytics(analyticsBody)
    }

    fun postEntries(list: List<MealEntry>): Single<Response<JsonObject>> {
        return apiService.postEntries(list)
    }

    fun postMealLogData(postData: MealLogData): Single<Response<FoodLikeResponse>> {
        return apiService.postMealLogData(postData)
    }

    /**
     * Returns the body type directly, so with Retrofit's Rx adapter a non-2xx reply arrives as an
     * error rather than as a Response.
     */
    fun getPlanStatus(): Single<NorreLiaExplainer> {
        return apiService.getPlanStatus()
    }

    fun getDietPlanMeals(
        date: String,
        forceRefresh: Boolean?
    ): Single<Response<NorreLiaMeals>> {
        return apiService.getDietPlanMeals(date, forceRefresh)
    }

    fun getDiyPlansByIntent(
        userIntent: String, ucbEnabled: Boolean
    ): Single<Response<DiyPlansResponse>> {
        return apiServiceV2.getDiyPlansByIntent(userIntent, ucbEnabled)
    }

    fun getMealsPage(
        page: Int,
        mealType: Int?,
        mealPref: Int
    ): Single<Response<MealsResponse>> {
        return apiService.getMealsPage(page, mealType, mealPref)
    }

    fun getMealsByCategory(
        categoryId: String,
        availableCount: Int,
        page: Int?,
        includeDietDetails: Boolean?,
        pageSize: Int?
    ): Single<Response<MealCategoryResponse>> {
        return apiService.getMealsByCategory(
            categoryId,
            availableCount,
            page,
            includeDietDetails,
            pageSize
        )
    }

    /**
     * Fetches the ob url and stores it in preferences.
     *
     * @param sendEvent Whether or not to send [ConnectivityEvent] event on success or failure.
     */
    fun fetchObUrl(sendEvent: Boolean = true): Completable {
        val hmePref = HmePref.getInstance()
        val afterPurchase = hmePref.isAfterPurchase()
        // The fetch time is written when fetchObUrl is called, not when the Completable is
        // subscribed. It is recorded even if the request later fails.
        hmePref.setObUrlFetchTime(System.currentTimeMillis()).applyChanges()

        // The endpoint depends on the after-purchase flag read above: after a purchase the
        // after-purchase variant is used, otherwise the plain ob url endpoint.
        val source = if (afterPurchase) {
            hmePref.getSubscriptionId()
            apiService.fetchObUrlAfterPurchase()
        } else {
            apiService.fetchObUrl()
        }
        return source.map { response ->
                if (!response.isSuccessful || response.body() == null) {
                    if (sendEvent) {
                        ConnectivityEvent(false).send()
                    }
                } else {
                    val responseBody = response.body()
                    // Both values come from the same body, and either may be null; each is passed
                    // on as received.
                    hmePref.setObUrl(responseBody?.overrideUrl)
                        .setObFlowData(responseBody?.obFlowData)
                    reportObFlow(responseBody)
                    if (sendEvent) {
                        ConnectivityEvent(true).send()
                    }
                }
                // The response is returned only to keep the chain a Single. ignoreElement then
                // drops it, so subscribers only see completion or error.
                response
            }
            .ignoreElement()
            .doOnError {
                // Network or mapping errors also report failure when sendEvent is true, so one
                // fetch sends exactly one ConnectivityEvent.
                if (sendEvent) {
                    ConnectivityEvent(false).send()
                }
            }
    }

    fun getMealPreferences(): Single<Response<MealPreferencesResponse>> {
        return apiService.getMealPreferences()
    }

    fun updateMealRequirement(
        mealId: Long,
        body: MealRequirementBody,
        requireCounts: Int?
    ): Single<Response<MealItemResponse>> {
        // NOTE: This API works with version of Retro 2
        return apiServiceV2.updateMealRequirement(mealId, body, requireCounts)
    }

    fun postMealSelection(body: GooglePayParams): Observable<Response<JsonObject>> {
        // NOTE: This API works with version of Retro 3
        return apiServiceV3.postMealSelection(body)
    }

    /**
     * Marks the Special ObFlow as done by the user, then fetches the [ObFlowResponse] again.
     */
    fun markSpObDone(): Completable {
        // The in-progress flag is set at call time, before the request is subscribed.
        val hme = HmePref.getInstance()
        hme.setSpObDoneInProgress(true)
        // Only after the server call succeeds does the flag clear and the stored special ob url
        // reset. fetchObUrl then runs with events enabled, and its Completable becomes the result.
        return apiService.markSpObDone().flatMapCompletable {
            val pref = HmePref.getInstance()
            pref.setSpObDoneInProgress(false)
            pref.setSpObUrl(null, true)
            fetchObUrl()
        }
    }

    fun postMealPlanData(postData: PlanPostData): Single<Response<JsonObject>> {
        return apiService.postMealPlanData(postData)
    }

    private fun reportObFlow(obFlowResponse: ObFlowResponse?) {
        // Nothing is tracked unless a body exists and both delta and tfa are non-blank. For
        // example, a body with delta set but tfa empty returns without tracking.
        obFlowResponse ?: return
        val delta = obFlowResponse.delta
        val tfa = obFlowResponse.tfa
        if (delta.isNullOrBlank() || tfa.isNullOrBlank()) {
            return
        }
        val obFlowEvent = ObFlowEvent(
            delta = obFlowResponse.delta,
            tfa = obFlowResponse.tfa,
            diy = obFlowResponse.diy,
            diyData = obFlowResponse.diyData,
            context = obFlowResponse.context,
            render = obFlowResponse.render,
            experiments = obFlowResponse.experiments
        )
        ObFlowTracker().track(obFlowEvent)
    }
}
