/*
 * Gson model for a sticky notifications payload, which is a list of entries. Each entry has an id,
 * title, type, description, two call-to-action blocks with text and a deeplink, and a frequency
 * whose daily block holds a list of integer times.
 */
package com.obvivio.sticky_notification.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null instead of failing.
 */
data class HmeSolroNex(

	@field:SerializedName("sticky_notifications")
	val stickyNotifications: List<StickyNotifications>? = null

) {
	data class StickyNotifications(

		@field:SerializedName("id")
		val id: Int? = null,

		@field:SerializedName("title")
		val title: String? = null,

		@field:SerializedName("type")
		val type: String? = null,

		@field:SerializedName("desc")
		val desc: String? = null,

		@field:SerializedName("first_cta")
		val firstCta: Cta? = null,

		@field:SerializedName("second_cta")
		val secondCta: Cta? = null,

		@field:SerializedName("frequency")
		val frequency: Frequency? = null
	)

	data class Daily(

		@field:SerializedName("times")
		val times: List<Int?>? = null
	)

	data class Frequency(

		@field:SerializedName("daily")
		val daily: Daily? = null
	)

	data class Cta(

		@field:SerializedName("text")
		val text: String? = null,

		@field:SerializedName("deeplink")
		val deeplink: String? = null
	)
}
