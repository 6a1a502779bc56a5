/*
 * Describes a kit that comes with a plan, parsed by Gson and carried through Android parcels.
 * Every field is marked @Expose, so it stays serialized even when Gson is set to skip unannotated
 * fields.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IncludedKit : Parcelable {
    @SerializedName("header")
    @Expose
    var header: String? = null

    @SerializedName("amount")
    @Expose
    var amount: Int = 0

    @SerializedName("opt_out_message")
    @Expose
    var optOutMessage: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("item_message")
    @Expose
    var itemMessage: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    /**
     * Reads in declaration order, the same order writeToParcel writes, so both methods must change
     * together.
     */
    constructor(parcel: Parcel) {
        header = parcel.readString()
        amount = parcel.readInt()
        optOutMessage = parcel.readString()
        name = parcel.readString()
        itemMessage = parcel.readString()
        id = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeInt(amount)
        parcel.writeString(optOutMessage)
        parcel.writeString(name)
        parcel.writeString(itemMessage)
        parcel.writeString(id)
    }

    /**
     * createFromParcel delegates to the parcel constructor, and newArray returns an array of nulls
     * for Android to fill.
     */
    companion object CREATOR : Parcelable.Creator<IncludedKit> {
        override fun createFromParcel(parcel: Parcel): IncludedKit {
            return IncludedKit(parcel)
        }

        override fun newArray(size: Int): Array<IncludedKit?> {
            return arrayOfNulls(size)
        }
    }
}
