/*
 * Holds the registration info response that Gson fills: a call to action, terms, a list of
 * RegistrationData pages and a membership state.
 */
package com.obvivio.basic.premium_transform_challenge.data.model

import com.google.gson.annotations.SerializedName

class ChallengeRegistrationInfo {

    @SerializedName("cta")
    val cta: CTA? = null

    @SerializedName("tnc")
    val tnc: TnC? = null

    @SerializedName("registration_data")
    val registrationData: List<RegistrationData>? = null

    /**
     * Defaults to an empty string, not null, when the key is absent.
     */
    @SerializedName("membership_state")
    val membershipState: String? = ""

}
