package com.obvivio.basic.referral

import android.app.Activity
import com.obvivio.basic.referral_v2.presentation.ReferralBottomSheetActivity

/**
 * Opens the referral code sheet from the referral banner; the sheet applies the code and shows
 * the credits earned.
 */
object ReferralHelper {

    fun openRedeem(activity: Activity) {
        activity.startActivity(
            ReferralBottomSheetActivity.createIntent(
                activity,
                "referral",
                "user_action",
                "credits_banner"
            )
        )
    }
}
