/*
 * Keeps one ShowcasePlanConfig as a JSON string in a private shared-preferences file and exposes a
 * single lazily created app-wide instance. getPlanConfig parses the stored string and returns null
 * when nothing is stored or parsing throws. setPlanConfig serialises the config, or removes the
 * key when given null.
 */
package com.obvivio.basic.plans.us_showcase_plan

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import ew.ShowcasePlanConfig
import wd.JsonMapper

class USShowcasePlansPref(
    context: Context
) : BaseSharedPreference(
    context.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        @JvmStatic
        val instance: USShowcasePlansPref
            get() = HOLDER.instance

        private const val PREF_NAME = "us_showcase_plans_pref"
        private const val KEY_US_SHOWCASE_PLAN_CONFIG = "us_showcase_plan_config"
    }

    fun getPlanConfig(): ShowcasePlanConfig? {
        val value = getStringPref(KEY_US_SHOWCASE_PLAN_CONFIG, null) ?: return null
        return try {
            JsonMapper.getInstance()
                .fromJson(value, ShowcasePlanConfig::class.java)
        } catch (e: Exception) {
            // Unparseable JSON is only logged; it stays stored, so each later read fails the same
            // way until it is overwritten or removed.
            ErrorLogger.logException(e)
            null
        }
    }

    fun setPlanConfig(planConfig: ShowcasePlanConfig?) {
        if (planConfig == null) {
            // commit writes synchronously, so the removal is on disk before this method returns.
            this.editor.remove(KEY_US_SHOWCASE_PLAN_CONFIG).commit()
            return
        }
        val jsonString = JsonMapper.getInstance().toJson(planConfig)
        this@USShowcasePlansPref
            .setStringPref(KEY_US_SHOWCASE_PLAN_CONFIG, jsonString)
            .commitChanges()
    }

    private object HOLDER {
        /**
         * Kotlin's lazy is synchronized by default, so the instance is built once, with the
         * application context, on first access.
         */
        private val instanceLazy = lazy { USShowcasePlansPref(ObvivioApp.getInstance()) }
        val instance: USShowcasePlansPref get() = instanceLazy.value
    }
}
