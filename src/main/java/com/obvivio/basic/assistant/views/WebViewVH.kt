/*
 * Shows an assistant chat message whose extras describe a web page, loading it into an embedded
 * WebView with a progress bar. bindMessage parses the parameters, builds the final URL and
 * headers, and loads the page unless the same URL already finished loading in this holder. The
 * shared chromeClient drives the progress bar and marks the page loaded at 100%. The last bound
 * message decides whether the context menu offers report and delete.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Bitmap
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.WebviewData
import com.obvivio.basic.utils.UrlUtils
import databinding.WebviewLayoutBinding
import json.GsonProvider

class WebViewVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<WebviewLayoutBinding>(
    WebviewLayoutBinding.inflate(
        layoutInflater,
        parent,
        false
    ),
    linkMovement
) {

    /**
     * Once a page reaches 100% progress this stays true, and later binds of this holder for the
     * same URL skip loadUrl so the page is not reloaded.
     */
    private var pageLoaded: Boolean = false
    /**
     * The URL last passed to loadUrl, compared with the next bind's URL to decide whether to
     * reload.
     */
    private var loadedUrl: String? = null
    /**
     * Set from message.shouldShowRating on each bind, and gates the report and delete menu items.
     */
    private var contextMenuEnabled = true

    override fun onCreateContextMenu(
        menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        if (contextMenuEnabled && menu != null) {
            menu.add(Menu.NONE, R.id.assistant_row_context_menu_item_report_message, Menu.NONE, R.string.assistant_chat_context_menu_report_message)
            menu.add(Menu.NONE, R.id.assistant_row_context_menu_item_delete_message, Menu.NONE, R.string.delete_message)
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        val panel = binding.viewAssistantMsg

        bindCommonMessage(panel, message)
        contextMenuEnabled = message.shouldShowRating

        val webviewData: WebviewData = try {
            GsonProvider.getGson().fromJson(
                message.messageExtras?.extras?.nativeView?.parameters,
                WebviewData::class.java
            )
        } catch (e: Exception) {
            // A parse failure is logged and hides both the progress bar and the WebView, ending
            // the bind before any load.
            CrashReporter.logException(e)
            binding.pbWebView.visibility = View.GONE
            binding.wbAssistant.visibility = View.GONE
            return
        }

        binding.pbWebView.visibility = View.VISIBLE
        binding.wbAssistant.visibility = View.VISIBLE
        val webView = binding.wbAssistant

        // Enables Zoom in web view page
        webView.settings.builtInZoomControls = true
        // Hide the zoom controls
        webView.settings.displayZoomControls = false

        var finalUrl = webviewData.url
        var authHeaders: Map<String, String>? = null
        // Only when requested, the version and user id are appended and auth headers are derived
        // from that URL. The https conversion runs afterwards, so the headers are computed from
        // the URL before conversion.
        if (webviewData.shouldAppendApiKeys) {
            finalUrl = UrlUtils.checkAndAppendVersionUserId(finalUrl)
            authHeaders = UrlUtils.checkAndGetAuthHeadersForWebView(finalUrl)
        }
        finalUrl = UrlUtils.checkAndConvertUrlToHttps(finalUrl)

        // Example: binding URL A loads it, and once progress reaches 100, rebinding A skips
        // loadUrl. Binding B, or rebinding A before it finished, resets pageLoaded and loads
        // again.
        if (!pageLoaded || finalUrl != loadedUrl) {
            pageLoaded = false
            loadedUrl = finalUrl
            if (authHeaders != null) {
                // A null URL is loaded as an empty string.
                webView.loadUrl(finalUrl ?: "", authHeaders)
            } else {
                webView.loadUrl(finalUrl ?: "")
            }
        }

        // Progress from the page load reaches chromeClient, which updates pbWebView and
        // pageLoaded.
        webView.webChromeClient = chromeClient
    }

    override fun setRootVisible(show: Boolean) {
        val root = binding.viewAssistantMsg.header.root
        if (show) root.visibility = View.VISIBLE
        else root.visibility = View.GONE
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val progressBar = binding.pbWebView

            // Shows the bar again when a new load starts after an earlier load hid it at 100.
            if (newProgress < 100 && progressBar.visibility == View.GONE) {
                progressBar.visibility = View.VISIBLE
            }
            progressBar.progress = newProgress
            if (newProgress == 100) {
                setPageLoaded(true)
                progressBar.visibility = View.GONE
            }
        }

        override fun getDefaultVideoPoster(): Bitmap {
            // Returns a blank 50x50 bitmap for WebView to use as the poster of video elements.
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        }
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }
}
