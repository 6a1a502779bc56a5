/*
 * Gson model with one nullable verification id that outside code can read but not set.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class NpsSecretKeyResponse {

    @SerializedName("verification_id")
    var verificationId: String? = null
        private set

}
