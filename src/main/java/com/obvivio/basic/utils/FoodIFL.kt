package com.obvivio.basic.utils

import android.content.Context
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodIFLData
import com.obvivio.basic.services.IflSyncHelper
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Completable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rxutils.RxUtils
import json.GsonProvider

/**
 * Prefs live in the "food_ifl" file; the editor is created once and shared, so puts from different
 * calls go into the same pending batch until a commit.
 */
class FoodIFL @JvmOverloads constructor(context: Context = ObvivioApp.getInstance()) {
    private val prefs by lazy { context.getSharedPreferences("food_ifl", Context.MODE_PRIVATE) }
    private val editor by lazy { prefs.edit() }

    fun clear() {
        editor.clear().commit()
    }

    @Throws(JSONException::class)
    fun getIfl(mealType: MealTypeInterface.MealType): JSONArray {
        // Nothing stored yet gives an empty array; stored JSON without this meal's key throws
        // JSONException from getJSONArray.
        val rawJson = prefs.getString("ifl", null) ?: return JSONArray()

        return JSONObject(rawJson).getJSONArray(getKey(mealType))
    }

    @Throws(JSONException::class)
    fun getIflData(mealType: MealTypeInterface.MealType): FoodIFLData {
        val gsonProvider = GsonProvider.getGson()
        val rawJsonElement: JsonElement = gsonProvider.toJsonTree(getIfl(mealType))

        return gsonProvider.fromJson(rawJsonElement, FoodIFLData::class.java)
    }

    fun setIfl(ifl: String?) {
        // The timestamp is staged before the payload, and both are written by the single commit
        // below, so the data and its age stay in step.
        editor.putLong(UPDATED_TIME, System.currentTimeMillis())

        editor
            .putString("ifl", ifl)
            .commit()
    }

    /**
     * Update the IFL if it's needed to be.
     */
    fun updateIfRequired() {
        Completable
            .fromCallable {
                // Only a food log for today's date switches to the shorter interval.
                val date = DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar())
                val isAnyFoodLogged = FoodLogUtils.isAnyFoodLogged(date)

                if (needsRefresh(isAnyFoodLogged)) {
                    AppLogger.debug("IFL", "Refreshing IFL suggestions")
                    IflSyncHelper.syncFoodIfl()
                }
            }
            .h(RxUtils.ioTransformer())
            .subscribe()
    }

    private fun getKey(type: MealType): String =
        when (type) {
            MealType.BREAKFAST -> "ifl_b"
            MealType.LUNCH -> "ifl_l"
            MealType.DINNER -> "ifl_d"
            // Both snack types share the "ifl_s" list.
            MealType.EVENING_SNACK, MealType.MORNING_SNACK -> "ifl_s"
        }

    // Check that the current IFL is outdated or not
    private fun needsRefresh(shorterRefresh: Boolean): Boolean {
        val currTime = System.currentTimeMillis()
        // A missing timestamp reads as 0, so the first check after install or clear() always
        // refreshes.
        val updatedTime = prefs.getLong(UPDATED_TIME, 0)

        return when {
            // Example: updated at 10:00 with food logged today, a check at 11:01 refreshes; with
            // nothing logged, the next refresh waits until after 18:00.
            shorterRefresh -> currTime > updatedTime + SHORT_REFRESH_INTERVAL
            else -> currTime > updatedTime + REFRESH_INTERVAL
        }
    }

    companion object {
        private const val UPDATED_TIME = "updated_time"
        /**
         * Plain Int milliseconds: 28,800,000 for 8 hours, well inside Int range.
         */
        private const val REFRESH_INTERVAL = 8 * 60 * 60 * 1000 // 8 Hrs
        private const val SHORT_REFRESH_INTERVAL = 60 * 60 * 1000 // 1 Hr
    }
}
