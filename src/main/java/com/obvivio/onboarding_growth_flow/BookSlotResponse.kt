/*
 * Gson model for a slot booking reply. It carries error fields, a BaseSlot list that may contain
 * nulls, and message, reason and target segment strings, all nullable.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName

data class BookSlotResponse(

		@field:SerializedName("errorCode")
	val errorCode: String? = null,
		@field:SerializedName("errorMessage")
	val errorMessage: String? = null,
		@field:SerializedName("expert_slots")
	val expertSlots: List<BaseSlot?>? = null,
		@field:SerializedName("message")
	val message: String? = null,
		@field:SerializedName("reason")
	val reason: String? = null,
		@field:SerializedName("target_segment")
	val targetSegment: String? = null
)
