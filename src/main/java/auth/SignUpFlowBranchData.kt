/*
 * Reads the sign-up type, prefill phone and prefill email from a JSON object into read-only
 * properties. Values that are absent, null or unreadable become empty strings. isEmpty reports
 * whether all three came back empty.
 */
package auth

import androidx.annotation.VisibleForTesting
import org.json.JSONException
import org.json.JSONObject

/**
 * The private no-argument constructor means a JSONObject is the only public way to create an
 * instance.
 */
class SignUpFlowBranchData private constructor() {
    var signUpType: String = ""
        private set
    var prefillPhoneNo: String = ""
        private set
    var prefillEmail: String = ""
        private set

    /**
     * Each field falls back to "" when the reader returns null.
     */
    constructor(jsonObject: JSONObject) : this() {
        signUpType = SafeJsonReader.getOptionalString(jsonObject, "signup_type").orEmpty()
        prefillPhoneNo = SafeJsonReader.getOptionalString(jsonObject, "prefill_phone").orEmpty()
        prefillEmail = SafeJsonReader.getOptionalString(jsonObject, "prefill_email").orEmpty()
    }

    companion object SafeJsonReader {
        /**
         * Reads [key] as a string; null when [json] or the value is null or cannot be read.
         */
        @VisibleForTesting
        fun getOptionalString(json: JSONObject?, key: String): String? {
            if (json == null) {
                return null
            }

            // In org.json, isNull is true for both a JSON null and a missing key, so either case
            // returns null here.
            return try {
                if (json.isNull(key)) {
                    null
                } else if (!json.has(key)) {
                    throw IllegalArgumentException("$key is missing")
                } else {
                    json.getString(key)
                }
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * Returns true only if all three fields are empty, for example when the JSON had none of the
     * three keys.
     */
    fun isEmpty(): Boolean {
        return signUpType.isEmpty() &&
                prefillPhoneNo.isEmpty() &&
                prefillEmail.isEmpty()
    }

    override fun toString(): String {
        return "SignUpFlowBranchData(" +
                "signUpType='$signUpType', " +
                "prefillPhoneNo='$prefillPhoneNo', " +
                "prefillEmail='$prefillEmail')"
    }
}
