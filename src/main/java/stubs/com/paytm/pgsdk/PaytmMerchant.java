// Stand-in for the Paytm payment gateway SDK's merchant details (see PaytmPGService): it only holds
// what the app passes.
package com.paytm.pgsdk;

public class PaytmMerchant {

    public PaytmMerchant(String merchantId, String channelId, String industryTypeId, String website, String theme,
                         String checksumGenerationUrl, String checksumValidationUrl) {
    }
}
