/*
 * Carries a payment link and a price string, both nullable, decoded by Gson and passed between
 * components as a Parcelable; as a data class, its equals and hashCode come from both fields.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LowCostPaymentInfo(
    @SerializedName("payment_link")
    val paymentLink: String?,
    @SerializedName("price")
    val price: String?
) : Parcelable {
    /**
     * Reads paymentLink and then price, the order writeToParcel writes them in.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentLink)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LowCostPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): LowCostPaymentInfo {
            return LowCostPaymentInfo(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
