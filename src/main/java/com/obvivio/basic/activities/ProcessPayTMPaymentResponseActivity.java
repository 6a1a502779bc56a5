/*
 * Shows the outcome of a PayTM payment described by the launching extras. A failure shows the
 * failure layout with its reason. A success shows the success layout, records analytics and a
 * conversion, then starts a full refresh behind a blocking progress dialog. When the refresh
 * broadcast arrives, the receiver dismisses the dialog, opens the feed home screen and finishes.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.services.RefreshEverythingJobIntentService;
import com.obvivio.basic.utils.AnalyticsTracker;
import com.obvivio.basic.utils.Analytics;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.basic.utils.NavigationUtils;
import com.obvivio.basic.utils.SupportConfig;

public class ProcessPayTMPaymentResponseActivity extends BaseActivity3 implements View.OnClickListener {

    private RelativeLayout successLayout;
    private RelativeLayout failureLayout;

    private TextView failureReasonText;
    private TextView subSuccessText;
    private TextView mainSuccessText;
    private TextView csmPhoneText;

    private Button tryAgainButton;
    private Button dashboardButton;
    ProgressDialog refreshDialog;

    /**
     * Runs for the refresh-complete action registered in onCreate, whichever refresh sent it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshDialog != null && refreshDialog.isShowing()) {
                refreshDialog.dismiss();
            }
            Intent nextIntent = NavigationUtils.getFeedHomeIntent(ProcessPayTMPaymentResponseActivity.this);
            startActivity(nextIntent);
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and kept until onDestroy, so a refresh that finishes while the
        // activity is paused still moves the user on.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obvivio.basic.services.RefreshEverythingService.EverythingRefreshed");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        setupFacebook(savedInstanceState);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_process_paytm_response;
    }


    @Override
    protected void initViews() {
        failureLayout = (RelativeLayout) findViewById(R.id.view_payment_failed);
        successLayout = (RelativeLayout) findViewById(R.id.view_payment_success);

        failureReasonText = (TextView) findViewById(R.id.tv_failure_reason);
        subSuccessText = (TextView) findViewById(R.id.tv_sub_success);
        mainSuccessText = (TextView) findViewById(R.id.tv_main_success);

        csmPhoneText = (TextView) findViewById(R.id.tv_csm_phone_number);
        String sCsmPhoneNo = SupportConfig.getPhoneNumber(this, "csm");
        csmPhoneText.setText(sCsmPhoneNo);
        csmPhoneText.setOnClickListener(this);

        dashboardButton = (Button) findViewById(R.id.btn_to_dashboard);
        tryAgainButton = (Button) findViewById(R.id.btn_try_payment_again);
        dashboardButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
    }


    @Override
    protected void handleExtras(Bundle extras) {
        extras.getString("PAYMENT_TYPE", "Transaction");
        String planName = BundleUtils.getString(extras, "PLAN_NAME", null);
        String transactionAmount = BundleUtils.getString(extras, "TXNAMOUNT", null);

        // The presence of "error_message" alone decides failure, and the failure path starts no
        // profile refresh.
        if (extras.containsKey("error_message")) {
            //failed payment case
            AnalyticsTracker.trackEvent(getUiLifecycleHelper(), "payment failed", "paytm");
            failureLayout.setVisibility(View.VISIBLE);

            String reason = extras.getString("error_message");
            failureReasonText.setText(reason);

        } else {
            //for payment success
            successLayout.setVisibility(View.VISIBLE);

            // A plan name marks a plan purchase. The amount is parsed as a double and truncated to
            // an int, so "499.50" is sent as 499.
            if (planName != null) {
                //for plan purchase case
                Bundle b = new Bundle();
                b.putString("Label", "paytm");
                b.putString("plan name", planName);
                b.putString("transaction amount", transactionAmount);

                AnalyticsTracker.trackEventWithParams(getUiLifecycleHelper(), "payment success", b);
                Analytics.sendEventWithValue(this, "payment success", "plan bought", planName, (int) Double.parseDouble(transactionAmount));

                // The base plan gets a message without a plan name; every other plan name is
                // inserted into the message.
                if (planName.equals("obvivio_basic")) {
                    subSuccessText.setText(String.format(getString(R.string.payment_success_base_plan_congratulations)));
                } else {
                    subSuccessText.setText(String.format(getString(R.string.payment_success_plan_congratulations), planName));
                }

            } else {
                //for payment case
                AnalyticsTracker.trackEvent(getUiLifecycleHelper(), "payment success", "paytm");
                Analytics.sendEvent(this, "payment success", "plan bought");
            }
            // Reported for both success paths with the raw amount string.
            AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", transactionAmount, true);

            startProfileRefresh();
        }

    }

    private void startProfileRefresh() {
        RefreshEverythingJobIntentService.start(this);
        // The dialog cannot be cancelled, so the user waits until the refresh receiver dismisses
        // it.
        refreshDialog = ProgressDialog.show(this, "Refreshing Profile Information", "Please Wait", true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_to_dashboard:
                NavigationUtils.openDashboard(this);
                break;

            case R.id.btn_try_payment_again:
                // Finishing returns to whatever screen launched this one.
                finish();
                break;

            case R.id.tv_csm_phone_number:
                // ACTION_DIAL only opens the dialer with the support number filled in; it does not
                // place the call.
                String csmPhoneNumber = SupportConfig.getPhoneNumber(this, "csm");
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + csmPhoneNumber));
                startActivity(callIntent);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
