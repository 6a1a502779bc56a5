/*
 * Describes a medical condition: a tag, a name, a hidden value, and lists of Recency and Severity
 * choices. Gson can fill it from JSON, and it can also be written into and rebuilt from a Parcel.
 * The parcel constructor and writeToParcel must handle the same five fields in the same order.
 */
package com.obvivio.basic.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MedicalConditionDetail() : Parcelable {
    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("recency")
    var recency: List<Recency>? = null

    @SerializedName("severity")
    var severity: List<Severity>? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * This field has no public accessor, so only Gson and the Parcel round trip can set or read
     * it.
     */
    @SerializedName("value")
    private var value: String? = null

    constructor(parcel: Parcel) : this() {
        tag = parcel.readString()
        // Because Recency's companion object is itself named CREATOR, the bare name Recency here
        // is the Creator instance. A list written as null reads back as null.
        recency = parcel.createTypedArrayList(Recency)
        severity = parcel.createTypedArrayList(Severity.CREATOR)
        name = parcel.readString()
        value = parcel.readString()
    }

    /**
     * This write order must match the reads in the parcel constructor, or fields will shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeTypedList(recency)
        parcel.writeTypedList(severity)
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it to Java as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MedicalConditionDetail> {
        override fun createFromParcel(parcel: Parcel): MedicalConditionDetail {
            return MedicalConditionDetail(parcel)
        }

        override fun newArray(size: Int): Array<MedicalConditionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
