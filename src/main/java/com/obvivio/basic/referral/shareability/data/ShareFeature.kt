/*
 * Describes a shareable feature with text, ordering numbers, an optional link and an optional
 * ExtraInfo, and carries it across a Parcel. writeToParcel and the Parcel constructor walk the
 * same eleven fields in the same sequence. Changing one side without the other shifts every later
 * read.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcel
import android.os.Parcelable

class ShareFeature() : Parcelable {

    var title: String = ""
    var subtitle: String = ""
    var position: Int = 0
    /**
     * This field is private but is still written to and read from the Parcel.
     */
    private var order: Int = 0
    var description: String = ""
    var actionLabel: String = ""
    var rank: Int = 0
    var link: String? = null
    var extras: ExtraInfo? = null
    var shareText: String = ""
    var shareCount: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(position)
        parcel.writeInt(order)
        parcel.writeString(description)
        parcel.writeString(actionLabel)
        parcel.writeInt(rank)
        parcel.writeString(link)
        // The concrete class name, such as BurntCal or FoodCal, is written ahead of its data, so
        // readParcelable can pick that class's CREATOR.
        parcel.writeParcelable(extras, flags)
        parcel.writeString(shareText)
        parcel.writeInt(shareCount)
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        subtitle = parcel.readString() ?: ""
        position = parcel.readInt()
        order = parcel.readInt()
        description = parcel.readString() ?: ""
        actionLabel = parcel.readString() ?: ""
        rank = parcel.readInt()
        // There is no empty-string fallback here, so a null link stays null after reading.
        link = parcel.readString()
        extras = parcel.readParcelable(ExtraInfo::class.java.classLoader)
        shareText = parcel.readString() ?: ""
        shareCount = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<ShareFeature> {
        override fun createFromParcel(parcel: Parcel): ShareFeature {
            return ShareFeature(parcel)
        }

        override fun newArray(size: Int): Array<ShareFeature?> {
            return arrayOfNulls(size)
        }
    }
}
