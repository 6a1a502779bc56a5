/*
 * Connects WebViewHelper to the screen that hosts the WebView. The host supplies the view and
 * handles page progress, fallback and reload, while the three payment-link callbacks default to
 * PaymentWebviewUtils.
 */
package com.obvivio.basic.utils

import android.graphics.Bitmap
import android.webkit.WebView
import com.obvivio.base.views.AdvancedWebView
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse

interface WebviewListener {

    /**
     * May be null, in which case the helper skips all work on the view.
     */
    val webView : AdvancedWebView?

    fun onProgressChanged(view: WebView, progress: Int)
    fun onPageFinished(url: String?)
    fun onPageStarted(url: String?, favicon: Bitmap?)
    fun onPageLoadEvent()
    fun loadDefaultPage()
    fun reloadPage()
    fun onIndefiniteLoading(){
        PaymentWebviewUtils.dismissLoader(this)
    }

    fun onParamsSuccess(data: PaymentGenerateParamsResponse){
        PaymentWebviewUtils.forwardPaymentResponse(this, data)
    }

    fun onParamsError(shouldInitWebview: Boolean){
       PaymentWebviewUtils.updateLoading(this, shouldInitWebview)
    }
}
