/*
 * One image size given as width and height; id serializes as dimension_id, and all fields are
 * nullable.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class Dimension(
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("dimension_id")
    val id: String? = null
)
