/*
 * Gson-mapped image track made Parcelable so it can be passed between Android components, alone or
 * inside ImagePlaylist's typed track list; each field is nullable.
 */
package com.obvivio.basic.brisaRia.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Track(
	@SerializedName("duration_in_ms")
	val durationInMs: Int?,

	@SerializedName("id")
	val id: Int?,

	@SerializedName("image_file_url")
	val imageFileUrl: String?
) : Parcelable {
	/**
	 * Reads follow writeToParcel's exact order; swapping the two Int reads would silently exchange
	 * duration and id, since both are stored the same way.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// writeValue is used instead of writeInt so that a null duration or id survives the parcel
		// round trip.
		parcel.writeValue(durationInMs)
		parcel.writeValue(id)
		parcel.writeString(imageFileUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Track> {
		override fun createFromParcel(parcel: Parcel): Track {
			return Track(parcel)
		}

		override fun newArray(size: Int): Array<Track?> {
			return arrayOfNulls(size)
		}

	}
}
