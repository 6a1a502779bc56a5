/*
 * Keeps low-cost plan settings and web-payment state in a private SharedPreferences file, with the
 * config stored as a Gson JSON string. Getters fall back to false, null or 0 when a key is absent.
 * Where a setter accepts null, null removes the key instead of writing a value.
 */
package snap.lowcost

import android.content.Context
import json.GsonProvider
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import coach.config.CommonFcConfig

internal class LowCostPrefs @JvmOverloads constructor(
    context: Context = ObvivioApp.getInstance(),
) :
    BaseSharedPreference(context.getSharedPreferences("pref_low_cost", Context.MODE_PRIVATE)) {

    companion object {
        private const val KEY_LOW_COST_ENABLED = "key_low_cost_enabled"
        private const val KEY_LOW_COST_CONFIG = "low_cost_fc_config"
        private const val KEY_LOW_COST_FLOW_TYPE = "flow_type"

        private const val KEY_WEB_PAYMENT_SUCCESS = "web_payment_success"
        private const val KEY_WEB_PAYMENT_SHOWN_TIMESTAMP = "web_payment_shown_timestamp"
    }

    var isLowCostEnabled: Boolean
        get() = prefs.getBoolean(KEY_LOW_COST_ENABLED, false)
        set(value) {
            editor.putBoolean(KEY_LOW_COST_ENABLED, value).commit()
        }

    var lowCostConfig: CommonFcConfig?
        get() {
            val json = getStringPref(KEY_LOW_COST_CONFIG, null) ?: return null
            // A stored string that fails to parse is reported to CrashReporter and read as null
            // instead of throwing.
            return try {
                GsonProvider.getInstance().fromJson(json, CommonFcConfig::class.java)
            } catch (exception: Exception) {
                CrashReporter.logException(exception)
                null
            }
        }
        set(value) {
            if (value == null) {
                editor.remove(KEY_LOW_COST_CONFIG).commit()
                return
            }
            setStringPref(KEY_LOW_COST_CONFIG, GsonProvider.getInstance().toJson(value))
            commitChanges()
        }

    // -1 marks an unset flow type
    val flowType: Int?
        get() = getIntPref(KEY_LOW_COST_FLOW_TYPE, -1).takeUnless { it == -1 }

    /**
     * Storing -1 makes flowType read back as null.
     */
    fun setFlowType(flowType: Int) {
        setIntPref(KEY_LOW_COST_FLOW_TYPE, flowType)
        commitChanges()
    }

    val isWebPaymentSuccess: Boolean
        get() = prefs.getBoolean(KEY_WEB_PAYMENT_SUCCESS, false)

    /**
     * Written with apply, so the change is queued asynchronously, unlike the direct commit calls
     * in this class; after a null, isWebPaymentSuccess reads false.
     */
    fun setWebPaymentSuccess(success: Boolean?) {
        with(editor) {
            if (success != null) {
                putBoolean(KEY_WEB_PAYMENT_SUCCESS, success)
            } else {
                remove(KEY_WEB_PAYMENT_SUCCESS)
            }
        }.apply()
    }

    val webPaymentShownTimestamp
        get() = prefs.getLong(KEY_WEB_PAYMENT_SHOWN_TIMESTAMP, 0L)

    /**
     * Stores wall-clock milliseconds; before the first call the timestamp reads 0.
     */
    fun markWebPaymentShown() {
        editor.putLong(KEY_WEB_PAYMENT_SHOWN_TIMESTAMP, System.currentTimeMillis()).commit()
    }
}
