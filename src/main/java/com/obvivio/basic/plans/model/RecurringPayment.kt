/*
 * Holds the display texts and month count of a recurring payment. It can be built directly, parsed
 * by Gson or rebuilt from an Android parcel, and the parcel constructor reverses writeToParcel
 * field for field.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RecurringPayment : Parcelable {
    @SerializedName("amount_text")
    var amountText: String? = null

    @SerializedName("billing_text")
    var billingText: String? = null

    @SerializedName("disclaimer_text")
    var disclaimerText: String? = null

    @SerializedName("months")
    var month: Int = -1

    @SerializedName("notes_text")
    var notesText: String? = null

    /**
     * month defaults to -1 but sits before notesText, which has no default, so callers can omit
     * month only by passing notesText as a named argument.
     */
    constructor(
        amountText: String?,
        billingText: String?,
        disclaimerText: String?,
        month: Int = -1,
        notesText: String?,
    ) {
        this.amountText = amountText
        this.billingText = billingText
        this.disclaimerText = disclaimerText
        this.month = month
        this.notesText = notesText
    }

    /**
     * Reads three strings, then the month int, then the last string, matching writeToParcel.
     */
    constructor(parcel: Parcel) {
        amountText = parcel.readString()
        billingText = parcel.readString()
        disclaimerText = parcel.readString()
        month = parcel.readInt()
        notesText = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amountText)
        parcel.writeString(billingText)
        parcel.writeString(disclaimerText)
        // The month is written between the strings, so its position must match the read side
        // exactly.
        parcel.writeInt(month)
        parcel.writeString(notesText)
    }

    companion object CREATOR : Parcelable.Creator<RecurringPayment> {
        override fun createFromParcel(parcel: Parcel): RecurringPayment {
            return RecurringPayment(parcel)
        }

        override fun newArray(size: Int): Array<RecurringPayment?> {
            return arrayOfNulls(size)
        }
    }
}
