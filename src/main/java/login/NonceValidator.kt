package login

/**
 * A helper class containing helper functions related to nonce.
 */
object NonceValidator {

  /**
   * @param nonce a string value
   * True if the nonce is valid
   * False if the nonce is null, empty or contains spaces
   */
  @JvmStatic
  fun isValidNonce(nonce: String?): Boolean {
    // A single space anywhere rejects the nonce, so " " and "a b" both return false.
    return if (nonce.isNullOrEmpty() || nonce.toString().indexOf(' ') >= 0) {
      return false
    } else true
  }

}
