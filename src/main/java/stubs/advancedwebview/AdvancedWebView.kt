// Stand-in for the AdvancedWebView library (im.delight.android:webview), which no registry here
// serves; the app uses it as com.obvivio.base.views.AdvancedWebView. Only the members the app
// calls, written from its callers: a WebView that reports page and download events to a
// listener, lets the page pick files through the hosting activity, and is paused, resumed and
// destroyed with that activity.
package com.obvivio.base.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    interface AdvancedWebViewListener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?
        )
        fun onExternalPageRequest(url: String?)
    }

    private var listener: AdvancedWebViewListener? = null
    private var activity: WeakReference<Activity>? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var requestCodeFilePicker = REQUEST_CODE_FILE_PICKER

    init {
        // Page events reach the listener until the app sets a WebViewClient of its own.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    listener?.onPageError(error.errorCode, error.description?.toString(), request.url?.toString())
                }
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean = openFileChooser(filePathCallback, fileChooserParams)
        }
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            listener?.onDownloadRequested(
                url,
                URLUtil.guessFileName(url, contentDisposition, mimeType),
                mimeType,
                contentLength,
                contentDisposition,
                userAgent
            )
        }
    }

    @JvmOverloads
    fun setListener(activity: Activity?, listener: AdvancedWebViewListener?, requestCodeFilePicker: Int = REQUEST_CODE_FILE_PICKER) {
        // A null activity (detaching, as in onStop) holds no reference at all.
        this.activity = activity?.let { WeakReference(it) }
        this.listener = listener
        this.requestCodeFilePicker = requestCodeFilePicker
    }

    private fun openFileChooser(
        callback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams
    ): Boolean {
        val host = activity?.get() ?: return false
        fileCallback?.onReceiveValue(null)
        fileCallback = callback
        return try {
            host.startActivityForResult(params.createIntent(), requestCodeFilePicker)
            true
        } catch (e: Exception) {
            fileCallback = null
            false
        }
    }

    /** Hands a file the page asked for back to it; the hosting activity forwards its results here. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != requestCodeFilePicker) return
        val callback = fileCallback ?: return
        fileCallback = null
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
    }

    fun onDestroy() {
        try {
            (parent as? android.view.ViewGroup)?.removeView(this)
        } catch (ignored: Exception) {
        }
        try {
            removeAllViews()
        } catch (ignored: Exception) {
        }
        destroy()
    }

    companion object {
        const val REQUEST_CODE_FILE_PICKER = 51426
    }
}
