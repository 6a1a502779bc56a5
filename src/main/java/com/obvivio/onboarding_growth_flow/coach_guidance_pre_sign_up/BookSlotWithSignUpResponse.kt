/*
 * Models the JSON reply to a combined slot booking and sign-up, with Gson annotations mapping its
 * snake_case keys to fields. mapToSignUpResponse copies every field except bookingData into the
 * login response type, so the booking outcome has to be read separately.
 */
package com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up

import androidx.annotation.Keep
import com.obvivio.auth.model.MergeAccount
import com.google.gson.annotations.SerializedName
import auth.LoginResponse as CoachOnboardingLoginResponse

@Keep
data class BookSlotWithSignUpResponse(
    @SerializedName( "is_verified")
    var isVerified : Boolean = false,

    @SerializedName("firebase_access_token")
    var firebaseAccessToken : String = "",

    @SerializedName("mm_pledge_count")
    var mmPledgeCount : Int = 0,

    @SerializedName("show_ibg_option")
    var isShowIbgOption : Boolean = false,

    @SerializedName("next")
    var next : String? = null,

    @SerializedName("exit_confirmation")
    var exitConfirmation : String? = "",

    @SerializedName("apikey")
    var apikey : String? = null,

    @SerializedName("install_id")
    var installId : String? = null,

    @SerializedName("disclaimer")
    var disclaimerUrl : String? = "",

    @SerializedName("account")
    var account: List<MergeAccount>? = null,

    @SerializedName("booking_info")
    var bookingData : BookingInfo? = null
) {
    fun mapToSignUpResponse(): CoachOnboardingLoginResponse {
        // Arguments are positional, so their order must match the login response constructor; a
        // null exitConfirmation or disclaimerUrl becomes an empty string, while next, apikey,
        // installId and account pass through as null.
        return CoachOnboardingLoginResponse(
            isVerified,  firebaseAccessToken,  mmPledgeCount, isShowIbgOption,
            next, exitConfirmation ?: "", apikey, installId, disclaimerUrl ?: "",
            account
        )
    }
}
