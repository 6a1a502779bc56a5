/*
 * Carries the onboarding flow configuration. Gson fills it from the JSON keys named in
 * @SerializedName, and Parcelable lets it pass between Android components. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them, or values land in the wrong
 * fields.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlowData(
    @SerializedName("experts_list")
    val expertsList: List<Expert>? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("source_id")
    val sourceId: Int = -1,
    @SerializedName("auto_select_slot")
    val autoSelectSlot: Boolean = false,
    @SerializedName("redirect_url")
    val redirectUrl: String? = null,
    @SerializedName("primary_redirect_url")
    val primaryRedirectUrl: String? = null,
    @SerializedName("call_later_title")
    val callLaterTitle: String? = null,
    @SerializedName("is_skip_enabled")
    val isSkipEnabled: Boolean = true,
    @SerializedName("is_whatsapp_consent_enabled")
    val isWhatsappConsentEnabled: Boolean = true,
    @SerializedName("skip_display_text")
    val skipDisplayText: String? = null,
    @SerializedName("book_call_cta_text")
    val bookCallCtaText: String? = null,
    @SerializedName("variant_type")
    var variantType: Int? = null,
    @SerializedName("variant_info")
    val variantsData: VariantInfo? = null,

    @SerializedName("screen_wise_skips")
    val screenWiseSkips : List<String>? = null,
    @SerializedName("top_cross_cta")
    val topCrossCta : TopCrossCta? = null,
) : Parcelable {
    /**
     * Passes only expertsList = null, so every other field takes its declared default, such as
     * sourceId -1 and isSkipEnabled true. Gson can build the object through this constructor, and
     * JSON keys that are absent then keep those defaults.
     */
    constructor() : this(null)

    fun hasCoachDetailScreen(): Boolean {
        // True only when screenWiseSkips is non-null and contains the exact string
        // "v3_coach_detail"; a null or empty list gives false.
        return screenWiseSkips != null && screenWiseSkips.contains("v3_coach_detail")
    }

    /**
     * Reads in the same sequence writeToParcel writes. A null expert or string list is written as
     * length -1 and comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Expert.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(VariantInfo::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readParcelable(TopCrossCta::class.java.classLoader)

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(expertsList)
        parcel.writeString(subTitle)
        parcel.writeString(title)
        parcel.writeInt(sourceId)
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        parcel.writeByte(if (autoSelectSlot) 1 else 0)
        parcel.writeString(redirectUrl)
        parcel.writeString(primaryRedirectUrl)
        parcel.writeString(callLaterTitle)
        parcel.writeByte(if (isSkipEnabled) 1 else 0)
        parcel.writeByte(if (isWhatsappConsentEnabled) 1 else 0)
        parcel.writeString(skipDisplayText)
        parcel.writeString(bookCallCtaText)
        // A null variantType is written as 0, so after a round trip it reads back as 0, not null.
        parcel.writeInt(variantType ?: 0)
        parcel.writeParcelable(variantsData, flags)
        parcel.writeStringList(screenWiseSkips)
        parcel.writeParcelable(topCrossCta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR field to rebuild a FlowData from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FlowData> {
        override fun createFromParcel(parcel: Parcel): FlowData {
            return FlowData(parcel)
        }

        override fun newArray(size: Int): Array<FlowData?> {
            return arrayOfNulls(size)
        }
    }

}
