/*
 * Gson model of one workout's media setup: preview and main video playlists, image playlists, play
 * and total durations, set count, rest times, a unilateral flag and the list of videos to
 * download. Every constructor parameter has a default, so Kotlin generates a no-arg constructor
 * that Gson can use, and keys missing from the JSON keep those defaults. Identity rests on
 * workoutId alone, so configs with the same id match in sets and map keys whatever else differs.
 */
package com.obvivio.basic.brisaRia.data.models

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.WorkoutDetails

class MediaWorkoutDataInfo(
    @SerializedName("preview_play_duration")
    val previewPlayDuration: Long = 0L,
    @SerializedName("preview_playlist")
    val previewPlaylist: List<VideoDataInfo>? = null,
    @SerializedName("preview_image_playlist")
    val previewImagePlaylist: List<ImagePlaylist>? = null,
    @SerializedName("preview_total_duration")
    val previewTotalDuration: Long = 0L,
    @SerializedName("set_count")
    val setCount: Int = 0,
    @SerializedName("videos_data")
    val videosData: List<DownloadDataInfo>? = null,
    @SerializedName("workout_id")
    val workoutId: Int = 0,
    @SerializedName("workout_name")
    val workoutName: String? = null,
    @SerializedName("workout_play_duration")
    val workoutPlayDuration: Long = 0L,
    @SerializedName("workout_playlist")
    val workoutPlaylist: List<VideoDataInfo>? = null,
    @SerializedName("workout_image_playlist")
    val workoutImagePlaylist: List<ImagePlaylist>? = null,
    @SerializedName("workout_total_duration")
    val workoutTotalDuration: Long = 0L,
    @SerializedName("workout_type")
    val workoutType: Int = 1,
    @SerializedName("workout_unit_duration")
    val workoutUnitDuration: Long = 0L,
    @SerializedName("rest_period")
    val restPeriod: Long = 10000L,
    @SerializedName("rest_between_workout")
    val restBetweenWorkout: Long = 15000L,
    @SerializedName("is_unilateral")
    val isUnilateral: Boolean = false
) {

    /**
     * Declared outside the constructor, so equals and hashCode ignore it.
     */
    var workoutDetails: WorkoutDetails? = null

    /**
     * An empty companion still gives code a target for companion extension functions.
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaWorkoutDataInfo

        if (workoutId != other.workoutId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes to the id itself, matching equals, which compares only workoutId.
        return workoutId
    }
}
