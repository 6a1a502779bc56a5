package auth

import com.obvivio.auth.model.MergeAccount
import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so an instance can be created with no arguments.
 */
class LoginResponse(
    @c("is_verified") var isVerified: Boolean = false,
    @c("firebase_access_token") var firebaseAccessToken: String = "",
    @c("mm_pledge_count") var mmPledgeCount: Int = 0,
    @c("show_ibg_option") var isShowIbgOption: Boolean = false,
    @c("next") var next: String? = null,
    @c("exit_confirmation") var exitConfirmation: String = "",
    @c("apikey") var apikey: String? = null,
    @c("install_id") var installId: String? = null,
    @c("disclaimer") var disclaimerUrl: String = "",
    @c("account") var account: List<MergeAccount>? = null,
    @c("is_healthie_user") var isHealthieUser: Boolean? = false,
    @c("ob_questions_to_skip") var obQuestionsToSkip: List<String>? = null
)
