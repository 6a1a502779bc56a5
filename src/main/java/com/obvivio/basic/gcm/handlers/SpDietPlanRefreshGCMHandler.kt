/*
 * Version-gated push handler that, for signed-in users, parses a JSON list of dates from the
 * bundle and removes the stored diet plan for each date. When no dates are usable, it clears every
 * plan and sync timestamp instead, and in both cases it then posts a DatesEvent carrying the
 * dates.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import app.ui.events.DatesEvent
import json.GsonProvider
import app.notify.VersionGatedBundleHandler

class SpDietPlanRefreshGCMHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "sp_diet_plan_refresh"

    override fun dispatchBundle(context: Context, bundle: Bundle?, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }
        // "dates" is a JSON array of strings; unreadable or missing payloads count as no dates
        val datesJson = bundle?.getString("dates")
        val datesArray: Array<String> = try {
            if (datesJson != null) {
                val type = object : TypeToken<List<String>>() {}.type
                val list: List<String> = GsonProvider.getGson().fromJson(datesJson, type)
                list.toTypedArray()
            } else {
                emptyArray()
            }
        } catch (ignored: Exception) {
            emptyArray()
        }

        val pref = DiyFeaturePreference.instance
        // For example, dates ["a","b"] remove just those two plans, while a null bundle, missing
        // key or malformed JSON yields an empty array and wipes all plans.
        if (datesArray.isNotEmpty()) {
            datesArray.forEach { pref.removeDietPlan(it) }
        } else {
            // No dates given: clear all plans and their sync timestamps
            pref.clearDietPlansAndSyncTimestamps()
        }
        DatesEvent(datesArray).post()
    }
}
