/*
 * OpenFeedPostDeepLinkActivity opens a feed post's call-to-action URL and then finishes. A YouTube
 * link is played directly, a URL with a blog id opens the full health-read story when online, and
 * any other URL goes to UrlUtils' stacked activities or web view.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import android.text.TextUtils
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.health_read.HealthReadFullStoryActivity
import com.obvivio.basic.health_read.HealthReadUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils

class OpenFeedPostDeepLinkActivity : BasePermissionActivity() {
    private var ctaAction: String? = null
    private var feedId: String? = null

    override fun extractArguments(arguments: Bundle) {
        // `get` plus toString accepts the extras as any type, e.g. a numeric feed id becomes its
        // decimal string.
        val ctaExtra = arguments.get("cta")
        val feedExtra = arguments.get("feed_id")
        if (ctaExtra == null || feedExtra == null) {
            finish()
        } else {
            ctaAction = ctaExtra.toString()
            feedId = feedExtra.toString()
        }
    }

    override fun getDefaultLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fields can still be null here, because finish() in extractArguments does not stop
        // onCreate, so blank values end the screen again.
        val ctaAction = (ctaAction as? String?) ?: ""
        val feedId = (feedId as? String?) ?: ""

        if (ctaAction.isBlank() || feedId.isBlank()) {
            finish()
            return
        }

        if (UrlUtils.checkAndPlayYoutubeUrl(this@OpenFeedPostDeepLinkActivity, ctaAction)) {
            finish()
            return
        }

        //Try to open webview
        val blogId = ObvivioUtils.getBlogIdFromUrl(ctaAction)
        if (TextUtils.isEmpty(blogId)) {
            UrlUtils.openStackedActivitiesOrWebView(this, ctaAction, null)
        } else {
            // A true result ends the screen without opening the story.
            if (ApiErrorUtils.showNoNetworkToast()) {
                finish()
                return
            }
            HealthReadFullStoryActivity.start(
                this,
                blogId!!,
                false,
                HealthReadUtils.isTestimonialLink(ctaAction)
            )
        }
        finish()
    }
}
