package com.obvivio.basic.deeplink

import android.content.Context
import app.branch2.BranchCallback
import app.share.BranchHolder
import com.obvivio.basic.branch.BranchReferralParams
import io.branch.referral.BranchError

/** Makes the user's referral link through Branch (as the app's referral shares do) and tells [listener] the result. */
object ReferralTracker {

    fun generateLink(context: Context, linkData: String, listener: LinkGenerationListener) {
        BranchHolder.instance.generateReferralLink(context, BranchReferralParams(), linkData, object : BranchCallback() {
            override fun onSuccess(url: String) = listener.onLinkGenerated(url)

            override fun onError(error: String) = listener.onLinkError(BranchError(error, BranchError.ERR_BRANCH_NO_SHARE_OPTION))
        })
    }
}
