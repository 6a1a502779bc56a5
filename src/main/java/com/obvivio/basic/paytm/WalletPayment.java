package com.obvivio.basic.paytm;

import android.content.Intent;
import android.os.Bundle;

import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.payment.PaymentCallback;
import com.obvivio.basic.payment.PaymentRequest;
import com.obvivio.basic.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A Google Wallet payment of the older pay screens (PremiumPaymentActivity): the plan is bought by its
 * wallet SKU, the referral-discount SKU when the user's referral was taken. Google Wallet's in-app payments
 * are not in this build (no wallet library is served), so no wallet ever opens: every payment answers the
 * callback that it failed, and nothing is paid.
 */
public class WalletPayment extends PaymentRequest {

    private final PremiumPlan plan;
    private final UserPreferences userPreferences;
    private final List<String> discountSkus;
    private final List<String> discountTitles;
    private String sku;

    public WalletPayment(PaymentCallback callback, PremiumPlan plan, UserPreferences userPreferences,
                         List<String> discountSkus, List<String> discountTitles) {
        super(callback);
        this.plan = plan;
        this.userPreferences = userPreferences;
        this.discountSkus = discountSkus == null ? new ArrayList<String>() : discountSkus;
        this.discountTitles = discountTitles == null ? new ArrayList<String>() : discountTitles;
    }

    /** Picks the SKU the wallet would be asked for: the plan's referral-discount SKU, when it has one. */
    @Override
    public void prepare() {
        sku = plan == null ? null : plan.getReferralDiscountSKUForGoogleWallet();
    }

    @Override
    public void execute() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Google Wallet is not available. Please choose another payment option.");
        callback.onPaymentFailure(this, bundle);
    }

    /** No wallet screen is ever opened, so no result is the wallet's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void destroy() {
    }
}
