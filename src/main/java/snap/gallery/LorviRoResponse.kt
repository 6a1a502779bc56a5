package snap.gallery

import com.google.gson.annotations.SerializedName

data class LorviRoResponse(
    @SerializedName("data") val data: List<Snap>?
) {

    /**
     * Get the minimum image ID among the snaps
     */
    fun getMinImageId(): Long? {
        // Snaps without an imageId are skipped; null when data is null or no snap has an id.
        return data?.mapNotNull { it.imageId }?.minOrNull()
    }

    /**
     * Get snaps that have both an image ID and a log date
     */
    val completeSnaps: List<Snap>
        get() = data?.filter { it.imageId != null && (it.logDate != null ) } ?: emptyList()

    /**
     * False for both a null and an empty data list.
     */
    fun hasSnaps(): Boolean = !data.isNullOrEmpty()
}
