package com.obvivio.basic.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;

/**
 * After a successful gateway payment: fetches the profile and everything tied to the plan again, then shows
 * the plan the user now holds on the payment result screen.
 */
class PaymentSuccessTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final PayzippyProcessPaymentResponseActivity screen;

    PaymentSuccessTask(Context context, PayzippyProcessPaymentResponseActivity screen) {
        this.context = context.getApplicationContext();
        this.screen = screen;
    }

    @Override
    protected String doInBackground(Void... voids) {
        ObvivioUtils.refreshEverythingAndThrowEvent();
        return ObvivioApp.getInstance().getProfile().getPlanName();
    }

    @Override
    protected void onPostExecute(String planName) {
        if (!screen.isFinishing() && planName != null) {
            screen.planNameText.setText(planName);
        }
    }
}
