package com.obvivio.basic.billing;

/**
 * A subscription's store listing as the DIY plan screen reads it: its sku, its price in micros and
 * its free trial period (empty when it has none).
 */
public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String freeTrialPeriod;

    public SkuDetails(String sku, long priceAmountMicros, String freeTrialPeriod) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }
}
