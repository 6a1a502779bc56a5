/*
 * Keeps swap option lists in a private shared-preferences file, one Gson JSON string for each food
 * and meal pair. Reading a missing entry gives an empty list, and a JSON parse error is logged and
 * also gives an empty list. Writes use apply, so they are queued and not awaited.
 */
package com.obvivio.ralvavia.data.persistence

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import ralvavia.data.model.FoodItem2

class SwapOptionsPreference : BaseSharedPreference(
    BaseApplication.getInstance().getSharedPreferences(
        "swap_options_pref",
        Context.MODE_PRIVATE
    )
) {
    fun getSwapOptions(foodId: Long, mealId: Long): List<FoodItem2> {
        val key = buildPrefKey(foodId, mealId)
        val response = prefs.getString(key, null)
        if (response == null) {
            return listOf()
        }

        return try {
            val listType = object : TypeToken<List<FoodItem2?>?>() {
            }.type
            Gson().fromJson(response, listType)
        } catch (e: JsonParseException) {
            ErrorLogger.logError(e)
            listOf()
        }
    }

    fun saveSwapOptions(foodId: Long, mealId: Long, options: List<FoodItem2>) {
        val key = buildPrefKey(foodId, mealId)
        val value = Gson().toJson(options)
        editor.putString(key, value).apply()
    }

    /**
     * For foodId 12 and mealId 3 the key is "swap_options:foodId:12:mealId:3", so each pair has
     * its own slot and saving again overwrites it.
     */
    private fun buildPrefKey(foodId: Long, mealId: Long): String {
        return "swap_options:foodId:$foodId:mealId:$mealId"
    }
}
