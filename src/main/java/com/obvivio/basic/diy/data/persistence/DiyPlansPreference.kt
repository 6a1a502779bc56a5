/*
 * Stores DIY plan and Play purchase state in the private "diy_preference" SharedPreferences file,
 * reached through a lazily built singleton. The plan response and Google Pay params are saved as
 * Gson JSON and also kept in memory fields. The getters fill those fields on first read, and
 * onClear and onRemove empty them so the next read goes back to storage. The chainable setters
 * only stage values on the inherited editor and return this. By contrast, savePlayPurchase and
 * incrementPaidUserPageLaunchCount commit on their own, and savePaymentChargeTime applies
 * asynchronously.
 */
package com.obvivio.basic.diy.data.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import app.plan.network.PaymentBody as GooglePayParams
import com.google.gson.JsonSyntaxException
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils

/**
 * The constructor is visible for tests so a test can pass its own SharedPreferences instead of the
 * app-wide file.
 */
class DiyPlansPreference @VisibleForTesting constructor(sharedPreferences: SharedPreferences) :
    BaseSharedPreference(sharedPreferences) {

    /**
     * In-memory copy of the parsed plan; null means it is not loaded yet or absent, so the getter
     * reads storage again.
     */
    private var planResponse: DiyPlansResponse? = null
    private var googlePayParams: GooglePayParams? = null

    companion object {

        @JvmStatic
        val instance: DiyPlansPreference by lazy { InstanceHolder.instance }

        private const val DIY_PAID_USER_PAGE_LAUNCH_COUNT = "diy_dp_paid_user_page_launch_count"
    }

    private object InstanceHolder {

        /**
         * Built on the first access to the holder, which the lazy instance triggers on its first
         * read.
         */
        val instance =
            DiyPlansPreference(
                ObvivioApp.getInstance().getSharedPreferences("diy_preference", Context.MODE_PRIVATE)
            )
    }

    fun incrementPaidUserPageLaunchCount() {
        // Reads the stored count and commits synchronously, so a count of 0 is stored as 1 before
        // this returns.
        editor.putInt(DIY_PAID_USER_PAGE_LAUNCH_COUNT, paidUserPageLaunchCount + 1)
            .commit()
    }

    val paidUserPageLaunchCount: Int
        get() {
            val prefs = prefs
            return prefs.getInt(DIY_PAID_USER_PAGE_LAUNCH_COUNT, 0)
        }

    val plan: DiyPlansResponse?
        get() {
            // A cached plan skips storage; a null cache, including after a failed parse, forces a
            // fresh read and parse.
            if (planResponse != null) return planResponse
            val prefs = prefs
            val jsonData = prefs.getString("diy_plan_json", null)
            if (ObvivioUtils.isEmpty(jsonData)) {
                return null
            }

            try {
                planResponse = gson.fromJson(jsonData, DiyPlansResponse::class.java)
                return planResponse
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is logged and treated as no plan, and the cache stays null.
                ErrorLogger.logException(e)
            }
            return null
        }

    fun incrementPlayPurchaseRetryCount(): DiyPlansPreference {
        val retryCount = prefs.getInt("play_purchase_retry_count", 0)
        // The new count is only staged here, not committed; shouldRetryPlayPurchase reads it.
        editor.putInt("play_purchase_retry_count", retryCount + 1)
        return this
    }

    val purchasedSku: String?
        get() {
            val prefs = prefs
            return prefs.getString("diy_plan_purchased_sku", null)
        }

    val isPlanPurchased: Boolean
        get() {
            val prefs = prefs
            return prefs.getBoolean("diy_plan_purchased", false)
        }

    fun setPlanPurchased(purchased: Boolean): DiyPlansPreference {
        editor.putBoolean("diy_plan_purchased", purchased)
        // Marking the plan as not purchased also clears HmePref's hasChosenDiyApp flag; marking it
        // purchased leaves that flag alone.
        if (!purchased) {
            HmePref.getInstance().hasChosenDiyApp = false
        }
        return this
    }

    fun setPurchasedSku(purchasedSku: String?): DiyPlansPreference {
        editor.putString("diy_plan_purchased_sku", purchasedSku)
        return this
    }

    fun setPlan(response: DiyPlansResponse?): DiyPlansPreference {
        // The cache changes at once, before the caller commits the staged JSON, so plan returns
        // this value right away; null removes the key instead of storing JSON null.
        planResponse = response
        if (response == null) {
            editor.remove("diy_plan_json")
        } else {
            editor.putString("diy_plan_json", gson.toJson(response))
        }
        return this
    }

    val playPurchaseInfo: GooglePayParams?
        get() {
            if (googlePayParams != null) {
                return googlePayParams
            }
            val prefs = prefs
            val jsonParams = prefs.getString("play_purchase_info", null)
            if (ObvivioUtils.isEmpty(jsonParams)) {
                return null
            }
            try {
                googlePayParams = gson.fromJson(jsonParams, GooglePayParams::class.java)
                return googlePayParams
            } catch (e: JsonSyntaxException) {
                ErrorLogger.logException(e)
            }
            return null
        }

    val playPurchaseToken: String?
        get() = prefs.getString("play_purchase_token", null)

    override fun onClear() {
        super.onClear()
        planResponse = null
        googlePayParams = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        // Only the cache tied to the removed key is dropped; for example, removing "diy_plan_json"
        // makes the next plan read parse storage again.
        when (key) {
            "diy_plan_json" -> planResponse = null
            "play_purchase_info" -> googlePayParams = null
        }
    }

    fun savePlayPurchase(
        googlePayParams: GooglePayParams?,
        shouldAcknowledge: Boolean = false,
        purchaseToken: String? = null
    ) {
        this.googlePayParams = googlePayParams
        // Info, acknowledge flag and token are committed together; null params removes only the
        // info key, and any stored acknowledge flag and token stay.
        if (googlePayParams != null) {
            editor.putString("play_purchase_info", gson.toJson(googlePayParams))
                .putBoolean("play_purchase_acknowledge", shouldAcknowledge)
                .putString("play_purchase_token", purchaseToken)
                .commit()
        } else {
            editor.remove("play_purchase_info").commit()
        }
    }

    fun savePaymentChargeTime(sku: String?, currentTimeMillis: Long) {
        // The key is the prefix plus the SKU: sku "gold" gives payment_charge_called_timegold, and
        // a null sku gives payment_charge_called_timenull. canChargeForSku reads the same key.
        editor.putLong("payment_charge_called_time" + sku, currentTimeMillis).apply()
    }

    val isPlayPurchaseAcknowledged: Boolean
        get() {
            val prefs = prefs
            return prefs.getBoolean("play_purchase_acknowledge", false)
        }

    val shouldRetryPlayPurchase: Boolean
        get() = playPurchaseInfo != null && getPrefs().getInt("play_purchase_retry_count", 0) < 10

    // A charge may go ahead when none was recorded for this SKU or the last one is at least five minutes old.
    fun canChargeForSku(sku: String?): Boolean {
        val time = getPrefs().getLong("payment_charge_called_time" + sku, 0)
        return time == 0L || SyncUtils.checkCanSyncForFiveMinutes(time)
    }
}
