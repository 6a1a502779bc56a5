/*
 * Wraps the plan list and a map of payment methods keyed by string, as Gson decodes them, and
 * parcels them as the list followed by the map. paymentMethods starts empty and is filled in
 * place, either by Gson from payment_methods or by the parcel constructor.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.google.gson.annotations.SerializedName

class LowCostPlansResponse(
    @SerializedName("low_cost_plans")
    val lowCostPlans: List<LowCostPlan>
) : Parcelable {

    @SerializedName("payment_methods")
    val paymentMethods = HashMap<String, PaymentMethod>()

    /**
     * LowCostPlan here names its CREATOR companion, and a null list from the parcel becomes an
     * empty list, so lowCostPlans is never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LowCostPlan) ?: emptyList()
    ) {
        parcel.readMap(paymentMethods, LowCostPaymentMethod::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(lowCostPlans)
        parcel.writeMap(paymentMethods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LowCostPlansResponse> {
        override fun createFromParcel(parcel: Parcel): LowCostPlansResponse {
            return LowCostPlansResponse(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPlansResponse?> {
            return arrayOfNulls(size)
        }
    }
}
