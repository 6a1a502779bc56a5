/*
 * Resolves a code for the Play Store account by reading a cached value from HmePref first, and
 * otherwise querying Play Billing for one subscription product and taking the currency code of its
 * first offer's first pricing phase. requestSku stores the caller's callback in a field, then
 * checks the cache on a TaskRunner task. On a miss it opens a billing connection and queries
 * product details once setup finishes. The result handler then caches the value, logs an analytics
 * event and reports the value. Failures reported through the callback are reported as null, and
 * endBillingConnection closes the connection only when it is ready.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.HmePref
import com.android.billingclient.api.BillingClientStateListener
import viewutils.TaskRunner

@StabilityInferred(parameters = 0)
class BillingSkuHelper(private val context: Context) {

    companion object SkuCountryCodeReader {
        /**
         * Reads the cached value under the "sku_country_code" key and returns null when nothing is
         * stored; the preference holder can be passed in and defaults to HmePref.getInstance().
         */
        fun getSkuCountryCode(hmePref: HmePref = HmePref.getInstance()): String? {
            return hmePref.getStringPref("sku_country_code", null)
        }
    }

    interface SkuCallback {
        fun onSkuResult(sku: String?)
    }

    /**
     * Set by requestSku and read later by the asynchronous billing callbacks, so a request that is
     * still pending when requestSku is called again reports its result to the newer callback.
     */
    private var callback: SkuCallback? = null

    @get:JvmName("billingClientValue")
    private val billingClient: BillingClient by lazy { buildBillingClient() }
    @get:JvmName("prefValue")
    private val pref: HmePref by lazy { createHmePref() }

    /**
     * Pending purchases are enabled for one-time products, and the purchase listener only logs,
     * since nothing in this class starts a purchase flow.
     */
    private fun buildBillingClient(): BillingClient {
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()
        return BillingClient.newBuilder(context)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
            .build()
    }

    private fun createHmePref(): HmePref = HmePref.getInstance()

    private fun onPurchasesUpdated(billingResult: BillingResult, list: List<*>?) {
        IxtevoLogger.debug("debug-sku", "Purchases updated: ${billingResult.responseCode} size: ${list?.size}")
    }

    fun requestSku(callback: SkuCallback?) {
        // Stored before the task is scheduled so the billing callbacks, which run later, can reach
        // it.
        this.callback = callback
        try {
            TaskRunner.execute {
                checkStoredSku(callback)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Returns the stored SKU country code if present, otherwise queries it from Play Billing.
     */
    private fun checkStoredSku(callback: SkuCallback?) {
        val storedSku = getStoredSku()
        IxtevoLogger.debug(
            "debug-sku",
            "checkAndPerform: storedSku=" + storedSku
        )
        // A null or blank cached value counts as missing and leads to a new billing query.
        if (!storedSku.isNullOrBlank()) {
            callback?.onSkuResult(storedSku)
        } else {
            startBillingConnection()
        }
    }

    private fun startBillingConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Disconnects are not handled
            }

            // Product details are queried whatever the setup response code is, and an exception
            // while starting the query is reported as null.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                IxtevoLogger.debug(
                    "debug-sku",
                    "onBillingClientSetupFinished: " + billingResult.responseCode
                )
                try {
                    queryProductDetails()
                } catch (e: Exception) {
                    CrashReporter.logError(e)
                    callback?.onSkuResult(null)
                }
            }
        })
    }

    private fun onProductDetails(responseCode: Int, productDetailsList: List<ProductDetails>) {
        IxtevoLogger.debug(
            "debug-sku",
            "Got result: " + responseCode + " size: " + productDetailsList.size
        )
        // Only the first returned product is read, and an empty list reports null.
        val productDetails = productDetailsList.firstOrNull()
        if (productDetails != null) {
            // Each step takes the first element. A missing step yields null, which is still
            // cached, logged to analytics as "unknown" and passed to the callback.
            val countryCode =
                productDetails.subscriptionOfferDetails
                    ?.firstOrNull()?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()?.priceCurrencyCode

            IxtevoLogger.debug("debug-sku", "Currency: $countryCode")
            // The save is handed to TaskRunner, and the callback below is called without waiting
            // for it to finish.
            TaskRunner.execute { saveSkuCountryCode(countryCode) }

            callback?.onSkuResult(countryCode)
        } else {
            callback?.onSkuResult(null)
        }
    }

    private fun getBillingClient() = billingClient

    private fun getPref(): HmePref = pref
    private fun getStoredSku() = SkuCountryCodeReader.getSkuCountryCode(getPref())

    private fun saveSkuCountryCode(countryCode: String?) {
        getPref().setSkuCountryCode(countryCode)
        // The event carries the value, or "unknown" for null, together with the device model and
        // product name joined by a colon.
        val map: HashMap<String, String> = HashMap(2)
        map["state"] = countryCode ?: "unknown"
        map["status"] = Build.MODEL + ":" + Build.PRODUCT
        AnalyticsLogger.logEventWithParams("SkuCountryCode", map)
    }

    private fun queryProductDetails() {
        val builder = QueryProductDetailsParams.newBuilder()

        // A single subscription product is queried, and the value is read from its details.
        val productIds = listOf("diy_1month_05122018_india")
        builder.setProductList(BillingManager.buildProductList(productIds, "subs"))
        val params: QueryProductDetailsParams = builder.build()
        billingClient.queryProductDetailsAsync(params) { billingResult, result -> onProductDetailsResponse(billingResult, result) }
    }

    /**
     * An exception while reading the details is logged and reported as null instead of escaping
     * the billing callback.
     */
    private fun onProductDetailsResponse(billingResult: BillingResult, result: QueryProductDetailsResult) {
        try {
            onProductDetails(billingResult.responseCode, result.productDetailsList)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            callback?.onSkuResult(null)
        }
    }

    /**
     * End the connection with PlayStore
     */
    fun endBillingConnection() {
        try {
            // Reading billingClient here creates the client if it was never used, and
            // endConnection is called only when it reports ready.
            if (getBillingClient().isReady) {
                getBillingClient().endConnection()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
