package app.diet.plan

import com.google.gson.annotations.SerializedName as c

/**
 * Data class representing a food tag.
 */
data class DpFoodTagData(
        @field:c("description")
        val description: String,

        @field:c("image_url")
        val imageUrl: String,

        @field:c("subtitle")
        val subtitle: String,

        @field:c("title")
        val title: String)
