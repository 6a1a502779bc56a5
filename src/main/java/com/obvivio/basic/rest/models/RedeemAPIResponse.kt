/*
 * Result of redeeming a coupon, filled by Gson and passed between Android components as a
 * Parcelable. The parcel constructor must read fields in the order writeToParcel writes them:
 * discountType, discount, then currencyInfo. Changing one side without the other corrupts every
 * later field. discountType is compared with the companion constants to tell percentage coupons
 * from denomination coupons.
 */
package com.obvivio.basic.rest.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.locale.CurrencyInfo

class RedeemAPIResponse() : Parcelable {
    @SerializedName("discount_type")
    var discountType: Int = 0

    @SerializedName("discount")
    var discount: Int = 0

    @SerializedName("currency_info")
    var currencyInfo: CurrencyInfo? = null

    constructor(parcel: Parcel) : this() {
        discountType = parcel.readInt()
        discount = parcel.readInt()
        // Passes CurrencyInfo's class loader so the nested Parcelable can be rebuilt; gives null
        // when null was written.
        currencyInfo = parcel.readParcelable(CurrencyInfo::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A discountType of 0, the default, matches neither check.
     */
    fun isPercentageCoupon(): Boolean {
        return discountType == PERCENTAGE_COUPON_TYPE
    }

    fun isDenominationCoupon(): Boolean {
        return discountType == DENOMINATION_COUPON_TYPE
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(discountType)
        parcel.writeInt(discount)
        parcel.writeParcelable(currencyInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<RedeemAPIResponse> {
        const val PERCENTAGE_COUPON_TYPE = 1
        const val DENOMINATION_COUPON_TYPE = 2

        override fun createFromParcel(parcel: Parcel): RedeemAPIResponse {
            return RedeemAPIResponse(parcel)
        }

        override fun newArray(size: Int): Array<RedeemAPIResponse?> {
            return arrayOfNulls(size)
        }
    }
}
