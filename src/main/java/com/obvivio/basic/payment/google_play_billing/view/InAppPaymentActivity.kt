/*
 * Runs a Google Play subscription purchase for a single product id and then routes the user to a
 * success or fallback screen. Creation loads the owned plan ids, which opens the billing
 * connection. The chain then runs: setup result, product details query, purchases query, and
 * finally either recording an existing purchase or launching the purchase sheet. The
 * isPurchaseInitiated flag is kept across recreation so the sheet is launched at most once. Any
 * failure along the chain goes through closeFlow, and a verified purchase goes through
 * navigateAfterPayment.
 */
package com.obvivio.basic.payment.google_play_billing.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import billing.PlayBillingPreferences
import billing.PlayBillingProductDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.UserChoiceDetails
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.view.activity.DiyPaymentSuccessActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.pro_plan.presentation.view.ProPlanOnboardingActivity
import diy.LorneVikIdsViewModel
import app.sync4.MealTypeUtils
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.billing.BillingManager
import com.android.billingclient.api.ProductDetailsResponseListener
import app.extensions.runOnMainThread

class InAppPaymentActivity : BaseContainerFragment(), BillingManager.BillingUpdatesListener, ProductDetailsResponseListener {

    /**
     * Builds and starts the activity, carrying the product id, the optional success and fallback
     * URLs and the plan flags as extras whose keys extractArguments reads back.
     */
    companion object Launcher {

        fun createIntent(
            context: Context,
            googlePlaySku: String,
            sUrl: String?,
            fUrl: String?,
            isLegendPlan: Boolean,
            isBuddyPlan: Boolean,
            isUserChoiceEnable: Boolean,
            isLowCostPlan: Boolean
        ) = Intent(context, InAppPaymentActivity::class.java).apply {
            putExtra("sku", googlePlaySku)
            putExtra("s_url", sUrl)
            putExtra("f_url", fUrl)
            putExtra("is_legend", isLegendPlan)
            putExtra("is_buddy", isBuddyPlan)
            putExtra("is_user_choice_enable", isUserChoiceEnable)
            putExtra("is_low_cost", isLowCostPlan)
        }

        fun start(
            context: Context,
            googlePlaySku: String,
            sUrl: String? = null,
            fUrl: String? = null,
            isLegendPlan: Boolean = false,
            isBuddyPlan: Boolean = false,
            isUserChoiceEnable: Boolean = false,
            isLowCostPlan: Boolean = false
        ) {
            context.startActivity(
                createIntent(
                    context,
                    googlePlaySku,
                    sUrl,
                    fUrl,
                    isLegendPlan,
                    isBuddyPlan,
                    isUserChoiceEnable,
                    isLowCostPlan
                )
            )
        }
    }

    /**
     * Play product id to buy; when null or blank, onCreate ends the screen before any billing
     * work.
     */
    private var sku: String? = null
    /**
     * First product returned for sku, set in onProductDetailsResponse; it is required before a
     * purchase can be launched.
     */
    private var productDetails: ProductDetails? = null
    private var billingManager: BillingManager? = null
    private var fallbackUrl: String? = null
    private var successUrl: String? = null
    /**
     * Set once the purchase sheet has been requested; it is also saved in and restored from the
     * instance state bundle.
     */
    private var isPurchaseInitiated: Boolean = false
    private var isLegendPlan: Boolean = false
    private var isBuddyPlan: Boolean = false
    private var isUserChoiceEnabled: Boolean = false
    private var isLowCostPlan: Boolean = false
    /**
     * Plan ids the user already owns, filled from the view model before billing starts; only
     * purchases of these ids supply the old purchase token.
     */
    private val ownedSkus = mutableSetOf<String>()
    private val viewModel by lazy {
        ViewModelProvider(this).get(LorneVikIdsViewModel::class.java)
    }

    override fun getDefaultLayout(): Int = 0

    override fun extractArguments(arguments: Bundle) {
        sku = arguments.getString("sku")
        successUrl = arguments.getString("s_url")
        fallbackUrl = arguments.getString("f_url")
        // The four flags are read through DeepLinkUtils with false as the default.
        isBuddyPlan = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_buddy", false)
        isLegendPlan = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_legend", false)
        isUserChoiceEnabled = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_user_choice_enable", false)
        isLowCostPlan = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_low_cost", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a product id there is nothing to query, so the user sees the failure toast and
        // the screen closes.
        if (sku.isNullOrBlank()) {
            ToastUtils.showMessage(getString(R.string.diy_payment_process_failed))
            finish()
            return
        }

        // The billing connection is opened only after the owned ids arrive, so that ownedSkus is
        // filled before any purchase result is examined.
        viewModel.observePlanIds().observe(this) { ownedSkuSet ->
            onOwnedSkusLoaded(ownedSkuSet!!)
        }

        // Restores the flag so that a recreated screen does not launch the purchase sheet a second
        // time.
        savedInstanceState?.let {
            if (savedInstanceState.containsKey("is_purchase_initiated")) {
                isPurchaseInitiated = savedInstanceState.getBoolean("is_purchase_initiated", false)
            }
        }
    }

    private fun onOwnedSkusLoaded(ownedSkuSet: Set<String>) {
        ownedSkus.addAll(ownedSkuSet)
        // Purchases are not queried on init; they are queried only after product details exist,
        // via queryPurchases2.
        billingManager = BillingManager(this, this, shouldQueryPurchasesOnInit = false, enableUserChoiceBilling = isUserChoiceEnabled).also { it.startConnection() }

        billingManager?.setUserChoiceListener(UserChoiceCallback(this))
    }

    override fun onDestroy() {
        billingManager?.destroy()
        billingManager = null
        super.onDestroy()
    }

    /**
     * Any setup code other than OK ends the flow on the main thread; otherwise details are queried
     * for sku as a subscription.
     */
    override fun onSetupResult(billingResponseCode: Int) {
        if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
            runOnMainThread {
                closeFlow()
            }
            return
        }

        sku?.let { sku ->
            val productList = BillingManager.BillingHelper.buildProductList(
                skuList = listOf(sku),
                productType = BillingClient.ProductType.SUBS
            )
            billingManager?.querySkuDetails(productList, this)
        }
    }

    /**
     * A non-OK code is reported but does not stop the flow by itself; only an empty details list
     * closes it. A non-empty list keeps its first entry and moves on to the purchases query.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, skuDetailsResponse: QueryProductDetailsResult) {
        val responseCode = billingResult.responseCode
        val productDetailList = skuDetailsResponse.productDetailsList
        val productDetailsCount = productDetailList.size
        IxtevoLogger.debug("debug-pbp", "onProductDetailsResponse: $responseCode, size:$productDetailsCount")

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            CrashReporter.logException(Exception("onProductDetailsResponse $responseCode : $productDetailsCount"))
        }

        if (productDetailList.isNotEmpty()) {
            productDetails = productDetailList[0]
            billingManager?.queryPurchases2()
        } else {
            closeFlow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_purchase_initiated", isPurchaseInitiated)
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles three outcomes. A purchase of sku that is not yet the current version is recorded
     * and verified. A missing purchase that has not been requested yet launches the sheet.
     * Everything else closes the flow.
     */
    override fun onPurchasesResult(purchaseList: List<Purchase>, billingResult: BillingResult) {
        IxtevoLogger.debug("debug-pbp", "onPurchasesUpdated: ${billingResult.responseCode}, size:${purchaseList.size}")
        val purchase = sku?.let { findPurchaseForSku(purchaseList, it) }
        /**
         * Token of the latest purchase whose product is one of the owned plan ids. It is passed as the
         * old purchase token when a new purchase is initiated.
         */
        val purchaseToken = findLatestPurchaseToken(purchaseList)

        // If the matching purchase is already the current version, this check fails, and because
        // the purchase is non-null the else branch closes the flow.
        if (purchase != null &&
            billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            LorneVikManager().getCurrentVersion() != sku
        ) {
            startProgressDialog("", getString(R.string.please_wait), false)

            // Acknowledgement is requested only for unacknowledged purchases, and info is withheld
            // for buddy and legend plans; the callback then continues in onPurchaseVerified.
            MealTypeUtils.recordGooglePlayPurchase(
                this,
                lorneVik = null,
                sku = sku,
                originalJson = purchase.originalJson,
                dontSendInfo = isBuddyPlan || isLegendPlan,
                shouldAcknowledge = MealTypeUtils.isUnacknowledgedPurchase(purchase),
                purchasedToken = purchase.purchaseToken,
                DiyFeaturePreference.instance,
                { success ->
                onPurchaseVerified(purchase, success)
            })
        } else {
            // The flag is set before the launch, so a later result that still has no purchase
            // closes the flow instead of launching again.
            if (purchase == null && !isPurchaseInitiated) {
                isPurchaseInitiated = true
                productDetails?.let { sku ->
                    billingManager?.initiatePurchase(productDetails = sku, oldPurchaseToken = purchaseToken)

                    // report the initiated payment with the plan price in whole currency units
                    val finalAmount = BillingManager.BillingHelper.getPriceAmountMicros(sku) / 1000000
                    CleverTapUtils.sendEventWithExtra("diy_pricing_screen", "initiated_payment", finalAmount.toInt())
                } ?: run { closeFlow() }
            } else {
                closeFlow()
            }
        }
    }

    /**
     * Ends the activity with a custom result code carrying the external transaction token when the
     * user picks alternative billing.
     */
    class UserChoiceCallback(private val activity: InAppPaymentActivity) : BillingManager.UserChoiceListener {

        // Hands the alternative billing token back to the calling screen
        override fun onUserChoiceSelected(userChoiceDetails: UserChoiceDetails) {
            activity.setResult(45434, Intent().apply {
                putExtra("alternative_payment_token", userChoiceDetails.externalTransactionToken)
            })
            activity.finish()
        }
    }

    /**
     * Keeps the token of the newest owned purchase, with later entries winning ties because the
     * comparison uses >=. For A(time 100, owned), B(time 50, owned) and C(time 200, not owned), it
     * returns A's token. It returns null when nothing owned is found.
     */
    private fun findLatestPurchaseToken(purchaseList: List<Purchase>): String? {
        var purchaseToken: String? = null
        var prevPurchaseTime: Long = 0
        for (purchaseObj in purchaseList) {
            if (isNewerOwnedPurchase(purchaseObj, prevPurchaseTime)) {
                purchaseToken = purchaseObj.purchaseToken
                prevPurchaseTime = purchaseObj.purchaseTime
            }
        }
        return purchaseToken
    }

    /**
     * Only the first product of a purchase is checked against ownedSkus.
     */
    private fun isNewerOwnedPurchase(purchaseObj: Purchase, prevPurchaseTime: Long): Boolean {
        return purchaseObj.purchaseTime >= prevPurchaseTime
                && purchaseObj.products.isNotEmpty()
                && ownedSkus.contains(purchaseObj.products.firstOrNull())
    }

    /**
     * Returns the first purchase whose first product equals sku; later products of multi-product
     * purchases are ignored.
     */
    private fun findPurchaseForSku(purchaseList: List<Purchase>, sku: String): Purchase? {
        for (purchase in purchaseList) {
            if (purchase.products.isNotEmpty() && purchase.products.firstOrNull() == sku) {
                return purchase
            }
        }
        return null
    }

    /**
     * With no fallback URL, the caller gets RESULT_CANCELED. Otherwise the fallback URL is opened
     * and this screen finishes.
     */
    private fun closeFlow() {
        if (fallbackUrl.isNullOrBlank()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            UrlUtils.openStackedActivitiesOrWebView(this, fallbackUrl, null)
            finish()
        }
    }

    private fun onPurchaseVerified(purchase: Purchase, success: Boolean) {
        // The verification callback can arrive after the screen has finished, so it returns early
        // without saving or navigating.
        if (ObvivioUtils.isFinished(this)) return

        // A failed verification is only logged, and navigation still continues. Saving purchase
        // details happens only on success, with a null orderId or sku stored as an empty string.
        if (!success) {
            EventLogger.logEvent("PlayPaymentProcessApiFailure")
        } else {
            PlayBillingPreferences.getInstance().saveProductDetails(
                setOf(
                    PlayBillingProductDetail(
                        purchase.orderId.orEmpty(),
                        purchase.purchaseTime,
                        sku.orEmpty(),
                        purchase.purchaseToken,
                    )
                )
            )
        }

        navigateAfterPayment()
    }

    /**
     * Without a success URL, low-cost plans open pro plan onboarding and other plans open the
     * payment success screen. With a success URL, that URL is opened. checkOverrideUrl runs on
     * every path except the success screen.
     */
    private fun navigateAfterPayment() {
        dismissProgressDialog()

        if (successUrl.isNullOrBlank()) {
            if (isLowCostPlan) {
                LorneVikManager().checkOverrideUrl()
                ProPlanOnboardingActivity.start(this, "post_payment")
            } else {
                DiyPaymentSuccessActivity.start(this, source = "post_payment")
            }
        } else {
            LorneVikManager().checkOverrideUrl()
            UrlUtils.openStackedActivitiesOrWebView(this, successUrl, null)
        }

        // finishAffinity closes this activity together with the activities below it that share its
        // affinity, so back navigation does not return into the payment flow.
        finishAffinity()
    }
}
