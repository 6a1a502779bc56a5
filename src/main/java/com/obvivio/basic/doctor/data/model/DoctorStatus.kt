/*
 * Carries a doctor's availability, an optional expert and a verified flag between components as a
 * Parcelable. Two instances holding the same three field values compare equal and hash alike. The
 * secondary constructor and writeToParcel must keep the same field order.
 */
package com.obvivio.basic.doctor.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.models.Expert

@StabilityInferred(parameters = 0)
class DoctorStatus() : Parcelable {
    var available: Boolean = false
    var expert: Expert? = null
    var verified: Boolean = false

    /**
     * Reads the fields in exactly the order writeToParcel writes them: byte, parcelable, byte. Any
     * nonzero byte counts as true.
     */
    constructor(parcel: Parcel) : this() {
        available = parcel.readByte() != 0.toByte()
        expert = parcel.readParcelable(Expert::class.java.classLoader)
        verified = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (available) 1 else 0)
        parcel.writeParcelable(expert, flags)
        parcel.writeByte(if (verified) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoctorStatus) return false
        if (available != other.available) return false
        if (expert != other.expert) return false
        return verified == other.verified
    }

    /**
     * Combines the three fields with the usual 31 multiplier. A null expert contributes 0, which
     * matches equals treating two null experts as equal.
     */
    override fun hashCode(): Int {
        var result = available.hashCode()
        result = 31 * result + (expert?.hashCode() ?: 0)
        result = 31 * result + verified.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<DoctorStatus> {
        override fun createFromParcel(parcel: Parcel): DoctorStatus = DoctorStatus(parcel)
        override fun newArray(size: Int): Array<DoctorStatus?> = arrayOfNulls(size)
    }
}
