/*
 * Describes one selectable plan length, built by Gson from the JSON keys in the annotations and
 * passed between Android components as a Parcelable. As a UserChoiceOption it is always enabled,
 * has no details, and its labels are the payment links found in paymentInfo. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import billing.userchoice.UserChoiceOption

class LowCostAvailableMonthOption(
    @SerializedName("months") val months: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("striked_amount") val strikeAmount: Int,
    @SerializedName("price_text") val priceText: String?,
    @SerializedName("review_price_text") val reviewPriceText: String?,
    @SerializedName("sku") val googlePaySku: String?,
    @SerializedName("subscription_amount") val subscriptionAmount: Int,
    @SerializedName("is_recommended") val isRecommended: Boolean,
    @SerializedName("web_plan_id") val webPlanId: Long?,
    @SerializedName("web_payment_url") val webPaymentUrl: String?
) : Parcelable, UserChoiceOption {

    /**
     * Filled by Gson from the payment_info key rather than through the constructor, so the Parcel
     * path restores it separately after the primary constructor runs; LinkedHashMap keeps
     * insertion order, which sets the order of labels.
     */
    @SerializedName("payment_info")
    var paymentInfo = LinkedHashMap<String, LowCostPaymentInfo>()

    /**
     * Mirrors writeToParcel field by field; the boolean comes back from a single byte, where any
     * nonzero value counts as true.
     */
    constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readString()
    ) {
        // Runs after the primary constructor, so paymentInfo already holds its empty map and the
        // entries written last by writeToParcel are added into it.
        parcel.readMap(paymentInfo, LowCostPaymentInfo::class.java.classLoader)
    }

    /**
     * Walks the keys in map order and keeps only entries whose paymentLink is non-null, so {a:
     * link "x", b: link null} yields ["x"] and an empty map yields an empty list.
     */
    private fun collectInfoTexts(paymentInfo: LinkedHashMap<String, LowCostPaymentInfo>): List<String> {
        val infoTexts = mutableListOf<String>()
        paymentInfo.keys.forEach {
            paymentInfo[it]?.paymentLink?.let { link -> infoTexts.add(link) }
        }
        return infoTexts
    }

    override val isEnabled: Boolean get() = true

    /**
     * Recomputed on every read, so later changes to paymentInfo show up in the labels.
     */
    override val labels: List<String> get() = collectInfoTexts(paymentInfo)

    override val details: List<String> get() = emptyList()

    override fun describeContents(): Int = 0

    /**
     * Compares the ten constructor values only; paymentInfo is left out, so options that differ
     * only in payment info are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LowCostAvailableMonthOption) return false

        if (months != other.months) return false
        if (title != other.title) return false
        if (strikeAmount != other.strikeAmount) return false
        if (priceText != other.priceText) return false
        if (reviewPriceText != other.reviewPriceText) return false
        if (googlePaySku != other.googlePaySku) return false
        if (subscriptionAmount != other.subscriptionAmount) return false
        if (isRecommended != other.isRecommended) return false
        if (webPlanId != other.webPlanId) return false
        if (webPaymentUrl != other.webPaymentUrl) return false

        return true
    }

    /**
     * Folds the same ten values as equals with the factor 31, using 0 for null, so equal objects
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = months
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + strikeAmount
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (reviewPriceText?.hashCode() ?: 0)
        result = 31 * result + (googlePaySku?.hashCode() ?: 0)
        result = 31 * result + subscriptionAmount
        result = 31 * result + isRecommended.hashCode()
        result = 31 * result + (webPlanId?.hashCode() ?: 0)
        result = 31 * result + (webPaymentUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LowCostAvailableMonthOption(months=$months, title=$title, strikeAmount=$strikeAmount, priceText=$priceText, reviewPriceText=$reviewPriceText, googlePaySku=$googlePaySku, subscriptionAmount=$subscriptionAmount, isRecommended=$isRecommended, webPlanId=$webPlanId, webPaymentUrl=$webPaymentUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(months)
        writeString(title)
        writeInt(strikeAmount)
        writeString(priceText)
        writeString(reviewPriceText)
        writeString(googlePaySku)
        writeInt(subscriptionAmount)
        writeByte(if (isRecommended) 1 else 0)
        // -1 is written when there is no web plan id
        writeLong(webPlanId ?: -1)
        writeString(webPaymentUrl)
        // Written last to match the read in the Parcel constructor body.
        writeMap(paymentInfo)
    }

    companion object CREATOR : Parcelable.Creator<LowCostAvailableMonthOption> {
        override fun createFromParcel(source: Parcel): LowCostAvailableMonthOption {
            return LowCostAvailableMonthOption(source)
        }

        override fun newArray(size: Int): Array<LowCostAvailableMonthOption?> = arrayOfNulls(size)
    }
}
