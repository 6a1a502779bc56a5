package referral

import org.json.JSONObject

/**
 * Reads the activation code out of the referral (Branch) link parameters the launch screen gets.
 */
class ReferralParser private constructor() {

    /** The link's "activation_code" value, or null when the parameters carry none. */
    fun parseActivationCode(referringParams: JSONObject): String? {
        return referringParams.optString(KEY_ACTIVATION_CODE, "").takeIf { it.isNotBlank() }
    }

    companion object {
        private const val KEY_ACTIVATION_CODE = "activation_code"

        private val instance = ReferralParser()

        @JvmStatic
        fun getInstance(): ReferralParser = instance
    }
}
