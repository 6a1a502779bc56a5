/*
 * Groups button configurations into a primary and a secondary list, each possibly null, and
 * parcels both as typed lists of ButtonConfig.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonConfigs(
	@SerializedName("primary") var primary: List<ButtonConfig>? = null,
	@SerializedName("secondary") var secondary: List<ButtonConfig>? = null
) : Parcelable {
	/**
	 * createTypedArrayList rebuilds each list through ButtonConfig.CREATOR. It returns null where
	 * writeTypedList wrote a null list, so a missing list stays null after the round trip.
	 */
	constructor(parcel: Parcel) : this(
		parcel.createTypedArrayList(ButtonConfig.CREATOR),
		parcel.createTypedArrayList(ButtonConfig.CREATOR)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeTypedList(primary)
		parcel.writeTypedList(secondary)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ButtonConfigs> {
		override fun createFromParcel(parcel: Parcel): ButtonConfigs {
			return ButtonConfigs(parcel)
		}

		override fun newArray(size: Int): Array<ButtonConfigs?> {
			return arrayOfNulls(size)
		}
	}

}
