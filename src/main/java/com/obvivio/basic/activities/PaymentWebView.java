/*
 * Shows a payment page in a WebView, loaded from the url extra and posted with post_data when that
 * extra is given. Page events go to PaymentWebViewClient, and a new intent loads its url in the
 * same view. While paymentDone is false, back press asks for confirmation through an alert.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.api.ApiHost;

import org.apache.http.util.EncodingUtils;

public class PaymentWebView extends BaseActivity3{
	public static final String TAG7 = PaymentWebView.class.getSimpleName();

	private String url;

	LinearLayout loadingView;
	ProgressBar progressBar;
	TextView statusText;
	private String postData;
	WebView webView;
	Boolean paymentDone = false;

	String lastUrl = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payment_web_view;
	}

	@Override
	protected void initViews() {
		this.loadingView = (LinearLayout) this.findViewById(R.id.view_page_loading);
		this.progressBar = (ProgressBar) this.findViewById(R.id.pb_page_loading);
		this.statusText = (TextView) this.findViewById(R.id.tv_processing_payment);
		this.webView = (WebView) findViewById(R.id.web_view_payment);

		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on for the pages loaded here, and zoom controls are offered.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		ApiHost apiHost = new ApiHost();

		webView.setWebViewClient(new PaymentWebViewClient(this, apiHost));

		// With no url extra nothing is loaded; with post_data the page is requested by POST,
		// otherwise by GET.
		if (null != url) {
			if (null != postData) {
				webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
			} else {
				webView.loadUrl(url);
			}
		}
	}

	@Override
	protected void handleExtras(Bundle extras) {
		this.url = extras.getString("url");
		if(extras.containsKey("post_data")){
			this.postData = extras.getString("post_data");
		}
	}

	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// setIntent comes first so getIntent returns the new intent and its url.
		setIntent(intent);
		String newUrl = getIntent().getExtras().getString("url");
		webView.loadUrl(newUrl);

	}

	@Override
	public void onBackPressed() {

		// When paymentDone is true, back press does nothing, since super.onBackPressed is not
		// called.
		if (!paymentDone) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.payment_alert);
			builder.setPositiveButton(R.string.payment_alert_positive, new PaymentAlertPositiveListener(this));
			builder.setNegativeButton(R.string.payment_alert_negative, new PaymentAlertNegativeListener(this));			

			builder.create().show();
		}
	}
}
