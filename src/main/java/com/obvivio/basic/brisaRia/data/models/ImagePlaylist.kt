/*
 * Gson-mapped playlist of image tracks with a nullable repeat count that can also travel through
 * an Android Parcel. writeToParcel writes repeat and then the track list, and the Parcel
 * constructor reads them back in the same order through Track.CREATOR.
 */
package com.obvivio.basic.brisaRia.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImagePlaylist(
	@SerializedName("repeat")
	val repeat: Int?,

	@SerializedName("track")
	val track: List<Track?>?
) : Parcelable {
	/**
	 * readValue gives back null for a null repeat, and createTypedArrayList gives back null when a
	 * null list was written, so both nullable fields survive the round trip.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.createTypedArrayList(Track.CREATOR)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(repeat)
		parcel.writeTypedList(track)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ImagePlaylist> {
		override fun createFromParcel(parcel: Parcel): ImagePlaylist {
			return ImagePlaylist(parcel)
		}

		override fun newArray(size: Int): Array<ImagePlaylist?> {
			return arrayOfNulls(size)
		}
	}
}
