/*
 * Holds the landing-screen link colour, the terms-of-service texts and the nested button
 * configurations, all deserialized by Gson. When parcelled, the nested ButtonConfigs is written
 * through writeParcelable after the three strings.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GlobalLandingScreenConfig(
	@SerializedName("link_text_color")
	var linkTextColor: String?,
	@SerializedName("signin_tos_text")
	var signinTosText: String?,
	@SerializedName("signup_tos_text")
	var signupTosText: String?,
	@SerializedName("button_config")
	var buttonConfigs: ButtonConfigs?
): Parcelable{
	/**
	 * The three strings must be read before the nested object to match writeToParcel. The
	 * ButtonConfigs class loader lets readParcelable resolve the class name that is stored ahead
	 * of the nested data.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readParcelable(ButtonConfigs::class.java.classLoader)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(linkTextColor)
		parcel.writeString(signinTosText)
		parcel.writeString(signupTosText)
		parcel.writeParcelable(buttonConfigs, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<GlobalLandingScreenConfig> {
		override fun createFromParcel(parcel: Parcel): GlobalLandingScreenConfig {
			return GlobalLandingScreenConfig(parcel)
		}

		override fun newArray(size: Int): Array<GlobalLandingScreenConfig?> {
			return arrayOfNulls(size)
		}
	}

}
