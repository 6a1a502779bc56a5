/*
 * Gson model naming an expert by type and username, where each field defaults to an empty string
 * when its key is absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class ExpertDetails(

	@SerializedName("expert_type")
	val expertType: String = "",

	@SerializedName("expert_username")
	val expertUsername: String = ""
)
