package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Payment setup received from the server through the serialized names below, then handed between
 * screens as a Parcelable.
 */
class RazorPayParams() : Parcelable {
    //[Description=Returns Razorpay key id, Name=key, Type=string, Object Type=]
    @SerializedName("key")
    private var key: String? = null

    //[Description=Passed to our server after payment is success, Name=is_recurring, Type=boolean, Object Type=]
    @SerializedName("is_recurring")
    private var isRecurring = false

    //[Description=Returns Razorpay options required to show razorpay checkout page, as a JSON string. Name=options, Type=string, Object Type=]
    @SerializedName("options")
    private var options: String? = null

    @SerializedName("transaction_id")
    private var transactionId: String? = null

    fun getKey(): String? {
        return key
    }

    fun getOptions(): String? {
        return options
    }

    fun getTransactionId(): String? {
        return transactionId
    }

    /**
     * Checkout cannot start without both a key and non-blank options JSON; transactionId and
     * isRecurring are not checked.
     */
    val isInvalid: Boolean
        get() = key.isNullOrEmpty() || options.isNullOrBlank()

    /**
     * Fields must be read in exactly the order writeToParcel writes them: key, transactionId,
     * isRecurring, options. Changing one order without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        transactionId = parcel.readString()
        // The boolean travels as one byte, 1 for true and 0 for false.
        isRecurring = parcel.readByte().toInt() != 0
        options = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(transactionId)
        parcel.writeByte((if (isRecurring) 1 else 0).toByte())
        parcel.writeString(options)
    }

    /**
     * @return `true` if recurring is `true`.
     */
    fun isRecurring(): Boolean {
        return isRecurring
    }

    companion object CREATOR : Parcelable.Creator<RazorPayParams> {
        override fun createFromParcel(parcel: Parcel): RazorPayParams {
            return RazorPayParams(parcel)
        }

        override fun newArray(size: Int): Array<RazorPayParams?> {
            return arrayOfNulls(size)
        }
    }
}
