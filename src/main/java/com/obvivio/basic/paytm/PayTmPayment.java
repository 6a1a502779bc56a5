package com.obvivio.basic.paytm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.PayTMPaymentItem;
import com.obvivio.basic.payment.PaymentCallback;
import com.obvivio.basic.payment.PaymentRequest;
import com.obvivio.basic.payment.PaytmConfig;
import com.obvivio.basic.utils.UserPreferences;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A Paytm payment of the older pay screens: execute() sends the item to the server's checksum generation
 * (PaytmConfig) and hands the order it answers (ORDER_ID, TXN_AMOUNT, CUST_ID, ...) to the callback as
 * "response", for PayTmPaymentActivity to pay; any failure reaches the callback with a "message".
 */
public class PayTmPayment extends PaymentRequest {

    private final PayTMPaymentItem item;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String body;

    public PayTmPayment(PayTMPaymentItem item, UserPreferences userPreferences, PaymentCallback callback) {
        super(callback);
        this.item = item;
    }

    @Override
    public void prepare() {
        try {
            body = item.toJson().toString();
        } catch (Exception e) {
            body = null;
        }
    }

    @Override
    public void execute() {
        callback.showPaymentProgress(this, "Connecting to Paytm");
        new Thread(() -> {
            String order = null;
            try {
                okhttp3.Call.Factory client = BaseApiUtils.getAuthorizedApiRetrofitAdapter().callFactory();
                Request request = new Request.Builder().url(PaytmConfig.CHECKSUM_GENERATION_URL)
                        .post(RequestBody.create(body == null ? "{}" : body, MediaType.get("application/json"))).build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) order = response.body().string();
                }
            } catch (Exception ignored) {
                // reported below as a failure
            }
            String result = order;
            main.post(() -> {
                callback.hidePaymentProgress(this);
                Bundle bundle = new Bundle();
                if (result != null) {
                    bundle.putString("response", result);
                    callback.onPaymentSuccess(this, bundle);
                } else {
                    bundle.putString("message", "Could not reach Paytm. Please try again.");
                    callback.onPaymentFailure(this, bundle);
                }
            });
        }).start();
    }
}
