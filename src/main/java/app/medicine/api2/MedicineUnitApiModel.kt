/*
 * One medicine unit with its name, an optional image URL and a deletion flag from the server.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class MedicineUnitApiModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("is_deleted") val isDeleted: Boolean
)
