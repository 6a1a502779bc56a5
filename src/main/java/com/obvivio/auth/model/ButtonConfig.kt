/*
 * Carries the labels and type of one sign-in/sign-up button. Gson fills it from JSON through the
 * SerializedName keys, and Android components pass it between each other as a Parcelable.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonConfig(
	@SerializedName("signin_button_text") var signinButtonText: String?,
	@SerializedName("signup_button_text") var signupButtonText: String?,
	@SerializedName("button_type") var buttonType: String?
) : Parcelable {
	/**
	 * Reads the three nullable strings in exactly the order writeToParcel writes them, so
	 * reordering only one side swaps the values.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
		}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(signinButtonText)
		parcel.writeString(signupButtonText)
		parcel.writeString(buttonType)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ButtonConfig> {
		override fun createFromParcel(parcel: Parcel): ButtonConfig {
			return ButtonConfig(parcel)
		}

		override fun newArray(size: Int): Array<ButtonConfig?> {
			return arrayOfNulls(size)
		}
	}

}
