/*
 * Describes one named entry with an icon URL, a priority, loading and final texts, and a resource
 * id, parcelled field by field in declaration order.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Item(
	@SerializedName("name") val name: String,
	@SerializedName("icon_url") val iconUrl: String,
	@SerializedName("priority") val priority: Int,
	@SerializedName("loading_icon") val loadingIcon: String?,
	@SerializedName("loading_text") val loadingText: String?,
	@SerializedName("final_text") val finalText: String?,
	val iconRes: Int
	) : Parcelable {

	/**
	 * A null name or iconUrl read from the parcel becomes an empty string to satisfy the non-null
	 * properties. iconRes has no SerializedName, so Gson matches it by its own field name.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()?:"",
		parcel.readString()?:"",
		parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt()) {
	}

	// Loading text with the final text removed
	fun getLoadingTextWithoutFinal(): String? {
		// For example, loadingText "Connecting to bank" with finalText "bank" gives "Connecting
		// to". With no finalText, only trimming applies, and a null loadingText gives null.
		return loadingText?.replace(finalText?:"","")?.trim()
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(iconUrl)
		parcel.writeInt(priority)
		parcel.writeString(loadingIcon)
		parcel.writeString(loadingText)
		parcel.writeString(finalText)
		parcel.writeInt(iconRes)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Item> {
		override fun createFromParcel(parcel: Parcel): Item {
			return Item(parcel)
		}

		override fun newArray(size: Int): Array<Item?> {
			return arrayOfNulls(size)
		}
	}


}
