package com.obvivio.auth.merge

import com.obvivio.base.events.BaseEvent

/**
 * An ApiError that carries an OTP string.
 */
class OtpHolder(val otp: String) : BaseEvent()
