/*
 * Holds one plan option as Gson decodes it from snake_case JSON keys, and moves it between Android
 * components as a Parcelable. The parcel constructor reads values in exactly the order
 * writeToParcel writes them. isBackpress comes last because it lives outside the primary
 * constructor. defaultOptions crosses the parcel as a JSON string that goes out and comes back
 * through GsonProvider. equals and hashCode cover the same eighteen properties, so equal instances
 * hash alike.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import json.GsonProvider

/**
 * Every constructor parameter has a default, so callers can build an instance with only the fields
 * they know; webPlanId defaults to -1 rather than 0.
 */
class LowCostInfo(
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("display_name_v2")
    val displayNameV2: String? = null,
    @SerializedName("google_pay_sku")
    val googlePaySku: String? = null,
    @SerializedName("fallback_frequency")
    val fallbackFrequencyInDays: Int = 0,
    @SerializedName("months")
    val months: Int = 0,
    @SerializedName("price_text")
    val priceText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("default_options")
    var defaultOptions: JsonElement? = null,
    @SerializedName("comparison")
    var comparisonDetails: LowCostPriceComparison? = null,
    @SerializedName("is_new_sku")
    var isNewSku: Boolean? = false,
    @SerializedName("available_durations")
    val availableMonths: List<LowCostAvailableMonthOption>? = null,
    @SerializedName("is_disabled")
    val isDisabled: Boolean? = null,
    @SerializedName("credits")
    val credits: String? = null,
    @SerializedName("credits_available")
    val creditsAvailable: Boolean = false,
    @SerializedName("expiry_seconds")
    val expirySeconds: Int = 0,
    @SerializedName("web_plan_id")
    val webPlanId: Long = -1,
    @SerializedName("web_payment_url")
    val webPaymentUrl: String? = null
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is set after construction: by Gson
     * from is_backpress, by the parcel constructor, or by callers, since it is a var.
     */
    @SerializedName("is_backpress")
    var isBackpress: Boolean = false

    /**
     * Each read must match the type and position of the matching write in writeToParcel; shifting
     * one entry misreads every later field. isNewSku and isDisabled come back from single bytes,
     * so a null in either is restored as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        GsonProvider.instance().fromJson<JsonElement>(parcel.readString(), JsonElement::class.java),
        parcel.readParcelable(LowCostPriceComparison::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(LowCostAvailableMonthOption.CREATOR),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    ) {
        // Runs after the primary constructor, so the byte written last by writeToParcel lands here
        // instead of leaving the default false.
        isBackpress = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    // comparisonDetails and availableMonths are not part of equality
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LowCostInfo) {
            return false
        }
        // defaultOptions is compared through JsonElement's own equals, and the nullable fields use
        // Kotlin's ==, so two nulls match.
        return other.amount == amount &&
            other.currency == currency &&
            other.displayName == displayName &&
            other.displayNameV2 == displayNameV2 &&
            other.googlePaySku == googlePaySku &&
            other.fallbackFrequencyInDays == fallbackFrequencyInDays &&
            other.months == months &&
            other.priceText == priceText &&
            other.title == title &&
            other.isNewSku == isNewSku &&
            other.defaultOptions == defaultOptions &&
            other.isDisabled == isDisabled &&
            other.credits == credits &&
            other.creditsAvailable == creditsAvailable &&
            other.isBackpress == isBackpress &&
            other.expirySeconds == expirySeconds &&
            other.webPlanId == webPlanId &&
            other.webPaymentUrl == webPaymentUrl
    }

    /**
     * Folds the same fields equals checks with the multiply-by-31 step, counting null as 0; for
     * example, amount 5 and a null currency give 31 * 5 + 0 = 155 before displayName is added.
     */
    override fun hashCode(): Int {
        var result = amount
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (displayNameV2?.hashCode() ?: 0)
        result = 31 * result + (googlePaySku?.hashCode() ?: 0)
        result = 31 * result + fallbackFrequencyInDays
        result = 31 * result + months
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (defaultOptions?.hashCode() ?: 0)
        result = 31 * result + (isNewSku?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + creditsAvailable.hashCode()
        result = 31 * result + isBackpress.hashCode()
        result = 31 * result + expirySeconds
        // Long.hashCode mixes the upper and lower 32 bits, so the default -1 contributes 0.
        result = 31 * result + webPlanId.hashCode()
        result = 31 * result + (webPaymentUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(currency)
        parcel.writeString(displayName)
        parcel.writeString(displayNameV2)
        parcel.writeString(googlePaySku)
        parcel.writeInt(fallbackFrequencyInDays)
        parcel.writeInt(months)
        parcel.writeString(priceText)
        parcel.writeString(title)
        // Written as a JSON string, or null when absent, so the parcel constructor can rebuild the
        // JsonElement with fromJson.
        parcel.writeString(defaultOptions?.let { GsonProvider.instance().toJson(it) })
        parcel.writeParcelable(comparisonDetails, flags)
        // true writes 1; both null and false write 0.
        parcel.writeByte(if (isNewSku == true) 1.toByte() else 0)
        // Writes the size and then each element, the layout createTypedArrayList reads back.
        parcel.writeTypedList(availableMonths)
        parcel.writeByte(if (isDisabled == true) 1.toByte() else 0)
        parcel.writeString(credits)
        parcel.writeByte(if (creditsAvailable) 1.toByte() else 0)
        parcel.writeInt(expirySeconds)
        parcel.writeLong(webPlanId)
        parcel.writeString(webPaymentUrl)
        parcel.writeByte(if (isBackpress) 1.toByte() else 0)
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LowCostInfo> {
        override fun createFromParcel(parcel: Parcel): LowCostInfo {
            return LowCostInfo(parcel)
        }

        override fun newArray(size: Int): Array<LowCostInfo?> {
            return arrayOfNulls(size)
        }
    }
}
