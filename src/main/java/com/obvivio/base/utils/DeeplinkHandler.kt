package com.obvivio.base.utils

import android.content.Context
import app.support.DeepLinkHandler

/**
 * Delegates deep-link handling to the [DeepLinkHandler] set via
 * [setDeeplinkWrapper]. Without one, the default base URL is returned
 * and deep links are not handled.
 */
@Suppress("unused")
object DeeplinkHandler {
    private const val DEFAULT_BASE_URL = "https://deeplink.example"
    private var deeplinkWrapper: DeepLinkHandler? = null

    fun getDeeplinkBaseUrl(): String {
        // The default URL is used until a wrapper is set, or when the wrapper's scheme is null.
        return deeplinkWrapper?.getScheme() ?: DEFAULT_BASE_URL
    }

    fun setDeeplinkWrapper(deeplinkWrapper: DeepLinkHandler) {
        this.deeplinkWrapper = deeplinkWrapper
    }

    fun handleDeeplink(context: Context, deepLink: String, source: String?): Boolean {
        // Returns false, meaning not handled, when no wrapper is set.
        return deeplinkWrapper?.handleDeepLink(context, deepLink, source) ?: false
    }
}
