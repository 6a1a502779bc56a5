/*
 * Hosts a web page in a WebView, usually a Shopify checkout, and turns special links into native
 * actions. readArguments fills the fields from the launch bundle, then onCreate either shows an
 * offline panel, whose retry button calls loadUrl2 later, or calls loadUrl2 at once to configure
 * wv_shopify and load mainUrl. ShopifyWebViewClient sends navigations through handleUrl, which
 * either opens another app or in-app screen, or stores the URL in newUrl and lets the WebView load
 * it. When a finished page's path, with mainUrl's path removed, is /thank_you, fetchCheckoutOrder
 * looks up the order, reports success and opens CheckoutSuccessActivity. If that never completes,
 * onDestroy reports the checkout as failed.
 */
package com.obvivio.basic.shopify.view.checkout

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obvivio.basic.BaseActivity4
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.intercom.IntercomHelper
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.RxUtils
import com.obvivio.basic.shopify.data.mappers.OrderMapper
import com.obvivio.basic.shopify.data.mappers.OrderStorage
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.domain.usecase.CartSync
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.UrlUtils
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

import com.obvivio.base.views.AdvancedWebView

import kotlinx.android.synthetic.main.shopify_activity_web_view.*

import java.nio.charset.Charset
import java.util.Locale

/**
 * Acts as the listener for its own retry button and, through setListener in loadUrl2, for the
 * AdvancedWebView page callbacks.
 */
class ShopifyWebViewActivity : BaseActivity4(), View.OnClickListener, AdvancedWebView.AdvancedWebViewListener {

    /**
     * Loaded on start and on retry, and also the base whose path onPageFinished strips to detect
     * the thank-you page.
     */
    private var mainUrl: String? = null
    /**
     * Last URL that handleUrl let through to the WebView; loadUrl2 clears it before each load.
     */
    private var newUrl: String? = null
    /**
     * Storefront checkout ID; thank-you detection and the failure report in onDestroy run only
     * when it is non-empty.
     */
    private var checkoutId: String? = null
    /**
     * Set just before finishing after a successful order lookup, so onDestroy skips the failure
     * event.
     */
    private var checkoutDone:Boolean = false
    private var source: String? = null
    private var title: String? = null
    private var checkout: Checkout2? = null
    /**
     * Amount sent with a failure event from onDestroy; the success event uses the order total
     * instead.
     */
    private var price = 0.0
    /**
     * Keeps fetchCheckoutOrder to one call even if the thank-you page finishes loading again.
     */
    private var thankYouHandled: Boolean = false

    /**
     * When true, loadUrl2 clears the WebView cache, disk files included, before loading.
     */
    private var clearCache: Boolean = false
    /**
     * Copy of the latest request seen by handleRequest, whose URL reads newUrl; loadUrl2 resets
     * it.
     */
    private var request: WebResourceRequest? = null
    /**
     * Scroll offset in pixels below which the top shadow is hidden.
     */
    private var cardPadding: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.shopify_activity_web_view
    }

    override fun readArguments(arguments: Bundle) {
        mainUrl = arguments.getString("url")
        checkoutId = arguments.getString("checkoutId")
        checkout = arguments.getParcelable("checkout")
        clearCache = IntentUtils.getBooleanFromDeepLink(
            arguments,
            "clear_cache"
        )
        source = arguments.getString(
            "source",
            null
        )
        title = arguments.getString(
            "title",
            null
        )

        // A string price such as "12.5" parses to 12.5; if the key holds no parsable string, the
        // exception leads to getDouble, which reads the Double that startCheckout puts, or 0.0
        // when absent.
        price = try {
            arguments.getString("price").toDouble()
        } catch (e: Exception) {
            arguments.getDouble("price", 0.0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        cardPadding = resources.getDimensionPixelSize(R.dimen.card_padding)

        ib_try_again.setOnClickListener(this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title?.let {
            if (!TextUtils.isEmpty(it)) {
                supportActionBar?.title = it
            }
        }
        // Offline, the WebView is neither configured nor loaded here; the retry button's onClick
        // calls loadUrl2 later.
        if (!ObvivioUtils.isNetworkAvailable()) {
            ViewUtils.show(ll_internet_not_available_wrapper)
            ViewUtils.hide(wv_shopify)
            return
        }
        // An empty mainUrl makes loadUrl2 finish the activity at once.
        loadUrl2(mainUrl)
    }

    override fun onResume() {
        super.onResume()
        wv_shopify.onResume()
    }

    override fun onPause() {
        super.onPause()
        wv_shopify.onPause()
    }

    override fun onDestroy() {
        try {
            // A checkout that never reached a successful order lookup is reported as failed when
            // the screen goes away.
            if (!ObvivioUtils.isEmpty(checkoutId) && !checkoutDone) {
                val id = Base64.decode(checkoutId, 0)
                trackCheckout(String(id, charset = Charset.defaultCharset()).replace("gid://shopify/Checkout", ""), false, price)
            }
        } catch (e: Exception) {
            // Invalid Base64 makes decode throw IllegalArgumentException; catching it lets
            // super.onDestroy and the WebView teardown still run.
            CrittericismUtils.logHandledException(e)
        }
        super.onDestroy()
        wv_shopify.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        wv_shopify.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Shows and reconfigures the WebView, then loads url; because onCreate and the retry button
     * both call it, every setting here is reapplied on each retry. A null or empty url finishes
     * the activity instead.
     */
    private fun loadUrl2(url: String?) {
        if (!ObvivioUtils.isEmpty(url)) {
            // Drops the previous page's URL state, so the client's super calls don't see a URL
            // from before this load.
            newUrl = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                request = null
            }
            ViewUtils.hide(ll_internet_not_available_wrapper)
            ViewUtils.show(wv_shopify)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With a cardPadding of 16 px, a scrollY of 10 hides the shadow and a scrollY of
                // 20 shows it.
                wv_shopify.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    if (scrollY < cardPadding) {
                        ViewUtils.hide(view_shadow_top)
                    } else {
                        ViewUtils.show(view_shadow_top)
                    }
                }
            } else {
                // Below API 23 no scroll listener is set, so the shadow stays visible.
                ViewUtils.show(view_shadow_top)
            }

            wv_shopify.setListener(this, this)
            // Every navigation passes through ShopifyWebViewClient so special links can be handled
            // natively.
            wv_shopify.webViewClient = ShopifyWebViewClient()
            wv_shopify.settings.javaScriptEnabled = true
            wv_shopify.settings.domStorageEnabled = true
            wv_shopify.settings.builtInZoomControls = true
            wv_shopify.settings.displayZoomControls = false
            wv_shopify.webChromeClient = object : WebChromeClient() {
                // Progress runs from 0 to 100: the bar appears on the first value below 100 and
                // hides at 100, so a later load shows it again.
                override fun onProgressChanged(view: WebView, progress: Int) {
                    if (progress < 100 && ViewUtils.isHidden(pb_shopify)) {
                        ViewUtils.show(pb_shopify)
                    }
                    pb_shopify.progress = progress
                    if (progress == 100) {
                        ViewUtils.hide(pb_shopify)
                    }
                }
            }
            if (clearCache) {
                wv_shopify.clearCache(true)
            }
            wv_shopify.loadUrl(url)
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes the screen; super still runs and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wired only to the offline panel's retry button; without network it shows a toast and leaves
     * the panel up.
     */
    override fun onClick(view: View?) {
        if (!ObvivioUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(R.string.no_internet_no_backup_available)
            return
        }
        loadUrl2(mainUrl)
    }

    override fun onPageFinished(url: String?) {
        val compareUrl = Uri.parse(url)
        val main = Uri.parse(mainUrl)
        // With a mainUrl path of /1/checkouts/abc and a page path of /1/checkouts/abc/thank_you,
        // the replace leaves /thank_you and the order lookup starts.
        if (!ObvivioUtils.isEmpty(checkoutId)
            && compareUrl.path.replace(main.path, "") == "/thank_you" && !thankYouHandled) {
            thankYouHandled = true
            fetchCheckoutOrder()
        }
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // Load errors are only logged; the page is left as the WebView shows it.
        Exception("errorcode='$errorCode' : description='$description' : url='$failingUrl'").let { CrittericismUtils.logHandledException(it) }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        // do nothing
    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long,
                                     contentDisposition: String?, userAgent: String?) {
        // do nothing
    }

    override fun onExternalPageRequest(url: String?) {
        // do nothing
    }

    /**
     * Asks the Storefront API for the checkout node by checkoutId with NETWORK_ONLY, bypassing the
     * HTTP cache, and casts the node to Checkout. If the checkout has no order, onSuccess does
     * nothing and the user stays on the page.
     */
    private fun fetchCheckoutOrder() {
        RxUtils.toSingle(ObvivioApp.graphClient().queryGraph(Storefront.query { query ->
            query.node(ID(checkoutId), CheckoutQueryCallback)
        }).cachePolicy(HttpCachePolicy.NETWORK_ONLY))
            .map { it.node as Storefront.Checkout }
            .compose(RxUtils.applySchedulers())
            .subscribe(object : ApiObserver<Storefront.Checkout>() {
            override fun onSuccess(checkout: Storefront.Checkout) {
                super.onSuccess(checkout)
                // The activity may have closed while the query ran; then nothing is tracked or
                // launched.
                if (ObvivioUtils.isFinished(this@ShopifyWebViewActivity)) {
                    return
                }
                checkout.order?.let {
                    val order = OrderMapper.map(it, null)
                    trackCheckout("${order.id}", true, order.totalPrice?.toDouble() ?: 0.0)
                    IntercomHelper.trackCheckoutStatus(this@ShopifyWebViewActivity.checkout, true)
                    CheckoutSuccessActivity.navigator.launch(this@ShopifyWebViewActivity, order)
                    CartSync().sync()
                    // Set before finish so onDestroy does not also send a failure event.
                    checkoutDone = true
                    finish()
                }
            }

            override fun onError(ex: Throwable) {
                super.onError(ex)
                // The failure status is sent even if the activity has already finished; only the
                // finish call is skipped.
                IntercomHelper.trackCheckoutStatus(this@ShopifyWebViewActivity.checkout, false)
                if (ObvivioUtils.isFinished(this@ShopifyWebViewActivity)) {
                    return
                }
                finish()
            }
        })
    }

    /**
     * Sends the eat_better_charged event with the order ID, success or failure, and the amount
     * through CleverTapUtils; failures also log "Failed Checkout" through IntercomHelper.
     * onDestroy calls it with the decoded checkout ID and the launch price, and fetchCheckoutOrder
     * with the order ID and total.
     */
    private fun trackCheckout(orderId: String, success: Boolean, amount: Double) {
        val extra = HashMap<String, Any>(2)
        extra["shopify_order_id"] = orderId
        extra["status"] = if (success) "success" else "failure"
        extra["amount"] = amount
        CleverTapUtils.sendEventWithMap("eat_better_charged", extra)
        if (!success) {
            IntercomHelper.logEvent("Failed Checkout")
        }
    }

    /**
     * Passes each navigation to handleUrl; true means the URL was handled outside the WebView and
     * is not loaded there.
     */
    private inner class ShopifyWebViewClient internal constructor() : WebViewClient() {

        override fun shouldInterceptRequest(webView: WebView, webRequest: WebResourceRequest): WebResourceResponse? {
            return if (handleRequest(webView, webRequest)) {
                null
            } else {
                super.shouldInterceptRequest(webView, request)
            }
        }

        override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
            return handleUrl(webview, url) || super.shouldOverrideUrlLoading(webview, newUrl)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, webRequest: WebResourceRequest): Boolean {
            return handleRequest(view, webRequest) || super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Uses mainUrl when the request carries no URL, and an empty string if both are null.
         */
        @TargetApi(21)
        private fun handleRequest(view: WebView, webRequest: WebResourceRequest): Boolean {
            val url = webRequest.url?.toString() ?: mainUrl

            if (handleUrl(view, url ?: "")) {
                return true
            }

            // Same as webRequest except that getUrl reads newUrl at call time, which handleUrl has
            // just set to this URL.
            request = object : WebResourceRequest {
                override fun getUrl(): Uri {
                    return Uri.parse(newUrl)
                }

                override fun isForMainFrame(): Boolean {
                    return webRequest.isForMainFrame
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun isRedirect(): Boolean {
                    return webRequest.isRedirect
                }

                override fun hasGesture(): Boolean {
                    return webRequest.hasGesture()
                }

                override fun getMethod(): String {
                    return webRequest.method
                }

                override fun getRequestHeaders(): MutableMap<String, String> {
                    return webRequest.requestHeaders
                }
            }

            return false
        }

        /**
         * Checks run in order: store, mail and phone links go to external apps, then in-app
         * activity links. An external link finishes this screen only if startActivitySafely
         * reports success; otherwise it falls through to the later checks and may load in the
         * WebView.
         */
        private fun handleUrl(view: WebView, url: String): Boolean {
            if (url.contains("play.google.com") || url.startsWith("market:")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                if (ObvivioUtils.startActivitySafely(this@ShopifyWebViewActivity, intent, "")) {
                    finish()
                    return true
                }
            } else if (url.startsWith("mailto:")) {
                if (!ObvivioUtils.isFinished(this@ShopifyWebViewActivity)) {
                    // MailTo.parse splits the link into recipient, subject, body and cc for the
                    // email intent.
                    val mailTo = MailTo.parse(url)
                    val intent = IntentUtils.newEmailIntent(mailTo.to, mailTo.subject, mailTo.body, mailTo.cc)
                    if (ObvivioUtils.startActivitySafely(this@ShopifyWebViewActivity, intent, "")) {
                        finish()
                        return true
                    }
                }
            } else if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                if (ObvivioUtils.startActivitySafely(this@ShopifyWebViewActivity, intent, "")) {
                    finish()
                    return true
                }
            }

            // A matching URL is always consumed and never loaded; the screen closes with RESULT_OK
            // only for activity/close or when openStackedActivities returns true.
            for (prefix in activityUrlPrefixes) {
                if (matchesActivityPrefix(url, prefix)) {
                    val uri = Uri.parse(url)
                    if (url.contains("activity/close")) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (UrlUtils.openStackedActivities(this@ShopifyWebViewActivity,
                            uri, source)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    return true
                }
            }

            // Any other URL is remembered and left to the WebView.
            newUrl = url

            return false
        }

        /**
         * A URL with no scheme or host never matches. A prefix containing :// must match the
         * scheme and host exactly and the path as a prefix; a bare prefix matches http or https on
         * that host or any subdomain.
         */
        private fun matchesActivityPrefix(url: String, prefix: String): Boolean {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase(Locale.US) ?: return false
            val host = uri.host?.lowercase(Locale.US) ?: return false
            val path = uri.path ?: ""
            return if (prefix.contains("://")) {
                val prefixUri = Uri.parse(prefix)
                scheme == prefixUri.scheme && host == prefixUri.host && path.startsWith(prefixUri.path ?: "")
            } else {
                val slash = prefix.indexOf('/')
                val prefixHost = prefix.substring(0, slash)
                val prefixPath = prefix.substring(slash)
                (scheme == "http" || scheme == "https")
                        && (host == prefixHost || host.endsWith(".$prefixHost"))
                        && path.startsWith(prefixPath)
            }
        }
    }

    /**
     * Nested definitions select node, then checkout, then order; the fields asked for on the order
     * are whatever OrderStorage.save adds to the OrderQuery.
     */
    private object CheckoutQueryCallback : Storefront.NodeQueryDefinition {
        override fun define(query: Storefront.NodeQuery) {
            query.onCheckout(OrderQueryCallback)
        }

        private object OrderQueryCallback : Storefront.CheckoutQueryDefinition {
            override fun define(query: Storefront.CheckoutQuery) {
                query.order(OrderSaveCallback)
            }

            private object OrderSaveCallback : Storefront.OrderQueryDefinition {
                override fun define(order: Storefront.OrderQuery) {
                    OrderStorage.save(order)
                }
            }

        }
    }

    companion object {
        @JvmStatic
        private val activityUrlPrefixes = arrayOf(
            "obvivio.com/activity/",
            "hmein://activity/",
            "intent://activity/"
        )

        /**
         * Adds title, url and source through IntentUtils.putExtraIfNotNull, then passes source and
         * the intent to AnalyticsUtils.appendTrackEventSource.
         */
        fun buildIntent(context: Context, title: String,
                        url: String, source: String): Intent {
            return IntentUtils.putExtraIfNotNull(Intent(context, ShopifyWebViewActivity::class.java),
                    "title", title)
                    .let { IntentUtils.putExtraIfNotNull(it, "url", url) }
                    .let { IntentUtils.putExtraIfNotNull(it, "source",
                            source) }.also { AnalyticsUtils.appendTrackEventSource(source, it) }
        }

        fun openActivity(context: Context, title: String,
                                 url: String, source: String) {
            // startActivity can throw, for example ActivityNotFoundException; the error is logged
            // rather than thrown to the caller.
            try {
                context.startActivity(buildIntent(context, title, url, source))
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
            }
        }

        /**
         * price goes in as a Double, which readArguments picks up through its getDouble fallback.
         * The Parcelable cast selects the putExtra overload that matches the getParcelable read.
         */
        fun startCheckout(context: Context, url: String, checkoutId: String, price: Double,
                          checkout: Checkout2) {
            try {
                context.startActivity(Intent(context, ShopifyWebViewActivity::class.java)
                        .putExtra("url", url)
                        .putExtra("checkoutId", checkoutId)
                        .putExtra("checkout", checkout as Parcelable)
                        .putExtra("price", price))
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
            }
        }
    }

}
