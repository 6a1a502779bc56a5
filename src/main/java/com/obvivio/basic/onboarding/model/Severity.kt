package com.obvivio.basic.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One severity option of a medical condition, as the condition's "severity" list sends it; only
 * its label is shown and read. Parcelled alongside [Recency] inside [MedicalConditionDetail].
 */
class Severity() : Parcelable {
    @SerializedName("severity_label")
    var severityLabel: String? = null
        private set

    constructor(parcel: Parcel) : this() {
        severityLabel = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(severityLabel)
    }

    companion object CREATOR : Parcelable.Creator<Severity> {
        override fun createFromParcel(parcel: Parcel): Severity {
            return Severity(parcel)
        }

        override fun newArray(size: Int): Array<Severity?> {
            return arrayOfNulls<Severity>(size)
        }
    }
}
