/*
 * Holds the Gson-mapped verification_id string, null if absent.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class VerificationInfo {
    @SerializedName("verification_id")
    var verificationId: String? = null
}
