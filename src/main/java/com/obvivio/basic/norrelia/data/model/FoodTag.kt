/*
 * Gson model for a food tag with an id, display name and icon URL. It also implements Parcelable
 * so it can travel in Intents and Bundles.
 */
package com.obvivio.basic.norrelia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FoodTag(
    @SerializedName("tag_id") private val tagId: Int? = null,
    @SerializedName("display_name") val name: String? = null,
    @SerializedName("tag_icon") val iconUrl: String? = null
) : Serializable, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; readValue restores a null tagId
     * as null, and the as? cast gives null for any non-Int value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used because tagId is a nullable Int, which keeps null distinct from any
        // number.
        parcel.writeValue(tagId)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FoodTag> {
        override fun createFromParcel(parcel: Parcel): FoodTag {
            return FoodTag(parcel)
        }

        override fun newArray(size: Int): Array<FoodTag?> {
            return arrayOfNulls(size)
        }
    }
}
