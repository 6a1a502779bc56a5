/*
 * Gson-mapped response to a real-time coach booking. It carries an error code and message, or a
 * list of experts, display text, a call deadline and a success-screen timer. Every field is
 * nullable and defaults to null.
 */
package app.res2

import com.google.gson.annotations.SerializedName
import com.obvivio.onboarding_growth_flow.Expert

data class BookRealTimeCoachResponse(
    @SerializedName("errorCode") private val errorCode: String? = null,
    @SerializedName("errorMessage") private val errorMessage: String? = null,
    @SerializedName("realtime_experts") val expertsList: List<Expert>? = null,
    @SerializedName("text") val message: String? = null,
    @SerializedName("call_deadline") val callDeadline: Int? = null,
    @SerializedName("success_screen_timer") val successScreenTimer: Int? = null
)
