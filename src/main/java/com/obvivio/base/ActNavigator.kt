package com.obvivio.base

import android.content.Context
import com.obvivio.basic.utils.UrlUtils

/**
 * The app's navigator for URLs that a screen hands on (a redirection URL it was given): a deeplink
 * opens its stack of screens, any other URL opens in the web view.
 */
object ActNavigator {

    interface Navigator {
        fun navigateToUrl(context: Context, url: String, source: String?)
    }

    private val navigator = object : Navigator {
        override fun navigateToUrl(context: Context, url: String, source: String?) {
            UrlUtils.openStackedActivitiesOrWebView(context, url, source)
        }
    }

    @JvmStatic
    fun getNavigator(): Navigator = navigator
}
