/*
 * Typed request body, serialized by Gson as an "action" field.
 */
package user.action

import com.google.gson.annotations.SerializedName

data class UserActionPostBody(
    @SerializedName("action")
    val action: String,
)
