package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An existing account that a sign-up may be merged into, as the server lists it: its id (sent back
 * with the merging sign-in), the kind of account (email, Google or Facebook), and the name, email
 * and social id shown and checked on the merge screens.
 */
data class MergeAccount(
	@SerializedName("account_id") val accountId: String?,
	@SerializedName("account_type") val accountType: String?,
	@SerializedName("name") val name: String?,
	@SerializedName("email") val email: String?,
	@SerializedName("social_id") val socialId: String?,
	/** The server's key of the pending merge: the merge screens send it with the code sent to [email]. */
	@SerializedName("auth_uuid") val authUuid: String? = null
) : Parcelable {

	/** The merge code screen's name for [authUuid]. */
	val uuid: String?
		get() = authUuid

	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accountId)
		parcel.writeString(accountType)
		parcel.writeString(name)
		parcel.writeString(email)
		parcel.writeString(socialId)
		parcel.writeString(authUuid)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<MergeAccount> {
		override fun createFromParcel(parcel: Parcel): MergeAccount = MergeAccount(parcel)

		override fun newArray(size: Int): Array<MergeAccount?> = arrayOfNulls(size)
	}
}
