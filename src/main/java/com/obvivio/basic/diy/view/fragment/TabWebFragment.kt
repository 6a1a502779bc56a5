/*
 * Shows a web page inside a tab, configured by a bundle that newInstance builds and readArguments
 * unpacks into URL, fallback URL, clearing flags and menu or toolbar options. initViews creates a
 * WebViewHelper and loads the requested URL, or the fallback when the helper reports that setup
 * failed. Lifecycle callbacks are forwarded to the helper, and onStop arms a reload that the next
 * onStart performs. Scroll position and page events are reported to a DashboardActivity host to
 * drive its bottom navigation, toolbar, and the reload and share menu items.
 */
package com.obvivio.basic.diy.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.BaseBindingFragment as BaseBindingFragment2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WebViewHelper
import com.obvivio.basic.utils.WebviewListener
import com.obvivio.base.views.AdvancedWebView
import bindings.TabWebFragmentBinding

class TabWebFragment : BaseBindingFragment2<TabWebFragmentBinding>(), View.OnClickListener, WebviewListener {

    private var showShareMenu = false
    private var url: String? = null
    private var defaultUrl: String? = null
    private var source: String? = null

    private var clearCache: Boolean = false
    private var clearCookies: Boolean = false
    private var clearStorage: Boolean = false

    /**
     * Pixel value read from a dimension resource in initViews and compared with scrollY in
     * updateScrollState.
     */
    private var scrollThreshold: Int = 0
    private var canScroll: Boolean = false

    private var reloadMenuItem: MenuItem? = null
    private var shareMenuItem: MenuItem? = null

    /**
     * Set in onStop from autoReloadOnStart and cleared once onStart has reloaded the page.
     */
    private var reloadPending = false
    private var webViewHelper: WebViewHelper? = null
    private var hideToolbar: Boolean = false
    private var autoReloadOnStart = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabWebFragmentBinding {
        return TabWebFragmentBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        showShareMenu = extras.getBoolean("show_share_menu")
        url = extras.getString("url")
        defaultUrl = extras.getString("default_url")
        clearCache = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_cache")
        clearCookies = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_cookies")
        clearStorage = DeepLinkUtils.getBooleanFromDeepLink(extras, "clear_storage")
        source = extras.getString("source", null)
        // When the key is missing this defaults to true, so a stopped and restarted tab reloads
        // unless the caller opts out.
        autoReloadOnStart = extras.getBoolean("auto_reload_on_start", true)
        // Toolbar hiding comes from a hide_tool_bar parameter inside the URL itself rather than
        // from a bundle key.
        hideToolbar = UrlUtils.getBooleanParamFromUrl(url, "hide_tool_bar", false)
    }

    /**
     * Any Throwable from requireBinding is logged and turned into null, which is why every caller
     * uses safe calls on webView.
     */
    override val webView: AdvancedWebView?
        get() {
            try {
                return requireBinding().webView
            } catch (t: Throwable) {
                ErrorLogger.l(t)
            }
            return null
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        setHasOptionsMenu(true)
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.tabWebScrollThreshold)
        requireBinding().retryButton.setOnClickListener(this)
        val activity = requireActivity()

        // View.setOnScrollChangeListener exists only from API 23. On older devices the scroll
        // state changes only when refreshLayout is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val webView = this.webView
            webView?.setOnScrollChangeListener { v, _, scrollY, _, _ -> updateScrollState(v, scrollY) }
        }

        updateToolbarMargin()
        webViewHelper = WebViewHelper(activity, this, this).apply {
            setData(this@TabWebFragment.url, defaultUrl, null, clearCache, clearCookies, clearStorage, true)
        }
        // When setup fails, the fallback URL is loaded and the requested URL is never tried.
        if (!webViewHelper!!.initWebView()) {
            loadDefaultPage()
            return
        }

        loadWebPage(url ?: "")
    }

    /**
     * Returns true only when the helper consumed the back press. A null helper or an exception,
     * which is logged, yields false so the caller can handle back itself.
     */
    fun handleBackPress(): Boolean {
        try {
            if (webViewHelper != null && webViewHelper!!.onBackPressed()) {
                return true
            }
        } catch (e: Exception) {
            ErrorLogger.l(e)
        }
        return false
    }

    /**
     * Posts reloadTask to run after 1500 ms on the web view, and each call posts another run.
     * Nothing is scheduled when webView is null.
     */
    override fun reloadPage() {
        webView?.postDelayed(reloadTask, 1500L)
    }

    /**
     * Any exception during the delayed reload is swallowed without logging.
     */
    private val reloadTask = Runnable {
        try {
            loadWebPage(url ?: "")
        } catch (ise: Exception) {
        }
    }

    /**
     * Called from onStop so that a delayed reload does not fire while the fragment is stopped.
     */
    private fun clearPendingTasks() {
        webView?.removeCallbacks(reloadTask)
    }

    override fun loadDefaultPage() {
        loadWebPage(defaultUrl ?: "")
    }

    /**
     * Both menu items are hidden before every load, and onPageFinished decides whether to show
     * them again. A URL that ObvivioUtils.isEmpty rejects stops here, leaving the error layout and
     * web view as they were.
     */
    private fun loadWebPage(pageUrl: String) {
        runIfBound {
            reloadMenuItem?.isVisible = false
            shareMenuItem?.isVisible = false

            if (ObvivioUtils.isEmpty(pageUrl)) {
                return@runIfBound
            }

            requireBinding().errorLayout?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            if (webViewHelper != null) {
                webViewHelper!!.load(pageUrl)
            } else {
                // The helper is null after onDestroyView, so a late load is logged instead of
                // thrown.
                ErrorLogger.l(IllegalStateException("web view helper is null"))
            }
            (activity as? DashboardActivity)?.onTabPageLoaded(source)
        }
    }

    override fun onResume() {
        super.onResume()
        webViewHelper?.onResume()
    }

    override fun onPause() {
        webViewHelper?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        webViewHelper?.onDestroy()
        // Nulling the helper makes every later lifecycle forward and load a no-op.
        webViewHelper = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        webViewHelper?.onStart(requireActivity())
        // On the first start reloadPending is false, so only a restart after onStop with
        // autoReloadOnStart triggers reload().
        if (reloadPending) {
            webView?.reload()
            reloadPending = false
        }
    }

    override fun onStop() {
        webViewHelper?.onStop()
        clearPendingTasks()
        reloadPending = autoReloadOnStart
        super.onStop()
    }

    fun refreshLayout() {
        updateScrollState(webView, webView?.scrollY ?: 0)
        updateToolbarMargin()
    }

    private fun updateToolbarMargin() {
        try {
            val activity = requireActivity()
            if (activity is DashboardActivity) {
                activity.setToolbarVisible(!hideToolbar)
            }
            // The top margin is 56 dp when the toolbar is shown and 0 when hidden, so page content
            // sits below the toolbar only when it is visible.
            val layoutParams = (webView?.layoutParams as? ViewGroup.MarginLayoutParams)
            layoutParams?.topMargin = if (hideToolbar.not()) {
                BaseUtils.dpToPx(56)
            } else {
                0
            }
            webView?.layoutParams = layoutParams
        } catch (e: Throwable) {
            ErrorLogger.l(e)
        }
    }

    private fun updateScrollState(v: View?, scrollY: Int) {
        if (!isSafeToUpdateUi()) {
            return
        }
        val activity: FragmentActivity? = try {
            requireActivity()
        } catch (e: Exception) {
            ErrorLogger.l(e)
            null
        }
        if (activity is DashboardActivity) {
            // Both conditions must hold. For example, with a 100 px threshold and scrollY of 40,
            // canScroll is false even for a scrollable page.
            canScroll = (v?.canScrollVertically(1) == true || v?.canScrollVertically(-1) == true) && scrollY >= scrollThreshold
            activity.updateBottomNavForScroll(canScroll)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the web view after the fragment's own handling.
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Retry button: the toast only warns, and a load is attempted even without a network.
     */
    override fun onClick(v: View?) {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(R.string.noInternetConnection)
        }
        loadWebPage(url ?: "")
    }

    override fun onProgressChanged(view: WebView, progress: Int) {}

    override fun onPageFinished(url: String?) {
        // The reload item appears only when the helper says the finished URL is the fallback page.
        if (webViewHelper != null && webViewHelper!!.isLoadingDefault(url)) {
            reloadMenuItem?.isVisible = true
        }
        val host = activity
        // The item is visible only if showShareMenu is set and the host either is not a
        // DashboardActivity or allows sharing. A null activity also counts as not a
        // DashboardActivity.
        shareMenuItem?.isVisible = showShareMenu && (host !is DashboardActivity || host.isShareAllowed())
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        runIfBound {
            // The placeholder is hidden as soon as any page starts loading.
            requireBinding().placeholderView?.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tabWebMenu, menu)
        // Until this runs, both item fields are null, so earlier visibility changes in loadWebPage
        // and onPageFinished do nothing.
        reloadMenuItem = menu.findItem(R.id.actionReload)
        shareMenuItem = menu.findItem(R.id.actionShare)

        val activity = requireActivity()
        if (activity is DashboardActivity) {
            // Share is made visible here only when the activity allows it; onPageFinished later
            // applies the same check.
            if (activity.isShareAllowed()) {
                shareMenuItem?.isVisible = showShareMenu
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.actionReload) {
            reloadPage()
        } else if (id == R.id.actionShare) {
            val activity = requireActivity()
            if (activity is DashboardActivity) {
                activity.shareCurrentPage()
            }
        }
        // The return value comes from super for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPageLoadEvent() {
        //ignore
    }

    companion object {
        /**
         * clear_cookies and clear_storage are never written here, so readArguments reads them from
         * keys this bundle lacks.
         */
        fun newInstance(url: String?, localDefaultUrl: String?, clearCache: Boolean, source: String?, showShareMenu: Boolean, autoReloadOnStart: Boolean): Fragment {
            val tabWebFragment = TabWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("default_url", localDefaultUrl)
            bundle.putBoolean("clear_cache", clearCache)
            bundle.putString("source", source)
            bundle.putBoolean("show_share_menu", showShareMenu)
            bundle.putBoolean("auto_reload_on_start", autoReloadOnStart)
            tabWebFragment.arguments = bundle
            return tabWebFragment
        }
    }
}
