/*
 * Holds deserialised model download info: a URL, an integer version, a confidence threshold and a
 * SHA-256 checksum string, all compared by value.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

class SnapModelInfoResponse {
    @SerializedName("android_url")
    lateinit var fileDownloadUrl: String

    /**
     * Stays 0 when the version key is absent.
     */
    @SerializedName("version")
    var version: Int = 0

    @SerializedName("confidence_threshold")
    var confidenceThreshold: Float = 0F

    @SerializedName("checksum_sha256_android")
    lateinit var checksumSha256: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapModelInfoResponse) return false

        if (fileDownloadUrl != other.fileDownloadUrl) return false
        if (version != other.version) return false
        // compareTo gives a total order, so NaN equals NaN and 0.0 differs from -0.0. This keeps
        // equals consistent with Float.hashCode.
        if (confidenceThreshold.compareTo(other.confidenceThreshold) != 0) return false
        if (checksumSha256 != other.checksumSha256) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileDownloadUrl.hashCode()
        result = 31 * result + version
        result = 31 * result + confidenceThreshold.hashCode()
        result = 31 * result + checksumSha256.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnapModelInfoResponse(fileDownloadUrl=$fileDownloadUrl, version=$version, confidenceThreshold=$confidenceThreshold, checksumSha256=$checksumSha256)"
    }
}
