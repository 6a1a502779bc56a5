/*
 * Gson model of the login reply and the body type returned by mergeLogin. The profile stays a raw
 * JsonObject for callers to read.
 */
package com.obvivio.auth.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * isVerified and showIbgOption are nullable, so callers must handle null as well as true and
 * false, while lastApkVersion is a plain Int.
 */
class LoginResponse(
    @field:SerializedName("is_verified")
    val isVerified: Boolean? = false,
    @field:SerializedName("show_ibg_option")
    val showIbgOption: Boolean? = false,
    @field:SerializedName("last_apk_version")
    val lastApkVersion: Int = 0,
    @field:SerializedName("apikey")
    val apikey: String? = null,
    @field:SerializedName("exit_confirmation")
    val exitConfirmation: String? = null,
    @field:SerializedName("firebase_access_token")
    val firebaseAccessToken: String? = null,
    @field:SerializedName("install_id")
    val installId: String? = null,
    @field:SerializedName("next")
    val next: String? = null,
    @field:SerializedName("profile")
    val profile: JsonObject? = null
)
