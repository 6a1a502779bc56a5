package app.res2

import com.obvivio.onboarding_growth_flow.Expert

/**
 * Every field defaults to null, so a key missing from the payload leaves that field null.
 */
data class BookRealTimeCoachResponse(
    @ed.c("errorCode") private val errorCode: String? = null,
    @ed.c("errorMessage") private val errorMessage: String? = null,
    @ed.c("realtime_experts") val expertsList: List<Expert>? = null,
    @ed.c("text") val message: String? = null,
    @ed.c("call_deadline") val callDeadline: Int? = null,
    @ed.c("success_screen_timer") val successScreenTimer: Int? = null
)
