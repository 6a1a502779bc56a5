/*
 * Holds one dashboard card's strings and a nested GarbeRioData, which Gson fills from the JSON
 * keys in the SerializedName annotations and Android can pass around as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with the nested
 * object in the sixth slot. equals and hashCode compare all eleven fields by value, as a data
 * class would, and also compare the nested GarbeRioData by content.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class GarbeRioCardData(
    @field:SerializedName("cta_analytics_value") val ctaAnalyticsValue: String?,
    @field:SerializedName("cta_action_text") val ctaActionText: String?,
    @field:SerializedName("cta_action_url") val ctaActionUrl: String?,
    @field:SerializedName("status_deeplink_url") val statusDeeplinkUrl: String?,
    @field:SerializedName("cta_text") val ctaText: String?,
    @field:SerializedName("smart_scale_data") val garbeRioData: GarbeRioData?,
    @field:SerializedName("status_icon_url") val statusIconUrl: String?,
    @field:SerializedName("status_subtitle") val statusSubtitle: String?,
    @field:SerializedName("status_title") val statusTitle: String?,
    @field:SerializedName("section_title") val sectionTitle: String?,
    @field:SerializedName("status_action_icon_url") val statusActionIconUrl: String?
) : Parcelable {
    /**
     * Must mirror writeToParcel slot for slot: the string fields are all nullable Strings, so
     * swapping two readString calls would not fail but would silently move values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(GarbeRioData::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaAnalyticsValue)
        parcel.writeString(ctaActionText)
        parcel.writeString(ctaActionUrl)
        parcel.writeString(statusDeeplinkUrl)
        parcel.writeString(ctaText)
        // writeParcelable stores the class name before the body, so the readParcelable call with
        // GarbeRioData's class loader can rebuild it, and a null value here is read back as null.
        parcel.writeParcelable(garbeRioData, flags)
        parcel.writeString(statusIconUrl)
        parcel.writeString(statusSubtitle)
        parcel.writeString(statusTitle)
        parcel.writeString(sectionTitle)
        parcel.writeString(statusActionIconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<GarbeRioCardData> {
        override fun createFromParcel(parcel: Parcel): GarbeRioCardData {
            return GarbeRioCardData(parcel)
        }

        /**
         * Used when a Parcel rebuilds an array of these cards; every slot starts as null until it
         * is filled.
         */
        override fun newArray(size: Int): Array<GarbeRioCardData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Field-by-field value equality, which stands in for the equals a data class would generate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarbeRioCardData) return false

        if (ctaAnalyticsValue != other.ctaAnalyticsValue) return false
        if (ctaActionText != other.ctaActionText) return false
        if (ctaActionUrl != other.ctaActionUrl) return false
        if (statusDeeplinkUrl != other.statusDeeplinkUrl) return false
        if (ctaText != other.ctaText) return false
        // Compares contents, not identity, because GarbeRioData overrides equals.
        if (garbeRioData != other.garbeRioData) return false
        if (statusIconUrl != other.statusIconUrl) return false
        if (statusSubtitle != other.statusSubtitle) return false
        if (statusTitle != other.statusTitle) return false
        if (sectionTitle != other.sectionTitle) return false
        if (statusActionIconUrl != other.statusActionIconUrl) return false

        return true
    }

    /**
     * Uses the same eleven fields as equals, so equal cards always share a hash.
     */
    override fun hashCode(): Int {
        // A null field adds 0 before the next multiply by 31, so a card whose fields are all null
        // hashes to 0.
        var result = ctaAnalyticsValue?.hashCode() ?: 0
        result = 31 * result + (ctaActionText?.hashCode() ?: 0)
        result = 31 * result + (ctaActionUrl?.hashCode() ?: 0)
        result = 31 * result + (statusDeeplinkUrl?.hashCode() ?: 0)
        result = 31 * result + (ctaText?.hashCode() ?: 0)
        result = 31 * result + (garbeRioData?.hashCode() ?: 0)
        result = 31 * result + (statusIconUrl?.hashCode() ?: 0)
        result = 31 * result + (statusSubtitle?.hashCode() ?: 0)
        result = 31 * result + (statusTitle?.hashCode() ?: 0)
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        result = 31 * result + (statusActionIconUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the nested GarbeRioData through its own toString.
     */
    override fun toString(): String {
        return "GarbeRioCardData(ctaAnalyticsValue=$ctaAnalyticsValue, ctaActionText=$ctaActionText, " +
            "ctaActionUrl=$ctaActionUrl, statusDeeplinkUrl=$statusDeeplinkUrl, ctaText=$ctaText, " +
            "garbeRioData=$garbeRioData, statusIconUrl=$statusIconUrl, statusSubtitle=$statusSubtitle, " +
            "statusTitle=$statusTitle, sectionTitle=$sectionTitle, statusActionIconUrl=$statusActionIconUrl)"
    }
}
