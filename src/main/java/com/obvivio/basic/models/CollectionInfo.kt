/*
 * Carries a collection's id, theme and display name, filled by Gson from JSON or rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order. The
 * CREATOR companion lets the framework reach that constructor when unparcelling.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CollectionInfo : Parcelable {

    @SerializedName("id")
    val collectionId: Int

    @SerializedName("theme")
    val collectionTheme: String?

    @SerializedName("display_name")
    val collectionDisplayName: String?

    constructor(collectionId: Int, collectionTheme: String?, collectionDisplayName: String?) {
        this.collectionId = collectionId
        this.collectionTheme = collectionTheme
        this.collectionDisplayName = collectionDisplayName
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int id, then the theme, then the
     * display name. Reordering either side shifts every value.
     */
    constructor(parcel: Parcel) {
        collectionId = parcel.readInt()
        collectionTheme = parcel.readString()
        collectionDisplayName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(collectionId)
        parcel.writeString(collectionTheme)
        parcel.writeString(collectionDisplayName)
    }


    companion object CREATOR : Parcelable.Creator<CollectionInfo> {
        override fun createFromParcel(parcel: Parcel): CollectionInfo {
            return CollectionInfo(parcel)
        }

        override fun newArray(size: Int): Array<CollectionInfo?> {
            // Gives the framework a null-filled array of the requested size to fill.
            return arrayOfNulls(size)
        }
    }

}
