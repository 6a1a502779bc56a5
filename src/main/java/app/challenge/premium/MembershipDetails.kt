package app.challenge.premium

import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData
import com.google.gson.annotations.SerializedName as c

/**
 * membershipState starts as an empty string rather than null when the key is absent.
 */
class MembershipDetails {

    @c("cta")
    val cta: ChallengeCta? = null

    @c("tnc")
    val tnc: ChallengeTnc? = null

    @c("registration_data")
    val registrationData: List<RegistrationData>? = null

    @c("membership_state")
    val membershipState: String? = ""
}
