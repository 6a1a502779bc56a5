/*
 * Gson model of image URLs for a dietitian, a trainer, yoga and a generic icon, each null when its
 * key is absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class Images(

	@SerializedName("dietitian_url")
	val dietUrl: String? = null,

	@SerializedName("trainer_url")
	val trainerUrl: String? = null,

	@SerializedName("icon_url")
	val iconUrl: String? = null,

	@SerializedName("yoga_url")
	val yogaUrl: String? = null
)
