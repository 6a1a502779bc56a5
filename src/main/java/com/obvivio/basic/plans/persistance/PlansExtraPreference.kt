/*
 * Stores plan extras in the "plans_extra" SharedPreferences file. These are a customized message
 * with its save time, an expert username, user choice billing UI info as JSON, and a shown flag.
 * Reads that fail to parse are logged through CrashReporter and return null. Persistence differs
 * by setter: some call apply, one calls commit, and setExpertUsername only stages the edit and
 * returns this for chaining.
 */
package com.obvivio.basic.plans.persistance

import android.content.Context

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils

import billing.userchoice.UserChoiceBillingInfo

import com.obvivio.basic.plans.plan_comparison.data.model.PlanComparisonCustomizedMessage as PlanCustomizedMessage

import json.GsonProvider

class PlansExtraPreference :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("plans_extra", Context.MODE_PRIVATE)) {

    fun setCustomizedMessage(configSettingsData: ConfigSettingsData) {
        // The message JSON and the current time are saved in one apply, so the timestamp always
        // matches the stored message.
        editor.putString(KEY_PLAN_CUSTOMIZED_MESSAGE, GsonProvider.getGson().toJson(configSettingsData.planCustomizedMessage))
            .putLong(KEY_CUSTOMIZED_DATA_SAVED_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    fun getCustomizedMessage(): PlanCustomizedMessage? {
        val message = prefs.getString(KEY_PLAN_CUSTOMIZED_MESSAGE, null)
        // A missing or empty message returns null before parsing. Parsing uses a new default Gson
        // rather than the shared gson.
        if (ObvivioUtils.isEmpty(message)) {
            return null
        }
        try {
            return Gson().fromJson(message, PlanCustomizedMessage::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return null
    }

    fun getCustomizedDataTimestamp(): Long {
        return prefs.getLong(KEY_CUSTOMIZED_DATA_SAVED_TIMESTAMP, 0L)

    }

    /**
     * Expert username for the pitched plan.
     */
    fun setExpertUsername(expertUsername: String?): PlansExtraPreference {
        editor.putString(KEY_PITCHED_PLAN_EXPERT_USERNAME, expertUsername)
        return this
    }

    fun getExpertUsername(): String? {
        return prefs.getString(KEY_PITCHED_PLAN_EXPERT_USERNAME, null)
    }

    @WorkerThread
    fun setUserChoiceBillingUiInfo(userChoiceBillingUiInfo: UserChoiceBillingInfo?) {
        // Null removes the key, so the getter then returns null. Either branch is persisted by the
        // apply below.
        if (userChoiceBillingUiInfo == null) {
            editor.remove(KEY_USER_CHOICE_BILLING_UI_INFO)
        } else {
            val json = gson.toJson(userChoiceBillingUiInfo)
            editor.putString(KEY_USER_CHOICE_BILLING_UI_INFO, json)
        }
        editor.apply()
    }

    @WorkerThread
    fun getUserChoiceBillingUiInfo(): UserChoiceBillingInfo? {
        val json = prefs.getString(KEY_USER_CHOICE_BILLING_UI_INFO, null) ?: return null

        return try {
            gson.fromJson(json, UserChoiceBillingInfo::class.java)
        } catch (e: java.lang.Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    @WorkerThread
    fun setUserChoiceBillingInfoShown(isShown: Boolean) {
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.putBoolean(KEY_USER_CHOICE_BILLING_INFO_SHOWN, isShown)
            .commit()
    }

    /**
     * Returns false when the flag was never set.
     */
    fun isUserChoiceBillingInfoShown() = prefs.getBoolean(KEY_USER_CHOICE_BILLING_INFO_SHOWN, false
    )

    companion object {
        private const val KEY_PLAN_CUSTOMIZED_MESSAGE = "plan_customized_message"
        private const val KEY_CUSTOMIZED_DATA_SAVED_TIMESTAMP = "customized_data_saved_timestamp"
        private const val KEY_PITCHED_PLAN_EXPERT_USERNAME = "pitched_plan_expert_username"
        private const val KEY_USER_CHOICE_BILLING_UI_INFO = "user_choice_billing_ui_info"
        private const val KEY_USER_CHOICE_BILLING_INFO_SHOWN = "user_choice_billing_info_shown"
    }
}
