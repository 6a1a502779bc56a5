package payment

/**
 * Stand-in for the payment SDK session the dashboard clears after sign-up: no payment SDK runs in
 * this build, so there is no cached payment state to drop and clearCache() leaves everything as it
 * is (payments answer unpaid).
 */
class PaymentSdkManager private constructor() {

    fun clearCache() {
        // No payment SDK session is kept in this build.
    }

    companion object {
        private val instance = PaymentSdkManager()

        @JvmStatic
        fun getInstance(): PaymentSdkManager = instance
    }
}
