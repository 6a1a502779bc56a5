package app.res2

/**
 * Both fields default to null, so either may be absent from a response.
 */
class ReturningUserResponse internal constructor(
    @field:ed.c("returning_user_flow") val returningUserFlow: String? = null,
    @field:ed.c("ui_data") val uiData: ReturningUserScreenConfig? = null
)
