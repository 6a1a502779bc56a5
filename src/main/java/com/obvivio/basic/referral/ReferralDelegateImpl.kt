package com.obvivio.basic.referral

import aifood.ReferralDelegate

/** The app's referral delegate for the AI food screens. */
class ReferralDelegateImpl : ReferralDelegate
