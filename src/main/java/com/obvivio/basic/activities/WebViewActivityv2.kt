/*
 * Shows a web page in an activity whose toolbar, colours, progress display, back handling and
 * clearing options come from launch extras and, for two keys, from the page url's own query.
 * extractArguments reads those options and passes the web-related ones to WebViewHelper.
 * setupToolbar reads the fields extractArguments fills, so those must be set before onCreate
 * reaches it. setupToolbar ends by asking the helper to check the url for payment parameters, and
 * the helper answers through onParamsSuccess or onParamsError. onParamsError is where the page is
 * first loaded; progress callbacks then drive either a linear bar or a spinner container.
 */
package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import app.binding3.ToolbarBinding3 as ToolbarBinding
import app.binding3.WebViewLayoutBinding
import com.obvivio.basic.R
import com.obvivio.base.DualBindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.views.AdvancedWebView
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.PaymentWebviewUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WebViewHelper
import com.obvivio.basic.utils.WebviewListener
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import viewutils.TextUtils2

/**
 * Implements WebviewListener so the WebViewHelper below, built with this activity as both its
 * context and its listener, can report progress, payment parameter results and reload requests
 * back here.
 */
class WebViewActivityv2 : DualBindingActivity<WebViewLayoutBinding, ToolbarBinding>(), WebviewListener {
    private var url: String? = null
    private var source: String? = null
    private var statusBarColor: String? = null
    private var progressBarColor: String? = null
    private var exitConfirmationUrl: String? = null
    private var clearCache = false
    private var clearCookies = false
    private var clearStorage = false
    private var enableNativeEvent = false
    private var noBackStack = false
    private var noBackPress = false
    private var hideToolBar = false
    private var hideProgress = false
    private var spinnerProgress = false
    /**
     * Starts true and is overwritten by extractArguments, whose default for this key is also true.
     */
    private var exitOnRedirect = true
    override val webView: AdvancedWebView?
        get() = binding?.webView

    /**
     * Built when the field is initialised, so the helper already exists when extractArguments and
     * the lifecycle methods use it.
     */
    private val webViewHelper: WebViewHelper =
        WebViewHelper(this, this)
    private var title: String? = null
    private var showBackPress = false
    /**
     * Holds the raw ab_color extra of any type; setupToolbar turns it into a string with toString
     * before parsing it.
     */
    private var abColor: Any? = null
    private var lightStatusBar = false
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true
    /**
     * Hides the payment loader, then leaves only secondContainer visible, the same container
     * showProgress uses for the spinner.
     */
    override fun onIndefiniteLoading() {
        PaymentWebviewUtils.hideLoader(this)
        binding?.apply {
            secondContainer?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
            container?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }
    }

    override fun loadDefaultPage() {
    }

    fun hasExitUrl(): Boolean = exitConfirmationUrl != null

    fun openExitUrl() {
        UrlUtils.openStackedActivitiesOrWebView(this, exitConfirmationUrl, null)
    }

    override fun inflateBinding(): WebViewLayoutBinding {
        return WebViewLayoutBinding.inflate(layoutInflater)
    }

    override fun inflateSecondaryBinding(): ToolbarBinding {
        return ToolbarBinding.inflate(layoutInflater)
    }

    /**
     * The secondary toolbar sends back clicks through onBackPressedDispatcher, while the main
     * toolbar below calls onBackPressed directly.
     */
    private fun setupToolbarBack(binding: ToolbarBinding) {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupToolbar(binding: WebViewLayoutBinding) {
        // textView works as a retry action: with no network it only shows a toast, otherwise it
        // reloads the stored url.
        binding.textView.setOnClickListener {
            if (!BaseUtils.isNetworkAvailable()) {
                ObvivioUtils.showToast(
                    R.string.no_internet_connection
                )
                return@setOnClickListener
            }
            loadUrl(url)
        }

        binding.toolbar.apply {

            setNavigationOnClickListener {
                onBackPressed()
            }
            // The toolbar is hidden only when no back arrow was requested and the title is null or
            // empty; otherwise a null title becomes "" and the toolbar stays visible.
            if (!showBackPress && (this@WebViewActivityv2.title == null || TextUtils.isEmpty(this@WebViewActivityv2.title))) {
                visibility = View.GONE
            } else {
                if (this@WebViewActivityv2.title == null) {
                    this@WebViewActivityv2.title = ""
                }
                this.title = this@WebViewActivityv2.title
                if (showBackPress) {
                    setNavigationIcon(R.drawable.ic_back)
                }
            }
        }
        binding.apply {
            // A bare hex value gets a "#" prefix, for example "FF0000" becomes "#FF0000". If
            // parsing fails, the exception is logged and the toolbar keeps its current background.
            abColor?.let { color ->
                var actionBarColor = color.toString()
                if (!TextUtils.isEmpty(actionBarColor) && !actionBarColor.startsWith("#")) {
                    actionBarColor = "#$actionBarColor"
                }
                try {
                    toolbar.setBackgroundDrawable(ColorDrawable(Color.parseColor(actionBarColor)))
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }

            if (lightStatusBar) {
                // Assigning systemUiVisibility replaces every flag already set on the root view
                // with this single flag.
                rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            // Runs after the title logic above, so hide_tool_bar wins even when a title or back
            // arrow was given.
            if (hideToolBar) {
                binding.toolbar.visibility = View.GONE
            }
        }

        // statusBarColor already carries the "#" prefix added in extractArguments; a value that
        // cannot be parsed is logged and the status bar stays as it was.
        if (!ObvivioUtils.isEmpty(statusBarColor)) {
            try {
                val colorInt = Color.parseColor(statusBarColor)
                getWindow().statusBarColor = colorInt
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        if (!ObvivioUtils.isEmpty(progressBarColor)) {
            try {
                // One colour tints both the linear bar and the spinner, and colours
                // appCompatTextView too.
                UIUtils.setProgressBarTint(binding.progressBar, Color.parseColor(progressBarColor))
                val color = Color.parseColor(progressBarColor)
                UIUtils.setProgressBarTint(binding.secondProgressBar, color)
                binding.appCompatTextView.setTextColor(color)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        // The result comes back through onParamsSuccess or onParamsError, and only the error path
        // loads the page.
        webViewHelper.checkAndGenerateForPaymentUrl()
    }

    override fun extractArguments(arguments: Bundle) {
        url = arguments.getString("url")
        showBackPress = DeepLinkUtils.getBooleanFromDeepLink(arguments, "show_backpress", false)
        clearCache = DeepLinkUtils.getBooleanFromDeepLink(arguments, "clear_cache")
        clearCookies = DeepLinkUtils.getBooleanFromDeepLink(arguments, "clear_cookies")
        clearStorage = DeepLinkUtils.getBooleanFromDeepLink(arguments, "clear_storage")
        enableNativeEvent = DeepLinkUtils.getBooleanFromDeepLink(arguments, "enable_native_event")
        noBackStack = DeepLinkUtils.getBooleanFromDeepLink(arguments, "no_back_stack", false)
        noBackPress = DeepLinkUtils.getBooleanFromDeepLink(arguments, "no_back_press", false)
        exitOnRedirect = DeepLinkUtils.getBooleanFromDeepLink(arguments, "exit_on_redirect", true)
        hideToolBar = DeepLinkUtils.getBooleanFromDeepLink(arguments, "hide_tool_bar", false)

        // Progress is hidden if either the extra or the url query asks for it. For example, with
        // the extra false and "?hide_progress=true" in the url, hideProgress becomes true.
        val flagHideTurn = DeepLinkUtils.getBooleanFromDeepLink(arguments, "hide_progress", false)
        val turnHideProgress = UrlUtils.getBooleanParamFromUrl(
            url,
            "hide_progress", false
        )
        hideProgress = flagHideTurn || turnHideProgress

        // The spinner needs the extra to be true and the url param to be anything but false (its
        // default is true). For example, extra true with "spinner_progress=false" in the url gives
        // the linear bar.
        val flagSpinnerProgress = DeepLinkUtils.getBooleanFromDeepLink(arguments, "spinner_progress", false)
        val turnSpinnerProgress = UrlUtils.getBooleanParamFromUrl(
            url,
            "spinner_progress", true
        )
        spinnerProgress = flagSpinnerProgress && turnSpinnerProgress

        source = arguments.getString("source", null)
        title = arguments.getString("title", null)

        // Read with get rather than getString, so a non-string value is kept too.
        abColor = arguments.get("ab_color")
        // Set only when the key exists, so hasExitUrl stays false for launches without it.
        if (arguments.containsKey("exit")) {
            exitConfirmationUrl = arguments.getString("exit")
        }

        lightStatusBar = DeepLinkUtils.getBooleanFromDeepLink(arguments, "light_status_bar", false)

        // sb_color and pb_color get a "#" prefix without any check here; for example "1A2B3C"
        // becomes "#1A2B3C". Bad values are caught when setupToolbar parses them.
        arguments.get("sb_color")?.let {
            statusBarColor = "#${it}"
        }

        arguments.get("pb_color")?.let {
            progressBarColor = "#${it}"
        }

        // The url's pb_color is used only when no extra supplied a colour, and only if
        // TextUtils2.isValidColor accepts it.
        if (progressBarColor.isNullOrBlank()) {
            val paramPbColor = UrlUtils.getStringParamFromUrl(
                url, "pb_color"
            )
            if (TextUtils2.isValidColor(paramPbColor)) {
                progressBarColor = "#${paramPbColor}"
            }
        }
        // Passes the url, source and clearing and back options to the helper before any page
        // loads. The second argument is always null here.
        webViewHelper.setData(
            url, null,
            source, clearCache,
            clearCookies, clearStorage, enableNativeEvent, noBackStack,
            noBackPress, exitOnRedirect
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each binding is set up only if present: the main layout gets the toolbar, colours and
        // payment check, and the secondary toolbar gets its back handler.
        binding?.let {
            setupToolbar(it)
        }
        secondaryBinding?.let {
            setupToolbarBack(it)
        }
    }

    /**
     * Lets the helper stop and dismisses any progress dialog before the superclass stop runs.
     */
    override fun onStop() {
        webViewHelper.onStop()
        dismissProgressDialog()
        super.onStop()
    }

    /**
     * shouldInitWebview decides both what PaymentWebviewUtils.setLoading receives and whether the
     * web view is initialised and the url loaded. Either way, the web view is shown and the
     * offline and spinner containers are hidden.
     */
    override fun onParamsError(shouldInitWebview: Boolean) {
        PaymentWebviewUtils.setLoading(this, shouldInitWebview)
        binding?.apply {
            secondContainer?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            container?.visibility = View.GONE
            if (!hideProgress) {
                showProgress(true)
            }
            if (shouldInitWebview) {
                loadInitialPage()
            }
        }
    }

    /**
     * Hands the generated parameters to PaymentWebviewUtils; no page is loaded here.
     */
    override fun onParamsSuccess(response: PaymentGenerateParamsResponse) {
        PaymentWebviewUtils.onPaymentResponseForWeb(this, response)
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {}

    override fun onPageFinished(url: String?) {}

    /**
     * The helper gets the first chance to consume the back press. If it does not, the exit url is
     * opened, and the activity still goes back through super. Any exception is logged and the back
     * press is dropped.
     */
    override fun onBackPressed() {
        try {
            if (webViewHelper.onBackPressed()) {
                return
            }
            if (hasExitUrl()) {
                openExitUrl()
            }
            super.onBackPressed()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Reloads after 1500 ms, posted on the web view, so nothing is scheduled when the binding or
     * web view is null. Errors during the reload are swallowed.
     */
    override fun reloadPage() {
        binding?.webView?.postDelayed({
            try {
                loadUrl(url)
            } catch (ignored: Exception) {
            }
        }, 1500)
    }

    override fun onPageLoadEvent() {
        // ignore
    }

    /**
     * initWebView runs before the network check, so the helper is set up even when offline. In
     * that case the container with the retry textView is shown instead.
     */
    private fun loadInitialPage() {
        binding?.apply {
            webViewHelper.initWebView()
            if (!BaseUtils.isNetworkAvailable()) {
                binding?.container?.visibility = View.VISIBLE
                binding?.webView?.visibility = View.GONE
            } else {
                loadUrl(url)
            }
        }
    }

    /**
     * The parameter shadows the url field. An empty url closes the activity instead of showing a
     * blank page.
     */
    private fun loadUrl(url: String?) {
        if (ObvivioUtils.isEmpty(url)) {
            finish()
            return
        }

        binding?.apply {
            container?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            url?.let {
                webViewHelper.load(url)
            }
        }
    }

    /**
     * In spinner mode secondContainer takes the place of progressBar. Hiding clears both, and
     * nothing changes at all when progress is hidden.
     */
    private fun showProgress(show: Boolean) {
        if (!hideProgress) {
            binding?.apply {
                if (show) {
                    if (spinnerProgress) {
                        progressBar?.visibility = View.GONE
                        secondContainer?.visibility = View.VISIBLE
                    } else {
                        secondContainer?.visibility = View.GONE
                        progressBar?.visibility = View.VISIBLE
                    }
                } else {
                    secondContainer?.visibility = View.GONE
                    progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the linear bar shows a percentage; the spinner has no value to update.
     */
    private fun updateProgress(percentage: Int) {
        if (!hideProgress) {
            if (!spinnerProgress) {
                binding?.apply {
                    progressBar?.progress = percentage
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webViewHelper.onResume()
    }

    /**
     * For example, at 40 with the bar not visible, showProgress(true) runs and the bar is set to
     * 40; at 100 the value is set and both indicators are hidden. In spinner mode the bar stays
     * GONE, so every update below 100 calls showProgress(true) again.
     */
    override fun onProgressChanged(view: WebView, progress: Int) {
        if (!hideProgress) {
            binding?.apply {
                if (progress < 100) {
                    if (progressBar?.visibility != View.VISIBLE) {
                        showProgress(true)
                    }
                }
                updateProgress(progress)
                if (progress == 100) {
                    showProgress(false)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        webViewHelper.onPause()
    }

    override fun onStart() {
        super.onStart()
        webViewHelper.onStart(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewHelper.onDestroy()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to AdvancedWebView after the superclass has handled it.
        binding?.webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button opens the exit url and finishes directly, without giving the helper the
        // chance it gets in onBackPressed.
        if (item.itemId == android.R.id.home) {
            if (hasExitUrl()) {
                openExitUrl()
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object WebViewLauncher {

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            url: String?
        ): Intent {
            return buildIntent(context, url = url)
        }

        /**
         * Writes the title, url, exit and source extras through IntentUtils.putExtraIfNotNull,
         * using the same keys extractArguments reads. NEW_TASK is added because starting an
         * activity from a non-Activity context requires it.
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(
            context: Context,
            title: String? = null,
            url: String?,
            exitConfirmationUrl: String? = null,
            source: String? = null
        ): Intent {
            var intent = Intent(context, WebViewActivityv2::class.java)
            intent = IntentUtils.putExtraIfNotNull(intent, "title", title)
            intent = IntentUtils.putExtraIfNotNull(intent, "url", url)
            intent = IntentUtils.putExtraIfNotNull(intent, "exit", exitConfirmationUrl)
            intent = IntentUtils.putExtraIfNotNull(intent, "source", source)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AnalyticsUtils.appendTrackEventSource(source, intent)
            return intent
        }

        @JvmStatic
        fun start(
            context: Context,
            url: String?,
            source: String?
        ) {
            context.startActivity(buildIntent(context, url = url, source = source))
        }

        /**
         * Unlike start, a failure to launch is logged instead of thrown.
         */
        @JvmStatic
        fun startWithExitUrl(
            context: Context,
            title: String?,
            url: String?,
            exitConfirmationUrl: String?,
            source: String?
        ) {
            try {
                context.startActivity(
                    buildIntent(context, title, url, exitConfirmationUrl, source)
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        @JvmOverloads
        fun startWithOptions(
            context: Context,
            url: String?,
            source: String?,
            clearCache: Boolean,
            showBackPress: Boolean = false,
            hideToolbar: Boolean = false,
            noBackPress: Boolean = false,
        ) {
            val intent = buildIntent(context, url = url, source = source)
            intent.putExtra("clear_cache", clearCache)
            intent.putExtra("show_backpress", showBackPress)
            intent.putExtra("hide_tool_bar", hideToolbar)
            intent.putExtra("no_back_press", noBackPress)
            context.startActivity(intent)
        }
    }
}
