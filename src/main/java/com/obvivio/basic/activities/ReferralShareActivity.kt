/*
 * Generates a referral link on creation and passes it straight to the shared referral share flow;
 * the activity has no layout of its own. A receiver registered in onCreate reports the app the
 * user picked to analytics and then finishes the activity. onResume finishes the activity on its
 * second call, so returning from the share sheet also closes it. If link generation fails, a fixed
 * fallback link is shared instead, so a share prompt still appears unless the activity has already
 * finished.
 */
package com.obvivio.basic.activities

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import compat.registerReceiverInstantApps
import app.branch2.BranchCallback
import com.obvivio.base.utils.CleverTapUtils2 as BaseCleverTapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import java.util.HashMap
import app.share.BranchHolder

class ReferralShareActivity : BasePermissionActivity() {

    private val shareReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any received intent finishes the activity, but analytics are sent only for this
            // action and only when the extras hold a ComponentName.
            if (intent.action == "com.obvivio.basic.ShareDetails") {
                intent.extras?.let {
                    // Only the first chosen component is reported
                    for (key in it.keySet()) {
                        val value = it[key]
                        if (value is ComponentName) {
                            // The chosen app's package name is reported both as share_type in the
                            // referrals_v2 event and through the sharing helper.
                            val appName = value.packageName
                            val sharingGroupMap = HashMap<String, Any>(3)
                            sharingGroupMap["share_type"] = appName
                            sharingGroupMap["direct_share"] = "yes"
                            sharingGroupMap["user_action"] = "share_code"
                            BaseCleverTapUtils.sendEventWithMap("referrals_v2", sharingGroupMap)
                            CleverTapUtils.sendEventOnSharing(appName, intent)
                            break
                        }
                    }
                }
            }

            finish()
        }
    }

    /**
     * Set on the first resume, so the next resume, after the share sheet closes, finishes the
     * activity.
     */
    private var resumed = false

    override fun extractArguments(bundle: Bundle) {
    }

    override fun getDefaultLayout(): Int {
        // Zero signals that there is no layout to inflate.
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val filter = IntentFilter()
        filter.addAction("com.obvivio.basic.ShareDetails")
        // Registered before the link request starts, so the share chosen broadcast is not missed.
        registerReceiverInstantApps(this, shareReceiver, filter)

        // The dialog cannot be cancelled; both callbacks dismiss it before sharing.
        startProgressDialog("", getString(R.string.referralLoadingMessage), false)
        BranchHolder.instance.generateReferralLink(
            this,
            BranchReferralParams(),
            ReferralUtils.getSource(),
            object : BranchCallback() {
                override fun onSuccess(url: String) {
                    if (ObvivioUtils.isFinished(this@ReferralShareActivity))
                        return
                    dismissProgressDialog()
                    val textWithUrl = ReferralUtils.getShareTextWithUrl(url)
                    ReferralUtils.shareReferral(this@ReferralShareActivity, textWithUrl, null, shouldSendEvent = false)
                }

                override fun onError(error: String) {
                    if (ObvivioUtils.isFinished(this@ReferralShareActivity))
                        return
                    dismissProgressDialog()
                    // The fallback uses a fixed link so the user can still share when link
                    // generation fails.
                    val textWithUrl = ReferralUtils.getShareTextWithUrl("https://share.example/referral")
                    ReferralUtils.shareReferral(this@ReferralShareActivity, textWithUrl, null, shouldSendEvent = false)
                }
            }
        )
    }

    override fun onDestroy() {
        try {
            // Failures from unregistering are logged rather than allowed to block destruction.
            unregisterReceiver(shareReceiver)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (resumed) {
            finish()
        }
        resumed = true
    }

    companion object
}
