/*
 * Receives the result of referral link generation and shares in both cases. A generated link is
 * built into the text with getShareTextWithUrl, while a failure falls back to defaultShareText
 * without a link.
 */
package com.obvivio.basic.referral

import android.content.Context
import app.branch2.BranchCallback

class ShareLinkCallback(private val context: Context, private val commonMap: Map<String, String>?,
                        private val shareApp : String?, private val imageResId : Int) : BranchCallback() {

    override fun onSuccess(linkUrl: String) {
        ReferralUtils.shareReferral(context, ReferralUtils.getShareTextWithUrl(linkUrl), commonMap,
            shareApp, true, true, imageResId)
    }

    override fun onError(errorMessage: String) {
        ReferralUtils.shareReferral(context, ReferralUtils.defaultShareText, commonMap,
            shareApp, true, true, imageResId)
    }

}
