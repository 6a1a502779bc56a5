/*
 * Runs a Google Play subscription purchase for one sku. The outcome either opens a success or
 * failure URL, or is returned to a calling activity. onCreate checks the launch extras and creates
 * a BillingManager with this activity as listener. Each purchases update is a decision point: a
 * purchase matching sku with response code 0 is success. Otherwise the first update starts the
 * purchase flow and any later one counts as failure. isPurchaseInitiated is saved across
 * recreation so a recreated activity does not start the flow again.
 */
package com.obvivio.basic.payment.google_play_billing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.R;
import com.obvivio.basic.billing.BillingManager;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UrlUtils;

import java.util.HashMap;
import java.util.List;

import kotlin.i.o;

public final class GooglePlayBillingPaymentActivity extends BaseActivity4 implements BillingManager.BillingListener {

    public static final Companion Companion = new Companion();
    private BillingManager billingManager;
    private String sku;
    private String successUrl;
    private String failureUrl;
    /**
     * When true, the outcome is returned as an activity result and the URLs are not needed.
     */
    private boolean isStartedForResult;
    private boolean isPurchaseInitiated;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty_frame;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        sku = arguments.getString("sku");
        successUrl = arguments.getString("s_url");
        failureUrl = arguments.getString("f_url");
        isStartedForResult = arguments.getBoolean("is_started_activity_for_result", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity treats the next non-matching update as failure
        // instead of starting a second flow.
        outState.putBoolean("is_purchase_initiated", isPurchaseInitiated);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence skuCharSeq = sku;

        // A sku that is null, or for which o.a returns true, ends the activity with an error toast
        // before any billing setup.
        if (skuCharSeq == null || o.a(skuCharSeq)) {
            ToastUtils.showMessage((CharSequence) getString(R.string.some_error_occur));
            finish();
            return;
        }

        if (!isStartedForResult) {
            // In URL mode one URL is enough. For example, only successUrl set passes this check,
            // and failure would then open a null failureUrl.
            if (successUrl == null && failureUrl == null) {
                ToastUtils.showMessage((CharSequence) getString(R.string.some_error_occur));
                finish();
                return;
            }
        }

        // Restored before the BillingManager is created, so the first update after recreation
        // already sees the saved flag.
        if (savedInstanceState != null && savedInstanceState.containsKey("is_purchase_initiated")) {
            isPurchaseInitiated = savedInstanceState.getBoolean("is_purchase_initiated", false);
        }

        billingManager = new BillingManager(this, this);
    }

    @Override
    public void onPurchaseTokenReceived(String purchaseToken, int responseCode) {
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases, int responseCodeFromGooglePlay) {
        String currentSkuScoped = sku;

        Purchase purchase = currentSkuScoped != null ? findPurchaseBySku(purchases, currentSkuScoped) : null;

        // Success needs both a purchase for this sku and response code 0. A matching purchase with
        // any other code falls to the else branch.
        if (null != purchase && responseCodeFromGooglePlay == 0) {
            if (!isStartedForResult) {
                UrlUtils.openStackedActivitiesOrWebView(this, successUrl, null);
                finish();
            } else {
                Intent localIntent = new Intent();
                localIntent.putExtra("purchase_original_json", purchase.e());
                setResult(Activity.RESULT_OK, localIntent);
                finish();
            }
        } else {
            // The flag is set before the flow starts, so only the first non-success update starts
            // a purchase of sku as "subs".
            if (!isPurchaseInitiated) {
                isPurchaseInitiated = true;
                String currentSku = sku;

                if (currentSku != null) {
                    BillingManager billingManager_ = billingManager;

                    if (null != billingManager_) {
                        billingManager_.initiatePurchaseFlow(currentSku, null, "subs");
                    }
                }

            } else {
                // Any non-success update after the flow has started ends the activity as a failure
                // in the current mode.
                if (!isStartedForResult) {
                    UrlUtils.openStackedActivitiesOrWebView(this, failureUrl, null);

                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    private Purchase findPurchaseBySku(List<? extends Purchase> purchases, String sku) {
        // Returns the first purchase whose b() equals sku, or null when none match or the list is
        // empty.
        for (Purchase purchase : purchases) {
            if (sku.equals(purchase.b())) {
                return purchase;
            }
        }

        return null;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);

        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        BillingManager _manager = billingManager;

        if (_manager != null) {
            _manager.destroy();
        }

        // With the field cleared, the null check in onPurchasesUpdated skips starting a flow after
        // destroy.
        billingManager = (BillingManager) null;
        super.onDestroy();
    }

    @Override
    public void onRetryRequested() {
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
