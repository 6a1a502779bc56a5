/*
 * Holds an image id, an optional URL and an optional local file, and is compared by value on all
 * three.
 */
package app.food.api

import java.io.File

class ReviewedItem(
    private val imageId: ImageId,
    private val imageUrl: String?,
    val file: File?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewedItem) return false

        // A null matches only a null here, and hashCode maps null to 0, so equal items always get
        // equal hashes.
        if (imageId != other.imageId) return false
        if (imageUrl != other.imageUrl) return false
        return file == other.file
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (file?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "ReviewedItem(imageId=$imageId, imageUrl=$imageUrl, file=$file)"
}
