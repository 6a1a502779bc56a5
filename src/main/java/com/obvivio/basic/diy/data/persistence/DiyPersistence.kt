package com.obvivio.basic.diy.data.persistence

import android.content.Context
import com.google.gson.JsonParseException
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.api.PlanListResponse
import json.GsonProvider

/** The DIY plans list as last stored (null until one is stored or when it cannot be read). */
class DiyPersistence {

    private val prefs = ObvivioApp.getInstance().getSharedPreferences("diy_persistence", Context.MODE_PRIVATE)

    var diyPlans: PlanListResponse?
        get() {
            val json = prefs.getString(KEY_DIY_PLANS, null) ?: return null
            return try {
                GsonProvider.getGson().fromJson(json, PlanListResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
        set(value) {
            if (value == null) prefs.edit().remove(KEY_DIY_PLANS).apply()
            else prefs.edit().putString(KEY_DIY_PLANS, GsonProvider.getGson().toJson(value)).apply()
        }

    /** The stored plans list (the same as diyPlans). */
    fun getPlansData(): PlanListResponse? = diyPlans

    companion object {
        private const val KEY_DIY_PLANS = "diy_plans"
    }
}
