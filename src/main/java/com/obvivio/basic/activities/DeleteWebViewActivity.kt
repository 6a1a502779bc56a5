/*
 * Loads AppConstants.ACCOUNT_DELETE_URL in a WebView, with version and user id appended and any
 * auth headers, and routes in-page navigation back into the app. onCreate sets up the WebView
 * client and progress bar first. It then either loads the page or shows the offline container,
 * where a tap on the retry text calls loadPage again. loadPage waits for safe browsing to start
 * when the feature exists. DeleteWebViewClient checks each navigation against
 * ACTIVITY_URL_PREFIXES to close the screen, finish with RESULT_OK or open stacked activities; any
 * other URL is stored in currentUrl and pendingRequest before the default handling sees it.
 */
package com.obvivio.basic.activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SafeBrowsingResponse
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.views.AdvancedWebView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.constants.AppConstants
import app.binding3.WebViewLayoutBinding
import java.util.HashMap

class DeleteWebViewActivity : BindingActivity<WebViewLayoutBinding>(), AdvancedWebView.AdvancedWebViewListener {

    /**
     * Holds the last URL the client let through, with version and user id appended. It is read by
     * OverrideUrlRequest.getUrl and by the String overload of shouldOverrideUrlLoading.
     */
    private var currentUrl: String? = null
    private var safeBrowsingDone = false
    /**
     * Wraps the latest request that was not routed in-app and is handed to the default
     * shouldOverrideUrlLoading; it is cleared whenever the WebView is set up.
     */
    private var pendingRequest: WebResourceRequest? = null

    private fun loadPage() {
        binding.container?.visibility = View.GONE
        binding.webView?.visibility = View.VISIBLE

        // The version and user id are appended before the https conversion, and the auth headers
        // are chosen from the appended URL rather than the converted one.
        val urlToLoad = UrlUtils.checkAndAppendVersionUserId(AppConstants.ACCOUNT_DELETE_URL)
        // A null conversion result is loaded as an empty string.
        val url = UrlUtils.checkAndConvertUrlToHttps(urlToLoad) ?: ""
        val headers = UrlUtils.checkAndGetAuthHeadersForWebView(urlToLoad)

        // When supported, the page is loaded once safe browsing has started.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            try {
                // The callback runs later, so the page is loaded from there. Its success flag is
                // not checked, and a finishing activity skips the load.
                WebViewCompat.startSafeBrowsing(ObvivioApp.getInstance()) { success ->
                    try {
                        if (isFinishing) return@startSafeBrowsing
                        safeBrowsingDone = true
                        loadUrlWithHeaders(binding.webView, url, headers)
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            } catch (e: Exception) {
                // If starting safe browsing throws, the page loads at once without waiting for it.
                CrashReporter.logException(e)
                loadUrlWithHeaders(binding.webView, url, headers)
            }
        } else {
            loadUrlWithHeaders(binding.webView, url, headers)
        }

        // Logged right away, so in the safe-browsing path this can come before the actual load.
        AppLogger.d("debug-wv", "Load url: $url")
    }

    /**
     * The page reloads only when a network is available, and loadPage also swaps the offline
     * container for the WebView. Exceptions from loading are logged, not thrown.
     */
    private fun onRetryClicked(activity: DeleteWebViewActivity, view: View) {
        if (BaseUtils.isNetworkAvailable()) {
            try {
                activity.loadPage()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    private fun setupWebView() {
        // Clears any wrapper left from an earlier setup before new navigations fill it.
        pendingRequest = null
        val webViewContainer = binding.webView

        webViewContainer.setListener(this, this)
        webViewContainer.webViewClient = DeleteWebViewClient()

        // Enable the Web View to access JavaScript and DOM storage
        webViewContainer.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                // Uses a blank 50 by 50 ARGB bitmap as the default video poster.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            }

            // The bar is shown for any value below 100 and hidden at exactly 100. For example, 40
            // shows it at 40, while 100 sets it full and then hides it.
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress < 100) {
                    if (binding.progressBar?.visibility == View.GONE) {
                        binding.progressBar?.visibility = View.VISIBLE
                    }
                }
                binding.progressBar.progress = progress
                if (progress == 100) {
                    binding.progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Null or empty headers fall back to the plain loadUrl. Any failure is logged to the crash
     * reporter and swallowed.
     */
    fun loadUrlWithHeaders(webView: WebView, url: String, headers: Map<String, String>?) {
        try {
            if (!headers.isNullOrEmpty()) {
                webView.loadUrl(url, headers)
            } else {
                webView.loadUrl(url)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun inflateBinding(): WebViewLayoutBinding =
        WebViewLayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar?.visibility = View.GONE
        // Tapping the text view is the retry action for the offline container.
        binding.textView.setOnClickListener { view -> onRetryClicked(this, view) }

        setupWebView()

        // Offline at start, the error container is shown and the page is loaded from retry.
        if (!BaseUtils.isNetworkAvailable()) {
            binding.container?.visibility = View.VISIBLE
            binding.webView?.visibility = View.GONE
        } else {
            loadPage()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the WebView as well.
        binding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        // The WebView is paused and destroyed before the activity's own super calls, and resumed
        // after them.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.webView.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        try {
            // Back walks the WebView history first and leaves the screen only when there is no
            // history left.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The AdvancedWebView listener callbacks do nothing here.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) { }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) { }

    override fun onPageFinished(url: String?) { }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) { }

    override fun onExternalPageRequest(url: String?) { }

    inner class DeleteWebViewClient : WebViewClient() {

        @RequiresApi(Build.VERSION_CODES.O_MR1)
        override fun onSafeBrowsingHit(
            view: WebView?,
            request: WebResourceRequest?,
            threatType: Int,
            callback: SafeBrowsingResponse?
        ) {
            // Returns to a safe page and, with true, asks for the threat to be reported.
            callback?.backToSafety(true)

            // Write a message indicating a bad page was blocked.
            ToastUtils.showMessage(getString(R.string.unsafe_webpage))

            // Also write to log.
            val params = HashMap<String, String>()
            params["threat_type"] = threatType.toString()
            // A null request is logged as the text "null".
            params["url"] = request?.url.toString()
            EventLogger.logEventWithParams("UnsafeWebPage", params)
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // In-app action routing happens only in shouldOverrideUrlLoading on the UI thread.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // shouldOverrideRequest runs first, so pendingRequest already wraps this request when
            // the default handler receives it.
            return shouldOverrideRequest(request) ||
                    super.shouldOverrideUrlLoading(view, pendingRequest)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // When shouldOverrideUrl returns false it has just set currentUrl from this URL, so
            // the default handler gets the updated value.
            return shouldOverrideUrl(url) || super.shouldOverrideUrlLoading(view, currentUrl)
        }

        private fun shouldOverrideUrl(url: String): Boolean {
            // Only URLs that match one of the activity prefixes are checked for close, logout or
            // stacked-activity routing. Close is checked before logout.
            for (prefix in ACTIVITY_URL_PREFIXES) {
                if (matchesActivityPrefix(url, prefix)) {
                    val uri = Uri.parse(url)
                    when {
                        url.contains("activity/close") -> {
                            finish()
                            return true
                        }
                        url.contains("activity/logout") -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                            return true
                        }
                        // openStackedActivities is asked last, and the activity is finished only
                        // when it returns true.
                        UrlUtils.openStackedActivities(this@DeleteWebViewActivity, uri, null) -> {
                            finish()
                            return true
                        }
                    }
                }
            }
            // Only URLs not handled in-app reach this point.
            currentUrl = UrlUtils.checkAndAppendVersionUserId(url)
            return false
        }

        private fun matchesActivityPrefix(url: String, prefix: String): Boolean {
            if (prefix.contains("://")) return url.startsWith(prefix, ignoreCase = true)
            val uri = Uri.parse(url)
            // URIs without a host, such as relative ones, never match a domain prefix.
            val host = uri.host ?: return false
            val domain = prefix.substringBefore('/')
            val path = prefix.substring(domain.length)
            return (uri.scheme.equals("https", true) || uri.scheme.equals("http", true)) &&
                    (host.equals(domain, true) || host.endsWith(".$domain", true)) &&
                    (uri.path ?: "").startsWith(path)
        }

        private fun shouldOverrideRequest(request: WebResourceRequest): Boolean {
            // A null request URL is checked as an empty string.
            val url = request.url?.toString().orEmpty()
            return if (shouldOverrideUrl(url)) {
                true
            } else {
                // A new wrapper is made for every request that is not routed.
                pendingRequest = OverrideUrlRequest(this@DeleteWebViewActivity, request)
                false
            }
        }

        /**
         * Wraps a [WebResourceRequest], replacing only its URL with the activity's current URL.
         */
        private inner class OverrideUrlRequest(
            private val activity: DeleteWebViewActivity,
            private val request: WebResourceRequest
        ) :
            WebResourceRequest {
            /**
             * Reads currentUrl when called, not when the wrapper was made, so it reflects the
             * latest stored URL.
             */
            override fun getUrl(): Uri = Uri.parse(activity.currentUrl)

            /**
             * All the other members forward to the wrapped request.
             */
            override fun isForMainFrame(): Boolean = request.isForMainFrame

            @TargetApi(Build.VERSION_CODES.N)
            override fun isRedirect(): Boolean = request.isRedirect

            override fun hasGesture(): Boolean = request.hasGesture()

            override fun getMethod(): String = request.method

            override fun getRequestHeaders(): Map<String, String> = request.requestHeaders
        }
    }

    companion object {
        /**
         * Scheme prefixes must start the URL; the domain prefix must match the URL's host and path.
         */
        private val ACTIVITY_URL_PREFIXES = arrayOf(
            "obvivio.com/activity/",
            "hmein://activity/",
            "intent://activity/"
        )

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DeleteWebViewActivity::class.java)
        }
    }

}
