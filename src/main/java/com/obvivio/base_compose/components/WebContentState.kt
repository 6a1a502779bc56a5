package com.obvivio.base_compose.components

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Every property is snapshot state, so composables reading them recompose when the WebView reports
 * changes.
 */
@Stable
class WebContentState(webContent: WebViewNavigation) {
    /**
     * The content being loaded by the [WebView]
     */
    var webContent by mutableStateOf(webContent)

    /**
     * The current loading state of the WebView. See [LoadState]
     */
    var loadState: LoadState by mutableStateOf(LoadState.Initial)

    /**
     * The title received from the loaded content of the current page
     */
    var pageTitle: String? by mutableStateOf(null)

    /**
     * The favicon of the current page if it exists.
     */
    var favicon: Bitmap? by mutableStateOf(null)

    /**
     * The [WebViewError]s encountered while loading [webContent].
     */
    val items = mutableStateListOf<WebViewError>()

    /**
     * Plain field, not snapshot state, so writing it does not trigger recomposition.
     */
    var savedState: Bundle? = null

    /**
     * A reference to the current WebView object held in this composition
     */
    var webView by mutableStateOf<WebView?>(null)

    /**
     * The URL of the current page.
     */
    var currentUrl: String? by mutableStateOf(null)
}
