package app.diet.plan

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a food tag.
 */
data class DpFoodTagData(
        @field:SerializedName("description")
        val description: String,

        @field:SerializedName("image_url")
        val imageUrl: String,

        @field:SerializedName("subtitle")
        val subtitle: String,

        @field:SerializedName("title")
        val title: String)
