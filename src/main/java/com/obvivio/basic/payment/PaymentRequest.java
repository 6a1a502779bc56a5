package com.obvivio.basic.payment;

/** A payment with one gateway, as the older pay screens start it: it reports to its PaymentCallback. */
public abstract class PaymentRequest {

    protected final PaymentCallback callback;

    protected PaymentRequest(PaymentCallback callback) {
        this.callback = callback;
    }

    /** Readies the request (its order details). */
    public abstract void prepare();

    /** Starts the payment; the outcome reaches the callback. */
    public abstract void execute();
}
