package user.action

import com.google.gson.annotations.SerializedName as c

data class UserActionPostBody(
    @c("action")
    val action: String,
)
