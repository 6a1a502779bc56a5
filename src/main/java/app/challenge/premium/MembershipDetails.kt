/*
 * Gson model that groups a challenge's call-to-action, terms, registration entries and membership
 * state.
 */
package app.challenge.premium

import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData
import com.google.gson.annotations.SerializedName

class MembershipDetails {

    @SerializedName("cta")
    val cta: ChallengeCta? = null

    @SerializedName("tnc")
    val tnc: ChallengeTnc? = null

    @SerializedName("registration_data")
    val registrationData: List<RegistrationData>? = null

    /**
     * Defaults to an empty string, not null, when the JSON lacks membership_state.
     */
    @SerializedName("membership_state")
    val membershipState: String? = ""
}
