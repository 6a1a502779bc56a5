/*
 * Gson-mapped workout detail with a name and image URL in the constructor, plus body properties
 * for the locked flag, muscle group images, workouts data and playlist config. Only the two
 * constructor strings, the locked flag and the two lists pass through the parcel.
 */
package com.obvivio.basic.brisaRia.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.workoutset.data.model.PlaylistConfig
import com.obvivio.basic.workoutset.data.model.WorkoutsData

data class WorkoutDetailModel(
	@SerializedName("name")
	val name: String?,
	@SerializedName("image_url")
	val imageUrl: String?
) : Parcelable {

	@SerializedName("muscle_groups_images")
	var muscleGroupsImages: Map<String, String>? = null

	@SerializedName("is_locked")
	var isLocked: Boolean = false

	@SerializedName("workouts_data")
	var workoutsData: List<WorkoutsData>? = null

	@SerializedName("playlist_config")
	var playlistConfig: List<PlaylistConfig>? = null

	/**
	 * Reads the constructor strings first, then the body fields in writeToParcel's order; isLocked
	 * is decoded from one byte, where any nonzero value means true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	) {
		isLocked = parcel.readByte() != 0.toByte()
		workoutsData = parcel.createTypedArrayList(WorkoutsData.CREATOR)
		playlistConfig = parcel.createTypedArrayList(PlaylistConfig.CREATOR)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(imageUrl)
		parcel.writeByte(if (isLocked) 1 else 0)
		// Both lists rely on WorkoutsData and PlaylistConfig being Parcelable, and the
		// constructor's CREATORs must read them back in this same order.
		parcel.writeTypedList(workoutsData)
		parcel.writeTypedList(playlistConfig)
	}

	/**
	 * Equality looks only at name and imageUrl, so models that differ in lock state or workouts
	 * still compare equal; hashCode uses the same two fields so that equal models share a hash.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WorkoutDetailModel) return false

		if (name != other.name) return false
		if (imageUrl != other.imageUrl) return false

		return true
	}

	override fun hashCode(): Int {
		var result = name?.hashCode() ?: 0
		result = 31 * result + (imageUrl?.hashCode() ?: 0)
		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<WorkoutDetailModel> {

		override fun createFromParcel(parcel: Parcel): WorkoutDetailModel {
			return WorkoutDetailModel(parcel)
		}

		override fun newArray(size: Int): Array<WorkoutDetailModel?> {
			return arrayOfNulls(size)
		}
	}
}
