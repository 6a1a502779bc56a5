package com.obvivio.basic.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DIY plan screen's Play Billing wrapper: no store stands behind this build, so
 * billing is ready at once but lists no subscriptions (BILLING_UNAVAILABLE, no details) and a
 * purchase never goes through (no purchases, USER_CANCELED). Nothing is ever bought or owned here.
 * The billing test screen's form (setup, purchases and history listeners) answers the same way.
 */
public class BillingManager {

    /** The screen that uses billing: ready, purchases updated, a token consumed. */
    public interface BillingListener {
        void onBillingReady();

        void onPurchasesUpdated(List<? extends Purchase> purchases, int responseCode);

        void onTokenConsumed(String token, int responseCode);
    }

    /** Hears the purchases owned now and the purchase history (the billing test screen). */
    public interface PurchasesListener {
        void onCurrentPurchases(List<Purchase> purchases, BillingResult result);

        void onPurchaseHistory(List<PurchaseHistoryRecord> purchases, BillingResult result);
    }

    /** Hears that the billing client's setup finished, with its response code. */
    public interface SetupListener {
        void onSetupFinished(int responseCode);
    }

    /** Hears the result of a purchase's acknowledgement. */
    public interface AcknowledgeListener {
        void onAcknowledged(BillingResult billingResult);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;
    private PurchasesListener purchasesListener;

    public BillingManager(Activity activity, BillingListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onBillingReady();
                this.listener.onPurchasesUpdated(Collections.<Purchase>emptyList(), BillingClient.BillingResponseCode.OK);
            }
        });
    }

    /**
     * For a screen that hears setup and purchases: setup finishes at once (OK), then the current
     * purchases are listed, and there are none.
     */
    public <L extends PurchasesListener & SetupListener> BillingManager(Activity activity, L listener) {
        this.purchasesListener = listener;
        handler.post(() -> {
            if (purchasesListener != null) {
                listener.onSetupFinished(BillingClient.BillingResponseCode.OK);
                purchasesListener.onCurrentPurchases(Collections.<Purchase>emptyList(),
                        result(BillingClient.BillingResponseCode.OK, "no purchases"));
            }
        });
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    /** Store listings of the given skus of the type: billing is unavailable here, so none come. */
    public void querySkuDetails(String type, List<String> skus,
            com.android.billingclient.api.SkuDetailsResponseListener detailsListener) {
        handler.post(() -> detailsListener.onSkuDetailsResponse(
                result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "no store for " + type + " " + skus), null));
    }

    /** The purchase history, told to historyListener: nothing was ever bought here, so it is empty. */
    public void queryPurchaseHistory(PurchasesListener historyListener) {
        handler.post(() -> historyListener.onPurchaseHistory(Collections.<PurchaseHistoryRecord>emptyList(),
                result(BillingClient.BillingResponseCode.OK, "no purchase history")));
    }

    /** Acknowledges the purchase of the token: no purchase is owned here, so it is not owned. */
    public void acknowledgePurchase(String purchaseToken, AcknowledgeListener ackListener) {
        handler.post(() -> ackListener.onAcknowledged(
                result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "not owned: " + purchaseToken)));
    }

    /** Lists the given skus of the type; answers that billing is unavailable, with no details. */
    public void querySkus(String type, List<String> skus, SkuDetailsResponseListener detailsListener) {
        handler.post(() -> {
            if (listener != null) {
                detailsListener.onSkuDetailsResponse(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, null);
            }
        });
    }

    /** Starts a purchase of sku (replacing oldSku); it never goes through. */
    public void launchPurchase(String sku, String oldSku, String type) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(Collections.<Purchase>emptyList(), BillingClient.BillingResponseCode.USER_CANCELED);
            }
        });
    }

    public void destroy() {
        listener = null;
        purchasesListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
