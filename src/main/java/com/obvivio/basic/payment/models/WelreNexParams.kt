/*
 * Holds the settings for the gateway bound to the MOL_PAY key, with each field filled by Gson from
 * its mp_ prefixed JSON key. isIncomplete lets callers check that every needed value is present
 * before starting a payment. As a Parcelable, the fifteen fields are written and read in one fixed
 * order: the amount as a double, the dev mode flag as a byte, and the rest as strings.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WelreNexParams(
    @field:SerializedName("mp_amount") val mpAmount: Double,
    @field:SerializedName("mp_app_name") val mpAppName: String?,
    @field:SerializedName("mp_bill_description") val mpBillDescription: String?,
    @field:SerializedName("mp_bill_email") val mpBillEmail: String?,
    @field:SerializedName("mp_bill_mobile") val mpBillMobile: String?,
    @field:SerializedName("mp_bill_name") val mpBillName: String?,
    @field:SerializedName("mp_channel") val mpChannel: String?,
    @field:SerializedName("mp_country") val mpCountry: String?,
    @field:SerializedName("mp_currency") val mpCurrency: String?,
    @field:SerializedName("mp_dev_mode") val mpDevMode: Boolean,
    @field:SerializedName("mp_merchant_ID") val mpMerchantID: String?,
    @field:SerializedName("mp_order_ID") val mpOrderID: String?,
    @field:SerializedName("mp_password") val mpPassword: String?,
    @field:SerializedName("mp_username") val mpUsername: String?,
    @field:SerializedName("mp_verification_key") val mpVerificationKey: String?
) : Parcelable {

    /**
     * True if mpAmount is exactly 0.0 or any of the thirteen string fields is null, empty or only
     * whitespace; mpDevMode is never checked, and a negative amount passes. Example: mpAmount 10.0
     * with mpChannel set to a single space gives true.
     */
    val isIncomplete: Boolean
        get() = mpAmount == 0.0 || mpAppName.isNullOrBlank() || mpBillDescription.isNullOrBlank() ||
            mpBillEmail.isNullOrBlank() || mpBillMobile.isNullOrBlank() || mpBillName.isNullOrBlank() ||
            mpChannel.isNullOrBlank() || mpCountry.isNullOrBlank() || mpCurrency.isNullOrBlank() ||
            mpMerchantID.isNullOrBlank() || mpOrderID.isNullOrBlank() || mpPassword.isNullOrBlank() ||
            mpUsername.isNullOrBlank() || mpVerificationKey.isNullOrBlank()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match the parcel constructor field for field; one string out of place
        // would shift every value after it.
        dest.writeDouble(mpAmount)
        dest.writeString(mpAppName)
        dest.writeString(mpBillDescription)
        dest.writeString(mpBillEmail)
        dest.writeString(mpBillMobile)
        dest.writeString(mpBillName)
        dest.writeString(mpChannel)
        dest.writeString(mpCountry)
        dest.writeString(mpCurrency)
        // mpDevMode goes as one byte, 1 for true and 0 for false, between mpCurrency and
        // mpMerchantID.
        dest.writeByte((if (mpDevMode) 1 else 0).toByte())
        dest.writeString(mpMerchantID)
        dest.writeString(mpOrderID)
        dest.writeString(mpPassword)
        dest.writeString(mpUsername)
        dest.writeString(mpVerificationKey)
    }

    companion object CREATOR : Parcelable.Creator<WelreNexParams> {
        override fun createFromParcel(parcel: Parcel): WelreNexParams {
            return WelreNexParams(parcel)
        }

        override fun newArray(size: Int): Array<WelreNexParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order. A nonzero byte makes mpDevMode true, and null strings stay
     * null, so isIncomplete can still flag them.
     */
    constructor(parcel: Parcel) : this(
        mpAmount = parcel.readDouble(),
        mpAppName = parcel.readString(),
        mpBillDescription = parcel.readString(),
        mpBillEmail = parcel.readString(),
        mpBillMobile = parcel.readString(),
        mpBillName = parcel.readString(),
        mpChannel = parcel.readString(),
        mpCountry = parcel.readString(),
        mpCurrency = parcel.readString(),
        mpDevMode = parcel.readByte().toInt() != 0,
        mpMerchantID = parcel.readString(),
        mpOrderID = parcel.readString(),
        mpPassword = parcel.readString(),
        mpUsername = parcel.readString(),
        mpVerificationKey = parcel.readString()
    )
}
