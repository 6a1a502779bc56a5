/*
 * Holds the server's login reply after Gson parses it. Every constructor parameter has a default,
 * so Kotlin also generates a no-argument constructor.
 */
package auth

import com.obvivio.auth.model.MergeAccount
import com.google.gson.annotations.SerializedName

/**
 * Non-null fields default to false, 0 or an empty string. The token, next step, API key, install
 * ID, account list and skip list default to null instead.
 */
class LoginResponse(
    @SerializedName("is_verified") var isVerified: Boolean = false,
    @SerializedName("firebase_access_token") var firebaseAccessToken: String = "",
    @SerializedName("mm_pledge_count") var mmPledgeCount: Int = 0,
    @SerializedName("show_ibg_option") var isShowIbgOption: Boolean = false,
    @SerializedName("next") var next: String? = null,
    @SerializedName("exit_confirmation") var exitConfirmation: String = "",
    @SerializedName("apikey") var apikey: String? = null,
    @SerializedName("install_id") var installId: String? = null,
    @SerializedName("disclaimer") var disclaimerUrl: String = "",
    @SerializedName("account") var account: List<MergeAccount>? = null,
    @SerializedName("is_healthie_user") var isHealthieUser: Boolean? = false,
    @SerializedName("ob_questions_to_skip") var obQuestionsToSkip: List<String>? = null
)
