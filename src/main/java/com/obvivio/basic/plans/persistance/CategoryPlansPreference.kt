/*
 * Caches plan data as Gson JSON in the "category_plans" SharedPreferences file, with save
 * timestamps. It also keeps the parsed plans in memory, along with a derived flag for whether any
 * plan month is pitched. setAllPlans stores the full response, derives and stores a
 * CategoryResponse from its cpPlans, and recomputes the flag. getAllPlans parses the stored JSON
 * when the memory copy is empty. onClear and onRemove drop both memory caches, and most setters
 * only stage edits on editor and return this for chaining.
 */
package com.obvivio.basic.plans.persistance

import android.content.Context
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.plans.model.CategoryResponse

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

class CategoryPlansPreference @VisibleForTesting constructor(context: Context) :
    BaseSharedPreference(
        context.getSharedPreferences(
            "category_plans",
            Context.MODE_PRIVATE
        )
    ) {
    /**
     * Holds the parsed plans in memory. Null means not yet loaded or cleared, so getAllPlans falls
     * back to the stored JSON.
     */
    private var cachedPlans: AllPlansResponse? = null
    /**
     * Memoized result of computeAnyPlanPitched. Null forces a recompute on the next
     * isAnyPlanPitched call.
     */
    private var cachedAnyPlanPitched: Boolean? = null

    /**
     * A TypeToken keeps the generic List<Carousel> type, which a class literal would erase, so
     * Gson builds Carousel elements.
     */
    private val carouselListType: Type = object : TypeToken<List<Carousel>>() {}.type

    /**
     * Returns true only if some category has a plan whose available months include one marked
     * pitched. A null at any level of the chain counts as false. It calls getAllPlans, which may
     * parse the stored JSON.
     */
    private fun computeAnyPlanPitched(): Boolean {
        IxtevoLogger.debug("debug-profiler", "isAnyPlanPitchedInternal")
        return getAllPlans()?.cpPlans?.plans?.any { currentCategory ->
            currentCategory.plans?.any { plan ->
                plan.info?.availableMonths?.any { it.isPitched } == true
            } == true
        } == true
    }

    private fun refreshAnyPlanPitched(): Boolean = computeAnyPlanPitched().also {
        cachedAnyPlanPitched = it
    }

    fun setAllPlans(response: AllPlansResponse?): CategoryPlansPreference {
        // Both caches are replaced first, so the recompute below reads the new response instead of
        // the old one.
        cachedAnyPlanPitched = null
        cachedPlans = response

        if (response == null) {
            editor.remove(KEY_ALL_PLANS_JSON)
                .remove(KEY_SAVED_TIMESTAMP)

            // Also clear the derived category plans
            setCategoryPlans(null)
            refreshAnyPlanPitched()
            return this
        }

        editor.putString(KEY_ALL_PLANS_JSON, gson.toJson(response))
            .putLong(KEY_SAVED_TIMESTAMP, System.currentTimeMillis())

        // Keeps the header and plan list of cpPlans and passes null for the middle field. If
        // cpPlans is null, setCategoryPlans(null) removes the stored category JSON.
        val categoryPlans = response.cpPlans?.let {
            CategoryResponse(it.customHeader, null, it.plans)
        }
        setCategoryPlans(categoryPlans)

        refreshAnyPlanPitched()
        return this
    }

    fun getAllPlans(): AllPlansResponse? {
        // Fast path: returns the memory copy without reading preferences.
        cachedPlans?.let { return it }

        // Cache miss: parse the stored JSON and keep the result in memory
        val json = prefs.getString(KEY_ALL_PLANS_JSON, null) ?: return null
        // The !! turns a null Gson result into an exception, which is caught here. Any failure is
        // reported and returns null with the cache left empty, so the next call tries the parse
        // again.
        val response = try {
            gson.fromJson(json, AllPlansResponse::class.java)!!
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
            return null
        }

        cachedPlans = response

        return response
    }

    /**
     * Stores the carousel list together with the time it was saved.
     */
    fun setCarouselList(response: List<Carousel>): CategoryPlansPreference {
        editor.putString(KEY_CAROUSAL_LIST, gson.toJson(response))
            .putLong(KEY_CAROUSAL_SAVED_TIMESTAMP, System.currentTimeMillis())
        return this
    }

    fun getCarouselList(): List<Carousel> {
        // A missing or blank string returns an empty list without calling Gson. Malformed JSON is
        // not caught and throws.
        val carousalJson = prefs.getString(KEY_CAROUSAL_LIST, null).orEmpty()
        if (TextUtils.isEmpty(carousalJson.trim())) {
            return ArrayList(0)
        }
        return gson.fromJson(carousalJson, carouselListType)
    }

    /**
     * Checks if the carousel cache is stale.
     * Uses **1 hour (3,600,000ms)** for normal load and **5 minutes (300,000ms)** for aggressive load.
     */
    fun isCarouselStale(isAggressiveFetch: Boolean): Boolean {
        // The default of 0 makes a never-saved carousel always stale. Example: with aggressive
        // fetch, a save at 1,000,000 and now at 1,400,000 gives 400,000 > 300,000, so it is stale.
        val lastSavedTimestamp = prefs.getLong(KEY_CAROUSAL_SAVED_TIMESTAMP, 0L)
        val threshold = if (isAggressiveFetch) {
            300000L // 5 minutes in milliseconds
        } else {
            3600000L // 1 hour in milliseconds
        }
        return System.currentTimeMillis() - lastSavedTimestamp > threshold
    }

    fun isAllPlansStale(): Boolean {
        val lastSavedTimestamp = prefs.getLong(KEY_SAVED_TIMESTAMP, 0L)
        val currentTimeStamp = System.currentTimeMillis()
        // Stale when no plans can be loaded, including after a parse failure, or when more than
        // 86,400,000 ms have passed since the last save.
        return getAllPlans() == null || currentTimeStamp - lastSavedTimestamp > DAY_IN_MILLIS
    }

    fun isAnyPlanPitched(): Boolean {
        cachedAnyPlanPitched?.let { return it }
        return refreshAnyPlanPitched()
    }

    override fun onClear() {
        super.onClear()
        cachedPlans = null
        cachedAnyPlanPitched = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        // Only the all-plans key feeds the memory caches. Removing any other key leaves them as
        // they are.
        if (key == KEY_ALL_PLANS_JSON) {
            cachedPlans = null
            cachedAnyPlanPitched = null
        }
    }

    /**
     * Stores only the JSON. No timestamp is kept for category plans, and nothing is committed
     * here.
     */
    fun setCategoryPlans(response: CategoryResponse?): CategoryPlansPreference {
        if (response == null) {
            editor.remove(KEY_CATEGORY_PLANS_JSON)
            return this
        }

        editor.putString(KEY_CATEGORY_PLANS_JSON, gson.toJson(response))
        return this
    }

    fun getCategoryPlans(): CategoryResponse? {
        val json = prefs.getString(KEY_CATEGORY_PLANS_JSON, null)
        // Returns null when nothing is stored. Malformed JSON is not caught and Gson throws.
        return if (json != null) {
            gson.fromJson(json, CategoryResponse::class.java)
        } else null
    }

    fun setExitOfferShownTimestamp() {
        // commit writes synchronously, unlike the staged edits in the other setters.
        editor.putLong(KEY_EXIT_OFFER_SHOWN_TIMESTAMP, System.currentTimeMillis())
            .commit()
    }

    fun getExitOfferShownTimestamp(): Long {
        return prefs.getLong(KEY_EXIT_OFFER_SHOWN_TIMESTAMP, 0L)
    }

    companion object {
        private const val KEY_ALL_PLANS_JSON = "all_plan_json"
        private const val KEY_SAVED_TIMESTAMP = "saved_timestamp"
        private const val KEY_CAROUSAL_LIST = "plans_carousel_json"
        private const val KEY_CAROUSAL_SAVED_TIMESTAMP = "carousel_saved_timestamp"
        private const val KEY_CATEGORY_PLANS_JSON = "category_plan_json"
        private const val KEY_EXIT_OFFER_SHOWN_TIMESTAMP = "plan_detail_exit_offer_shown_timestamp"
        private const val DAY_IN_MILLIS = 86400000L

        @JvmStatic
        val instance: CategoryPlansPreference
            get() = Holder.preference

        // Lazily created single instance
        private object Holder {
            /**
             * Holder is initialized only on the first read of instance, so one preference is built
             * from the application object.
             */
            val preference = CategoryPlansPreference(ObvivioApp.getInstance())
        }
    }
}
