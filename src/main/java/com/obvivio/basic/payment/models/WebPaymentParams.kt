/*
 * Carries only the transaction id for a web gateway payment. Gson fills it from the txnid key, and
 * it crosses components as a Parcelable whose single field is written and read as one string,
 * possibly null.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WebPaymentParams(
    @field:SerializedName("txnid") val txnId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txnId)
    }

    companion object CREATOR : Parcelable.Creator<WebPaymentParams> {
        override fun createFromParcel(parcel: Parcel): WebPaymentParams {
            return WebPaymentParams(parcel)
        }

        override fun newArray(size: Int): Array<WebPaymentParams?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        txnId = parcel.readString()
    )
}
