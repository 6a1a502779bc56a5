/*
 * Holds a meal entry's title, description and image URL, filled by Gson and Java-serializable,
 * with value equality over those three fields.
 */
package com.obvivio.basic.diy.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 1)
class LegendMealInfo : Serializable {

    @field:SerializedName("description") var description: String? = null
    @field:SerializedName("image_url") var imageUrl: String? = null
    @field:SerializedName("title") var title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegendMealInfo) {
            return false
        } else {
            if (description != other.description) return false
            if (imageUrl != other.imageUrl) return false
            if (title != other.title) return false
        }
        return true
    }

    /**
     * Hashes the same three fields that equals compares, with nulls counting as 0; with all three
     * null the result is 0.
     */
    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

}
