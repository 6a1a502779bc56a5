/*
 * Opens a paywall for a segment taken from the launch arguments, then leaves by way of one
 * redirect routine. LAUNCHER.start packs the segment, fallback URL and fallback flag into intent
 * extras, and extractArguments reads them back into fields under the same keys. onCreate checks a
 * feature flag and the segment before starting the purchase controller's init. Every exit path
 * (flag off, empty segment, failed init or a paywall callback) ends in redirectAndFinish, which
 * reads those fields to pick a deep link and then finishes the activity.
 */
package com.obvivio.basic.dornetia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.R
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.featureflags2.FeatureFlagPreferences

/**
 * Presents the Dornetia paywall for the segment passed in the arguments.
 *
 * When done, and if fallback is enabled, it opens the fallback URL after an error
 * (or the dashboard if there is none), or the dashboard otherwise.
 */
class DorneTiaDeeplinkActivity : BasePermissionActivity() {

    private var segment: String? = null
    private var fallbackUrl: String? = null
    private var fallback: Boolean = true

    companion object LAUNCHER {
        /**
         * The extra keys here must match the ones extractArguments reads; fallback is true when a
         * caller leaves it out.
         */
        fun start(context: Context, segment: String, fallbackUrl: String?, fallback: Boolean = true) {
            val intent = Intent(context, DorneTiaDeeplinkActivity::class.java).apply {
                putExtra("segment", segment)
                putExtra("fallback_url", fallbackUrl)
                putExtra("fallback", fallback)
            }
            context.startActivity(intent)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        segment = arguments.getString("segment", null)
        fallbackUrl = arguments.getString("fallback_url", null)
        fallback = DeepLinkUtils.getBooleanFromDeepLink(arguments, "fallback", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!FeatureFlagPreferences.getInstance().dorneTiaEnabled) {
            redirectAndFinish(true)
            return
        }

        segment.let {
            if (!it.isNullOrEmpty()) {
                HmeDornetiaPurchaseController.getInstance().apply {
                    // The paywall is prepared and shown only after Dornetia has initialised; a
                    // failed init redirects as an error.
                    initDornetia({
                        markSubscriptionInactive()
                        // Inside apply, this is the controller, so the activity's fallbackUrl
                        // needs the qualified this@ label; it is the segment from the let.
                        presentPaywall(
                            this@DorneTiaDeeplinkActivity,
                            it,
                            this@DorneTiaDeeplinkActivity.fallbackUrl,
                            {},
                            { isError -> redirectAndFinish(isError) },
                            { redirectAndFinish(false) }
                        )
                    }, { redirectAndFinish(true) })
                }
            } else {
                CrashReporter.logException(Exception("segment is null or empty"))
                redirectAndFinish(true)
            }
        }
    }

    /**
     * With fallback on, an error opens fallbackUrl, or the dashboard link when there is none, and
     * a non-error opens the dashboard; with fallback off nothing is opened. Either way the
     * activity finishes. For example, isError true with fallbackUrl null opens the dashboard.
     */
    private fun redirectAndFinish(isError: Boolean) {
        val lorneVikManager = LorneVikManager()
        lorneVikManager.checkOverrideUrl()
        if (fallback) {
            if (isError) {
                if (fallbackUrl != null) {
                    // fallbackUrl is a mutable property, so Kotlin cannot smart-cast it after the
                    // null check, which is why the elvis below is there.
                    BaseApplication.getAppComponent().openDeepLink(
                        this,
                        fallbackUrl ?: "",
                        "dornetia"
                    )
                } else {
                    HmeDornetiaPurchaseController.getInstance().openDeeplink(this, "examplefit://activity/DashboardActivity")
                }
            } else {
                HmeDornetiaPurchaseController.getInstance().openDeeplink(this, "examplefit://activity/DashboardActivity")
            }
        }
        finish()
    }

    override fun getDefaultLayout(): Int = R.layout.activity_dornetia
}
