/*
 * Holds the Stripe settings for a charge, filled from JSON by Gson and passed between components
 * as a Parcelable. isInvalid lets callers reject a set that lacks the key, charge URL or
 * transaction id before using it.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.utils.ObvivioUtils
import com.google.gson.annotations.SerializedName

class StripeParams(
    @field:SerializedName("publishable_key") val publishableKey: String,
    @field:SerializedName("charge_url") private val chargeUrl: String,
    @field:SerializedName("is_recurring") val isRecurringPayment: Boolean,
    @field:SerializedName("amount_text") val amountText: String?,
    @field:SerializedName("disclaimer_text") val disclaimerText: String?,
    @field:SerializedName("txnid") val txnId: String
) : Parcelable {

    /**
     * True when ObvivioUtils.isEmpty judges any of publishableKey, chargeUrl or txnId empty; the
     * two text fields and the recurring flag are not checked.
     */
    val isInvalid: Boolean
        get() = ObvivioUtils.isEmpty(publishableKey) || ObvivioUtils.isEmpty(chargeUrl) ||
            ObvivioUtils.isEmpty(txnId)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publishableKey)
        dest.writeString(chargeUrl)
        dest.writeByte((if (isRecurringPayment) 1 else 0).toByte())
        dest.writeString(amountText)
        dest.writeString(disclaimerText)
        dest.writeString(txnId)
    }

    companion object CREATOR : Parcelable.Creator<StripeParams> {
        override fun createFromParcel(parcel: Parcel): StripeParams {
            return StripeParams(parcel)
        }

        override fun newArray(size: Int): Array<StripeParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The three non-null strings fall back to an empty string when the parcel holds null, so
     * isInvalid then reports true instead of the constructor failing.
     */
    constructor(parcel: Parcel) : this(
        publishableKey = parcel.readString() ?: "",
        chargeUrl = parcel.readString() ?: "",
        isRecurringPayment = parcel.readByte().toInt() != 0,
        amountText = parcel.readString(),
        disclaimerText = parcel.readString(),
        txnId = parcel.readString() ?: ""
    )
}
