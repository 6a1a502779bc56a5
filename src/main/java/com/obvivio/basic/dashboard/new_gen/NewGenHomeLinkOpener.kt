package com.obvivio.basic.dashboard.new_gen

import android.app.Activity
import com.obvivio.base.BaseApplication

/**
 * The new-gen home's click delegate for links: opens a tab's or card's deep link through the app's
 * deep-link router, on the main thread (tab lookups answer on a background thread).
 */
class NewGenHomeLinkOpener(private val activity: Activity) {

    fun openDeepLink(deepLink: String) {
        // A tab without a link (the home tab) opens nothing.
        if (deepLink.isBlank()) return
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                BaseApplication.getInstance().openDeepLink(activity, deepLink, "new_gen_home")
            }
        }
    }
}
