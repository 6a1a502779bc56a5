/*
 * Contract for a handler that reports a scheme string and processes a deep-link string with an
 * optional source, returning a Boolean.
 */
package app.support

import android.content.Context

interface DeepLinkHandler {
    fun getScheme(): String
    fun handleDeepLink(context: Context, deepLink: String, source: String?): Boolean
}
