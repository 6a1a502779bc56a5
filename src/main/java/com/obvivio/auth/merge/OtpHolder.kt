package com.obvivio.auth.merge

import app.schedule.ApiError

/**
 * An ApiError that carries an OTP string.
 */
class OtpHolder(val otp: String) : ApiError()
