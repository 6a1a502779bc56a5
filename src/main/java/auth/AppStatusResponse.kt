/*
 * Gson model of the app status response. Every parameter has a default, so Kotlin generates a
 * no-argument constructor that Gson can use; keys missing from the JSON keep these defaults, while
 * an explicit JSON null still gives null for the nullable fields. profile stays a raw JsonObject
 * for callers to read.
 */
package auth

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AppStatusResponse(
    @SerializedName("is_verified") val isVerified: Boolean? = false,
    @SerializedName("show_ibg_option") val showIbgOption: Boolean? = false,
    @SerializedName("last_apk_version") val lastApkVersion: Int = 0,
    @SerializedName("apikey") val apikey: String? = null,
    @SerializedName("exit_confirmation") val exitConfirmation: String? = null,
    @SerializedName("firebase_access_token") val firebaseAccessToken: String? = null,
    @SerializedName("install_id") val installId: String? = null,
    @SerializedName("next") val next: String? = null,
    @SerializedName("profile") val profile: JsonObject? = null,
    @SerializedName("is_healthie_user") var isHealthieUser: Boolean? = false,
    @SerializedName("ob_questions_to_skip") var obQuestionsToSkip: List<String>? = null,
)
