package app.medicine.model

import com.google.gson.annotations.SerializedName

/**
 * A medicine unit with its image, deletion flag, id and name.
 */
data class MedicineUnit(
    @SerializedName("image_url")
    val imageUrl: String? = "",
    @SerializedName("is_deleted")
    val isDeleted: Boolean = false,
    @SerializedName("id")
    val unitId: Long = -1,
    @SerializedName("name")
    val unitName: String = ""
)
