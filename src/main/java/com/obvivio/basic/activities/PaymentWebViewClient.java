package com.obvivio.basic.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvivio.basic.api.ApiHost;

/**
 * The payment page's web client: the loading view shows while a page loads; once the gateway sends the
 * user back to a page of the app's own host, the payment is done and the screen shows that it is
 * processing it.
 */
class PaymentWebViewClient extends WebViewClient {

    private final PaymentWebView activity;
    private final ApiHost apiHost;

    PaymentWebViewClient(PaymentWebView activity, ApiHost apiHost) {
        this.activity = activity;
        this.apiHost = apiHost;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.lastUrl = url;
        activity.loadingView.setVisibility(View.VISIBLE);
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null && host.equals(apiHost.getHost())) {
            activity.paymentDone = true;
            activity.statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.paymentDone) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
