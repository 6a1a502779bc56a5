/*
 * Carries the playback setup for one workout in a set: preview and workout durations, video and
 * image playlists, ids, set count, type and rest times. Gson fills it from JSON, and it moves
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel are a
 * matched pair that read and write all seventeen fields in declaration order. A field added,
 * removed or reordered in one must change the same way in the other, or every later field is read
 * from the wrong bytes.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.basic.brisaRia.data.models.ImagePlaylist
import com.obvivio.basic.brisaRia.data.models.VideoDataInfo

import com.google.gson.annotations.SerializedName

data class PlaylistConfig(
    @SerializedName("preview_play_duration")
    val previewPlayDuration: Long,

    @SerializedName("preview_playlist")
    val previewPlaylist: MutableList<VideoDataInfo>?,

    @SerializedName("preview_image_playlist")
    var previewImagePlaylist: MutableList<ImagePlaylist>?,

    @SerializedName("preview_total_duration")
    val previewTotalDuration: Long,

    @SerializedName("set_count")
    val setCount: Int,

    @SerializedName("workout_id")
    val workoutId: Int,

    @SerializedName("workout_name")
    val workoutName: String?,

    @SerializedName("workout_play_duration")
    val workoutPlayDuration: Long,

    @SerializedName("workout_playlist")
    val workoutPlaylist: MutableList<VideoDataInfo>?,

    @SerializedName("workout_image_playlist")
    var workoutImagePlaylist: MutableList<ImagePlaylist>?,

    @SerializedName("workout_set_workout_id")
    val workoutSetWorkoutId: Int?,

    @SerializedName("workout_total_duration")
    val workoutTotalDuration: Long,

    @SerializedName("workout_type")
    val workoutType: Int,

    @SerializedName("workout_unit_duration")
    val workoutUnitDuration: Long,

    @SerializedName("rest_period")
    var restPeriod: Long,

    @SerializedName("rest_between_workout")
    var restBetweenWorkout: Long,

    @SerializedName("is_unilateral")
    var isUnilateral: Boolean
) : Parcelable {
    /**
     * Reads fields back by position, and createTypedArrayList returns null for a list that was
     * written as null, so an absent playlist stays null rather than becoming empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.createTypedArrayList(VideoDataInfo.CREATOR),
        parcel.createTypedArrayList(ImagePlaylist.CREATOR),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.createTypedArrayList(VideoDataInfo.CREATOR),
        parcel.createTypedArrayList(ImagePlaylist.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(previewPlayDuration)
        // writeTypedList stores a length and then each element's fields with no class name, which
        // is why the reader needs the element CREATOR.
        parcel.writeTypedList(previewPlaylist)
        parcel.writeTypedList(previewImagePlaylist)
        parcel.writeLong(previewTotalDuration)
        parcel.writeInt(setCount)
        parcel.writeInt(workoutId)
        parcel.writeString(workoutName)
        parcel.writeLong(workoutPlayDuration)
        parcel.writeTypedList(workoutPlaylist)
        parcel.writeTypedList(workoutImagePlaylist)
        // writeValue tags the type, so a null id survives the round trip instead of collapsing to
        // 0 as writeInt would force, and the reader's as? Int gives the null back.
        parcel.writeValue(workoutSetWorkoutId)
        parcel.writeLong(workoutTotalDuration)
        parcel.writeInt(workoutType)
        parcel.writeLong(workoutUnitDuration)
        parcel.writeLong(restPeriod)
        parcel.writeLong(restBetweenWorkout)
        // The Boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (isUnilateral) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistConfig> {
        override fun createFromParcel(parcel: Parcel): PlaylistConfig {
            return PlaylistConfig(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistConfig?> {
            return arrayOfNulls(size)
        }
    }
}
