package com.obvivio.basic.referral

import app.invitefriends.ReferralDetails
import com.obvivio.base.events.BaseEvent

/**
 * Published when a fetch of the user's referral details ends: the details on success, null on an
 * error, so listeners waiting for them can stop.
 */
class ReferralDetailsItem(val referralDetails: ReferralDetails?) : BaseEvent()
