/*
 * Shows the outcome of a Payzippy payment read from the query string of the url extra.
 * handleExtras walks the query parameters and fills the transaction id, status and message views,
 * choosing the success, failed or pending layout by the status. onCreate then starts
 * PaymentSuccessTask when the status was a success. The buttons and back press lead to the
 * dashboard or close the screen.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.AnalyticsTracker;
import com.obvivio.basic.utils.BundleUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.NavigationUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class PayzippyProcessPaymentResponseActivity extends BaseActivity3 implements View.OnClickListener {

	public static final String TAG8 = PayzippyProcessPaymentResponseActivity.class.getSimpleName();
	
	Button tryAgainButton;
	Button dashboardButton;

	/**
	 * Query parameter names looked up in the url.
	 */
	String statusKey = "transaction_status";
	String messageKey = "transaction_response_message";
	String txnIdKey = "merchant_transaction_id";
	String transactionStatus;

	LinearLayout successLayout;
	LinearLayout failedLayout;
	LinearLayout pendingLayout;
	LinearLayout planInfoLayout;

	TextView planNameText;
	TextView failureReasonText;
	TextView transactionIdText;
	TextView transactionStatusText;	

	/**
	 * Read from the upgrade extra only on success; stays false otherwise.
	 */
	private boolean upgradeFlag;

	/**
	 * Set in handleExtras and read in onCreate, so it must be decided before super.onCreate
	 * returns.
	 */
	private boolean paymentSucceeded = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_process_payment_response;
	}

	@Override
	protected void initViews() {
		this.failedLayout = (LinearLayout) this.findViewById(R.id.view_payment_failed);
		this.successLayout = (LinearLayout) this.findViewById(R.id.view_payment_success);
		this.pendingLayout = (LinearLayout) this.findViewById(R.id.view_payment_pending);
		this.planInfoLayout = (LinearLayout) this.findViewById(R.id.view_plan_info);
		this.planNameText = (TextView) this.findViewById(R.id.tv_plan_name);
		this.failureReasonText = (TextView) this.findViewById(R.id.tv_failure_reason);
		this.transactionIdText = (TextView) this.findViewById(R.id.tv_transaction_id);
		this.transactionStatusText = (TextView) this.findViewById(R.id.tv_transaction_status);
		this.dashboardButton = (Button) this.findViewById(R.id.btn_to_dashboard);
		this.tryAgainButton = (Button) this.findViewById(R.id.btn_try_payment_again);

		this.dashboardButton.setOnClickListener(this);
		this.tryAgainButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on handleExtras having run inside super.onCreate; the task only starts for
		// SUCCESS or ACCEPTED.
		if(paymentSucceeded){
			new PaymentSuccessTask(this, this).execute();
		}
		setupFacebook(savedInstanceState);
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// The views are used here, so initViews must already have bound them. For a url ending in
		// ?transaction_status=ACCEPTED&merchant_transaction_id=T1, the id view shows T1 and the
		// success layouts appear.
		String url = (String) extras.get("url");

		AppLogger.debug(TAG8, "::Url::" + url + "::bundle::" + BundleUtils.bundleToJson(extras));

		String encoding = "UTF-8";
		List<NameValuePair> params;

		try {
			// Each parameter is decoded as UTF-8 and handled in url order; each name sets its own
			// views, so the order does not change the result.
			params = URLEncodedUtils.parse(new URI(url), encoding);

			for (NameValuePair param : params) {
				String value = param.getValue();
				String name = param.getName();
				if (name.equals(txnIdKey)) {
					transactionIdText.setText(value);
				}
				if (name.equals(statusKey)) {
					transactionStatus = value;

					// SUCCESS and ACCEPTED both count as paid, FAILED shows the retry path, and
					// any other value, including an empty one, is shown as pending.
					if (transactionStatus.equals("SUCCESS") || transactionStatus.equals("ACCEPTED")) {
						paymentSucceeded = true;
						// The success event is logged only when a UI lifecycle helper exists.
						if (getUiLifecycleHelper() != null) {
							AnalyticsTracker.logEvent(getUiLifecycleHelper(), "payment success");
						}
						if (extras.containsKey("upgrade")) {
							upgradeFlag = extras.getBoolean("upgrade");
						}

						if (upgradeFlag) {
							TextView successMessageText = (TextView) findViewById(R.id.tv_success_message);
							successMessageText.setText("Congratulations on upgrading!");
						}

						transactionStatusText.setText("Succesful!");
						planInfoLayout.setVisibility(View.VISIBLE);
						successLayout.setVisibility(View.VISIBLE);
						dashboardButton.setVisibility(View.VISIBLE);

					} else if (transactionStatus.equals("FAILED")) {
						AnalyticsTracker.logEvent(getUiLifecycleHelper(), "payment failed", "lk payment");
						transactionStatusText.setText("Failed!");
						failedLayout.setVisibility(View.VISIBLE);
						failureReasonText.setVisibility(View.VISIBLE);
						tryAgainButton.setVisibility(View.VISIBLE);
					} else {
						AnalyticsTracker.logEvent(getUiLifecycleHelper(), "payment pending", "lk payment");
						transactionStatusText.setText("Pending!");
						pendingLayout.setVisibility(View.VISIBLE);
						tryAgainButton.setVisibility(View.VISIBLE);
					}
				}

				if (name.equals(messageKey)) {
					failureReasonText.setText(value);
				}
			}

		} catch (URISyntaxException e) {
			// A malformed url is only reported; the result views keep their layout defaults.
			CrashReporter.logException(e);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Dashboard after a success; try again only closes this screen.
		case R.id.btn_to_dashboard:
			NavigationUtils.openDashboard(this);
			
			break;
		case R.id.btn_try_payment_again:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// the response may carry no status, so compare against the constant
		if ("SUCCESS".equals(transactionStatus) || "ACCEPTED".equals(transactionStatus)) {
			NavigationUtils.openDashboard(this);
		} else {
			super.onBackPressed();
		}

	}
}
