package com.obvivio.basic.paytm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.payment.PaymentCallback;
import com.obvivio.basic.payment.PaymentRequest;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An LK (card and net banking gateway) payment of the older pay screens: execute() asks the server to open a
 * gateway order for the plan and hands its answer, the gateway page's "url" and the form's "post_data", to the
 * callback, for PaymentWebView to open; any failure reaches the callback with a "message".
 */
public class LkPayment extends PaymentRequest {

    private final PremiumPlan plan;
    private final UserPreferences userPreferences;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String body;

    public LkPayment(PremiumPlan plan, UserPreferences userPreferences, PaymentCallback callback) {
        super(callback);
        this.plan = plan;
        this.userPreferences = userPreferences;
    }

    @Override
    public void prepare() {
        try {
            JSONObject json = new JSONObject();
            json.put("plan_id", plan.getId());
            json.put("plan_name", plan.getName());
            json.put("amount", plan.getAmount());
            json.put("phone_number", userPreferences.getPhoneNumber());
            body = json.toString();
        } catch (Exception e) {
            body = null;
        }
    }

    @Override
    public void execute() {
        callback.showPaymentProgress(this, "Connecting to the payment gateway");
        new Thread(() -> {
            String url = null;
            String postData = null;
            try {
                okhttp3.Call.Factory client = BaseApiUtils.getAuthorizedApiRetrofitAdapter().callFactory();
                Request request = new Request.Builder().url(ApiUrls2.getBaseUrl() + "payment/lk_payment/")
                        .post(RequestBody.create(body == null ? "{}" : body, MediaType.get("application/json"))).build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject answer = new JSONObject(response.body().string());
                        url = answer.optString("url", null);
                        postData = answer.optString("post_data", null);
                    }
                }
            } catch (Exception ignored) {
                // reported below as a failure
            }
            String gatewayUrl = url;
            String form = postData;
            main.post(() -> {
                callback.hidePaymentProgress(this);
                Bundle bundle = new Bundle();
                if (gatewayUrl != null) {
                    bundle.putString("url", gatewayUrl);
                    bundle.putString("post_data", form);
                    callback.onPaymentSuccess(this, bundle);
                } else {
                    bundle.putString("message", "Could not reach the payment gateway. Please try again.");
                    callback.onPaymentFailure(this, bundle);
                }
            });
        }).start();
    }
}
