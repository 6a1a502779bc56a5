/*
 * Finds Play purchases that still need handling and settles them. queryPurchases asks a
 * BillingManager for purchases and, on response code 0, passes them to
 * filterOutDiyPlansAndDoBillingProcess, which narrows them against the DIY plans on the IO
 * dispatcher and calls processPurchases. New unacknowledged purchases go to
 * MealTypeUtils.processPayment, and onPaymentProcessed then saves and acknowledges them. The saved
 * order ids in PlayBillingPreferences decide, on later queries, whether a purchase is processed
 * again or only acknowledged.
 */
package com.obvivio.basic.billing

import android.app.Activity
import androidx.annotation.WorkerThread
import billing.PlayBillingPreferences
import billing.PlayBillingProductDetail
import app.async.ResultCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.billing.BillingManager
import app.sync4.MealTypeUtils

class RenewalHelper(
    private val activity: Activity,
    private val pref: PlayBillingPreferences,
    private val lorneVikInteractor: LorneVikManager
) {
    //Pass this to Payment request to acknowledge the delivered product immediately
    private object NoOpPurchaseListener : BillingManager.BillingUpdatesListener {
        /**
         * Both callbacks are ignored, so acknowledgements sent through this listener report
         * nothing back.
         */
        override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {}

        override fun onSetupResult(billingResponseCode: Int) {}

    }

    private fun consumePurchase(purchaseFromPlayBilling: Purchase) {
        // A new BillingManager is built for each acknowledgement and no completion callback is
        // given, so its outcome is not observed here.
        BillingManager(activity, NoOpPurchaseListener, false).acknowledgePurchase(
            purchaseFromPlayBilling.purchaseToken,
            null
        )
    }

    @WorkerThread
    private fun processPurchases(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            // A purchase that is unsaved and unacknowledged goes to payment, one that is saved but
            // unacknowledged is only acknowledged, and one already acknowledged is skipped. An
            // order that was saved but whose acknowledgement was lost is thus acknowledged without
            // a second payment call.
            purchases.forEach { currentPurchase ->
                if (isNotSavedPurchase(currentPurchase) && !isAcknowledged(currentPurchase)) {
                    AppLogger.debug(
                        "checkAndProcessPurchases",
                        "New purchase found: ${currentPurchase.orderId}"
                    )
                    // Several products mean several payment calls, and each success saves and
                    // acknowledges the whole purchase again.
                    currentPurchase.products.forEach {
                        processPlayPayment(it, currentPurchase)
                    }
                } else if (!isAcknowledged(currentPurchase)) { // If purchase ack is pending, do that quickly
                    consumePurchase(currentPurchase)
                }
            }
        } else {
            // An empty list clears the stored product details by saving null.
            pref.saveProductDetails(null)
        }
    }

        //Fetches the DIY plans, keeps the purchases having a product whose SKU differs from a DIY plan's SKU and processes those
        private fun filterOutDiyPlansAndDoBillingProcess(purchases: List<Purchase>) {
            GlobalScope.launch(Dispatchers.IO) {
                // When the fetch throws, the error is reported and the cached plans are used
                // instead.
                var diyPlansResponse = LorneVikPreference.getInstance().diyPlansResponse
                try {
                    diyPlansResponse = lorneVikInteractor.fetchForcedDiyPlans(false).c().body()
                } catch (throwable: Throwable) {
                    CrashReporter.logException(throwable)
                }

                val tempPurchases = mutableListOf<Purchase>()
                // The labelled continue adds each purchase at most once. With no plan list the
                // condition is never true, so an empty list is passed on.
                mainLoop@ for (purchase in purchases) {
                    for (sku in purchase.products) {
                        if (diyPlansResponse?.plans?.any {
                                it.info?.googlePaySku != sku
                            } == true) {
                            tempPurchases.add(purchase)
                            continue@mainLoop
                        }

                    }

                }
                processPurchases(tempPurchases)
            }
    }

    private fun isAcknowledged(purchaseFromPlayBilling: Purchase): Boolean {
        return purchaseFromPlayBilling.isAcknowledged
    }

    private fun isNotSavedPurchase(purchaseFromPlayBilling: Purchase): Boolean {
        // Missing preferences, missing products or no matching order id all count as not saved,
        // since only an explicit true is negated.
        return pref.productDetail?.products?.any {
            it.orderId == purchaseFromPlayBilling.orderId
        } != true
    }

    private fun savePurchase(purchaseFromPlayBilling: Purchase) {
        purchaseFromPlayBilling.products.forEach {
            pref.saveProductDetails(
                setOf(
                    PlayBillingProductDetail(
                        purchaseFromPlayBilling.orderId ?: "",
                        purchaseFromPlayBilling.purchaseTime,
                        it,
                        purchaseFromPlayBilling.purchaseToken
                    )
                )
            )
        }
    }

    @WorkerThread
    private fun processPlayPayment(productName: String, currentPurchase: Purchase) {
        // The outcome arrives through the ResultCallback and goes, with the purchase, to
        // onPaymentProcessed.
        MealTypeUtils.processPayment(
            activity,
            null,
            productName,
            currentPurchase.b(),
            true,
            MealTypeUtils.getPurchaseDetails(currentPurchase),
            currentPurchase.purchaseToken,
            DiyFeaturePreference.getInstance(),
            ResultCallback { onPaymentProcessed(currentPurchase, it) }
        )
    }

    private fun onPaymentProcessed(purchase: Purchase, success: Boolean) {
        // Saving first means a purchase whose acknowledgement fails is seen as saved next time and
        // is only acknowledged. On failure nothing is stored, so the next query retries the
        // payment call.
        if (success) {
            savePurchase(purchase)
            consumePurchase(purchase)
        } else {
            EventLogger.logEvent("PlayPaymentProcessApiFailure")
        }
    }

    fun queryPurchases() {
        BillingManager(activity, object : BillingManager.BillingUpdatesListener {
            override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {
                billingResult.apply {
                    when {
                        // Any other response code is ignored, leaving purchases untouched until
                        // the next query.
                        responseCode == 0 -> { //response ok
                           filterOutDiyPlansAndDoBillingProcess(purchases)
                        }
                    }
                }
            }

            override fun onSetupResult(billingResponseCode: Int) {}
        }, false).also {
            it.startConnection()
            it.queryPurchases2()
        }
    }


}
