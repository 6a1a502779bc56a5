/*
 * Holds the display name and description that Gson reads from a template's nutrient_config object.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.api

import com.google.gson.annotations.SerializedName

class NutrientConfig {
    @SerializedName("display_name")
    val displayName: String? = null

    @SerializedName("description")
    val description: String? = null
}
