package com.obvivio.base

import android.content.Context

/**
 * The app's deeplink router as the freemium stats sheet calls it (`DeeplinkRouter.getInstance()
 * .handleDeeplink(context, deeplink, source)`): the deeplink goes to the application, which opens
 * the screen it names. Answers whether it was handled.
 */
class DeeplinkRouter private constructor() {

    fun handleDeeplink(context: Context, deepLink: String, source: String?): Boolean =
        BaseApplication.AppComponentHolder.getInstance().handleDeepLink(context, deepLink, source)

    companion object {
        private val instance = DeeplinkRouter()

        @JvmStatic
        fun getInstance(): DeeplinkRouter = instance
    }
}
