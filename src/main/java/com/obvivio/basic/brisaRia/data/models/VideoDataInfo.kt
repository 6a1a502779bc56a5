/*
 * Gson-mapped workout video entry whose fields default to 0 or null when the JSON omits them; it
 * is a BaseWorkoutModel and can pass through a Parcel. Because the numeric fields are non-null,
 * they use writeLong and writeInt and come back through the matching typed reads.
 */
package com.obvivio.basic.brisaRia.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoDataInfo(
	@SerializedName("duration_in_ms")
	var durationInMs: Long = 0,

	@SerializedName("file_name")
	var fileName: String? = null,

	@SerializedName("id")
	var id: Int = 0,

	@SerializedName("repetitions")
	var repetitions: Int = 0
) : BaseWorkoutModel(), Parcelable {

	/**
	 * The order must match writeToParcel (Long, String, Int, Int); any mismatch makes every later
	 * field read the wrong bytes.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readString(),
		parcel.readInt(),
		parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(durationInMs)
		parcel.writeString(fileName)
		parcel.writeInt(id)
		parcel.writeInt(repetitions)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<VideoDataInfo> {

		override fun createFromParcel(parcel: Parcel): VideoDataInfo {
			return VideoDataInfo(parcel)
		}

		override fun newArray(size: Int): Array<VideoDataInfo?> {
			return arrayOfNulls(size)
		}
	}
}
