/*
 * Wraps the Play Billing client so an Activity can connect, list owned in-app and subscription
 * purchases, look up product details, launch purchase or subscription-replacement flows, and
 * acknowledge or consume purchases. One BillingClient lives in the companion object and is shared
 * by every BillingManager; startConnection rebuilds it and destroy ends and clears it. Every
 * public operation goes through runWhenReady, which runs its callback at once with OK when the
 * client is ready, or starts a connection and passes on the setup response code. Purchase queries
 * go through onInventoryQueried into onPurchasesUpdated, which fills verifiedPurchases, reports to
 * the updates listener and, in result-listener mode, acknowledges unacknowledged purchases. Which
 * of these steps run after setup is fixed by the constructor used.
 */
package app.billing

import android.annotation.SuppressLint
import android.app.Activity
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.UserChoiceBillingListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import org.koin.core.component.KoinComponent
import app.async.ResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.UserChoiceDetails
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import viewutils.TextUtils2

/**
 * The primary constructor only stores the activity and the user-choice flag; the secondary
 * constructors pick the mode. The instance registers itself as both the purchases-updated listener
 * and the user-choice listener of the client it builds.
 */
class BillingManager(
    private val activity: Activity,
    private val enableUserChoiceBilling: Boolean
) : PurchasesUpdatedListener,
    UserChoiceBillingListener,
    KoinComponent {

    //region Google_Billing

    interface BillingUpdatesListener {
        /**
         * Receives the whole accumulated verifiedPurchases list, not only the purchases from the
         * latest update, together with that update's result; it is called on error results too.
         */
        fun onPurchasesResult(
            purchases: List<Purchase>,
            result: BillingResult
        )

        /**
         * Called from startConnection with the raw setup response code, before the initial
         * inventory query or token acknowledgement starts.
         */
        fun onSetupResult(billingResponseCode: Int)
    }

    /**
     * Called once for each OK response of queryPurchaseHistory, so it can fire twice when
     * subscriptions are supported.
     */
    interface PurchaseHistoryListener {
        fun onPurchaseHistoryResult(
            purchases: List<Purchase>,
            result: BillingResult?
        )
    }

    /**
     * Receives the acknowledge result for one purchase token; it is not called when the client
     * fails to connect.
     */
    interface AcknowledgeListener {
        fun onAcknowledgeResult(result: BillingResult)
    }

    /**
     * Used in auto-acknowledge mode; receives either an acknowledge result or, when the update
     * carried no purchase list, the update's own result.
     */
    interface BillingResultListener {
        fun onBillingResult(result: BillingResult)
    }

    /**
     * Receives the token handed back by the library together with the consume result.
     */
    interface ConsumeListener {
        fun onConsumeResult(purchaseToken: String, result: BillingResult)
    }

    /**
     * Fed by userSelectedAlternativeBilling, which is only reached when the client was built with
     * user choice billing enabled.
     */
    interface UserChoiceListener {
        fun onUserChoiceSelected(userChoiceDetails: UserChoiceDetails)
    }

    /**
     * Holds the shared client and stateless helpers; because billingClient is static, a client
     * built by any manager replaces the one every other manager uses.
     */
    companion object BillingHelper {

        private const val TAG_SUB = "BillingManager"

        /**
         * Written only by createBillingClient and destroy; while it is null the query, consume and
         * launch calls below do nothing through their safe calls.
         */
        @SuppressLint("StaticFieldLeak")
        private var billingClient: BillingClient? = null

        /**
         * Skips clients that are not ready, so a client that never finished connecting is dropped
         * without endConnection.
         */
        private fun endConnection(client: BillingClient?) {
            if (client != null && client.isReady) {
                client.endConnection()
            }
        }

        /**
         * Reads the first pricing phase of the first subscription offer, e.g. a first phase priced
         * 4.99 gives 4_990_000 micros. Products with no subscription offers, such as in-app
         * products, give 0.
         */
        fun getPriceAmountMicros(productDetails: ProductDetails): Long {
            val priceInMicros: Long

            priceInMicros =
                productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0

            return priceInMicros
        }

        /**
         * Null for in-app products; initiatePurchase takes its offer token only from here, so a
         * subscription is bought with its first listed offer.
         */
        fun getOfferToken(productDetails: ProductDetails): String? {
            return productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        }

        /**
         * Ends any connected shared client, builds a new one with pending one-time purchases
         * enabled and stores it as the shared client; the caller must still start its connection.
         */
        fun createBillingClient(
            activity: Activity,
            listener: PurchasesUpdatedListener,
            enableUserChoiceBilling: Boolean,
            userChoiceBillingListener: UserChoiceBillingListener
        ): BillingClient {

            // The let block runs whether or not a client existed, so every call builds a new
            // client.
            val billingClientInstance =
                (if (billingClient != null) billingClient else null)
                    .let { client ->
                        if (client?.isReady == true) {
                            endConnection(client)
                        }

                        // Pending purchases can therefore arrive in updates;
                        // acknowledgePendingPurchases later acknowledges only those in the
                        // PURCHASED state.
                        val pendingPurchaseParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

                        // Create a new billing client and set up pending purchases
                        if (enableUserChoiceBilling) {
                            // With user choice billing enabled, the user's alternative-billing
                            // pick goes to userChoiceBillingListener, which for BillingManager is
                            // the instance itself.
                            BillingClient.newBuilder(activity).enablePendingPurchases(pendingPurchaseParams)
                                .enableUserChoiceBilling(userChoiceBillingListener)
                                .setListener(listener).build()
                        } else {
                            BillingClient.newBuilder(activity).enablePendingPurchases(pendingPurchaseParams)
                                .setListener(listener).build()
                        }
                    }
            // Stored before returning so runWhenReady and the query methods, which read the shared
            // field, see the new client.
            billingClient = billingClientInstance
            return billingClientInstance
        }

        /**
         * Gives every id the same product type, so in-app and subscription ids need separate
         * calls; the result is meant for querySkuDetails.
         */
        fun buildProductList(skuList: List<String>, productType: String): List<QueryProductDetailsParams.Product> {
            val productDetails =
                skuList.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
                }.toList()

            return productDetails
        }
    }

    /**
     * Null in the token and result-listener modes, so purchase updates are then not reported
     * through it.
     */
    private var billingUpdatesListener: BillingUpdatesListener? = null
    /**
     * Read only in startConnection's setup callback to decide whether queryInventory runs.
     */
    private var shouldQueryPurchasesOnInit: Boolean = false
    /**
     * Acknowledged right after a successful setup; only the acknowledge constructor sets it.
     */
    private var purchaseToken: String? = null
    private var acknowledgeListener: AcknowledgeListener? = null
    private var userChoiceListener: UserChoiceListener? = null

    private var resultListener: BillingResultListener? = null
    private var purchaseHistoryListener: PurchaseHistoryListener? = null
    /**
     * True only from the BillingResultListener constructor; switches on the automatic
     * acknowledgement in acknowledgePendingPurchases.
     */
    private var useResultListener: Boolean = false
    /**
     * Accumulates across updates and is cleared only at the start of onInventoryQueried, so a
     * purchase-flow result is appended to the last inventory.
     */
    private val verifiedPurchases: MutableList<Purchase> = ArrayList()
    /**
     * Created lazily by consume; tokens are added but never removed here, so each token is
     * consumed at most once per manager.
     */
    private var pendingConsumeTokens: MutableSet<String>? = null

    private var lastSetupCode = -1

    /**
     * Updates-listener mode: setup results and purchase lists go to the listener, and by default
     * owned purchases are queried right after setup.
     */
    constructor(
        activity: Activity,
        billingUpdatesListener: BillingUpdatesListener,
        shouldQueryPurchasesOnInit: Boolean = true,
        enableUserChoiceBilling: Boolean = false
    ) : this(activity, enableUserChoiceBilling) {
        this.billingUpdatesListener = billingUpdatesListener
        this.shouldQueryPurchasesOnInit = shouldQueryPurchasesOnInit
    }

    /**
     * Acknowledge mode: no updates listener and no initial query; startConnection acknowledges the
     * given token on successful setup, and a null or blank token skips that step.
     */
    constructor(
        activity: Activity,
        purchaseToken: String?,
        billingAcknowledgeListener: AcknowledgeListener?
    ) : this(activity, false) {
        this.billingUpdatesListener = null
        this.shouldQueryPurchasesOnInit = false
        this.purchaseToken = purchaseToken
        this.acknowledgeListener = billingAcknowledgeListener
    }

    /**
     * Auto-acknowledge mode: owned purchases are queried after setup, each unacknowledged
     * PURCHASED one is acknowledged, and results go to the result listener. User choice billing
     * stays off.
     */
    constructor(
        activity: Activity,
        billingAcknowledgeListener: BillingResultListener?
    ) : this(activity, false) {
        this.billingUpdatesListener = null
        this.shouldQueryPurchasesOnInit = true
        this.useResultListener = true
        this.resultListener = billingAcknowledgeListener
    }

    /**
     * Reached from the library after a purchase flow and from onInventoryQueried after a query, so
     * both paths share the reporting and acknowledgement below.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // On OK a null purchase list adds nothing but the current list is still reported.
        if (responseCode == OK) {
            purchases?.forEach { purchase ->
                addVerifiedPurchase(purchase)
            }
            // The listener hears first, before any acknowledgement is sent, so the reported
            // purchases show their acknowledged state from before this call.
            billingUpdatesListener?.onPurchasesResult(verifiedPurchases, billingResult)
            acknowledgePendingPurchases(purchases, billingResult)
        } else {
            // Handle any other error codes.
            IxtevoLogger.warnInternal(
                TAG_SUB,
                "onPurchasesUpdated() got unknown resultCode: $responseCode"
            )
            // On error the list is passed on unchanged, so the caller gets the previous purchases
            // with the error result.
            billingUpdatesListener?.onPurchasesResult(verifiedPurchases, billingResult)
        }
    }

    /**
     * Does nothing unless useResultListener is set. Example: an update with three purchases, one
     * pending and one already acknowledged, sends one acknowledge request. An empty filtered list
     * sends no request and calls no result listener; a null list reports the incoming result
     * directly.
     */
    private fun acknowledgePendingPurchases(purchases: List<Purchase>?, result: BillingResult) {
        if (useResultListener) {
            val filteredPurchases = purchases?.filter { purchase ->
                (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
            }
            var index = 0
            val count = filteredPurchases?.size ?: 0
            // index is a captured var the loop keeps writing, so each callback compares count - 1
            // with its value when the callback runs, not when its request was sent.
            val singleAcknowledge = object : AcknowledgeListener {
                override fun onAcknowledgeResult(result: BillingResult) {
                    if (index == count - 1) {
                        resultListener?.onBillingResult(result)
                    }
                }
            }
            if (filteredPurchases != null) {
                for ((ix, purchase) in filteredPurchases.withIndex()) {
                    index = ix
                    acknowledgePurchase(purchase.purchaseToken, singleAcknowledge)
                }
            } else {
                resultListener?.onBillingResult(result)
            }
        }
    }

    /**
     * Logs the acknowledged flag with the purchase; the same purchase can be added twice if it
     * arrives in two updates.
     */
    private fun addVerifiedPurchase(purchase: Purchase) {
        IxtevoLogger.debugInternal(
            TAG_SUB,
            "Got a verified purchase: ack=" + purchase.isAcknowledged + " : " + purchase
        )
        verifiedPurchases.add(purchase)
    }

    /**
     * History counterpart of verifiedPurchases; every onPurchaseHistoryQueried call clears it, so
     * it holds only the latest response's purchases.
     */
    private val purchaseHistory: MutableList<Purchase> = ArrayList()

    private fun addPurchaseHistory(purchase: Purchase) {
        IxtevoLogger.debugInternal(
            TAG_SUB,
            "Got a verified purchase history: $purchase"
        )
        purchaseHistory.add(purchase)
    }

    /**
     * Checks the subscriptions feature on the shared client; gives false when there is no client
     * or the code is not OK, logging the error in the latter case.
     */
    private fun areSubscriptionsSupported(): Boolean {
        val billingResult = billingClient?.isFeatureSupported("subscriptions")

        val responseCode = billingResult?.responseCode
        val debugMessage = billingResult?.debugMessage
        if (responseCode != OK) {
            IxtevoLogger.warnInternal(
                TAG_SUB,
                "areSubscriptionsSupported() got an error response: $responseCode : $debugMessage"
            )
        }
        return billingResult != null && responseCode == OK
    }

    /**
     * Runs the same flow as queryInventory, building both parameter sets up front: in-app
     * purchases first, then subscriptions merged into the same list before onInventoryQueried.
     */
    fun queryPurchases2() {
        runWhenReady(ResultCallback<Int>({ billingResponseCode ->
            if (billingResponseCode != OK) {

                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "qPurchase",
                    billingResponseCode.toString()
                )

                return@ResultCallback
            }

            val params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()

            val subParams = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()


            val skuDetailsFetchStartTime = System.currentTimeMillis()

            // The subscriptions query is sent from inside the in-app callback so both lists are
            // merged before reporting; when subscriptions are supported it runs even if the in-app
            // query failed, and the in-app result is what gets reported.
            billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
                if (areSubscriptionsSupported()) {
                    billingClient?.queryPurchasesAsync(subParams) { result, purchaseSet ->
                        IxtevoLogger.debugInternal(
                            TAG_SUB,
                            "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - skuDetailsFetchStartTime) + "ms"
                        )
                        IxtevoLogger.debugInternal(
                            TAG_SUB,
                            "Querying subscriptions result code: " + result.responseCode + " res: " + purchaseSet.size
                        )
                        if (result.responseCode == OK) {
                            // Appends into the list the library returned for the in-app query; a
                            // failed subscriptions query leaves only the in-app purchases.
                            purchases.addAll(purchaseSet)
                        } else {
                            IxtevoLogger.errorInternal(
                                TAG_SUB,
                                "Got an error response trying to query subscription purchases"
                            )
                        }
                        // Passes the in-app result, so a failure limited to subscriptions does not
                        // show in the reported code.
                        onInventoryQueried(billingResult, purchases)
                    }
                } else if (billingResult.responseCode == OK) {
                    IxtevoLogger.debugInternal(
                        TAG_SUB,
                        "Skipped subscription purchases query since they are not supported"
                    )
                    onInventoryQueried(billingResult, purchases)
                } else {
                    // With no subscriptions support and a failed in-app query, no listener is
                    // called at all.
                    IxtevoLogger.errorInternal(
                        TAG_SUB,
                        "queryPurchases() got an error response code: " + billingResult.responseCode
                    )
                }
            }

        }))
    }

    /**
     * Runs after setup when shouldQueryPurchasesOnInit is set; results reach the updates listener
     * through onInventoryQueried and onPurchasesUpdated. A failed connection only logs an
     * analytics event.
     */
    fun queryInventory() {
        runWhenReady(ResultCallback<Int>({ billingResponseCode ->
            if (billingResponseCode != OK) {

                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "qPurchase",
                    billingResponseCode.toString()
                )

                return@ResultCallback
            }


            val skuDetailsFetchStartTime = System.currentTimeMillis()
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()
            billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
                if (areSubscriptionsSupported()) {
                    val subParams = QueryPurchasesParams.newBuilder()
                        .setProductType("subs")
                        .build()
                    billingClient?.queryPurchasesAsync(subParams) { result, purchaseSet ->
                        IxtevoLogger.debugInternal(
                            TAG_SUB,
                            "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - skuDetailsFetchStartTime) + "ms"
                        )
                        IxtevoLogger.debugInternal(
                            TAG_SUB,
                            "Querying subscriptions result code: " + result.responseCode + " res: " + purchaseSet.size
                        )
                        if (result.responseCode == OK) {
                            purchases.addAll(purchaseSet)
                        } else {
                            IxtevoLogger.errorInternal(
                                TAG_SUB,
                                "Got an error response trying to query subscription purchases"
                            )
                        }
                        onInventoryQueried(billingResult, purchases)
                    }
                } else if (billingResult.responseCode == OK) {
                    IxtevoLogger.debugInternal(
                        TAG_SUB,
                        "Skipped subscription purchases query since they are not supported"
                    )
                    onInventoryQueried(billingResult, purchases)
                } else {
                    IxtevoLogger.errorInternal(
                        TAG_SUB,
                        "queryPurchases() got an error response code: " + billingResult.responseCode
                    )
                }
            }
        }))
    }

    /**
     * Runs queryPurchasesAsync for in-app and, when supported, for subscriptions, with one shared
     * response listener; each OK response separately clears and refills purchaseHistory, so
     * callers get up to two calls whose order the code does not fix.
     */
    fun queryPurchaseHistory(purchaseHistoryListener: PurchaseHistoryListener?) {
        // Stored on the instance, so a later call replaces the listener that earlier, still
        // running queries report to.
        this.purchaseHistoryListener = purchaseHistoryListener
        runWhenReady(ResultCallback<Int>({ billingResponseCode ->
            if (billingResponseCode != OK) {
                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "qPurchaseAsync",
                    billingResponseCode.toString()
                )

                return@ResultCallback
            }

            // Error responses are only logged, so the history listener hears only about OK
            // responses.
            val listener = PurchasesResponseListener { billingResult, purchases ->
                // The billingResult contains the response code.
                if (billingResult.responseCode == OK) {

                    IxtevoLogger.debugInternal(
                        TAG_SUB,
                        "Querying History of purchases and subscriptions : result ${billingResult.responseCode} : ${billingResult.debugMessage}"
                    )

                    onPurchaseHistoryQueried(billingResult, purchases)
                } else {
                    IxtevoLogger.errorInternal(
                        TAG_SUB,
                        "onPurchaseHistoryResponse() got an error response code: ${billingResult.responseCode} : ${billingResult.debugMessage}"

                    )
                }
            }

            val inAppParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()
            billingClient?.queryPurchasesAsync(inAppParams, listener)

            // Checked right after the in-app query is sent, without waiting for its response.
            if (this.areSubscriptionsSupported()) {
                val subsParams = QueryPurchasesParams.newBuilder()
                    .setProductType("subs")
                    .build()
                billingClient?.queryPurchasesAsync(subsParams, listener)
            }
        }))
    }

    /**
     * Clears the old history first, so with no client the list ends up empty and the listener is
     * not notified.
     */
    private fun onPurchaseHistoryQueried(billingResult: BillingResult, purchases: List<Purchase>?) {
        purchaseHistory.clear()
        if (billingClient == null) {
            IxtevoLogger.warnInternal(
                TAG_SUB,
                "Billing client was null or result code (" + billingResult.responseCode
                        + ") was bad - quitting"
            )
            return
        }

        IxtevoLogger.debugInternal(TAG_SUB, "Query inventory history was successful.")

        dispatchPurchases(billingResult, purchases)
    }

    /**
     * Clearing first makes the query result replace earlier purchases instead of adding to them;
     * handing off to onPurchasesUpdated gives queries the same reporting and auto-acknowledgement
     * as purchase flows.
     */
    private fun onInventoryQueried(result: BillingResult, purchases: MutableList<Purchase>?) {
        verifiedPurchases.clear()
        if (billingClient == null) {
            IxtevoLogger.warnInternal(
                TAG_SUB,
                "Billing client was null or result code (" + result.responseCode
                        + ") was bad - quitting"
            )
            return
        }

        IxtevoLogger.debugInternal(TAG_SUB, "Query inventory was successful.")

        onPurchasesUpdated(result, purchases)
    }

    /**
     * Mirrors onPurchasesUpdated for history: on OK it appends to purchaseHistory, and in both
     * branches gives the listener the shared list.
     */
    private fun dispatchPurchases(result: BillingResult, purchases: List<Purchase>?) {
        val responseCode = result.responseCode
        if (responseCode == OK) {
            purchases?.forEach { purchase ->
                addPurchaseHistory(purchase)
            }
            purchaseHistoryListener?.onPurchaseHistoryResult(purchaseHistory, result)
        } else {
            IxtevoLogger.warnInternal(
                TAG_SUB,
                "onPurchasesUpdated() got unknown resultCode: $responseCode"
            )
            purchaseHistoryListener?.onPurchaseHistoryResult(purchaseHistory, result)
        }
    }

    /**
     * Once connected, queries details for the given products; if setup fails the listener is never
     * called and only an analytics event is logged.
     */
    fun querySkuDetails(productList: List<QueryProductDetailsParams.Product>, listener: ProductDetailsResponseListener) {
        runWhenReady(ResultCallback<Int>({ billingResponseCode ->
            if (billingResponseCode != OK) {

                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "skuDetail",
                    billingResponseCode.toString()
                )

                return@ResultCallback
            }

            val params = QueryProductDetailsParams.newBuilder()

            params.setProductList(productList)

            billingClient?.queryProductDetailsAsync(params.build(), listener)
        }))
    }

    /**
     * Opens the purchase UI for one product; a non-empty old token turns it into a replacement of
     * that subscription purchase. The outcome arrives later through onPurchasesUpdated, not from
     * this method.
     */
    fun initiatePurchase(productDetails: ProductDetails, oldPurchaseToken: String?) {
        runWhenReady(ResultCallback<Int>({ billingResponseCode ->
            if (billingResponseCode != OK) {
                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "purchase",
                    billingResponseCode.toString()
                )

                IxtevoLogger.debugInternal(
                    "debug-pbp", "initiatePurchaseFlow failed: " + billingResponseCode
                )
                return@ResultCallback
            }


            IxtevoLogger.debugInternal(
                TAG_SUB,
                "Launching in-app purchase flow. Replace old SKU? " + (oldPurchaseToken != null)
            )
            IxtevoLogger.debugInternal(
                "debug-pbp", "initiatePurchaseFlow: oldToken=" + oldPurchaseToken + ", " + productDetails
            )
            try {
                val flowParamsBuilder = BillingFlowParams.newBuilder()

                if (TextUtils2.isNotEmpty(oldPurchaseToken)) {
                    val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchaseToken!!)
                        .build()
                    flowParamsBuilder
                        .setSubscriptionUpdateParams(subscriptionUpdateParams)
                }

                // Takes the first subscription offer; for in-app products this is null and the
                // offer token is left unset.
                val offerToken = getOfferToken(productDetails)
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)

                //Will be null for in-app purchases.
                if (TextUtils2.isNotEmpty(offerToken)) {
                    productDetailsParams.setOfferToken(offerToken!!)
                }

                val params =
                    flowParamsBuilder.setProductDetailsParamsList(listOf(productDetailsParams.build())).build()

                // The response code from launchBillingFlow2 is dropped; a launch failure shows
                // only in the debug log.
                billingClient?.let { client ->
                    launchBillingFlow2(client, activity, params)
                } ?: IxtevoLogger.debugInternal("debug-pbp", "initiatePurchaseFlow: BillingClient is null")
            } catch (e: Exception) {
                // Any exception from building the params or launching is only logged, so the
                // caller gets no signal.
                IxtevoLogger.debugInternal("debug-pbp", "initiatePurchaseFlow: Error happened= " + e)
            }
        }))
    }

    /**
     * Returns the library's immediate launch response code; the purchase itself is reported
     * separately to onPurchasesUpdated.
     */
    private fun launchBillingFlow2(client: BillingClient, activity: Activity, params: BillingFlowParams): Int {
        if (!client.isReady) {
            IxtevoLogger.debugInternal("debug-pbp", "launchBillingFlow: BillingClient is not ready")
        }
        IxtevoLogger.debugInternal("debug-pbp", "launchBillingFlow: BillingClient is ready, launching flow")
        val billingResult = client.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        IxtevoLogger.debugInternal(
            "debug-pbp",
            "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage
        )
        return responseCode
    }

    /**
     * Only this setup callback reports onSetupResult, runs the initial inventory query and
     * acknowledges the stored token, so those mode-specific steps need this call.
     */
    fun startConnection() {
        IxtevoLogger.debugInternal(TAG_SUB, "Creating Billing client.")

        // Always builds a fresh shared client, ending any connected one even if another manager is
        // using it.
        createBillingClient(activity, this, enableUserChoiceBilling, this)

        IxtevoLogger.debugInternal(TAG_SUB, "Starting setup.")

        // Reports the setup result, then runs the queries requested at construction.
        executeWhenConnected(
            ResultCallback<Int>(
                { billingResponseCode ->
                    billingUpdatesListener?.onSetupResult(billingResponseCode)
                    if (billingResponseCode == OK) {
                        IxtevoLogger.debugInternal(TAG_SUB, "Setup successful. Querying inventory.")
                        // Both follow-up steps run only after an OK setup and each goes through
                        // runWhenReady on its own.
                        if (shouldQueryPurchasesOnInit) {
                            queryInventory()
                        }
                        val token = purchaseToken
                        if (!token.isNullOrBlank()) {
                            acknowledgePurchase(token, acknowledgeListener)
                        }
                    } else {
                        // A non-OK setup code is reported as an exception to the crash reporter
                        // plus an analytics event; no retry is scheduled here.
                        CrashReporter.reportException(
                            Exception("Billing client setup code : $billingResponseCode"),
                            true
                        )
                        AnalyticsLogger.logEventWithParam(
                            "PlayBillingSetupError",
                            "state",
                            billingResponseCode.toString()
                        )
                    }
                })
        )
    }

    /**
     * Clears the static client, so every BillingManager loses it; a later runWhenReady builds a
     * new one through executeWhenConnected.
     */
    fun destroy() {
        IxtevoLogger.debugInternal(TAG_SUB, "Destroying the manager.")
        endConnection(billingClient)
        billingClient = null
    }

    /**
     * Duplicate tokens are dropped before any request; the token is recorded before connecting, so
     * a failed connection still marks it as scheduled.
     */
    fun consume(purchaseToken: String, billingConsumeFinishedListener: ConsumeListener?) {
        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = HashSet()
        } else if (pendingConsumeTokens?.contains(purchaseToken) == true) {
            IxtevoLogger.debugInternal(TAG_SUB, "Token was already scheduled to be consumed - skipping...")
            return
        }
        pendingConsumeTokens?.add(purchaseToken)

        val listener = ConsumeResponseListener { billingResult, s ->
            notifyConsumeResult(billingConsumeFinishedListener, billingResult, s)
        }
        // consumePurchase receives the setup code and handles the non-OK case itself.
        runWhenReady((ResultCallback<Int>({ billingResponseCode ->
            consumePurchase(purchaseToken, listener, billingResponseCode)
        })))
    }

    //endregion

    private fun executeWhenConnected(execute: ResultCallback<Int>?) {
        // Starts a connection on the shared client, building one first if there is none, then
        // passes the setup code to execute. Nothing happens while the activity is finishing, and
        // an exception only reaches the crash reporter, so execute may never run.
        try {
            if (activity?.isFinishing == false) {
                activity?.let { activityContext ->
                    if (billingClient == null) {
                        createBillingClient(
                            activityContext,
                            this,
                            enableUserChoiceBilling,
                            this
                        )
                    }

                    billingClient?.startConnection(
                        object : BillingClientStateListener {
                            override fun onBillingSetupFinished(result: BillingResult) {
                                val responseCode = result.responseCode
                                IxtevoLogger.debugInternal(
                                    TAG_SUB,
                                    "Setup finished. Response code: " + responseCode + " :  " + result.debugMessage
                                )

                                // execute runs before lastSetupCode is updated, so it still sees
                                // the previous code.
                                execute?.onResult(responseCode)

                                lastSetupCode = result.responseCode
                            }

                            override fun onBillingServiceDisconnected() {
                            }
                        }
                    )
                }
            }
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
    }

    /**
     * Every call made while the client is not ready starts its own connection attempt, so several
     * calls issued before setup finishes each call startConnection.
     */
    private fun runWhenReady(runnable: ResultCallback<Int>) {
        // Check if the billing client is already connected
        if (billingClient?.isReady == true) {
            // If connected, directly execute the runnable
            runnable.onResult(OK)
        } else {
            // If not connected, execute when connected
            executeWhenConnected(runnable)
        }
    }

    /**
     * Acknowledges one token once connected; the library's result reaches the listener through
     * notifyAcknowledged, and the listener is not called if the connection fails.
     */
    fun acknowledgePurchase(
        purchaseToken: String,
        billingAcknowledgeListener: AcknowledgeListener?
    ) {
        runWhenReady { billingResponseCode ->
            if (billingResponseCode != OK) {
                AnalyticsLogger.logEventWithParam(
                    "PlayBillingSdkError",
                    "acknowledge",
                    billingResponseCode.toString()
                )

                return@runWhenReady
            }

            val listener =
                AcknowledgePurchaseResponseListener { billingResult ->
                    notifyAcknowledged(
                        billingAcknowledgeListener,
                        billingResult
                    )
                }
            billingClient?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                listener
            )
        }
    }

    private fun notifyAcknowledged(
        acknowledgeListener: AcknowledgeListener?,
        billingResult: BillingResult
    ) {
        acknowledgeListener?.onAcknowledgeResult(billingResult)
    }

    /**
     * Takes the code delivered by runWhenReady; a non-OK code only logs analytics and the consume
     * listener is never called.
     */
    private fun consumePurchase(
        purchaseToken: String,
        listener: ConsumeResponseListener,
        billingResponseCode: Int
    ) {
        if (billingResponseCode != OK) {
            AnalyticsLogger.logEventWithParam(
                "PlayBillingSdkError",
                "consume",
                billingResponseCode.toString()
            )

            return
        }

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        billingClient?.consumeAsync(
            consumeParams,
            listener
        )
    }

    private fun notifyConsumeResult(
        consumeFinishedListener: ConsumeListener?,
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        consumeFinishedListener?.onConsumeResult(purchaseToken, billingResult)
    }

    /**
     * Replaces any earlier listener; selections made while none is set are dropped.
     */
    fun setUserChoiceListener(listener: UserChoiceListener) {
        this.userChoiceListener = listener
    }

    /**
     * Called by the library when the user picks alternative billing in the user-choice dialog,
     * which requires the client to be built with enableUserChoiceBilling.
     */
    override fun userSelectedAlternativeBilling(userChoiceDetails: UserChoiceDetails) {
        userChoiceListener?.onUserChoiceSelected(userChoiceDetails)
    }
}
