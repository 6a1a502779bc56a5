/*
 * Keeps low-cost plan settings in a private SharedPreferences file: an enabled flag, a flow type,
 * and a config object stored as Gson JSON. Setters write through the inherited editor and commit
 * at once, and getters read the values back. The no-argument constructor uses the app instance as
 * context.
 */
package com.obvivio.basic.low_cost_plan.domain

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_consultations.questions_flow.data.model.CommonLowCostAndFcConfig

class LowCostFeaturePreference @JvmOverloads constructor(context: Context = ObvivioApp.getInstance()) :
    BaseSharedPreference(context.getSharedPreferences(LOW_COST_PREF, Context.MODE_PRIVATE)) {

    fun getLowCostConfig(): CommonLowCostAndFcConfig? {
        // A missing key returns null before any parsing; malformed JSON is logged and also yields
        // null.
        val json = getStringPref(LOW_COST_CONFIG, null) ?: return null
        var model: CommonLowCostAndFcConfig? = null
        try {
            model = BaseGsonSingleton.getGson().fromJson(json, CommonLowCostAndFcConfig::class.java)
        } catch (e: Exception) {
            ErrorLogger.l(e)
        }
        return model
    }

    val flowType: Int?
        get() {
            val pref = getIntPref(KEY_FLOW_TYPE, -1)
            // -1 doubles as the not-set marker, so calling setFlowType(-1) later reads back as
            // null.
            return if (pref == -1) null else pref
        }

    fun isLowCostEnabled(): Boolean {
        return prefs.getBoolean(KEY_LOW_COST_ENABLED, false)
    }

    fun setLowCostEnabled(lowCostEnabled: Boolean) {
        // commit() writes synchronously, so the flag is persisted by the time this returns.
        editor.putBoolean(KEY_LOW_COST_ENABLED, lowCostEnabled).commit()
    }

    fun setLowCostConfig(lowCostAndFcConfig: CommonLowCostAndFcConfig?) {
        // Passing null deletes the key, so getLowCostConfig then returns null instead of an
        // earlier config.
        if (lowCostAndFcConfig == null) {
            editor.remove(LOW_COST_CONFIG).commit()
            return
        }
        setStringPref(LOW_COST_CONFIG, BaseGsonSingleton.getGson().toJson(lowCostAndFcConfig))
        commitChanges()
    }

    fun setFlowType(flowType: Int) {
        setIntPref(KEY_FLOW_TYPE, flowType)
        commitChanges()
    }

    companion object {
        private const val LOW_COST_PREF: String = "pref_low_cost"
        private const val LOW_COST_CONFIG: String = "low_cost_fc_config"
        private const val KEY_LOW_COST_ENABLED: String = "key_low_cost_enabled"
        private const val KEY_FLOW_TYPE: String = "flow_type"
    }
}
