package com.obvivio.basic.activities

import android.os.Bundle
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.utils.UrlUtils

/**
 * Windowless trampoline for the app's links: opens the link it was started with through the app's
 * URL routing, handing the link's referrer to the screen it opens under [REFERRER_KEY], then
 * finishes.
 */
class ActivityUrlHandler : BasePermissionActivity() {

    companion object {
        /** The extra under which the opened screen finds the link's referrer. */
        const val REFERRER_KEY = "referrer"
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    // The link comes as the intent's data, not as extras.
    override fun extractArguments(bundle: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.dataString
        // Without a link there is nothing to open.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val extras = Bundle()
        referrer?.toString()?.let { extras.putString(REFERRER_KEY, it) }
        UrlUtils.openStackedActivitiesOrWebView(this, url, "app_link", extras)
        finish()
    }
}
