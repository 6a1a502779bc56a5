/*
 * Bridges web page load events to a host loading indicator: starting a page shows it, and
 * finishing or failing hides it. Retry clicks check connectivity and show a no-internet toast when
 * the network is down. The error view is only queried or hidden here, through visibility checks on
 * a nullable view.
 */
package com.obvivio.auth

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.views.AdvancedWebView.AdvancedWebViewListener

class NetworkErrorView(private val activity: Activity, private val viewStub: ViewStub, private val listener: PageLoadListener) : AdvancedWebViewListener, View.OnClickListener {
    /**
     * While null, isErrorViewShowing returns false and hideErrorView does nothing.
     */
    private var errorView: View? = null

    interface PageLoadListener {
        fun showLoading()
        fun hideLoading()
    }

    fun isErrorViewShowing(): Boolean {
        // INVISIBLE and GONE both count as not showing.
        return this.errorView?.visibility == View.VISIBLE
    }

    fun hideErrorView() {
        this.errorView?.visibility = View.GONE
    }

    fun canGoBack(): Boolean {
        return false
    }

    override fun onDownloadRequested(url: String, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
    }

    /**
     * An error clears the loading indicator just as a finished page does, so the spinner never
     * stays up after a failure.
     */
    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
        listener.hideLoading()
        resetAfterError()
    }

    override fun onExternalPageRequest(url: String) {
    }

    override fun onPageFinished(url: String) {
        listener.hideLoading()
        resetAfterFinish()
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {
        listener.showLoading()
        resetAfterStart()
    }

    private fun resetAfterFinish() {
    }

    private fun resetAfterStart() {
    }

    private fun resetAfterError() {
    }

    override fun onClick(view: View?) {
        // Only the retry button is handled; when the network is available, this method does
        // nothing.
        if (view?.id == ViewIdRes.retryButton) {
            if (!BaseUtils.isNetworkAvailable()) {
                // If creating or showing the toast throws, the exception is sent to CrashReporter
                // instead of propagating to the click handler.
                try {
                    Toast.makeText(activity, R.string.noInternetConnection, Toast.LENGTH_SHORT).show()
                    // The off-main-thread case is logged after the toast call, so the log appears
                    // only if the toast did not throw.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
        }
    }
}
