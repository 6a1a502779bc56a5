/*
 * Holds one purchasable plan option of a given length in months. Gson fills it from JSON through
 * the serialized names, it is passed between Android components as a Parcelable, and it is offered
 * to a user-choice flow through UserChoiceOption. The choice labels come from the payment links in
 * its own payment map. The details come from the payment links in the buddy plan config's map.
 * writeToParcel and the Parcel constructor must keep the same field order, with the payment map
 * always last, because the map is filled after the primary constructor runs.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import billing.userchoice.UserChoiceOption

@StabilityInferred(parameters = 0)
class AvailableMonthOption(
    @field:SerializedName("months")
    val months: Int,

    @field:SerializedName("title")
    val title: String?,

    @field:SerializedName("striked_amount")
    val strikeAmount: Int,

    @field:SerializedName("price_text")
    val priceText: String?,

    @field:SerializedName("sku")
    val googlePaySku: String?,

    @field:SerializedName("web_plan_id")
    val webPlanId: Long?,

    @field:SerializedName("web_payment_url")
    val webPaymentUrl: String?,

    @field:SerializedName("subscription_amount")
    val subscriptionAmount: Int,

    @field:SerializedName("is_recommended")
    val isRecommended: Boolean,

    @field:SerializedName("buddy_plan_config")
    val buddyPlanConfig: BuddyPlanConfig?
) : Parcelable, UserChoiceOption {

    /**
     * Fixed at false for every instance; neither JSON nor a parcel can change it.
     */
    override val isEnabled = false

    /**
     * Keeps the map's entry order and drops any entry whose value or payment link is null, so a
     * map with links for two of three sources yields a two-item list.
     */
    private fun collectPaymentLabels(paymentInfo: Map<String, PaymentInfo>): List<String> {
        return paymentInfo.mapNotNull { source ->
            source.value?.paymentLink
        }
    }

    /**
     * Recomputed on each read, so it shows the payment map as it stands after JSON parsing or
     * parceling.
     */
    override val labels: List<String>
        get() = collectPaymentLabels(this.paymentInfo)
    /**
     * Empty when there is no buddy config or when its payment map is null.
     */
    override val details: List<String>
        get() = buddyPlanConfig?.paymentInfo?.let { collectPaymentLabels(it) } ?: listOf()

    /**
     * Declared in the body, so it is not a constructor argument and equals and hashCode ignore it.
     * It starts empty and keeps insertion order.
     */
    @SerializedName("payment_info")
    val paymentInfo: LinkedHashMap<String, PaymentInfo> = LinkedHashMap()

    /**
     * Reads in exactly the order writeToParcel writes. A null webPlanId comes back as -1L rather
     * than null, and a stored byte of 1 gives isRecommended true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(BuddyPlanConfig::class.java.classLoader)
    ) {
        // Must run after the primary constructor so the map exists, and must come last because the
        // map is the final value written.
        parcel.readMap(paymentInfo, PaymentInfo::class.java.classLoader)
    }

    override fun describeContents() = 0

    /**
     * paymentInfo and isEnabled are left out, so two options that differ only in their payment
     * maps compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableMonthOption) return false
        if (months != other.months) return false
        if (title != other.title) return false
        if (strikeAmount != other.strikeAmount) return false
        if (priceText != other.priceText) return false
        if (googlePaySku != other.googlePaySku) return false
        if (webPlanId != other.webPlanId) return false
        if (webPaymentUrl != other.webPaymentUrl) return false
        if (subscriptionAmount != other.subscriptionAmount) return false
        if (isRecommended != other.isRecommended) return false
        return buddyPlanConfig == other.buddyPlanConfig
    }

    /**
     * Uses the same fields as equals, so equal objects get equal hashes. For months 3 and a null
     * title, the first two steps give 3, then 93.
     */
    override fun hashCode(): Int {
        var result = months
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + strikeAmount
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (googlePaySku?.hashCode() ?: 0)
        result = 31 * result + (webPlanId?.hashCode() ?: 0)
        result = 31 * result + (webPaymentUrl?.hashCode() ?: 0)
        result = 31 * result + subscriptionAmount
        result = 31 * result + isRecommended.hashCode()
        result = 31 * result + (buddyPlanConfig?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(months)
        dest.writeString(title)
        dest.writeInt(strikeAmount)
        dest.writeString(priceText)
        dest.writeString(googlePaySku)
        // A missing plan id is written as -1
        dest.writeLong(webPlanId ?: -1)
        dest.writeString(webPaymentUrl)
        dest.writeInt(subscriptionAmount)
        dest.writeByte(if (isRecommended) 1 else 0)
        dest.writeParcelable(buddyPlanConfig, flags)
        dest.writeMap(paymentInfo)
    }

    override fun toString(): String {
        val sb = StringBuilder()
            .append("AvailableMonthOption:")
            .append("\n--------------------")
            .append("\nMonths: $months")
            .append("\nTitle: $title")
            .append("\nStrikeAmount: $strikeAmount")
            .append("\nPriceText: $priceText")
            .append("\nGooglePaySku: $googlePaySku")
            .append("\nWebPlanId: $webPlanId")
            .append("\nWebPaymentUrl: $webPaymentUrl")
            .append("\nSubscriptionAmount: $subscriptionAmount")
            .append("\nIsRecommended: $isRecommended")
            .append("\nPaymentInfo:")
            .append("\n-------------")
        // Entries print in the LinkedHashMap's insertion order, one key: value pair per line.
        paymentInfo.keys.forEach {
            sb.append("\n$it: ${paymentInfo[it]}")
        }
        // The buddy config prints through its own toString, or as null when absent.
        sb.append("\n$buddyPlanConfig")
        return sb.toString()
    }

    /**
     * The companion is named CREATOR so Parcel code finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<AvailableMonthOption> {
        override fun createFromParcel(parcel: Parcel): AvailableMonthOption {
            return AvailableMonthOption(parcel)
        }

        override fun newArray(size: Int): Array<AvailableMonthOption?> {
            return arrayOfNulls(size)
        }
    }
}
