package user.action

import ed.c

data class UserActionResponse(
    @c("success")
    val success: Boolean,
)
