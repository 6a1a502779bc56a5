/*
 * Stores a quiz's discount, score range, pitch text and eligibility, parsed by Gson and passed
 * between Android components as a Parcelable. Reading and writing follow one fixed sequence, and
 * CREATOR rebuilds instances from it.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QuizInfo : Parcelable {
    @SerializedName("discount")
    var discount: Int = 0

    @SerializedName("discount_code")
    var discountCode: String? = null

    @SerializedName("max_score")
    var maxScore: Int = 0

    @SerializedName("min_score")
    var minScore: Int = 0

    @SerializedName("plan_pitch")
    var planPitch: String? = null

    @SerializedName("is_eligible")
    var isEligible: Boolean = false

    /**
     * Ints and strings alternate here exactly as writeToParcel emits them: discount, code, max,
     * min, pitch, then the flag.
     */
    constructor(parcel: Parcel) {
        discount = parcel.readInt()
        discountCode = parcel.readString()
        maxScore = parcel.readInt()
        minScore = parcel.readInt()
        planPitch = parcel.readString()
        // Eligibility is one byte; any nonzero value means true.
        isEligible = parcel.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(discount)
        parcel.writeString(discountCode)
        parcel.writeInt(maxScore)
        parcel.writeInt(minScore)
        parcel.writeString(planPitch)
        // Writes the flag last, so it must also stay last in the parcel constructor.
        parcel.writeByte(if (isEligible) 1.toByte() else 0.toByte())
    }

    companion object CREATOR : Parcelable.Creator<QuizInfo> {
        override fun createFromParcel(parcel: Parcel): QuizInfo {
            return QuizInfo(parcel)
        }

        override fun newArray(size: Int): Array<QuizInfo?> {
            return arrayOfNulls(size)
        }
    }
}
