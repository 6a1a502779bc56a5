/*
 * Holds the link colour and the sign-in, sign-up and social-connect texts as six flat strings,
 * mapped from JSON by Gson and parcelled in declaration order. Unlike GlobalLandingScreenConfig,
 * the button texts sit directly on this type rather than in nested button configurations.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LandingScreenConfig(
	@SerializedName("link_text_color") var linkTextColor: String?,
	@SerializedName("signin_button_text") var signinButtonText: String?,
	@SerializedName("signin_tos_text") var signinTosText: String?,
	@SerializedName("signup_button_text") var signupButtonText: String?,
	@SerializedName("signup_tos_text") var signupTosText: String?,
	@SerializedName("social_connect_text") var socialConnectText: String?
): Parcelable{
	/**
	 * Reads the six strings in the same order that writeToParcel writes them. Because all six are
	 * strings, a mismatch would not fail; it would silently move texts into the wrong properties.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(linkTextColor)
		parcel.writeString(signinButtonText)
		parcel.writeString(signinTosText)
		parcel.writeString(signupButtonText)
		parcel.writeString(signupTosText)
		parcel.writeString(socialConnectText)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LandingScreenConfig> {
		override fun createFromParcel(parcel: Parcel): LandingScreenConfig {
			return LandingScreenConfig(parcel)
		}

		override fun newArray(size: Int): Array<LandingScreenConfig?> {
			return arrayOfNulls(size)
		}
	}

}
