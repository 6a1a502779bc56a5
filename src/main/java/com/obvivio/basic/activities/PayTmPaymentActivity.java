/*
 * Runs one Paytm payment and closes with its result. handleExtras parses the JSON in the data
 * extra into the order and merchant fields. onCreate calls startPayment, which picks the
 * production or staging service by API host. Every SDK callback ends in finishWithStatus, which
 * reports SUCCESS or FAILURE to AppUtils and finishes.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.payment.PaytmConfig;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTmPaymentActivity extends BaseActivity3{

	String orderId;
	String txnAmount;
	String customerId;
	String email;
	String mobileNo;
	String merchantId;
	String channelId;
	String industryTypeId;
	String website;

	@Override
	protected int getLayoutId() {
		return R.layout.paytmpayment;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		startPayment();

	}

	/**
	 * Needs handleExtras to have filled the fields first.
	 */
	private void startPayment() {

		PaytmPGService paytmService;

		// Only this exact host selects the production service; every other host uses staging.
		if (ApiHost.getHost().equals("app-host.example")) {//live

			paytmService = PaytmPGService.getProductionService();
		}else{//!live

			paytmService = PaytmPGService.getStagingService();
		}

		PaytmMerchant merchant = new PaytmMerchant(merchantId, channelId, industryTypeId, website, "javas", PaytmConfig.CHECKSUM_GENERATION_URL, PaytmConfig.CHECKSUM_VALIDATION_URL);

		PaytmOrder order = new PaytmOrder(orderId, customerId, txnAmount, email, mobileNo);

		paytmService.initialize(order, merchant, null);

		// Only transactionCompleted reports SUCCESS; UI errors, no network, page load errors, a
		// back press and failed client authentication all report FAILURE.
		paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

			@Override
			public void someUIErrorOccurred(String error) {
				finishWithStatus("FAILURE");
			} 

			@Override
			public void transactionCompleted(Bundle data) {
				finishWithStatus("SUCCESS");
			} 

			@Override	
			public void networkNotAvailable() {
				finishWithStatus("FAILURE");
			} 

			@Override
			public void errorLoadingWebPage(int errorCode, String errorMessage, String failingUrl) {
				finishWithStatus("FAILURE");
			} 

			@Override
			public void onBackPressedCancelTransaction() {
				finishWithStatus("FAILURE");
			}

			@Override
			public void clientAuthenticationFailed(String message) {
				finishWithStatus("FAILURE");
			}
		});
	}

	private void finishWithStatus(String finalStatus){		
		// The status is handed to AppUtils before finish, so it is recorded as the activity
		// closes.
		AppUtils.handlePaymentResult(finalStatus); 
		finish();
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// getString throws JSONException for a missing key, which jumps to the catch and leaves
		// that field and every later one null.
		String data = extras.getString("data");

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(data);

			orderId = jsonObject.getString("ORDER_ID");

			txnAmount = jsonObject.getString("TXN_AMOUNT");
			customerId = jsonObject.getString("CUST_ID");
			email = jsonObject.getString("EMAIL");
			mobileNo = jsonObject.getString("MOBILE_NO");
			merchantId = jsonObject.getString("MID");
			channelId = jsonObject.getString("CHANNEL_ID");
			industryTypeId = jsonObject.getString("INDUSTRY_TYPE_ID");
			website = jsonObject.getString("WEBSITE");
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.logException(e);
		}
	}
}
