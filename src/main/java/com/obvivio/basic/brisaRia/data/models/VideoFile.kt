/*
 * Gson-mapped video file with a URL, used as a BaseWorkoutModel. It adds a mutable position
 * outside the constructor, which the generated data-class members ignore, so equals and hashCode
 * are written by hand to include it. toString and copy still leave position out, and a copy starts
 * with position 0.
 */
package com.obvivio.basic.brisaRia.data.models

import com.google.gson.annotations.SerializedName

data class VideoFile(
    @SerializedName("duration_in_ms")
    var durationInMs: Long = 0,

    @SerializedName("file_name")
    var fileName: String? = null,

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("video_url")
    var videoUrl: String? = null
) : BaseWorkoutModel() {

    /**
     * Because position is mutable and part of equality, changing it while the object is in a
     * HashSet or used as a HashMap key makes it impossible to find there.
     */
    var position: Int = 0

    // Equality also takes the position into account
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFile) return false

        if (durationInMs != other.durationInMs) return false
        if (fileName != other.fileName) return false
        if (id != other.id) return false
        if (videoUrl != other.videoUrl) return false

        return position == other.position
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order equals checks them, using multiplier 31 and 0 for
        // null strings, so objects that equals treats as equal always get equal hashes.
        var result = durationInMs.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + position
        return result
    }
}
