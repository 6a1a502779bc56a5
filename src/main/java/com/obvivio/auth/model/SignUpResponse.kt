/*
 * Gson model of the sign-up reply, which carries verification and API key data plus an optional
 * list of MergeAccount entries.
 */
package com.obvivio.auth.model

import com.google.gson.annotations.SerializedName

class SignUpResponse(
    @SerializedName("is_verified")
    val isVerified: Boolean = false,
    @SerializedName("firebase_access_token")
    val firebaseAccessToken: String = "",
    @SerializedName("mm_pledge_count")
    private val mmPledgeCount: Int = 0,
    @SerializedName("show_ibg_option")
    val isShowIbgOption: Boolean = false,
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("exit_confirmation")
    val exitConfirmation: String = "",
    @SerializedName("apikey")
    val apikey: String? = null,
    @SerializedName("install_id")
    val installId: String? = null,
    @SerializedName("disclaimer")
    val disclaimerUrl: String = "",
    @SerializedName("account")
    val account: List<MergeAccount>? = null,
)
