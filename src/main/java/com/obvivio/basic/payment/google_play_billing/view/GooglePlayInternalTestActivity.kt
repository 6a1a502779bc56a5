/*
 * A debug screen that collects subscription SKUs from the persisted plans, connects a
 * BillingManager and logs each billing step as HTML into tv_log. Control moves through listener
 * callbacks in a chain: setup finishing triggers a SKU details query, and the current-purchases
 * callback stores the purchases and triggers a history query. The history callback then hides the
 * progress bar. The stored purchases are what the acknowledge button works on, and the button is
 * made visible only when that list is non-empty. Every log write goes through appendLogHtml, so
 * callbacks update the view on the UI thread.
 */
package com.obvivio.basic.payment.google_play_billing.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import com.obvivio.basic.billing.BillingManager
import com.obvivio.basic.diy.data.persistence.DiyPersistence
import app.coach5.gone
import app.coach5.visible
import com.obvivio.basic.plans.plan_comparison.view.PlanComparisonUtils as PlanComparisonHelper
import kotlinx.android.synthetic.main.activity_google_play_internal.*

class GooglePlayInternalTestActivity : BaseActivity3(), BillingManager.PurchasesListener,
    BillingManager.SetupListener {

    // Created only after skus has been filled in onCreate, so the list is complete before this
    // activity is handed over as listener.
    private var billingManager: BillingManager? = null
    // SKU ids without duplicates, in the order the persisted plans list them.
    private val skus = mutableListOf<String>()
    // Null until the first current-purchases callback. Until then the acknowledge button does
    // nothing.
    private var purchases: List<Purchase>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ProgressBar>(R.id.pb).visible()
        setupNestedScrollView(findViewById<NestedScrollView>(R.id.nsv_google_play)) { }

        // Hidden plans are skipped. A plan with no skus map falls back to its single sku string.
        // Otherwise, each map entry's id goes through PlanComparisonHelper.getSkuId and is dropped
        // when that returns null.
        val persistedAccounts = DiyPersistence().getPlansData()
        for (account in persistedAccounts?.plans().orEmpty()) {
            if (account?.planInfo()?.isHidden == true) continue

            val skusObject = account?.planInfo()?.skus
            if (skusObject.isNullOrEmpty()) {
                val skuStr = account?.planInfo()?.sku
                if (!skuStr.isNullOrBlank()) {
                    // The header is written only while the log is blank. In onCreate,
                    // runOnUiThread runs at once on the main thread, so the first appended SKU
                    // makes later checks fail and the header appears only once.
                    tv_log.run {
                        if (text.isBlank()) {
                            appendLogHtml("<h3>Available skus :</h3>")
                        }
                    }
                    appendLogHtml("$skuStr<br/>")
                    if (!skus.contains(skuStr)) skus.add(skuStr)
                }
            } else {
                for (sku in skusObject.values) {
                    var skuStr: String? = sku.id
                    skuStr = PlanComparisonHelper.getSkuId(skuStr)
                    if (skuStr != null) {
                        tv_log.run {
                            if (text.isBlank()) {
                                appendLogHtml("<h3>Available skus :</h3>")
                            }
                        }
                        appendLogHtml("$skuStr<br/>")
                        if (!skus.contains(skuStr)) skus.add(skuStr)
                    }
                }
            }
        }

        billingManager = BillingManager(this, this)
        // The listener is attached here regardless of state. onCurrentPurchases makes the button
        // visible once purchases exist.
        btn_ack.setOnClickListener(AckClickListener())
    }

    override fun getLayoutId() = R.layout.activity_google_play_internal

    // The screen takes no arguments, so there is nothing to check.
    override fun validateArguments(arguments: Bundle) {
    }

    // Maps a billing response code to an HTML label and description. For example, 7 gives the
    // ITEM_ALREADY_OWNED text, while codes outside -3..8 show only the bare number. Every result
    // ends with two line breaks so the next entry starts on a new block.
    private fun resultCodeMessage(code: Int): String {
        return when (code) {
            -3 -> "<b>SERVICE_TIMEOUT</b> : The request has reached the maximum timeout before Google Play responds."
            -2 -> "<b>FEATURE_NOT_SUPPORTED</b> : Requested feature is not supported by Play Store on the current device."
            -1 -> "<b>SERVICE_DISCONNECTED</b> : Play Store service is not connected now - potentially transient state.<br/><br/><br/>E.g. Play Store could have been updated in the background while your app was still running. So feel free to introduce your retry policy for such use case. It should lead to a call to [.startConnection] right after or in some time after you received this code."
            0 -> "<b>OK</b> : Success"
            1 -> "<b>USER_CANCELED</b> : User pressed back or canceled a dialog"
            2 -> "<b>SERVICE_UNAVAILABLE</b> : Network connection is down"
            3 -> "<b>BILLING_UNAVAILABLE</b> : Billing API version is not supported for the type requested"
            4 -> "<b>ITEM_UNAVAILABLE</b> : Requested product is not available for purchase"
            5 -> "<b>DEVELOPER_ERROR</b> : Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest"
            6 -> "<b>ERROR</b> : Fatal error during the API action"
            7 -> "<b>ITEM_ALREADY_OWNED</b> : Failure to purchase since item is already owned"
            8 -> "<b>ITEM_NOT_OWNED</b> : Failure to consume since item is not owned "
            else -> "<b>$code</b> : no message"
        }.plus("<br/><br/>")
    }

    // Values other than 0, 1 and 2 print the raw state number followed by "unknown".
    private fun purchaseStateText(purchase: Purchase): String {
        return when (purchase.purchaseState) {
            0 -> "Unspecified"
            1 -> "Purchased"
            2 -> "Pending"
            else -> "${purchase.purchaseState} - unknown"
        }
    }

    // Each call parses its HTML through HtmlUtils and appends it rather than replacing the text,
    // so the log grows for as long as the screen lives.
    private fun appendLogHtml(html: String) {
        runOnUiThread {
            tv_log.append(HtmlUtils.fromHtml(html))
        }
    }

    // Queries subs details for the collected skus whatever the setup response code was. The query
    // result is only logged, with each SkuDetails written as its raw JSON.
    override fun onSetupFinished(responseCode: Int) {
        appendLogHtml(
            "<br/><br/><br/><b>Billing client setup finished</b> : ${
                resultCodeMessage(
                    responseCode
                )
            }"
        )
        billingManager?.querySkuDetails("subs", skus, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                result: BillingResult,
                skuDetailsList: List<SkuDetails>?
            ) {
                appendLogHtml(
                    "<br/><br/><br/><b>onSkuDetailsResponse</b> : responsecode=${result?.responseCode}, debugMessage=${result?.debugMessage}<br/><br/>"
                )
                skuDetailsList?.forEach { skuDetails ->
                    appendLogHtml(
                        "${skuDetails.originalJson}<br/><br/>"
                    )
                }
            }
        })
    }

    override fun onCurrentPurchases(
        purchases: List<Purchase>,
        result: BillingResult
    ) {
        appendLogHtml(
            "<br/><br/><br/><b>Billing client current purchases</b> : responsecode=${result.responseCode}, debugMessage=${result.debugMessage}<br/>"
        )

        // A "Current Purchases" heading comes before the first purchase only. After that, each
        // purchase logs its toString, its acknowledged flag and its state text.
        purchases.forEachIndexed { index, purchase ->
            appendLogHtml(
                "${if (index == 0) "<br/><h4>Current Purchases</h4>" else "<br/>"}<br/>",
            )

            appendLogHtml(
                purchase.toString(),
            )
            appendLogHtml(
                "<br/>acknowledged=${purchase.isAcknowledged},"
            )
            appendLogHtml(
                "<br/>purchase_state=${purchaseStateText(purchase)}",
            )
        }

        // Kept for AckClickListener. A later callback replaces the whole list.
        this.purchases = purchases

        if (purchases.isNotEmpty()) {
            findViewById<Button>(R.id.btn_ack).visible()
        }
        // Chaining the history query here makes history always appear in the log after current
        // purchases.
        billingManager?.queryPurchaseHistory(this)
    }

    override fun onPurchaseHistory(
        purchases: List<PurchaseHistoryRecord>,
        result: BillingResult?
    ) {
        appendLogHtml(
            "<br/><br/><br/><b>Billing client purchases history </b> : responsecode=${result?.responseCode}, debugMessage=${result?.debugMessage}<br/>"
        )

        purchases.forEachIndexed { index, purchase ->
            appendLogHtml(
                "${if (index == 0) "<br/><h4>Purchases History</h4>" else "<br/>"}<br/>",
            )
            appendLogHtml(
                purchase.toString()
            )
        }

        // Hiding the progress bar here marks the end of the chain that setup started.
        findViewById<ProgressBar>(R.id.pb).gone()
    }

    // Sends an acknowledge request for each stored purchase. It logs the first product id and the
    // states before each request, and logs again when each result arrives.
    private inner class AckClickListener : View.OnClickListener {

        override fun onClick(view: View?) {

            purchases?.forEach { purchase ->
                appendLogHtml(
                    "<br/><br/><br/>acknowledging: sku=${purchase.products.firstOrNull()} : ackState=${purchase.isAcknowledged} : purchaseState=${purchaseStateText(
                        purchase
                    )}",
                )
                // Each listener captures its own purchase, so the result line names the right
                // product even when replies arrive out of order.
                billingManager?.acknowledgePurchase(purchase.purchaseToken, object : BillingManager.AcknowledgeListener {
                    override fun onAcknowledged(billingResult: BillingResult) {
                        appendLogHtml(
                            "<br/><br/>onAcknowledged: sku=${purchase.products.firstOrNull()} : result=${resultCodeMessage(
                                billingResult.responseCode
                            )} : debugMessage=${billingResult.debugMessage}",
                        )
                    }
                })
            }

        }
    }
}
