/*
 * Shows a page in an AdvancedWebView, handing setup, loading, back navigation and lifecycle calls
 * to a WebViewHelper and reacting to its callbacks. setupViews relies on the fields filled by
 * readArguments: it builds the helper, adjusts margins and loads url, or defaultUrl when the
 * helper cannot initialise. loadUrl hides the reload and share items, and onPageFinished shows
 * them again. When the host is DashboardActivity, scroll position drives the bottom-nav elevation
 * and the hide_tool_bar flag drives the toolbar. onStop sets pendingReload from autoReloadOnStart,
 * so the next onStart reloads the current page.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.binding3.WebViewProgressBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.views.AdvancedWebView
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.TabWebActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentWebviewUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WebViewHelper
import com.obvivio.basic.utils.WebviewListener
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse

class WebViewFragment :
    BaseBindingFragment<WebViewProgressBinding>(),
    View.OnClickListener,
    WebviewListener {

    /**
     * Loaded by setupViews, onClick and reloadPage; null becomes an empty string, and loadUrl then
     * only hides the menu items.
     */
    private var url: String? = null
    private var defaultUrl: String? = null
    private var source: String? = null
    private var clearCache = false
    private var clearCookies = false
    private var clearStorage = false
    private var showShareMenu = false
    private var reloadMenuItem: MenuItem? = null
    private var shareMenuItem: MenuItem? = null
    private var hideToolBar = false
    private var fromNavMenu = false
    /**
     * Zero until setupViews reads the dimension in pixels.
     */
    private var scrollThreshold = 0
    private var atScrollEdge = false
    /**
     * Set in onStop and cleared by the reload in onStart.
     */
    private var pendingReload = false
    private var autoReloadOnStart = true
    private var webViewHelper: WebViewHelper? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewProgressBinding {
        return WebViewProgressBinding.inflate(inflater, container, false)
    }

    /**
     * The top margin is 0 when the toolbar is hidden or the fragment comes from the nav menu;
     * otherwise it is 56dp converted to pixels. Any throwable, such as requireActivity on a
     * detached fragment, is logged rather than rethrown.
     */
    private fun updateLayoutMargins() {
        try {
            val activity = requireActivity()
            when (activity) {
                is DashboardActivity -> activity.setToolbarVisible(!hideToolBar)
                is TabWebActivity -> activity.hideToolbar()
            }
            val params = webView?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = if (hideToolBar || fromNavMenu) {
                0
            } else {
                AppUtils2.dpToPx(56)
            }
            webView?.layoutParams = params
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Runs on every scroll change and from refreshLayout; the elevation is only updated when the
     * host is DashboardActivity.
     */
    private fun updateScrollState(v: View?, scrollY: Int) {
        if (!canUpdateViews()) return
        val activity = try {
            requireActivity()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
        if (activity is DashboardActivity) {
            // Raised once the page can scroll and has been scrolled past the threshold.
            val isAtScrollEdge = (v?.canScrollVertically(1) == true || v?.canScrollVertically(-1) == true) &&
                    scrollY >= scrollThreshold
            // With a threshold of 24 on a scrollable page, scrollY 30 raises the elevation and
            // scrollY 10 clears it.
            atScrollEdge = isAtScrollEdge
            activity.setBottomNavElevation(atScrollEdge)
        }
    }

    /**
     * These keys match those written by newInstanceForUrl; from_nav_menu is added by newInstance.
     */
    override fun readArguments(extras: Bundle) {
        showShareMenu = extras.getBoolean("show_share_menu")
        url = extras.getString("url")
        defaultUrl = extras.getString("default_url")
        clearCache = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_cache")
        clearCookies = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_cookies")
        clearStorage = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_storage")
        source = extras.getString("source", null)
        autoReloadOnStart = extras.getBoolean("auto_reload_on_start", true)
        // Read from a query parameter of url, not from the bundle, and false when the parameter is
        // missing.
        hideToolBar = UrlUtils.getBooleanParamFromUrl(url, "hide_tool_bar", false)
        fromNavMenu = DeepLinkUtils.getBooleanFromDeepLink(extras, "from_nav_menu")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
        if (fromNavMenu) {
            with(binding.webView) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    bottomMargin = 0
                    layoutParams = this
                }
            }
        }
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.min_scroll_threshold)
        binding.textView.setOnClickListener(this)
        val activity = requireActivity()
        webView?.setOnScrollChangeListener { v, _, scrollY, _, _ ->
            updateScrollState(v, scrollY)
        }
        updateLayoutMargins()
        // The fragment is passed as both trailing arguments, so the helper reports back through
        // this class.
        val helper = WebViewHelper(activity, this, this)
        webViewHelper = helper
        helper.setData(url, defaultUrl, source, clearCache, clearCookies, clearStorage, true)
        // On failure url is never tried and only defaultUrl is loaded.
        if (!helper.initWebView()) {
            loadDefaultPage()
            return
        }
        loadUrl(url.orEmpty())
    }

    override fun onParamsSuccess(response: PaymentGenerateParamsResponse) {
        PaymentWebviewUtils.onPaymentResponseForWeb(this, response)
    }

    override fun onParamsError(loading: Boolean) {
        PaymentWebviewUtils.setLoading(this, loading)
    }

    override fun loadDefaultPage() {
        loadUrl(defaultUrl.orEmpty())
    }

    /**
     * Returns true only when the helper handled the back press. A null helper or an exception
     * gives false, so the caller can handle back itself.
     */
    fun handleBackPressed(): Boolean {
        try {
            return webViewHelper?.onBackPressed() == true
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
    }

    override fun onIndefiniteLoading() {
        PaymentWebviewUtils.hideLoader(this)
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        runIfBound {
            // Hidden as soon as a page starts, so it never shows progress.
            binding.progressBar?.visibility = View.GONE
        }
    }

    override fun onPageLoadEvent() {
    }

    /**
     * Guarded by runIfBound so binding is not touched without a view. The items are hidden even
     * for an empty url, which then returns before the view swap.
     */
    private fun loadUrl(url: String) {
        runIfBound {
            // Hide reload and share menu items until the page finishes loading.
            reloadMenuItem?.isVisible = false
            shareMenuItem?.isVisible = false
            if (ObvivioUtils.isEmpty(url)) {
                return@runIfBound
            }
            // Hides the layout that holds the clickable textView and shows the web view in its
            // place.
            binding.layout?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            // If the helper is gone, for example after onDestroyView, the load is skipped and
            // logged.
            webViewHelper?.load(url) ?: ErrorLogger.logException(IllegalStateException("web view helper is null"))
            // When hosted in the dashboard, track the source.
            if (activity is DashboardActivity) {
                (activity as DashboardActivity).trackHomeSource(source)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webViewHelper?.onResume()
    }

    override fun onPause() {
        // The helper is paused before the superclass, the reverse of onResume.
        webViewHelper?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Nulling the helper makes later delayed loads log an error instead of using a destroyed
        // helper.
        webViewHelper?.onDestroy()
        webViewHelper = null
        super.onDestroyView()
    }

    /**
     * The share item's visibility is only set here on tab three of DashboardActivity; elsewhere it
     * keeps the menu resource's default.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menuWebView, menu)
        reloadMenuItem = menu.findItem(R.id.actionReload)
        shareMenuItem = menu.findItem(R.id.actionShare)
        val activity = requireActivity()
        if (activity is DashboardActivity && activity.isTabThree) {
            shareMenuItem?.isVisible = showShareMenu
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.actionReload) {
            reloadPage()
        } else if (id == R.id.actionShare) {
            val activity = requireActivity()
            if (activity is DashboardActivity) {
                activity.shareCustomTab()
            }
        }
        // The superclass result is returned, so reload and share are not reported as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onPageFinished(url: String?) {
        // Reload becomes visible only when the helper reports the finished url as the default
        // page.
        if (webViewHelper?.isLoadingDefault(url) == true) {
            reloadMenuItem?.isVisible = true
        }
        // Share menu item follows the share flag once the page finishes loading, with the same
        // dashboard check as onCreateOptionsMenu.
        val host = activity
        // With showShareMenu true, share shows in a non-dashboard host or on tab three, and stays
        // hidden on other dashboard tabs.
        shareMenuItem?.isVisible = showShareMenu && (host !is DashboardActivity || host.isTabThree)
    }

    /**
     * Null when reading binding throws, for example with no view, so callers use safe calls.
     */
    override val webView: AdvancedWebView?
        get() {
            try {
                return binding.webView
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
                return null
            }
        }

    /**
     * Public entry that recomputes elevation from the current scroll offset, then the margins.
     */
    fun refreshLayout() {
        updateScrollState(webView, webView?.scrollY ?: 0)
        updateLayoutMargins()
    }

    /**
     * Offline, a toast appears but the load is still attempted.
     */
    override fun onClick(v: View?) {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(R.string.noInternetConnection)
        }
        loadUrl(url.orEmpty())
    }

    /**
     * Posted 1500 ms later through the web view, so nothing happens when webView is null.
     * Exceptions in the delayed load are swallowed.
     */
    override fun reloadPage() {
        webView?.postDelayed({
            try {
                loadUrl(url.orEmpty())
            } catch (e: Exception) {
            }
        }, 1500)
    }

    /**
     * The helper gets the activity before any pending reload runs. reload() refreshes the page now
     * shown, not url.
     */
    override fun onStart() {
        super.onStart()
        webViewHelper?.onStart(requireActivity())
        if (pendingReload) {
            this.webView?.reload()
            pendingReload = false
        }
    }

    override fun onStop() {
        webViewHelper?.onStop()
        hideProgressDialog()
        // With autoReloadOnStart false, a stop never arms a reload.
        pendingReload = autoReloadOnStart
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle, fromNavMenu: Boolean): Fragment {
            val fragment: Fragment = WebViewFragment()
            bundle.putBoolean("from_nav_menu", fromNavMenu)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstanceForUrl(
            url: String?,
            localDefaultUrl: String?,
            clearCache: Boolean,
            source: String?,
            showShareMenu: Boolean,
            autoReloadOnStart: Boolean,
        ): Fragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("default_url", localDefaultUrl)
                    putBoolean("clear_cache", clearCache)
                    putString("source", source)
                    putBoolean("show_share_menu", showShareMenu)
                    putBoolean("auto_reload_on_start", autoReloadOnStart)
                }
            }
        }
    }
}
