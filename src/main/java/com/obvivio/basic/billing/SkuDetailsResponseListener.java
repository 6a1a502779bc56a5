package com.obvivio.basic.billing;

import java.util.List;

/** Hears the store listings a BillingManager.querySkus asked for (null when none came). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
