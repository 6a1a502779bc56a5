/*
 * Models one plan entry with a category, id, nested info, deletion flag and name, parsed by Gson
 * and moved through Android parcels. The nested info object is written and read as its own
 * Parcelable, so this class depends on that type's CREATOR.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets the parcel constructor delegate through this() before
 * overwriting every field.
 */
class PlansV3EachPlan() : Parcelable {
    @SerializedName("category")
    @Expose
    var category = 0

    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("info")
    @Expose
    var info: Info? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted = false

    @SerializedName("name")
    @Expose
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        category = parcel.readInt()
        id = parcel.readInt()
        // Uses the class loader of that nested type so Android can find its CREATOR. A null info
        // survives the round trip because writeParcelable records the null.
        info = parcel.readParcelable(Info::class.java.classLoader)
        isDeleted = parcel.readByte().toInt() != 0
        name = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeInt(id)
        parcel.writeParcelable(info, flags)
        // Encodes isDeleted as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isDeleted) 1.toByte() else 0)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PlansV3EachPlan> {
        override fun createFromParcel(parcel: Parcel): PlansV3EachPlan {
            return PlansV3EachPlan(parcel)
        }

        override fun newArray(size: Int): Array<PlansV3EachPlan?> {
            return arrayOfNulls(size)
        }
    }
}
