package com.obvivio.basic.payment

/**
 * Status of a referral code, identified by an integer value.
 */
enum class ReferralCodeStatus private constructor(
  /**
   * Inner value of the status
   */
  val value: Int
) {
  /**
   * Values are fixed at 1, 2 and 3 and are matched by fromValue, so changing them changes how
   * stored values are read.
   */
  NOT_APPLIED(1), APPLIED_REWARD_PENDING(2), APPLIED_GOT_REWARD_OR_EXPIRED(3);

  companion object {
    /**
     * Linear scan over the three entries; an unknown value such as 0 or 4 gives null, not an
     * exception.
     */
    fun fromValue(value: Int): ReferralCodeStatus? {
      for (status in entries) {
        if (status.value == value) {
          return status
        }
      }
      return null
    }
  }
}
