package com.obvivio.auth.otp_flow

/**
 * Callbacks of the OTP sheet's host.
 */
interface OtpDismissCallbacks {

    /** Told when the OTP sheet is dismissed, before its timer is cancelled. */
    interface DismissListener {
        fun onDismissed()
    }
}
