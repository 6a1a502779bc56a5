/*
 * Drives an app WebView for a hosting activity or fragment. It configures the view, loads URLs
 * with auth headers and Safe Browsing, routes navigations through UrlUtils and a payment-link view
 * model, and falls back to the host's default page when loading stalls or fails. The host calls
 * setData, then initWebView and load, and forwards its lifecycle calls and back presses. Pages
 * opened with window.open become child WebViews stacked on the main view. Pages can post JSON
 * messages back through a JavaScript interface, and their permission prompts are relayed to
 * Android runtime permission launchers registered at construction.
 */
package com.obvivio.basic.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.AppExitUtils
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2
import com.obvivio.base.views.AdvancedWebView.AdvancedWebViewListener
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.view.activity.DiyPaymentSuccessActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.pro_plan.presentation.view.ProPlanOnboardingActivity
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.diy.model.ActionPayload
import app.tracking.FlowEventLogger
import app.ui.events.StopEvent
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import download.DownloadEnqueuer
import io.reactivex.disposables.Disposable
import paymentlink.PaymentLinkViewModelFactory
import payment.link.PaymentLinkViewModel
import app.schedulers.android.MainScheduler
import org.greenrobot.eventbus.Subscribe
import json.GsonProvider
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Same names as the URL query parameters that onBackPressed checks on the current page.
 */
const val KEY_NO_BACK_PRESS = "no_back_press"
const val KEY_NO_BACK_STACK = "no_back_stack"

private const val PAYMENT_LINK = "app.example/payment/through/web/"

// Javascript Objects
private const val JAVASCRIPT_OBJ = "javascript_obj"

// Javascript Events
private const val EVENT_ON_PAGE_FINISH = "onPageFinish"
private const val EVENT_ON_START = "onStart"
private const val EVENT_ON_RESUME = "onResume"
private const val EVENT_ON_PAUSE = "onPause"
private const val EVENT_ON_STOP = "onStop"
private const val EVENT_ON_BACK_PRESS = "onBackPress"

private const val WEB_LOAD_TIMEOUT = 15_000L

private const val WEB_MESSAGE_CTAP_EVENT = "event"
private const val WEB_MESSAGE_CTAP_VALUES = "values"

/**
 * Values of the type field that JavaScriptInterface.textFromWeb acts on; any other type is
 * ignored.
 */
private const val WEB_MESSAGE_TYPE_CLEVERTAP_EVENT = "CLEVERTAP_EVENT"
private const val WEB_MESSAGE_TYPE_PAGE_LOADED = "PAGE_LOADED"
private const val WEB_MESSAGE_TYPE_RELOAD_EVENT = "RELOAD_EVENT"

class WebViewHelper(
    val activity: FragmentActivity,
    private val listener: WebviewListener,
    val fragment: Fragment? = null
) : AdvancedWebViewListener {

    /**
     * Main URL passed to setData. Pages finishing under this prefix stop the load timers, and it
     * decides whether the JS interface and page events are used.
     */
    private var url: String? = null
    /**
     * The host's fallback page. isLoadingDefault compares against it, so no load timer starts for
     * the fallback itself.
     */
    private var localDefaultUrl: String? = null
    private var source: String? = null
    /**
     * Set by onPause and cleared by onResume; while it is set, startLoadTimer does nothing.
     */
    private var isPaused = false
    /**
     * Set by onDestroy and cleared by initWebView. It blocks the delayed Safe Browsing load,
     * refreshDetails and the post-payment StopEvent handling.
     */
    private var isFinished = false
    private var paymentCancelDialog: AlertDialog? = null
    /**
     * Fallback timer from startLoadTimer, which loads the default page when it fires.
     * startLoadDisposable below is the diagnostic timer from initWebView, which only records an
     * error.
     */
    private var disposable: Disposable? = null
    /**
     * Handler passed to UrlUtils.checkAndOverrideUrl; setData creates it only when shouldFinish is
     * false.
     */
    private var handler: Handler? = null
    private var shouldClearCache = false
    private var shouldClearCookies = false
    private var shouldClearStorage = false
    /**
     * Whether lifecycle events are sent to the page. initWebView narrows the value from setData
     * through shouldSendEvents(Boolean, String?).
     */
    private var shouldSendEvents = false
    private var noBackPress = false
    private var noBackStack = false
    private var startLoadDisposable: Disposable? = null
    /**
     * True if webview init is called
     */
    private var isInitCalled: Boolean = false

    /**
     * True only in WebViewActivityv2 when setData allowed exiting on redirect. setResultAndFinish
     * finishes the activity only in that case, unless overrideFinish is passed.
     */
    private var shouldFinish: Boolean = false

    /**
     * When set, a back press that nothing else handles opens the payment-cancel dialog.
     */
    private var isPaymentUrl = false
    /**
     * Scoped to the activity, so a fragment host shares it with its activity. Its results are
     * observed only after checkAndGenerateForPaymentUrl, while every intercepted navigation feeds
     * it a URL.
     */
    private val viewModel by activity.viewModels<PaymentLinkViewModel> {
        PaymentLinkViewModelFactory(activity.application as ObvivioApp)
    }

    /**
     * True until the main URL finishes or the page reports PAGE_LOADED. While it is true,
     * onPageError falls back to the default page.
     */
    private var isInitialLoad = true
    /**
     * Start time of each load, keyed by the URL given to load; onPageFinished uses it to log slow
     * pages.
     */
    private val timestampHashMap = HashMap<String, Long>()

    /**
     * Track if refresh details API call is needed after plan purchase.
     */
    private var isPaymentRefreshNeeded: Boolean = false

    /**
     * Popup windows in creation order, each stored with the main view's scroll offset at the
     * moment it opened, so that closing it can restore the position.
     */
    private val webViewStack: Stack<Triple<Int, Int, WebView>> by lazy { Stack() }

    /**
     * Set just before the location request is launched; the result callback runs it to answer the
     * pending geolocation prompt.
     */
    private var locationPermissionCallback : () -> Unit = {}
    /**
     * Precise access is checked first. Either precise or approximate access grants the page's
     * request, while a denial only shows a toast and leaves the web prompt unanswered.
     */
    private val callback = ActivityResultCallback<Map<String, Boolean>> { grant ->
        AppLogger.debug("WebViewDebug", "registerForActivityResult callback $grant")
        val fineGranted = grant.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)
        if (fineGranted) {
            AppLogger.debug("WebViewDebug", "registerForActivityResult location callback precise granted")
            locationPermissionCallback.invoke()
            return@ActivityResultCallback
        }
        val coarseGranted = grant.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)
        if (coarseGranted) {
            AppLogger.debug("WebViewDebug", "registerForActivityResult location callback approximate granted")
            // Only approximate location access granted.
            locationPermissionCallback.invoke()
        } else {
            // No location access granted.
            AppLogger.debug("WebViewDebug", "registerForActivityResult location callback denied")
            val msg = activity.getString(R.string.permissionRequiredMessage, activity.getString(R.string.locationPermissionName))
            try {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }
    /**
     * A launcher is registered only while its owner has not reached STARTED, because registration
     * is accepted only early in the lifecycle. If the helper is built later, the launcher is null
     * and the page's location prompt is never passed on to the user.
     */
    private val requestLocationPermission = if (fragment != null) {
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)
        } else {
            null
        }
    } else if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)
    } else {
        null
    }

    private var recordAudioPermissionCallbackInvoke : () -> Unit = {}
    /**
     * Works like the location callback, but for a single permission: a grant runs the stored grant
     * for the web request, and a denial only shows a toast.
     */
    private val recordAudioPermissionCallback = ActivityResultCallback<Boolean> { isGranted ->
        if (isGranted) {
            recordAudioPermissionCallbackInvoke.invoke();
        } else {
            val msg = activity.getString(R.string.permissionDeniedMessage, activity.getString(R.string.microphonePermissionName))
            try {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }
    /**
     * Follows the same registration rule as the location launcher. This one serves microphone
     * requests from the page, and the next launcher serves the camera.
     */
    private val recordAudioPermissionRequest = if (fragment != null) {
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), recordAudioPermissionCallback)
        } else {
            null
        }
    } else if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission(), recordAudioPermissionCallback)
    } else {
        null
    }

    private var recordVideoPermissionCallbackInvoke : () -> Unit = {}
    private val recordVideoPermissionCallback = ActivityResultCallback<Boolean> { isGranted ->
        if (isGranted) {
            recordVideoPermissionCallbackInvoke.invoke()
        } else {
            val msg = activity.getString(R.string.permissionDeniedMessage, activity.getString(R.string.cameraPermissionName))
            try {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }
    private val recordVideoPermissionRequest = if (fragment != null) {
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), recordVideoPermissionCallback)
        } else {
            null
        }
    } else if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission(), recordVideoPermissionCallback)
    } else {
        null
    }

    /**
     * Removes and destroys every popup window. Each step is guarded on its own, so one failure
     * does not stop the rest; onDestroy calls this before destroying the main view.
     */
    private fun checkAndDestroyWindows() {
        try {
            val parentWebView = listener.webView
            val iterator = webViewStack.iterator()
            while (iterator.hasNext()) {
                val window = iterator.next().third
                try {
                    parentWebView?.removeView(window)
                } catch (th : Throwable) {
                    CrashReporter.logException(th)
                }
                try {
                    window.destroy()
                } catch (th : Throwable) {
                    CrashReporter.logException(th)
                }
                iterator.remove()
            }
        } catch (th : Throwable) {
            CrashReporter.logException(th)
        }
    }


    /**
     * Closes only the topmost popup. Destruction and the scroll restore are posted to the parent,
     * so they run after the view removal has been processed. Returns true when a window was
     * popped, so the back press counts as handled.
     */
    private fun checkAndPopWindow(parentWebView: WebView): Boolean {
        try {
            if (webViewStack.isNotEmpty()) {
                val (scrollX, scrollY, window) = webViewStack.pop()
                parentWebView.removeView(window)
                parentWebView.post(object : Runnable {
                    override fun run() {
                        try {
                            window.destroy()
                            parentWebView.scrollTo(scrollX, scrollY)
                        } catch (e: Exception) {
                        }
                    }
                })
                return true
            }
        } catch (th : Throwable) {
            CrashReporter.logException(th)
            // Treated as handled even when popping the window fails
            return true
        }
        return false
    }

    /**
     * Used when a page closes a popup that is not on top. It removes that view if it is attached,
     * then drops the first stack entry that holds it.
     */
    private fun checkAndRemoveWindow(parentWebView: WebView, window : WebView) {
        try {
            if (parentWebView.indexOfChild(window) != -1) {
                parentWebView.removeView(window)
                parentWebView.post(object : Runnable {
                    override fun run() {
                        try {
                            window.destroy()
                        } catch (e: Exception) {
                        }
                    }
                })
            }

            webViewStack.iterator().forEach { triple ->
                val tripleWebView = triple.third
                if (tripleWebView == window) {
                    webViewStack.remove(triple)
                    // Returning right after the removal stops the iteration over the now-changed
                    // stack.
                    return
                }
            }
        } catch (th : Throwable) {
            CrashReporter.logException(th)
        }
    }

    /**
     * Records the full user agent. It sends the parsed Chrome version as an analytics event only
     * when SyncUtils.checkCanSyncForAMonth allows it for the stored timestamp, and then renews
     * that timestamp. An agent that can't be parsed is recorded as a non-fatal error.
     */
    private fun checkAndSendUAVersionData(userAgentString: String?) {
        val version = getVersionFromUserAgent(userAgentString)
        CrashReporter.logMessage("UserAgent : $userAgentString")
        if (version.isNotBlank()) {
            val profile = PersistentProfile.getInstance(activity)
            if (SyncUtils.checkCanSyncForAMonth(profile.uaEventTimestamp)) {
                CleverTapUtils2.sendEventWithExtra("webview_debug", "ua_version", version)
                profile.uaEventTimestamp = System.currentTimeMillis()
            }
        } else {
            CrashReporter.recordException(Exception("UA Version not parsed"), true)
        }
    }

    /**
     * History is walked back only when both the setData flag and the page's no_back_stack
     * parameter allow it.
     */
    private fun checkAndWebViewGoBack(webView: WebView, noBackStackForUrl : Boolean): Boolean {
        if (webView.canGoBack() && !noBackStack && !noBackStackForUrl) {
            webView.goBack()
            return true
        } else {
            return false
        }
    }

    /**
     * Bridges page messages to JavaScriptInterface by redefining window.nativeProcess.postMessage
     * after each page finish. It runs only under the same two checks as the activity events.
     */
    private fun injectJavaScriptFunction() {
        if (shouldSendEvents && isJsInterfaceEnabled(url)) {
            val webView = listener.webView
            val javaScript = "javascript: " +
                    "window.nativeProcess.postMessage = function(message) { javascript_obj.textFromWeb(message) }"
            safeLoad(webView, javaScript, null)
        }
    }

    /**
     * Called when the page posts PAGE_LOADED. Both timers are cancelled, and the main URL is
     * marked cached, so that later isUrlCached checks in initWebView and onPageStarted report it
     * as cached.
     */
    private fun onPageLoaded(url: String?) {
        disposable?.apply { if (!isDisposed) { dispose() } }
        startLoadDisposable?.apply { if (!isDisposed) { dispose() } }
        url?.let { HmePref.getInstance().markUrlCached(it) }
        isInitialLoad = false
    }

    /**
     * Shows a progress dialog and starts the post-payment refresh; it is skipped once the helper
     * has been destroyed.
     */
    private fun refreshDetails() {
        if (isFinished) {
            return
        }
        ObvivioUtils.startProgressDialogForContext(
            activity,
            activity.getString(R.string.progressDialogTitle),
            activity.getString(R.string.progressDialogMessage),
            false
        )
        PaymentUtils.startRefreshAfterLorneVikActivation(activity, true)
    }

    /**
     * Headers are passed only when they are non-empty. A null view does nothing, and load failures
     * are logged.
     */
    private fun safeLoad(webView: WebView?, urlToLoad: String, headers: Map<String, String>?) {
        try {
            if (!headers.isNullOrEmpty() && webView != null)
                webView.loadUrl(urlToLoad, headers)
            else
                webView?.loadUrl(urlToLoad)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Sends events to the web view with event name
     */
    private fun sendAndroidActivityEvent(event: String) {
        if (shouldSendEvents && isJsInterfaceEnabled(url)) {
            try {
                val webView = listener.webView
                // Example: onPause runs onNativeActivityEvent("onPause") in the page, and the
                // script result is ignored.
                webView?.evaluateJavascript("javascript: onNativeActivityEvent(\"$event\")", null)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Confirming finishes the activity and dismissing only closes the dialog. The dialog is kept
     * in a field so that onDestroy can dismiss it.
     */
    private fun showPaymentCancelConfirmationDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.paymentCancelTitle)
            .setMessage(R.string.paymentCancelMessage)
            .setPositiveButton(R.string.paymentCancelConfirm) { _, _ -> activity.finish() }
            .setNegativeButton(R.string.paymentCancelDismiss) { _, _ ->
            }
        paymentCancelDialog = builder.create()
        paymentCancelDialog?.let {
            try {
                if(!it.isShowing) {
                    it.show()
                }
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }
    }

    /**
     * Restarts the fallback timer by disposing the previous one. If no finish under the main URL
     * and no PAGE_LOADED cancels it within 15 seconds on the main thread, the host's default page
     * is loaded.
     */
    private fun startLoadTimer() {
        if (isPaused) {
            return
        }
        disposable?.apply { if (!isDisposed) { dispose() } }
        io.reactivex.Completable.timer(15,
            TimeUnit.SECONDS, MainScheduler.get()).subscribe(object : CompletableObserverAdapter() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                AppLogger.debug("WebviewDebug", "start load timer")
                disposable = d
            }

            override fun onComplete() {
                super.onComplete()
                ToastUtils.showMessageForDebug("Page timed out after 15 secs")
                listener.loadDefaultPage()
                AppLogger.debug("WebviewDebug", "WEB_LOAD_TIMEOUT : loading default")
            }
        })
    }

    /**
     * On success the response is forwarded, and a non-blank link is opened outside the WebView,
     * which may also finish the activity. A missing or blank link, or an error, reports
     * onParamsError, passing true only if initWebView has not yet run; Loading shows the
     * indefinite loader.
     */
    fun checkAndGenerateForPaymentUrl() {
        viewModel.result.observeEvents(activity) { state ->
            when (state) {
                is UiState.Success -> {
                    val response = state.data
                    listener.onParamsSuccess(response)
                    response.paymentLink?.let {
                        if (it.isNotBlank()) {
                            AppUtils2.startActivitySafely(
                                activity,
                                UriUtils2.getActionViewIntent(Uri.parse(it)),
                                "Unable to open page"
                            )
                            setResultAndFinish(null)
                        } else {
                            listener.onParamsError(!isInitCalled)
                        }
                    } ?: listener.onParamsError(!isInitCalled)
                }
                is UiState.Error -> {
                    listener.onParamsError(!isInitCalled)
                    state.exception?.apply { CrashReporter.logException(this) }
                }
                is UiState.Loading -> {
                    listener.onIndefiniteLoading()
                }
            }
        }
        viewModel.generateLinkFromUrl(url)
    }

    /**
     * Takes the version after a Chrome/ token that is preceded by whitespace. Example:
     * "Mozilla/5.0 (Linux) Chrome/1.2.3 Mobile" yields "1.2.3". Null input, or no match, yields an
     * empty string.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getVersionFromUserAgent(userAgentString: String?): String {
        if (userAgentString != null) {
            try {
                val pattern = Pattern.compile("\\sChrome/([\\d*.]+)")
                val m = pattern.matcher(userAgentString)
                return if (m.find()) m.group(1) ?: "" else ""
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
        return ""
    }

    /**
     * @return false if network is not available and also page is not cached in HmePref DB
     * else true
     */
    fun initWebView(): Boolean {
        // Resetting isFinished re-enables the delayed Safe Browsing load and the payment handling
        // after an earlier onDestroy.
        isInitCalled = true
        isFinished = false
        shouldSendEvents = shouldSendEvents(shouldSendEvents, url)
        listener.webView?.let { webView ->
            initWebView(webView)
        }

        // When offline with an uncached URL, this returns false before any timer starts; with a
        // cached URL it continues as if online.
        if (!BaseUtils.isNetworkAvailable()) {
            CrashReporter.logException(Exception("Network not connected : loading local default page"))
            ToastUtils.showMessageForDebug(activity.getString(R.string.noNetworkDebugMessage))
            if (!HmePref.getInstance().isUrlCached(url ?: "")) {
                return false
            }
        }
        // Diagnostic only. If no finish under the main URL and no PAGE_LOADED cancels it within 15
        // seconds, a non-fatal error is recorded; onStop and onDestroy cancel it too.
        io.reactivex.Completable.timer(
            15,
            TimeUnit.SECONDS,
            MainScheduler.get()
        ).subscribe(object : CompletableObserverAdapter() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                startLoadDisposable = d
            }

            override fun onComplete() {
                super.onComplete()
                CrashReporter.recordException(
                    Exception("Page didn't load in ${TimeUnit.SECONDS.toSeconds(15)} seconds "),
                    true
                )
            }
        })
        return true
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isJsEnabled(): Boolean = HmePref.getInstance().isWebviewJsEnabled

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isJsInterfaceEnabled(url: String?): Boolean {
        val hmePref = HmePref.getInstance()
        return hmePref.isWebviewJsEnabled && hmePref.isWebviewJsInterfaceEnabled && UrlUtils.shouldEnableWebviewJs(url)
    }

    /**
     * @return true if the url is the local default page
     */
    fun isLoadingDefault(url: String?): Boolean {
        return url == localDefaultUrl
    }

    /**
     * The steps run in order: the URL is upgraded to HTTPS and headers are chosen for the upgraded
     * URL. Version and user parameters are then appended, and ApiUrls.getWebViewRedirectUrl wraps
     * the result. isInitialLoad is true only when the main URL itself is loaded again.
     */
    @SuppressLint("WebViewApiAvailability")
    fun load(url: String) {
        isInitialLoad = (url == this.url)
        val convertedUrl = UrlUtils.checkAndConvertUrlToHttps(url)
        val headers = UrlUtils.checkAndGetAuthHeadersForWebView(convertedUrl)
        val appendedUrl = UrlUtils.checkAndAppendVersionUserId(convertedUrl)
        val updatedUrl = ApiUrls.getWebViewRedirectUrl(appendedUrl ?: "")
        AppLogger.debug("WebviewDebug", "Initial load URL:$updatedUrl")
        val webView = listener.webView
        // The clearing flags from setData apply on every call to load, not only the first.
        if (shouldClearCache) {
            webView?.clearCache(true)
        }
        if (shouldClearCookies) {
            ObvivioUtils.clearWebviewCookies()
        }
        if (shouldClearStorage) {
            ObvivioUtils.clearAllWebStorage()
        }
        // Keyed by the URL as it was passed in, before conversion.
        timestampHashMap[url] = System.currentTimeMillis()
        // When Safe Browsing is supported, the load waits for its initialization callback. It then
        // runs whether or not initialization succeeded, unless the helper was destroyed in the
        // meantime; if starting Safe Browsing throws, the page loads at once.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            try {
                WebViewCompat.startSafeBrowsing(
                    ObvivioApp.getInstance()
                ) { success: Boolean ->
                    if (!isFinished) {
                        AppLogger.debug("WebviewDebug", "Safe load URL:$updatedUrl")
                        safeLoad(webView, updatedUrl, headers)
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                safeLoad(webView, updatedUrl, headers)
            }
        } else {
            AppLogger.debug("WebviewDebug", "load URL:$updatedUrl")
            safeLoad(webView, updatedUrl, headers)
        }
    }

    /**
     * Checks run in this order. A no-back-press flag sends onBackPress to the page and consumes
     * the press; otherwise come the top popup's history, then the main history, then the
     * payment-cancel dialog, and finally closing the top popup. Returns false only when none of
     * these apply, so the host handles the press.
     */
    fun onBackPressed(): Boolean {
        val webView = listener.webView
        val noBackPressUrl = UrlUtils.getBooleanParamFromUrl(webView?.url, "no_back_press", false)
        val noBackStackUrl = UrlUtils.getBooleanParamFromUrl(webView?.url, "no_back_stack", false)
        return if (noBackPress || noBackPressUrl) {
            sendAndroidActivityEvent("onBackPress")
            true
        } else if (!webViewStack.isEmpty() && checkAndWebViewGoBack(webViewStack.peek().third, noBackStackUrl)) {
            true
        } else if (webView != null && checkAndWebViewGoBack(webView, noBackStackUrl)) {
            true
        } else if (isPaymentUrl) {
            showPaymentCancelConfirmationDialog()
            true
        } else {
            webView?.let { checkAndPopWindow(it) } ?: false
        }
    }

    /**
     * A window counts as on top when it is the parent's last child. Only then is it popped with
     * the scroll restored; otherwise it is removed on its own.
     */
    fun onCloseWindow(window : WebView) {
        val parentWebView = listener.webView
        parentWebView?.let {
            val isOnTopOfStack = (it.indexOfChild(window) == it.childCount - 1)
            if (isOnTopOfStack) {
                checkAndPopWindow(it)
            } else {
                checkAndRemoveWindow(it, window)
            }
        }
    }

    /**
     * Saves the main view's current scroll, adds the popup at full size over the page and scrolls
     * the parent to 0,0. checkAndPopWindow later restores the saved offset.
     */
    fun onCreateWindow(newWebView : WebView) {
        val webView = listener.webView
        webView?.let {
            webViewStack.add(Triple(it.scrollX, it.scrollY, newWebView))
            it.addView(newWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.bringChildToFront(newWebView)
            it.scrollTo(0, 0)
        }
    }

    /**
     * Disposes both timers, closes all popups and removes the JavaScript bridge before the view's
     * own onDestroy. Setting isFinished here stops pending Safe Browsing loads and the StopEvent
     * handling.
     */
    fun onDestroy() {
        AppLogger.debug("WebviewDebug", "onDestroy")
        try {
            paymentCancelDialog?.apply {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }
            isFinished = true
            startLoadDisposable?.apply { if(!isDisposed) { dispose() } }
            disposable?.apply { if (!isDisposed) { dispose() } }
            checkAndDestroyWindows()
            val webView = listener.webView
            webView?.removeJavascriptInterface("javascript_obj")
            webView?.onDestroy()
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        AppLogger.debug(
            "WebviewDebug",
            "main onDownloadRequested : $url, contentLength=$contentLength, " +
                    "suggestedFilename=$suggestedFilename, mimeType=$mimeType, " +
                    "contentDisposition=$contentDisposition, userAgent=$userAgent"
        )
        // Downloads are accepted only when the URL is non-blank, downloads are enabled in HmePref
        // and the main URL qualifies for API-key headers. When offline, a message is shown
        // instead.
        if (url.isNullOrBlank() || !HmePref.getInstance().isWebviewDownloadEnabled ||
            !UrlUtils.shouldAddApiKeyAndUsernameHeader(this.url)) {
            return
        }
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }
        try {
            val downloadEnqueuer = DownloadEnqueuer
            // The URL's hashCode string serves as the id, so repeated downloads of the same URL
            // share it. A generated name is used when the page suggests none.
            downloadEnqueuer.enqueue(
                activity, url, url.hashCode().toString(), "",
                suggestedFilename ?: BaseImageUtils.generateUniqueName()
            )
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Runs on each StopEvent while registered, which is from onStart to onStop, and only after
     * saveSuccessAndStartOb has set the refresh flag. It dismisses the progress dialog and opens
     * pro-plan onboarding or the DIY success screen, depending on membership. It then clears the
     * flag and finishes this activity together with those below it that share its affinity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent?) {
        try {
            if (!isFinished && isPaymentRefreshNeeded) {
                val lorneVikManager = LorneVikManager()
                lorneVikManager.checkOverrideUrl()
                ObvivioUtils.dismissProgressDialogForContext(activity)
                if (ObvivioApp.getInstance().profile.isProPlanMember) {
                    FlowEventLogger.instance.logWebPaymentFlow(ProPlanOnboardingActivity::class.java.simpleName)
                    ProPlanOnboardingActivity.start(activity, "post_payment")
                } else {
                    FlowEventLogger.instance.logWebPaymentFlow(DiyPaymentSuccessActivity::class.java.simpleName)
                    DiyFeaturePreference.instance.setDiyWebPaymentSuccess(null)
                    DiyPaymentSuccessActivity.start(
                        context = activity,
                        source = "post_payment",
                    )
                }
                isPaymentRefreshNeeded = false
                activity.finishAffinity()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onExternalPageRequest(url: String?) {
        AppLogger.debug("WebviewDebug", "main onExternalPageRequest : $url")
    }

    /**
     * Only failures during the initial load, or while offline, switch to the default page. Other
     * errors are only logged, with the URL passed through AppExitUtils.redactSensitiveParams.
     */
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        CrashReporter.logException(
            Exception(
                "Web onPageError : errorCode=$errorCode : description=$description : failingUrl=${
                    AppExitUtils.redactSensitiveParams(
                        failingUrl
                    )
                }"
            )
        )
        if (isInitialLoad || !BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessageForDebug("Loading default on Page error : errorCode=$errorCode, description=[$description]")
            listener.loadDefaultPage()
        }
    }

    override fun onPageFinished(url: String?) {
        listener.onPageFinished(url)
        val mainUrl = this.url
        val isDisposed = disposable?.isDisposed
        val isLoadingDefault = isLoadingDefault(url)
        AppLogger.debug("WebviewDebug", "main onPageFinished : $url, isdisposed:$isDisposed : isLoadingDefault=$isLoadingDefault, mainUrl=$mainUrl")
        val startTimestamp = url?.let { timestampHashMap[it] }
        // Example: a load started at 1,000 ms and finished at 7,500 ms gives 6 seconds after
        // truncation. That is over 5, so the slow load is logged.
        val seconds = startTimestamp?.let { TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - it) }
        if (seconds != null && seconds > 5) {
            CrashReporter.logException(Exception("Took $seconds seconds to load ${AppExitUtils.redactSensitiveParams(url)}"))
        }
        // The bridge and the onPageFinish event are sent for every finished URL, not only the main
        // one.
        injectJavaScriptFunction()
        sendAndroidActivityEvent("onPageFinish")
        // Only a URL that starts with the main URL counts as the main page finishing. Example:
        // main URL p accepts p followed by a query string, but not a redirect to a different host.
        if (!url.isNullOrBlank() && !mainUrl.isNullOrBlank() && url.startsWith(mainUrl)) {
            disposable?.apply { if(!this.isDisposed){ dispose() }}
            startLoadDisposable?.apply { if(!this.isDisposed){ dispose() }}
            isInitialLoad = false
        }
    }

    /**
     * The fallback timer starts only for non-default pages that are within the main URL (or when
     * either URL is blank) and not yet marked cached. A new start disposes the stored disposable
     * before replacing it.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        listener.onPageStarted(url, favicon)
        AppLogger.debug("WebviewDebug", "main onPageStarted : $url")
        val mainUrl = this.url
        AppLogger.debug("WebviewDebug", "main onPageStarted  starting timer : $url : $mainUrl : ${isLoadingDefault(url)}")
        if (!isLoadingDefault(url) && (url.isNullOrBlank() || mainUrl.isNullOrBlank() || url.startsWith(mainUrl))
            && !HmePref.getInstance().isUrlCached(url ?: "")) {
            startLoadTimer()
        }
    }

    /**
     * Cancels the fallback timer, which onResume does not restart; the diagnostic timer keeps
     * running until onStop.
     */
    fun onPause() {
        isPaused = true
        disposable?.apply { if (!isDisposed) { dispose() }}
        AppLogger.debug("WebviewDebug", "onPause")
        sendAndroidActivityEvent("onPause")
        val webView = listener.webView
        webView?.onPause()
    }

    fun onResume() {
        isPaused = false
        AppLogger.debug("WebviewDebug", "onResume")
        sendAndroidActivityEvent("onResume")
        val webView = listener.webView
        webView?.onResume()
    }

    /**
     * Registers for StopEvent and rebinds the view's listener to this helper for the given
     * activity. A payment refresh that is still pending is started again.
     */
    fun onStart(activity: Activity) {
        EventBusHelper.register(this)
        if(isPaymentRefreshNeeded) {
            refreshDetails()
        }
        sendAndroidActivityEvent("onStart")
        val webView = listener.webView
        webView?.setListener(activity, this)
    }

    /**
     * StopEvents sent while the screen is stopped are not received; onStart restarts the refresh
     * if the flag is still set.
     */
    fun onStop() {
        startLoadDisposable?.apply { if(!isDisposed){ dispose() }}
        EventBusHelper.unregister(this)
        AppLogger.debug("WebviewDebug", "onStop")
        sendAndroidActivityEvent("onStop")
        val webView = listener.webView
        webView?.setListener(null, null)
    }

    /**
     * Called after a web payment succeeds. The flag makes the next StopEvent open the post-payment
     * screen.
     */
    fun saveSuccessAndStartOb() {
        isPaymentRefreshNeeded = true
        DiyFeaturePreference.instance.setDiyWebPaymentSuccess(true)
        refreshDetails()
    }

    fun setData(url: String?, localDefaultUrl: String?,
                source: String? = null,
                shouldClearCache: Boolean = false,
                shouldClearCookies: Boolean = false,
                shouldClearStorage: Boolean = false,
                enableNativeEvent: Boolean = false,
                noBackStack: Boolean = false,
                noBackPress: Boolean = false,
                shouldExitOnRedirect: Boolean = true) {
        this.url = url
        this.localDefaultUrl = localDefaultUrl
        this.source = source
        this.shouldClearCache = shouldClearCache
        this.shouldClearCookies = shouldClearCookies
        this.shouldClearStorage = shouldClearStorage
        this.shouldSendEvents = enableNativeEvent
        this.noBackStack = noBackStack
        this.noBackPress = noBackPress
        // The payment marker is matched as a substring anywhere in the URL.
        isPaymentUrl = url?.contains("webapp.example/payment/through/web/") == true
        this.shouldFinish = activity is WebViewActivityv2 && shouldExitOnRedirect
        // The handler uses the calling thread's looper, and is null on a thread that has none.
        this.handler = if (!shouldFinish) Looper.myLooper()?.let { looper -> Handler(looper) } else null
    }

    /**
     * A null result leaves the activity result unchanged.
     */
    fun setResultAndFinish(result: Int?, overrideFinish: Boolean = false) {
        result?.apply {
            activity.setResult(this)
        }
        if(shouldFinish || overrideFinish) {
            activity.finish()
        }
    }

    fun shouldFinish(): Boolean = shouldFinish

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun shouldSendEvents(shouldSendEvents : Boolean, url: String?) : Boolean {
        return shouldSendEvents && UrlUtils.shouldAddApiKeyAndUsernameHeader(url)
    }

    /**
     * Also used for each popup WebView, so popups get the same client, settings and bridge. The
     * chrome client holds this helper and the listener.
     */
    fun initWebView(webView: WebView) {
        webView.webViewClient = Interceptor()
        webView.webChromeClient = MyChromeClient(activity, this, listener)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = isJsEnabled()
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        // With LOAD_NO_CACHE, every page is fetched from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.loadsImagesAutomatically = true
        // Pinch zoom is enabled with the on-screen controls hidden, except on the quantity help
        // page.
        if (url != ApiUrls.getQuantityHelpUrl()) {
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
        }
        // The Chrome version is read from the platform agent before the app suffix is added below.
        checkAndSendUAVersionData(webSettings.userAgentString)
        webSettings.userAgentString = activity.getString(
            R.string.userAgentFormat,
            webSettings.userAgentString,
            ObvivioApp.getInstance().versionName()
        )
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Together with script-opened windows, this makes window.open reach
        // MyChromeClient.onCreateWindow.
        webSettings.setSupportMultipleWindows(true)
        webSettings.setGeolocationEnabled(true)
        // The bridge object's name is the one the injected postMessage function calls.
        if (isJsInterfaceEnabled(url)) {
            webView.addJavascriptInterface(JavaScriptInterface(), "javascript_obj")
        }
        AppLogger.debug("WebViewDebug", "User agent: " + webView.settings.userAgentString)
    }

    /**
     * The WebView calls the bridge on its own background thread, not the main thread. Messages are
     * JSON with a type and a payload map. Example:
     * {"type":"CLEVERTAP_EVENT","payload":{"event":"e","values":{"k":1}}} sends analytics event e
     * with value k. RELOAD_EVENT asks the host to reload, and PAGE_LOADED marks the main URL
     * loaded. Unknown types, a non-String event or non-map values are ignored, and bad JSON is
     * logged.
     */
    inner class JavaScriptInterface {

        @JavascriptInterface
        fun textFromWeb(data : String?) {
            AppLogger.debug("WebviewDebug", "nativeProcess : $data")
            data?.apply {
                try {
                    val actionPayload = GsonProvider.get()
                        .fromJson(data, ActionPayload::class.java)
                    actionPayload.type?.apply {
                        when(this) {
                            "CLEVERTAP_EVENT" -> {
                                actionPayload.payload?.let {
                                    val event = it["event"]
                                    if(event is String) {
                                        val values = it["values"]
                                        if( values is Map<*,*>) {
                                            @Suppress("UNCHECKED_CAST")
                                            CleverTapUtils2.sendEventWithMap(event, MapBuilder.create<String, Any?>(values.size).putAll(values as Map<String, Any?>).build())
                                        }
                                    }
                                }
                            }
                            "RELOAD_EVENT" -> {
                                AppLogger.debug("WebviewDebug", "reload event received")
                                listener.reloadPage()
                            }
                            "PAGE_LOADED" -> {
                                AppLogger.debug("WebviewDebug", "page loaded event received")
                                onPageLoaded(url)
                                listener.onPageLoadEvent()
                            }
                        }
                    }
                } catch (th: Exception) {
                    CrashReporter.logException(th)
                }
            }
        }
    }

    /**
     * Every navigation is offered to UrlUtils through isOverRidden and is also sent to the
     * payment-link view model. Returning true means the app handled the URL, and the WebView does
     * not load it.
     */
    inner class Interceptor : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView,
            webResourceRequest: WebResourceRequest
        ): WebResourceResponse? {
            AppLogger.debug("WebviewDebug", "should Intercept request : " + webResourceRequest.url)
            try {
                // Subresource requests also pass through isOverRidden. Both branches return the
                // platform default here, so the WebView still fetches the resource itself.
                return if (isOverRidden(webResourceRequest) || (webResourceRequest.url == null)) {
                    null
                } else super.shouldInterceptRequest(view, webResourceRequest)
            } catch (th: Exception) {
                CrashReporter.logException(th)
                return null
            }
        }

        override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
            AppLogger.debug("WebviewDebug", "should override URL:$url")
            val isOverride = isOverRidden(url)
            viewModel.generateLinkFromUrl(url)
            return isOverride || super.shouldOverrideUrlLoading(webview, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            AppLogger.debug("WebviewDebug", "should override URL new:" + request.url)
            return try {
                val isOverride = isOverRidden(request)
                // This passes the request URL.
                viewModel.generateLinkFromUrl(request.url.toString())
                return isOverride || super.shouldOverrideUrlLoading(view, request)
            } catch (th: Exception) {
                CrashReporter.logException(th)
                false
            }
        }

        /**
         * A request without a URL falls back to the main URL; an empty result is never overridden.
         */
        private fun isOverRidden(request: WebResourceRequest): Boolean {
            val url = request.url
            AppLogger.debug("WebviewDebug", "isOverRidden: $url")
            val resultUrl = url?.toString() ?: this@WebViewHelper.url
            return !resultUrl.isNullOrEmpty() && isOverRidden(resultUrl)
        }

        /**
         * HTTP error statuses are logged as non-fatal, with the URL passed through
         * AppExitUtils.redactSensitiveParams; they do not trigger the default page.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val url = AppExitUtils.redactSensitiveParams(request?.url?.toString())
            val errorCode = errorResponse?.statusCode
            val errorMessage = errorResponse?.reasonPhrase
            val logMessage = "Web onReceivedHttpError : url=$url, error=[$errorCode : $errorMessage]"
            AppLogger.debug("WebviewDebug", logMessage)
            CrashReporter.recordNonFatal(logMessage)
        }

        /**
         * The super call keeps the platform default, which cancels the load; this method only
         * logs.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            val logMessage = "Web onReceivedSslError : $error"
            AppLogger.debug("WebviewDebug", logMessage)
            CrashReporter.recordNonFatal(logMessage)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            val logMessage = "Web onReceivedError : url=${AppExitUtils.redactSensitiveParams(failingUrl)}, error=[$errorCode : $description]"
            AppLogger.debug("WebviewDebug", logMessage)
            CrashReporter.recordNonFatal(logMessage)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            val url = AppExitUtils.redactSensitiveParams(request?.url?.toString())
            val errorCode = error?.errorCode
            val errorMessage = error?.description
            val logMessage = "Web onReceivedError : url=$url, error=[$errorCode : $errorMessage]"
            AppLogger.debug("WebviewDebug", logMessage)
            CrashReporter.recordNonFatal(logMessage)
        }

        /**
         * Returning true tells the system that the app handled the lost renderer, so the app
         * process is not killed. The event is reported as an out-of-memory error that carries the
         * page URL.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            try {
                val webUrl = view?.url ?: "unknown url"
                val didCrash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (detail?.didCrash() ?: false).toString()
                } else "unknown status"
                EventLogger.logEventWithState("WebViewRenderProcessCrash", webUrl, didCrash)
                val oomError = OutOfMemoryError("Webview: $webUrl, crashed: $didCrash")
                CrashReporter.logException(oomError)
                ToastUtils.showMessageForDebug("WebView Renderer Crashed: $didCrash")
            } catch (e: Exception) {
                CrashReporter.logException(e)
                ToastUtils.showMessageForDebug(e.message)
            }
            // Return true as the app handles it.
            return true
        }

        /**
         * On API 27 and above, the page is left and the hit is reported. Below that, no response
         * is sent, but the user still sees the unsafe-page message and the event is logged.
         */
        override fun onSafeBrowsingHit(
            view: WebView,
            request: WebResourceRequest,
            threatType: Int,
            callback: SafeBrowsingResponse
        ) {
            // Specify the desired behavior, just take user back to safety here
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    callback.backToSafety(true)
                }
            } catch (th: Exception) {
                CrashReporter.logException(th)
            }
            ToastUtils.showMessage(activity.getString(R.string.unsafePageMessage))
            val logMap = mapOf(
                "threat_type" to threatType.toString(),
                "url" to request.url.toString()
            )
            EventLogger.logEventWithParams("UnsafeWebPage", logMap)
        }
    }

    /**
     * Returns true if the url should be handled internally.
     * False will result in default url loading in the webview
     */
    private fun isOverRidden(url: String): Boolean {
        // The helper, source and handler are passed so that UrlUtils can act on the URL and decide
        // whether the WebView still loads it.
        if (UrlUtils.checkAndOverrideUrl(this, url, source, handler)) {
            return true
        }
        AppLogger.debug("WebviewDebug", "After override URL:$url")
        return false
    }

    /**
     * As an inner class it reaches the helper's permission launchers and stored callbacks
     * directly. The helper and listener are also passed in explicitly.
     */
    inner class MyChromeClient(val context: Context,
                               val helper: WebViewHelper,
                               val listener: WebviewListener?) : WebChromeClient() {

        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            window?.let { webView ->
                helper.onCloseWindow(webView)
            }
        }

        /**
         * Creates and configures a child WebView and stacks it over the page. It then hands the
         * child to the requesting WebView through the transport in resultMsg. Sending the message
         * completes the window creation, and returning true confirms that a window was made.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message) : Boolean {
            val message = resultMsg.obj
            val what = resultMsg.what
            AppLogger.debug("WebViewDebug", "onCreateWindow : isDialog=$isDialog, isUserGesture=$isUserGesture, message=$message, what=$what")
            val newWebView = WebView(context)
            helper.initWebView(newWebView)
            helper.onCreateWindow(newWebView)
            (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        override fun onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt()
            AppLogger.debug("WebViewDebug", "onGeolocationPermissionsHidePrompt")
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            AppLogger.debug("WebViewDebug", "onGeolocationPermissionsShowPrompt : origin=$origin, callback=$callback")
            // If location is already permitted, the origin is granted at once and the decision
            // retained. Otherwise the callback is stored and both coarse and fine permissions are
            // requested, and the page is answered when either is granted. Without an activity
            // context or a launcher, the prompt is left unanswered.
            if (AppUtils2.isLocationPermitted(context)) {
                callback?.invoke(origin, true, true)
            } else if (context is Activity && requestLocationPermission != null) {
                AppLogger.debug("WebViewDebug", "location permission not avlbl")
                context.runOnUiThread {
                    locationPermissionCallback = {
                        AppLogger.debug("WebViewDebug", "location permission callback invoke")
                        try {
                            callback?.invoke(origin, true, true)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                    AppLogger.debug("WebViewDebug", "location permission request")
                    requestLocationPermission.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }
            }
        }

        /**
         * Only audio and video capture are considered. A permission the app already holds is
         * collected for one combined grant, while a missing one stores a grant callback and
         * launches the runtime request. Example: with audio held and the camera missing, nothing
         * is granted now, and the camera callback later grants audio and video together.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val resources = request.resources
            val grantableResources = ArrayList<String>()
            var isPending = false
            for(resource in resources) {
                if(resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                    try {
                        activity.runOnUiThread {
                            if(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                                //Permission not granted, ask for Record Audio Permission
                                recordAudioPermissionCallbackInvoke = {
                                    request.grant((grantableResources + PermissionRequest.RESOURCE_AUDIO_CAPTURE).toTypedArray())
                                }
                                recordAudioPermissionRequest?.let {
                                    isPending = true
                                    it.launch(Manifest.permission.RECORD_AUDIO)
                                }
                            } else {
                                // permission granted already
                                grantableResources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashReporter.logException(th)
                    }
                } else if(resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                    try {
                        activity.runOnUiThread {
                            if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                                // permission not granted, ask for Camera permission
                                recordVideoPermissionCallbackInvoke = {
                                    request.grant((grantableResources + PermissionRequest.RESOURCE_VIDEO_CAPTURE).toTypedArray())
                                }
                                recordVideoPermissionRequest?.let {
                                    isPending = true
                                    it.launch(Manifest.permission.CAMERA)
                                }
                            } else {
                                // permission granted already
                                grantableResources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashReporter.logException(th)
                    }
                }
            }
            // When a runtime permission is pending, its callback grants it together with the ones
            // already permitted. Otherwise this grants the ones already permitted. Resources other
            // than audio and video are never granted.
            if(grantableResources.isNotEmpty() && !isPending) {
                request.grant(grantableResources.toTypedArray())
            }

        }

        /**
         * Progress is forwarded for the main view and popups alike, since popups share this
         * client.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            listener?.onProgressChanged(view, progress)
        }

        /**
         * Fullscreen custom views are dismissed right away, so fullscreen video is never shown.
         */
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            callback.onCustomViewHidden()
        }
    }
}
