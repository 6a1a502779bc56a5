/*
 * Holds the text and display flags for an onboarding variant. Gson reads it from JSON through the
 * SerializedName keys, and Android passes it between components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: six strings, the
 * nested CoachBenefit, an int, then strings and booleans stored as bytes. A new field must be
 * placed at the same position in both methods.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VariantInfo(
    @SerializedName("main_title")
    val mainTitle: String? = null,
    @SerializedName("main_sub_text")
    val mainSubText: String? = null,
    @SerializedName("slot_title")
    val slotTitle: String? = null,
    @SerializedName("more_slot_cta")
    val moreSlotCta: String? = null,
    @SerializedName("coach_large_desc")
    val coachLargeDesc: String? = null,
    @SerializedName("offer_text")
    val offerText: String? = null,
    @SerializedName("coach_benefit")
    val coachBenefit: CoachBenefit? = null,
    @SerializedName("initial_slots_count")
    val initialSlotsCount: Int? = null,
    @SerializedName("variant_description")
    val variantDescription: String? = null,
    @SerializedName("display_user_intents")
    val isDisplayCoachGoalsIntent: Boolean = false,
    @SerializedName("user_intents_title")
    val titleCoachGoalsIntent: String? = null,
    @SerializedName("show_next_available_slot_info")
    val isShowNextAvailableTime: Boolean = false,
    @SerializedName("should_animate_offer")
    val isAnimationEnabledForOffer: Boolean = false,
    @SerializedName("should_show_availability_text")
    val shouldShowAvailabilityText: Boolean = false
) : Parcelable {

    /**
     * Order must mirror writeToParcel. Because of readInt, an initialSlotsCount that was null
     * comes back as 0, and each byte other than 0 reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CoachBenefit::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainTitle)
        parcel.writeString(mainSubText)
        parcel.writeString(slotTitle)
        parcel.writeString(moreSlotCta)
        parcel.writeString(coachLargeDesc)
        parcel.writeString(offerText)
        parcel.writeParcelable(coachBenefit, flags)
        // A null count is written as 0, so it cannot round-trip as null.
        parcel.writeInt(initialSlotsCount ?: 0)
        parcel.writeString(variantDescription)
        // Each boolean is stored as one byte, 1 or 0.
        parcel.writeByte(if (isDisplayCoachGoalsIntent) 1 else 0)
        parcel.writeString(titleCoachGoalsIntent)
        parcel.writeByte(if (isShowNextAvailableTime) 1 else 0)
        parcel.writeByte(if (isAnimationEnabledForOffer) 1 else 0)
        parcel.writeByte(if (shouldShowAvailabilityText) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static field named CREATOR, so the
     * companion must keep this name.
     */
    companion object CREATOR : Parcelable.Creator<VariantInfo> {
        override fun createFromParcel(parcel: Parcel): VariantInfo {
            return VariantInfo(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<VariantInfo?> {
            return arrayOfNulls(size)
        }
    }
}
