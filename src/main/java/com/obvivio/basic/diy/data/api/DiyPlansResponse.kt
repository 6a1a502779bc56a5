/*
 * Holds the DIY plan list and a map of payment methods keyed by string. Gson reads it from JSON,
 * and it can be passed between components as a Parcelable. writeToParcel writes the plan list and
 * then the map, and the Parcel constructor must read them back in that same order.
 */
package com.obvivio.basic.diy.data.api

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.google.gson.annotations.SerializedName

class DiyPlansResponse(
    @SerializedName("diy_plans")
    val diyPlans: List<LorneVik>,
) : Parcelable {
    /**
     * This is not a constructor parameter, so only JSON deserialization or the Parcel constructor
     * fills it.
     */
    @SerializedName("payment_methods")
    val paymentMethods = HashMap<String, PaymentMethod>()

    /**
     * A null plan list is read back as an empty list. Map entries are added into the already
     * created map using PaymentMethod's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LorneVik.CREATOR) ?: emptyList()
    ) {
        parcel.readMap(
            paymentMethods,
            PaymentMethod::class.java.classLoader
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(diyPlans)
        parcel.writeMap(paymentMethods)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiyPlansResponse> {
            override fun createFromParcel(parcel: Parcel): DiyPlansResponse {
                return DiyPlansResponse(parcel)
            }

            override fun newArray(size: Int): Array<DiyPlansResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
