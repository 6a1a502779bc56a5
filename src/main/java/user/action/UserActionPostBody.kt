package user.action

import ed.c

data class UserActionPostBody(
    @c("action")
    val action: String,
)
