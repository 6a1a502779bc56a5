/*
 * Describes a warning popup as an optional nested UIInfo block holding a title, icon URL,
 * description and call-to-action text, read from JSON under the Gson names and passed between
 * Android components as a Parcelable. The outer object parcels a 0 or 1 presence marker and, when
 * the marker is 1, writes the UIInfo fields straight into the same parcel. Its ParcelCreator reads
 * the marker and hands the rest of the parcel to UIInfo.CREATOR. Equality and hash of the outer
 * object come entirely from uiInfo.
 */
package com.obvivio.base.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WeightTrackerWarningPopupConfig(
    @SerializedName("ui_info")
    val uiInfo: UIInfo? = null
) : Parcelable {

    /**
     * Two instances are equal when all four strings match, nulls included; the parcel form is the
     * four strings in declaration order with no marker of its own.
     */
    class UIInfo(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("cta_text")
        val ctaText: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UIInfo) return false

            if (title != other.title) return false
            if (iconUrl != other.iconUrl) return false
            if (desc != other.desc) return false
            if (ctaText != other.ctaText) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (desc?.hashCode() ?: 0)
            result = 31 * result + (ctaText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UIInfo(title=$title, iconUrl=$iconUrl, desc=$desc, ctaText=$ctaText)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(iconUrl)
            dest.writeString(desc)
            dest.writeString(ctaText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UIInfo> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<UIInfo> {
            /**
             * Reads the strings in the order writeToParcel wrote them: title, iconUrl, desc,
             * ctaText.
             */
            override fun createFromParcel(source: Parcel): UIInfo {
                return UIInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<UIInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeightTrackerWarningPopupConfig) return false

        if (uiInfo != other.uiInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A config with no uiInfo hashes to 0, the same as one whose uiInfo has four null fields,
        // though the two configs are not equal.
        return uiInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WeightTrackerWarningPopupConfig(uiInfo=$uiInfo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int marker comes first so the reader knows whether any UIInfo strings follow;
        // writing the fields directly instead of through writeParcelable means no class name is
        // stored.
        if (uiInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uiInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeightTrackerWarningPopupConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WeightTrackerWarningPopupConfig> {
        override fun createFromParcel(source: Parcel): WeightTrackerWarningPopupConfig {
            return WeightTrackerWarningPopupConfig(
                (if (source.readInt() == 0) null else UIInfo.CREATOR.createFromParcel(source))
            )
        }

        override fun newArray(size: Int): Array<WeightTrackerWarningPopupConfig?> {
            return arrayOfNulls(size)
        }
    }
}
