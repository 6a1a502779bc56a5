/*
 * Holds a WebView resource error and its optional request as an @Immutable value for Compose.
 * equals and hashCode compare both fields, so equality follows the platform objects' own equals.
 */
package com.obvivio.base_compose.components

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.compose.runtime.Immutable

@Immutable
class WebViewError(
    private val request: WebResourceRequest?,
    private val error: WebResourceError
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewError) return false

        if (request != other.request) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
    // A null request contributes 0 to the hash.
    var result = request?.hashCode() ?: 0
    result = 31 * result + error.hashCode()
    return result
    }

    override fun toString(): String {
    return "WebViewError(request=$request, error=$error)"
    }

}
