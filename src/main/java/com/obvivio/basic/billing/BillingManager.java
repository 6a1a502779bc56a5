package com.obvivio.basic.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DIY plan screen's Play Billing wrapper: no store stands behind this build, so
 * billing is ready at once but lists no subscriptions (BILLING_UNAVAILABLE, no details) and a
 * purchase never goes through (no purchases, USER_CANCELED). Nothing is ever bought or owned here.
 */
public class BillingManager {

    /** The screen that uses billing: ready, purchases updated, a token consumed. */
    public interface BillingListener {
        void onBillingReady();

        void onPurchasesUpdated(List<? extends Purchase> purchases, int responseCode);

        void onTokenConsumed(String token, int responseCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;

    public BillingManager(Activity activity, BillingListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onBillingReady();
                this.listener.onPurchasesUpdated(Collections.<Purchase>emptyList(), BillingClient.BillingResponseCode.OK);
            }
        });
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
        handler.removeCallbacksAndMessages(null);
    }
}
