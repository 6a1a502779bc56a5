/*
 * Endpoint reply, read by Gson from its "success" field.
 */
package user.action

import com.google.gson.annotations.SerializedName

data class UserActionResponse(
    @SerializedName("success")
    val success: Boolean,
)
