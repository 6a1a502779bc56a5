// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk), which no registry serves. Payments get
// a plain stand-in: there is no payment service here, so no transaction ever completes; a started
// transaction answers at once that the payment UI could not be shown (unpaid). Only the members the
// app calls, written from its callers.
package com.paytm.pgsdk;

import android.content.Context;

public class PaytmPGService {

    private final boolean production;

    private PaytmPGService(boolean production) {
        this.production = production;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService(true);
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService(false);
    }

    /** Keeps nothing: no transaction can be made. */
    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object certificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        callback.someUIErrorOccurred("Paytm payments are not available");
    }
}
