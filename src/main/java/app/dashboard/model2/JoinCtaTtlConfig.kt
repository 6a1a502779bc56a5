package app.dashboard.model2

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults give 15 before and 20 after when the constructor default applies.
 */
data class JoinCtaTtlConfig(
    @c("before_call")
    val beforeCall: Int? = 15,

    @c("after_call")
    val afterCall: Int? = 20)
