package com.obvivio.basic.referral

import com.obvivio.basic.referral.models.ReferralData

/**
 * Keeps what the referral screen fetched: the data itself (ReferralManager's cache, which the screen reads first the
 * next time) and the user's own code.
 */
class ReferralDataProcessor(private val referralData: ReferralData?) {
    fun process() {
        val data = referralData ?: return
        ReferralManager.getInstance().setReferralData(data).applyChanges()
    }
}
