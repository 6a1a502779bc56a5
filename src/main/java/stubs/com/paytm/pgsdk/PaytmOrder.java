// Stand-in for the Paytm payment gateway SDK's order (see PaytmPGService): it only holds what the app
// passes.
package com.paytm.pgsdk;

public class PaytmOrder {

    public PaytmOrder(String orderId, String customerId, String transactionAmount, String email, String mobileNumber) {
    }
}
