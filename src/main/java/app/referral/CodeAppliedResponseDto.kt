/*
 * Gson shape of the reply to applying a code, with credits, extension text, incentive type,
 * message and status, plus error code, error message and reason. The two error fields use the
 * camelCase keys errorCode and errorMessage, while the other fields use snake_case keys.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class CodeAppliedResponseDto(

    @SerializedName("credits")
    val credits: String?,

    @SerializedName("extension_text")
    val extensionText: String?,

    @SerializedName("incentive_type")
    val incentiveType: String?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("errorCode")
    val errorCode: String?,

    @SerializedName("errorMessage")
    val errorMessage: String?,

    @SerializedName("reason")
    val reason: String?
)
