/*
 * Holds the before_call and after_call timing values for the join call-to-action.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class JoinCtaTtlConfig(
    @SerializedName("before_call")
    val beforeCall: Int? = 15,

    @SerializedName("after_call")
    val afterCall: Int? = 20)
