/*
 * Persists DIY plan purchase state in the private diy_preference SharedPreferences file and keeps
 * in-memory copies of the parsed plans response and the Play purchase info. The getters for those
 * two fill their cache from stored JSON on first read, and their setters update the cache before
 * writing. The onClear and onRemove overrides drop the matching cache so that a later get reads
 * prefs again. Some setters return the instance and only stage writes, while others such as the
 * purchase info, page launch count and charge time write at once. The shared instance comes from a
 * holder object read through a lazy property.
 */
package com.obvivio.basic.diy.data.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonSyntaxException
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import app.plan.network.PaymentBody

/**
 * The constructor takes SharedPreferences directly so that tests can supply their own, while app
 * code goes through instance.
 */
class LorneVikPreference @VisibleForTesting constructor(sharedPreferences: SharedPreferences) :
    BaseSharedPreference(sharedPreferences) {
    private var diyPlansResponse: DiyPlansResponse? = null
    private var playPurchaseInfo: PaymentBody? = null

    private object SingletonHolder {
        val instance: LorneVikPreference = LorneVikPreference(
            ObvivioApp.getInstance().getSharedPreferences(DIY_PREF_NAME, Context.MODE_PRIVATE)
        )
    }

    val paidUserPageLaunchCount: Int
        get() = prefs.getInt(KEY_DIET_PLAN_PAID_USER_DIY_PAGE_LAUNCH_COUNT, 0)

    /**
     * A cache hit skips prefs. A JSON parse failure is logged and returns null without caching, so
     * each later call parses again.
     */
    fun getDiyPlansResponse(): DiyPlansResponse? {
        if (diyPlansResponse != null) return diyPlansResponse

        val json = prefs.getString(DIY_PLAN_JSON, null)
        if (ObvivioUtils.isEmpty(json)) return null

        return try {
            diyPlansResponse = gson.fromJson(json, DiyPlansResponse::class.java)
            diyPlansResponse
        } catch (e: JsonSyntaxException) {
            CrashReporter.logException(e)
            null
        }
    }

    val purchasedSku: String?
        get() = prefs.getString(KEY_DIY_PLAN_PURCHASED_SKU, null)

    /**
     * Uses the same cache-then-parse path as getDiyPlansResponse, applied to the stored Play
     * purchase body.
     */
    fun getPlayPurchaseInfo(): PaymentBody? {
        if (playPurchaseInfo != null) return playPurchaseInfo

        val json = prefs.getString(KEY_DIY_PLAY_PURCHASE_INFO, null)
        if (ObvivioUtils.isEmpty(json)) return null

        return try {
            playPurchaseInfo = gson.fromJson(json, PaymentBody::class.java)
            playPurchaseInfo
        } catch (e: JsonSyntaxException) {
            CrashReporter.logException(e)
            null
        }
    }

    val playPurchaseToken: String?
        get() = prefs.getString(KEY_DIY_PLAY_PURCHASE_TOKEN, null)

    fun incrementPaidUserPageLaunchCount() {
        editor.putInt(
            KEY_DIET_PLAN_PAID_USER_DIY_PAGE_LAUNCH_COUNT,
            paidUserPageLaunchCount + 1
        ).commit()
    }

    /**
     * Stages the count plus one without applying, so the new value persists only once a later
     * apply runs.
     */
    fun incrementPlayPurchaseRetryCount(): LorneVikPreference {
        val count = prefs.getInt(KEY_DIY_PLAY_PURCHASE_RETRY_COUNT, 0)
        editor.putInt(KEY_DIY_PLAY_PURCHASE_RETRY_COUNT, count + 1)
        return this
    }

    val isPlanPurchased: Boolean
        get() = prefs.getBoolean(KEY_DIY_PLAN_PURCHASED, false)

    /**
     * Updates the cache first. Null removes only the info key and leaves the acknowledge flag and
     * token in place. Otherwise the info, flag and token are committed together, and a null token
     * removes its key.
     */
    fun setPlayPurchaseInfo(
        googlePayParams: PaymentBody?,
        shouldAcknowledge: Boolean = false,
        purchaseToken: String? = null
    ) {
        playPurchaseInfo = googlePayParams
        if (googlePayParams == null) {
            editor.remove(KEY_DIY_PLAY_PURCHASE_INFO).commit()
            return
        }

        val json = gson.toJson(googlePayParams)
        editor.putString(KEY_DIY_PLAY_PURCHASE_INFO, json)
            .putBoolean(KEY_DIY_PLAY_PURCHASE_ACKNOWLEDGE, shouldAcknowledge)
            .putString(KEY_DIY_PLAY_PURCHASE_TOKEN, purchaseToken).commit()
    }

    override fun onClear() {
        super.onClear()
        diyPlansResponse = null
        playPurchaseInfo = null
    }

    /**
     * Drops only the cache tied to the removed key, since the other keys have no cache.
     */
    override fun onRemove(key: String) {
        super.onRemove(key)
        when (key) {
            DIY_PLAN_JSON -> diyPlansResponse = null
            KEY_DIY_PLAY_PURCHASE_INFO -> playPurchaseInfo = null
        }
    }

    /**
     * Stages the flag, and on false it also clears the HmePref no-more-available flag at once
     * through that other store.
     */
    fun setPlanPurchased(purchased: Boolean): LorneVikPreference {
        editor.putBoolean(KEY_DIY_PLAN_PURCHASED, purchased)
        if (!purchased) {
            HmePref.getInstance().setNoMoreLorneVikAvailableForPurchase(false)
        }

        return this
    }

    fun setPurchasedSku(purchasedSku: String?): LorneVikPreference {
        editor.putString(KEY_DIY_PLAN_PURCHASED_SKU, purchasedSku)
        return this
    }

    /**
     * The cache changes immediately, but the put or remove on prefs is only staged.
     */
    fun setDiyPlansResponse(response: DiyPlansResponse?): LorneVikPreference {
        this.diyPlansResponse = response

        if (response == null) {
            editor.remove(DIY_PLAN_JSON)
            return this
        }

        val json = gson.toJson(response)
        editor.putString(DIY_PLAN_JSON, json)
        return this
    }

    /**
     * Keyed per SKU, so sku abc gives payment_charge_called_timeabc and a null sku gives the
     * suffix null.
     */
    fun setPaymentChargeCalledTime(sku: String?, currentTimeMillis: Long) {
        editor.putLong(KEY_DIY_PAYMENT_CHARGE_CALLED_TIME_PREFIX + sku, currentTimeMillis)
            .apply()
    }

    fun isPlayPurchaseAcknowledged(): Boolean {
        return prefs.getBoolean(KEY_DIY_PLAY_PURCHASE_ACKNOWLEDGE, false)
    }

    /**
     * True only when purchase info exists and fewer than ten retries are stored, so a count of 9
     * allows a retry and 10 does not.
     */
    fun canRetryPlayPurchase(): Boolean {
        return getPlayPurchaseInfo() != null && prefs.getInt(
            KEY_DIY_PLAY_PURCHASE_RETRY_COUNT,
            0
        ) < 10
    }

    /**
     * A stored time of 0 means no charge was recorded for that SKU, so charging is allowed.
     * Otherwise SyncUtils.checkCanSyncForFiveMinutes decides.
     */
    fun canChargePayment(sku: String?): Boolean {
        val ms = prefs.getLong(KEY_DIY_PAYMENT_CHARGE_CALLED_TIME_PREFIX + sku, 0)
        return ms == 0L || SyncUtils.checkCanSyncForFiveMinutes(ms)
    }

    companion object {
        private const val DIY_PREF_NAME = "diy_preference"

        private const val DIY_PLAN_JSON = "diy_plan_json"
        private const val KEY_DIY_PLAN_PURCHASED = "diy_plan_purchased"
        private const val KEY_DIY_PLAN_PURCHASED_SKU = "diy_plan_purchased_sku"
        private const val KEY_DIY_PLAY_PURCHASE_INFO = "play_purchase_info"
        private const val KEY_DIY_PLAY_PURCHASE_ACKNOWLEDGE = "play_purchase_acknowledge"
        private const val KEY_DIY_PLAY_PURCHASE_RETRY_COUNT = "play_purchase_retry_count"

        private const val KEY_DIY_PLAY_PURCHASE_TOKEN = "play_purchase_token"
        private const val KEY_DIY_PAYMENT_CHARGE_CALLED_TIME_PREFIX = "payment_charge_called_time"
        private const val KEY_DIET_PLAN_PAID_USER_DIY_PAGE_LAUNCH_COUNT =
            "diy_dp_paid_user_page_launch_count"

        @JvmStatic
        val instance: LorneVikPreference by lazy {
            SingletonHolder.instance
        }
    }
}
