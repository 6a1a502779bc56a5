/*
 * Holds one subscription plan as decoded from JSON by Gson and passes it between Android
 * components as a Parcelable. The primary constructor carries the plan's price, identifiers and
 * display flags, while ten more mutable properties for images, reviews and ordering are declared
 * in the body and set after construction. writeToParcel and the Parcel constructor form a pair:
 * the constructor reads values back by position, so both must list fields in the same order, with
 * the body properties last. Equality and hashing cover the same subset of fields.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.obvivio.basic.plans.model.SocialText
import com.ixvatia.plan_detail.data.model.Reviews
import com.ixvatia.plan_detail.data.model.TestimonialSection
import json.GsonProvider

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson instantiates through it, so a key absent from the JSON keeps its default, for example -1
 * for webPlanId and webDebitPlanId and true for isDietPlanEnabled.
 */
@StabilityInferred(parameters = 0)
class Info constructor(
    @field:SerializedName("amount") val amount: Int = 0,
    @field:SerializedName("expiry_seconds") val expirySeconds: Int = 0,
    @field:SerializedName("currency") val currency: String? = null,
    @field:SerializedName("display_name") val displayName: String? = null,
    @field:SerializedName("display_name_v2") val displayNameV2: String? = null,
    @field:SerializedName("google_pay_sku") val googlePaySku: String? = null,
    @field:SerializedName("web_plan_id") val webPlanId: Long = -1L,
    @field:SerializedName("web_debit_plan_id") val webDebitPlanId: Long = -1L,
    @field:SerializedName("web_payment_url") val webPaymentUrl: String? = null,
    @field:SerializedName("fallback_frequency") val fallbackFrequencyInDays: Int = 0,
    @field:SerializedName("months") val months: Int = 0,
    @field:SerializedName("price_text") val priceText: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("diet_plan") val isDietPlanEnabled: Boolean = true,
    @field:SerializedName("coach_diet_plan") val isCoachDietPlanEnabled: Boolean = false,
    @field:SerializedName("plan_options") var planOptions: PlanOptions? = null,
    @field:SerializedName("default_options") var defaultOptions: JsonElement? = null,
    @field:SerializedName("comparison") var comparisonDetails: PriceComparison? = null,
    @field:SerializedName("is_new_sku") var isNewSku: Boolean? = false,
    @field:SerializedName("is_legend") val isLegend: Boolean? = false,
    @field:SerializedName("show_collection_ui") val isShowCollectionUi: Boolean = false,
    @field:SerializedName("available_durations") val availableMonths: List<AvailableMonthOption>? = null,
    @field:SerializedName("credit_subtext") val creditSubText: String? = null,
    @field:SerializedName("credit_price") val creditPrice: String? = null,
    @field:SerializedName("debit_price") val debitPrice: String? = null,
    @field:SerializedName("is_disabled") val isDisabled: Boolean? = null,
    @field:SerializedName("credits") val credits: String? = null,
    @field:SerializedName("credits_available") val creditsAvailable: Boolean = false
) : Parcelable {

    /** The plan's month options under their JSON name ("available_durations"). */
    val availableDurations: List<AvailableMonthOption>?
        get() = availableMonths

    // These body properties start at their initializers and are filled by Gson or by the Parcel
    // constructor; only primaryImage through isBackpress take part in equals and hashCode, while
    // displayOrder, category, showWidget and showOnScreenCard do not.
    @field:SerializedName("primary_image")
    var primaryImage: String? = null
    @field:SerializedName("social_text")
    var socialText: List<SocialText>? = null
    @field:SerializedName("tagline")
    var tagline: String? = null
    @field:SerializedName("reviews")
    var reviews: Reviews? = null
    @field:SerializedName("testimonial_section")
    var testimonialSection: TestimonialSection? = null
    @field:SerializedName("is_backpress")
    var isBackpress: Boolean = false
    /** The plan's place in the plan ladder; plans without one sort first. */
    @field:SerializedName("display_order")
    var displayOrder: Int? = null
    @field:SerializedName("category")
    var category: String? = null
    /** Whether the DIY dashboard widget and the on-screen card show for this plan. */
    @field:SerializedName("show_widget")
    var showWidget: Boolean? = null
    @field:SerializedName("show_on_screen_card")
    var showOnScreenCard: Boolean? = null

    // Rebuilds an instance by reading values in the exact sequence writeToParcel wrote them; a
    // Parcel has no field names, so adding, removing or reordering a read here without the
    // matching write shifts every later value. Each Boolean comes back as true only when its byte
    // is nonzero, so a null isNewSku, isLegend or isDisabled that was written as 0 returns as
    // false, not null.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(PlanOptions::class.java.classLoader),
        GsonProvider.getGson().fromJson(
            parcel.readString(),
            JsonElement::class.java
        ),
        parcel.readParcelable(PriceComparison::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(AvailableMonthOption.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
        // These reads follow the constructor arguments because writeToParcel writes these ten
        // properties last, in this order.
        primaryImage = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given null, so an absent
        // socialText stays null rather than becoming an empty list.
        socialText = parcel.createTypedArrayList(SocialText.CREATOR)
        tagline = parcel.readString()
        reviews = parcel.readParcelable(Reviews::class.java.classLoader)
        testimonialSection = parcel.readParcelable(TestimonialSection::class.java.classLoader)
        isBackpress = parcel.readByte() != 0.toByte()
        // readValue reads the type tag that writeValue stored, so a null displayOrder returns as
        // null; the safe cast yields null for any value that is not an Int.
        displayOrder = parcel.readValue(Int::class.java.classLoader) as? Int
        category = parcel.readString()
        showWidget = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showOnScreenCard = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    // Equality skips comparisonDetails, isShowCollectionUi, availableMonths, creditSubText,
    // creditPrice and debitPrice, so two instances that differ only in those fields compare equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is Info)
            return false

        // Compares the 28 covered fields in one expression; nullable fields compare with ==, so
        // two nulls match and a null never equals a set value.
        if (!(other.amount == amount &&
                    other.expirySeconds == expirySeconds &&
                    other.currency == currency &&
                    other.displayName == displayName &&
                    other.displayNameV2 == displayNameV2 &&
                    other.googlePaySku == googlePaySku &&
                    other.isLegend == isLegend &&
                    other.webPlanId == webPlanId &&
                    other.webDebitPlanId == webDebitPlanId &&
                    other.webPaymentUrl == webPaymentUrl &&
                    other.fallbackFrequencyInDays == fallbackFrequencyInDays &&
                    other.months == months &&
                    other.priceText == priceText &&
                    other.title == title &&
                    other.isNewSku == isNewSku &&
                    other.isCoachDietPlanEnabled == isCoachDietPlanEnabled &&
                    other.isDietPlanEnabled == isDietPlanEnabled &&
                    other.defaultOptions == defaultOptions &&
                    other.planOptions == planOptions &&
                    other.isDisabled == isDisabled &&
                    other.credits == credits &&
                    other.creditsAvailable == creditsAvailable &&
                    other.primaryImage == primaryImage &&
                    other.socialText == socialText &&
                    other.tagline == tagline &&
                    other.reviews == reviews &&
                    other.testimonialSection == testimonialSection &&
                    other.isBackpress == isBackpress)
        ) {
            return false
        }

        return true
    }

    // Combines the same 28 fields that equals checks, multiplying the running value by 31 before
    // adding each field, so equal instances always hash alike; nulls count as 0. For example
    // amount 2 and expirySeconds 5 give 31 * 2 + 5 = 67 before currency is added, and Int overflow
    // simply wraps.
    override fun hashCode(): Int {
        var result = amount
        result = 31 * result + expirySeconds
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (displayNameV2?.hashCode() ?: 0)
        result = 31 * result + (googlePaySku?.hashCode() ?: 0)
        result = 31 * result + (isLegend?.hashCode() ?: 0)
        result = 31 * result + webPlanId.hashCode()
        result = 31 * result + webDebitPlanId.hashCode()
        result = 31 * result + (webPaymentUrl?.hashCode() ?: 0)
        result = 31 * result + fallbackFrequencyInDays
        result = 31 * result + months
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + isDietPlanEnabled.hashCode()
        result = 31 * result + isCoachDietPlanEnabled.hashCode()
        result = 31 * result + (planOptions?.hashCode() ?: 0)
        result = 31 * result + (defaultOptions?.hashCode() ?: 0)
        result = 31 * result + (isNewSku?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + creditsAvailable.hashCode()
        result = 31 * result + (primaryImage?.hashCode() ?: 0)
        result = 31 * result + (socialText?.hashCode() ?: 0)
        result = 31 * result + (tagline?.hashCode() ?: 0)
        result = 31 * result + (reviews?.hashCode() ?: 0)
        result = 31 * result + (testimonialSection?.hashCode() ?: 0)
        result = 31 * result + isBackpress.hashCode()
        return result
    }

    // Returns 0, declaring no special contents such as file descriptors for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Writes fields in a fixed order that the Parcel constructor mirrors; flags pass through to
    // the nested Parcelable writes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(amount)
            writeInt(expirySeconds)
            writeString(currency)
            writeString(displayName)
            writeString(displayNameV2)
            writeString(googlePaySku)
            writeLong(webPlanId)
            writeLong(webDebitPlanId)
            writeString(webPaymentUrl)
            writeInt(fallbackFrequencyInDays)
            writeInt(months)
            writeString(priceText)
            writeString(title)
            writeByte(if (isDietPlanEnabled) 1 else 0)
            writeByte(if (isCoachDietPlanEnabled) 1 else 0)
            // writeParcelable records the class name before the contents, or a null marker, which
            // is why the reading side supplies PlanOptions' class loader.
            writeParcelable(planOptions, flags)
            // The JSON options are not Parcelable, so they are written as a JSON string
            writeString(
                GsonProvider.getGson().toJson(defaultOptions)
            )
            writeParcelable(comparisonDetails, flags)
            // A null isNewSku is written as 0, the same as false, so the two cannot be told apart
            // after unparceling; the same holds for isLegend and isDisabled.
            writeByte(if (isNewSku == true) 1 else 0)
            writeByte(if (isLegend == true) 1 else 0)
            writeByte(if (isShowCollectionUi) 1 else 0)
            // writeTypedList writes a length first, or -1 for a null list, and then each element
            // through its own writeToParcel.
            writeTypedList(availableMonths)
            writeString(creditSubText)
            writeString(creditPrice)
            writeString(debitPrice)
            writeByte(if (isDisabled == true) 1 else 0)
            writeString(credits)
            writeByte(if (creditsAvailable) 1 else 0)
            writeString(primaryImage)
            writeTypedList(socialText)
            writeString(tagline)
            writeParcelable(reviews, flags)
            writeParcelable(testimonialSection, flags)
            writeByte(if (isBackpress) 1 else 0)
            // writeValue stores a type tag with the value, which lets displayOrder, showWidget and
            // showOnScreenCard keep null across a parcel round trip, unlike the byte-encoded
            // Booleans above.
            writeValue(displayOrder)
            writeString(category)
            writeValue(showWidget)
            writeValue(showOnScreenCard)
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild Info from a Parcel.
    companion object CREATOR : Parcelable.Creator<Info> {

        override fun createFromParcel(parcel: Parcel): Info {
            return Info(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}
