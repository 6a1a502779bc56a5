package mediaplayer

import com.google.gson.annotations.SerializedName

/** The video cache's usage, as reported in the workout video analytics. */
data class CacheStats(
    @SerializedName("cache_space")
    val cacheSpace: Long,
    @SerializedName("eviction_count")
    val evictionCount: Long,
    @SerializedName("free_space_percent")
    val freeSpacePercent: Double,
    @SerializedName("downloaded_bytes")
    val downloadedBytes: Long,
)
