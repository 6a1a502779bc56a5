package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

/**
 * Four nullable strings parceled in the order icon, sub text, text, UPI help text. This class defines no equals,
 * so instances compare by identity.
 */
class LowCostPaymentMethod(
    @c("icon")
    val icon: String?,
    @c("sub_text")
    val subText: String?,
    @c("text")
    val text: String?,
    @c("upi_help_text")
    val upiHelpText: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The Parcel constructor reads in this same order; keep the two in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(subText)
        parcel.writeString(text)
        parcel.writeString(upiHelpText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LowCostPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): LowCostPaymentMethod {
            return LowCostPaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
