/*
 * Shows a payment-in-progress screen while a presenter, built from the launch extras and started
 * in readArguments, drives the payment and reports back through the PaytmPaymentView callbacks.
 * Each callback sets an activity result and finishes: RESULT_OK on success, and RESULT_CANCELED
 * with an error_message extra otherwise. Back presses are ignored, so the screen closes only
 * through these callbacks.
 */
package com.obvivio.basic.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.R;
import com.obvivio.basic.payment.data.PaytmArguments;
import com.obvivio.basic.payment.listeners.PaytmPaymentView;

import java.util.HashMap;

public final class PaytmPaymentProcessActivity extends BaseActivity4 implements PaytmPaymentView {
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytm_payment_process;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The presenter is given this activity as its view, and no reference to it is kept here.
        new PaytmPaymentPresenter(new PaytmArguments(bundle), this).start();
    }

    @Override
    public void onPaymentSuccess() {
        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onPaymentFailed(String message) {
        Intent localIntent = new Intent();
        localIntent.putExtra("error_message", message);
        setResult(Activity.RESULT_CANCELED, localIntent);
        finish();
    }

    @Override
    public void onVerificationFailed() {
        Intent localIntent = new Intent();
        localIntent.putExtra("error_message", getString(R.string.paytm_verification_failed));
        // Only verification failure sets can_payment_retry to false. A plain payment failure
        // leaves the extra absent, so the caller's default applies.
        localIntent.putExtra("can_payment_retry", false);
        setResult(Activity.RESULT_CANCELED, localIntent);
        finish();
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);

        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The bundle's extras are copied onto the intent, where readArguments later reads them.
         * requestCode identifies this result in the caller's onActivityResult.
         */
        public final void start(Activity context, Bundle bundle, int requestCode) {
            Intent intent = new Intent(context, PaytmPaymentProcessActivity.class);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, requestCode);
        }
    }
}
