/*
 * Describes one downloadable video as parsed by Gson from snake_case keys, plus a mutable progress
 * counter. Equality and hashing both include progress, so the same video stops comparing equal to
 * an earlier copy once its progress changes.
 */
package com.obvivio.basic.brisaRia.data.models

import com.google.gson.annotations.SerializedName

class DownloadDataInfo(
    @SerializedName("duration_in_ms")
    val durationInMs: Long = 0L,
    @SerializedName("file_name")
    val fileName: String? = null,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("video_url")
    val videoUrl: String? = null
) : BaseFileInfo() {

    internal var progress: Int = 0

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadDataInfo) return false

        if (durationInMs != other.durationInMs) return false
        if (fileName != other.fileName) return false
        if (id != other.id) return false
        if (videoUrl != other.videoUrl) return false
        // Because progress counts here, changing it on an instance already stored in a hash set or
        // map key makes that entry unreachable.
        if (progress != other.progress) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, so equal objects always hash equal.
        var result = durationInMs.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + progress
        return result
    }
}
