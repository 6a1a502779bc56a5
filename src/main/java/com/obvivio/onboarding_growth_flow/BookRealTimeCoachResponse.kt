/*
 * Gson model for a real-time coach booking reply. It carries error fields, an expert list that may
 * contain null entries, a text message and two integer timers. Every field is nullable.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName

data class BookRealTimeCoachResponse(

		@field:SerializedName("errorCode")
	val errorCode: String? = null,
		@field:SerializedName("errorMessage")
	val errorMessage: String? = null,
		@field:SerializedName("realtime_experts")
	val expertsList: List<Expert?>? = null,
		@field:SerializedName("text")
	val message: String? = null,
		@field:SerializedName("call_deadline")
	val callDeadline: Int? = null,
		@field:SerializedName("success_screen_timer")
	val successScreenTimer: Int? = null
)
