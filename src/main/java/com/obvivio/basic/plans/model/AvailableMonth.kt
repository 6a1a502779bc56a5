/*
 * Describes one pricing option for a number of months: its amount, several discount figures, free
 * device details, an EMI flag and pitched-discount details. Gson fills it from JSON, and it is
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor must match
 * field for field, and only the fields they name survive a parcel round trip.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor lets Gson apply the initializers, so missing keys keep 0,
 * false or null as declared.
 */
class AvailableMonth() : Parcelable {

    @SerializedName("amount")
    @Expose
    var amount = 0

    @SerializedName("copay_discount")
    @Expose
    var copayDiscount = 0

    @SerializedName("bu_discount")
    @Expose
    var buDiscount = 0

    @SerializedName("discount")
    @Expose
    var discount = 0

    @SerializedName("months")
    @Expose
    var months = 0

    /**
     * The field is private behind the explicit getFree and setFree pair and is parceled as a typed
     * list through FreeDeviceInfo.CREATOR.
     */
    @SerializedName("free")
    @Expose
    private var free: MutableList<FreeDeviceInfo>? = null

    fun getFree(): MutableList<FreeDeviceInfo>? {
        return free
    }

    fun setFree(free: MutableList<FreeDeviceInfo>?) {
        this.free = free
    }

    @SerializedName("is_no_cost_emi_available")
    @Expose
    var isNoCostEmiAvailable: Boolean? = null

    /**
     * Typed as List<Any>, so Gson fills it with generic JSON values such as maps, strings and
     * numbers. It is not written to the Parcel, so an unparceled copy has it null.
     */
    @SerializedName(value = "free_devices")
    @Expose
    var freeDevices: List<Any>? = null

    @SerializedName(value = "exclude_coupons")
    @Expose
    var exclude_coupons: Boolean? = false

    @SerializedName("is_pitched")
    var isPitched = false

    @SerializedName("expert")
    var expert: String? = null

    @SerializedName("discount_pitched")
    @Suppress("unused")
    var discountPitched = 0f

    @SerializedName("discount_code")
    @Suppress("unused")
    var pitchedDiscountCode: String? = null

    @SerializedName("discount_expiry_date")
    @Suppress("unused")
    var pitchedDiscountExpiry: String? = null

    @SerializedName("is_pitched_primary")
    var isPitchedPrimary = false

    @SerializedName("amount_after_inapp_discount")
    var amountAfterInAppDiscount = 0

    @SerializedName("inapp_discount")
    var inAppDiscount: String? = null

    /**
     * Reads fields in writeToParcel's order. The nullable isNoCostEmiAvailable and exclude_coupons
     * come back from a single byte, so after a round trip they are true or false and never null.
     */
    constructor(parcel: Parcel) : this() {
        amount = parcel.readInt()
        copayDiscount = parcel.readInt()
        buDiscount = parcel.readInt()
        discount = parcel.readInt()
        months = parcel.readInt()
        // Returns null when the list was written as null.
        free = parcel.createTypedArrayList(FreeDeviceInfo.CREATOR)
        isNoCostEmiAvailable = parcel.readByte() != 0.toByte()
        isPitched = parcel.readByte() != 0.toByte()
        expert = parcel.readString()
        discountPitched = parcel.readFloat()
        pitchedDiscountCode = parcel.readString()
        pitchedDiscountExpiry = parcel.readString()
        exclude_coupons = parcel.readByte() != 0.toByte()
        isPitchedPrimary = parcel.readByte() != 0.toByte()
        amountAfterInAppDiscount = parcel.readInt()
        inAppDiscount = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeInt(copayDiscount)
        dest.writeInt(buDiscount)
        dest.writeInt(discount)
        dest.writeInt(months)
        dest.writeTypedList(free)
        // A null flag is written as 0, the same as false.
        dest.writeByte(if (isNoCostEmiAvailable == true) 1 else 0)
        dest.writeByte(if (isPitched) 1 else 0)
        dest.writeString(expert)
        dest.writeFloat(discountPitched)
        dest.writeString(pitchedDiscountCode)
        dest.writeString(pitchedDiscountExpiry)
        dest.writeByte(if (exclude_coupons == true) 1 else 0)
        dest.writeByte(if (isPitchedPrimary) 1 else 0)
        dest.writeInt(amountAfterInAppDiscount)
        dest.writeString(inAppDiscount)
    }

    /**
     * Naming the companion CREATOR makes it the static creator field that the Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<AvailableMonth> {
        override fun createFromParcel(parcel: Parcel): AvailableMonth {
            return AvailableMonth(parcel)
        }

        override fun newArray(size: Int): Array<AvailableMonth?> {
            return arrayOfNulls(size)
        }
    }

}
