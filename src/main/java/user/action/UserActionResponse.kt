package user.action

import com.google.gson.annotations.SerializedName as c

data class UserActionResponse(
    @c("success")
    val success: Boolean,
)
