/*
 * Finds a currency code for one subscription SKU, hands it to a callback and caches it in HmePref
 * so that later calls skip billing. checkAndPerform first reads the cached value. When that value
 * is blank, it connects a BillingClient, and once setup finishes, querySkuDetails asks for the SKU
 * and the first result supplies priceCurrencyCode. That code is stored, sent as an analytics event
 * and passed to the callback, while errors and empty results pass null. Every step reads the same
 * callback field, so each checkAndPerform call replaces the target of any pending result.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.persistence.HmePref
import extensions.EditTextUtils

/**
 * Helper class to determine the SKU country code from Google Play Billing.
 * The stored value is the price currency code of a subscription SKU.
 */
@StabilityInferred(parameters = 0)
class InAppSkuCountryHelper(private val context: Context) {

    /**
     * Set by checkAndPerform and read later by the asynchronous billing callbacks.
     */
    private var callback: SkuCallback? = null

    /**
     * Built on first use; its purchases listener only logs, because this class only reads SKU
     * details.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { billingResult: BillingResult, list: MutableList<Purchase?>? ->
                Logger.d("debug-sku", "Purchases updated: ${billingResult.responseCode} size: ${list?.size}")
            }
            .build()
    }

    private val hmePref by lazy { HmePref.getInstance() }

    /**
     * Connects to BillingClient. Once the setup has finished,
     * query for sku details.
     */
    private fun connectBillingClient() {
        // The query runs whatever response code setup reports; an exception while querying reports
        // null to the callback.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Logger.d("debug-sku", "onBillingClientSetupFinished: ${billingResult.responseCode}")
                try {
                    querySkuDetails()
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                    callback?.onSkuFound(null)
                }
            }

            override fun onBillingServiceDisconnected() {

            }

        })
    }

    private fun getStoredSku(): String? {
        return getSkuCountryCode(hmePref)
    }

    /**
     * Uses only the first SKU detail, and an empty list reports null. The callback gets the code
     * right away, while storing it and sending the analytics event run in the block passed to
     * EditTextUtils.execute.
     */
    private fun onSkuDetailsResult(responseCode: Int, skuDetailsList: MutableList<SkuDetails>) {
        Logger.d(
            "debug-sku",
            "Got result: $responseCode size: ${skuDetailsList.size}"
        )
        val skuDetails = skuDetailsList.firstOrNull()
        if (skuDetails != null) {
            Logger.d("debug-sku", "Currency: ${skuDetails.priceCurrencyCode}")
            EditTextUtils.execute {
                hmePref.setSkuCountryCode(skuDetails.priceCurrencyCode)
                val eventProperties = HashMap<String, String>(2)
                eventProperties["state"] = skuDetails.priceCurrencyCode
                eventProperties["status"] = "${Build.MODEL}:${Build.PRODUCT}"
                Analytics.sendEventWithProperties("SkuCountryCode", eventProperties)
            }
            if (callback != null) {
                callback!!.onSkuFound(skuDetails.priceCurrencyCode)
                return
            }
        }
        callback?.onSkuFound(null)
    }

    /**
     * When the billing library returns a null list, neither the result handler nor the callback is
     * invoked.
     */
    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf("diy_1month_05122018_india"))
            .setType("subs")
            .build()
        billingClient.querySkuDetailsAsync(params)
        { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
            if (skuDetailsList != null) {
                try {
                    onSkuDetailsResult(billingResult.responseCode, skuDetailsList)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    callback?.onSkuFound(null)
                }
            }
        }
    }

    /**
     * A stored non-blank code goes straight to the callback; otherwise billing is contacted.
     * Exceptions thrown by EditTextUtils.execute itself are only logged.
     */
    fun checkAndPerform(skuCallback: SkuCallback?) {
        callback = skuCallback
        try {
            EditTextUtils.execute {
                val storedSku = getStoredSku()
                Logger.d("debug-sku", "checkAndPerform: storedSku=$storedSku")
                if (!storedSku.isNullOrBlank()) {
                    skuCallback?.onSkuFound(storedSku)
                } else {
                    connectBillingClient()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Ends only a ready connection; reading billingClient here builds it if it has not been used
     * yet.
     */
    fun endConnection() {
        try {
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun interface SkuCallback {
        fun onSkuFound(sku: String?)
    }

    companion object {
        /**
         * Reads the cached code stored under sku_country_code and returns null when none was ever
         * stored; the default argument lets callers use the shared HmePref.
         */
        fun getSkuCountryCode(hmePref: HmePref = HmePref.getInstance()): String? {
            return hmePref.getStringPref("sku_country_code", null)
        }
    }
}
