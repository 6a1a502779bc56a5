package com.obvivio.auth.merge

import com.obvivio.base.events.BaseEvent

/**
 * A BaseEvent that carries an OTP string.
 */
class OtpHolder(val otp: String) : BaseEvent()
