/*
 * Describes one payment method for display, decoded by Gson from the icon, sub_text, text and
 * upi_help_text keys and rebuilt from a Parcel through the CREATOR companion.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Four nullable strings parceled in the order icon, sub text, text, UPI help text. This class defines no equals,
 * so instances compare by identity.
 */
class LowCostPaymentMethod(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("sub_text")
    val subText: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("upi_help_text")
    val upiHelpText: String?
) : Parcelable {
    /**
     * Reads the four strings back in the same order writeToParcel writes them, so a change to one
     * method must be made to the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(subText)
        parcel.writeString(text)
        parcel.writeString(upiHelpText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel calls the parcel constructor; newArray returns an array of nulls for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<LowCostPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): LowCostPaymentMethod {
            return LowCostPaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
